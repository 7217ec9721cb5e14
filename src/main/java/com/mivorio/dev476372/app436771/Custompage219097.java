/*
 * Shows one web page in a WebView inside an ActionBarSherlock activity. onCreate sets up the
 * action bar and the WebView, then loads a bundled asset named by the NAVIGATION_PAGE intent
 * extra, else the saved WebView state, else the URL held in a string resource. The lifecycle
 * callbacks pause and resume the WebView and cookie syncing along with the activity and report
 * those events to ActivityLifecycleHelper. The back key walks the WebView history before it leaves
 * the page.
 */
package com.mivorio.dev476372.app436771;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

public class Custompage219097 extends SherlockActivity {
    /**
     * Static, so one instance serves every instance of this activity; onCreate uses it to find the
     * resource id named "list" for the action bar.
     */
    private static ResourceHelper navHelper = new ResourceHelper();
    int actionBarMode = -1; // -1 until resolved in onCreate
    private int cachedMode = -1;

    /**
     * Assigned in onCreate; onKeyDown and onSaveInstanceState dereference it directly, so they
     * rely on onCreate having run first.
     */
    WebView webView;
    /**
     * Null until onCreateOptionsMenu runs, and showActionProgress and hideActionProgress do
     * nothing while it is null.
     */
    private MenuItem refreshItem;
    boolean pendingFlag = false;
    boolean showMenuProgress = false;
    boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;

    protected final void showActionProgress() {
        if(refreshItem != null) refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
    }

    protected final void hideActionProgress() {
        if(refreshItem != null) refreshItem.setActionView(null);
    }

    /**
     * Looks up a public no-argument WebView method by name and calls it through reflection. A
     * missing method or a failed call is swallowed and nothing happens. onPause and onResume call
     * it with those same names.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                java.lang.reflect.Method m = WebView.class.getMethod(name);
                m.invoke(webView);
            } catch (NoSuchMethodException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (java.lang.reflect.InvocationTargetException ignored) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        ActivityLifecycleHelper.onBackPressed(this);
        super.onBackPressed();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView( R.layout.custompage219097 );

        AnalyticsHelper.initTracking(this);

        // Fetched only while still -1, so any other value set before onCreate would be kept.
        if(actionBarMode == -1) actionBarMode = ActionBarHelper.getNavigationMode(this);

        com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            ActionBarHelper.setupActionBar(actionBar, false, navHelper.getResourceId( this, "list" ));
            ActionBarHelper.applyNavigationMode(this, actionBar, actionBarMode);
        }

        // Must run before onResume and onPause call CookieSyncManager.getInstance, which fails if
        // no instance was created.
        CookieSyncManager.createInstance(this);
        webView = ( WebView ) findViewById( R.id.webView1 );
        webView.setWebChromeClient( new PageChromeClient(geolocationEnabled));
        if(geolocationEnabled) webView.getSettings().setGeolocationEnabled(true);
        webView.setWebViewClient( new Custompage219097WebViewClient(this, (byte) 0));
        webView.getSettings().setJavaScriptEnabled( true );
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically( true );
        webView.getSettings().setLightTouchEnabled( true );
        webView.getSettings().setDatabaseEnabled( true );
        webView.getSettings().setDatabasePath( "/data/data/" + this.getPackageName() + "/databases/"      );
        webView.getSettings().setDomStorageEnabled( true );
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) webView.getSettings().setPluginState( WebSettings.PluginState.ON );

        // With the default zoomEnabled of true, pinch zoom is on and the page is first shown
        // zoomed out to fit a wide viewport.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener( new PageDownloadListener(this) );

        String filename = "";
        Intent srcIntent = getIntent();
        // getStringExtra returns null when the extra is absent, and the null check below covers
        // that; with no intent, filename stays empty.
        if(srcIntent != null) filename = srcIntent.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");

        if(filename != null && !filename.equals("") && AssetPages.isAssetPage(filename)) {
            filename = "file:///android_asset/Custompage219097" + filename;
            webView.loadUrl(filename);
        } else {
            // An asset page named in the intent is loaded even when saved state exists, so
            // recreation reloads that asset instead of restoring history. Otherwise saved state
            // wins over the default URL.
            if (savedInstanceState != null) {
                webView.restoreState( savedInstanceState );
            } else {
                webView.loadUrl( getString( R.string.Custompage219097_webview_content ) );
            }
        }

        ActivityLifecycleHelper.setupLayout(this, (LinearLayout) Custompage219097.this.findViewById(R.id.contentLayout), ScrollDirection.NONE);

        AppInitializer.initialize(this);
    }

    @Override
    protected Dialog onCreateDialog( int id )
    {
        Dialog dialog;
        switch( id )
        {
            case 0:
                dialog = DialogFactory.createDialog( this );
                break;

            default:
                dialog = super.onCreateDialog( id );
                break;
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        com.actionbarsherlock.view.MenuInflater inflater = getSupportMenuInflater();

        inflater.inflate(R.menu.webview_options_menu, menu);
        ActionBarHelper.addMenuItems(inflater, menu);

        refreshItem = menu.findItem(R.id.refresh);
        if(showMenuProgress) showActionProgress();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        ActivityLifecycleHelper.onDestroy(this);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown( int keyCoder, KeyEvent event )
    {
        boolean result;
        // Back first steps through the WebView's history and is consumed there; only when there is
        // no history does the key reach the default handling.
        if(( keyCoder == KeyEvent.KEYCODE_BACK ) && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown( keyCoder, event );
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case R.id.refresh:
                if( webView != null) webView.reload();
                result = true;
                break;

            default:
                // ActionBarHelper is asked first. The superclass sees the item only if the helper
                // returns false, and false is returned when neither of them handles it.
                if(ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item)) {
                    result = true;
                } else {
                    result = false;
                }


        }
        return result;

    }

    @Override
    protected void onPause() {
        // The helper hears of the pause before the superclass does; then the WebView is paused and
        // cookie syncing stops until onResume.
        ActivityLifecycleHelper.onPause(this);
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();

    }

    @Override
    protected void onPrepareDialog( int id, Dialog dialog )
    {
        super.onPrepareDialog( id, dialog );
        // Dialog 0 is built by DialogFactory and refreshed by it each time it is shown.
        if( id == 0 )
        {
            DialogFactory.prepareDialog( dialog );
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();

        ActivityLifecycleHelper.onResume(this);
    }

    @Override
    protected void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState(outState);
        // Writes the WebView history into the bundle that onCreate later passes to restoreState
        // when no asset page is requested.
        webView.saveState( outState );
    }


    @Override
    protected void onStart() {
        super.onStart();

        ActivityLifecycleHelper.onStart(this);
        // Reapplies the mode resolved in onCreate each time the activity becomes visible.
        ActionBarHelper.updateActionBar(getSupportActionBar(), actionBarMode);
        AnalyticsHelper.startActivityTracking( this, "Custom Page" );
    }

    @Override
    protected void onStop() {
        super.onStop();

        ActivityLifecycleHelper.onStop(this);
        AnalyticsHelper.onActivityStop( this );
    }

}
