/*
 * Displays one web page in an ActionBarSherlock activity. onCreate configures the action bar and
 * the WebView. It then picks the content in this order: an asset page from the NAVIGATION_PAGE
 * extra, WebView history from the saved bundle, or the URL in a string resource. The remaining
 * callbacks forward to ActivityLifecycleHelper and AnalyticsHelper, pause and resume the WebView
 * by reflection, and stop and start cookie syncing. The back key and onSaveInstanceState use
 * webView unguarded, so they rely on onCreate having set it. refreshItem is filled in only when
 * the options menu is created.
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

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage219109 extends SherlockActivity {
    WebView webView;
    private MenuItem refreshItem;
    /**
     * -1 means unset; onCreate asks ActionBarHelper.getNavigationMode for the value, and onStart
     * then applies it with updateActionBar.
     */
    int actionBarMode = -1;

    /**
     * Static and shared across instances; it only looks up the "list" resource id.
     */
    private static ResourceHelper listHelper = new ResourceHelper();

    /**
     * Fetches a public no-argument WebView method by name at run time and invokes it. If the
     * method is absent, inaccessible or throws, the exception is caught and dropped. Nothing runs
     * when webView is null.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            }catch(NoSuchMethodException e) {
                //Do nothing
            }catch (IllegalAccessException e) {
                //Do nothing
            }catch (InvocationTargetException e) {
                //Do nothing
            }
        }
    }

    private int savedIndex = -1;

    /**
     * Shows progress on the refresh item. Before onCreateOptionsMenu assigns refreshItem, the call
     * has no effect.
     */
    protected final void showActionProgress()
    {
        if(refreshItem != null) {
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }

    protected final void hideActionProgress()
    {
        if(refreshItem != null) {
            refreshItem.setActionView(null);
        }
    }

    @Override
    public void onBackPressed()
    {
        ActivityLifecycleHelper.onBackPressed(this);
        super.onBackPressed();
    }

    boolean initialized = false;
    boolean showProgress = false;
    /**
     * Feeds PageChromeClient and decides whether setGeolocationEnabled(true) is called; as false,
     * geolocation stays disabled.
     */
    boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custompage219109);

        AnalyticsHelper.initTracking(this);

        if(actionBarMode == -1) {
            actionBarMode = ActionBarHelper.getNavigationMode(this);
        }

        ActionBar actionBar = getSupportActionBar();

        if(actionBar != null) {
            ActionBarHelper.setupActionBar(actionBar, false, listHelper.getResourceId(this, "list"));
            ActionBarHelper.applyNavigationMode(this, actionBar, actionBarMode);
        }

        // This instance is what onPause and onResume retrieve; getInstance() throws
        // IllegalStateException if it was never created.
        CookieSyncManager.createInstance(this);

        // Subsequent code uses webView with no null check, so the layout must hold a WebView with
        // id webView1.
        webView = (WebView) findViewById(R.id.webView1);

        webView.setWebChromeClient(new PageChromeClient(geolocationEnabled));
        if(geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new Custompage219109WebViewClient(this, (byte) 0));
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLightTouchEnabled(true);

        /* Enable html5 local database */
        webView.getSettings().setDatabaseEnabled(true);
        // With package a.b, the database path is /data/data/a.b/databases/.
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");

        /* Enable html5 web storage */
        webView.getSettings().setDomStorageEnabled(true);

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // All four zoom and viewport settings follow zoomEnabled, which is true, so they are all
        // enabled.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new PageDownloadListener(this));

        // When the intent carries no such extra, getStringExtra returns null, so the condition
        // below checks null before comparing with "".
        String action = "";

        /* Check for a navigation page passed with the intent */
        Intent startIntent = getIntent();
        if(startIntent != null) {
            action = startIntent.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");
        }

        /* Check if we are navigating to an application page */
        if(action != null && !action.equals("") && AssetPages.isAssetPage(action)) {
            webView.loadUrl("file:///android_asset/Custompage219109" + action);
        }else if(savedInstanceState != null) {
            // Saved history is used only when the intent requested no asset page.
            webView.restoreState(savedInstanceState);
        }else {
            webView.loadUrl(getString(R.string.Custompage219109_webview_content));
        }

        ActivityLifecycleHelper.setupLayout(this, (LinearLayout)findViewById(R.id.contentLayout), ScrollDirection.NONE);

        AppInitializer.initialize(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only dialog id 0 is made here, by DialogFactory; other ids go to the base class, which
        // returns null when it does not recognise them.
        Dialog dlg = null;
        switch(id) {
        case 0:
            dlg = DialogFactory.createDialog(this);
            break;

        default:
            dlg = super.onCreateDialog(id);
            break;
        }
        return dlg;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
    	MenuInflater inflater = getSupportMenuInflater();

    	inflater.inflate(R.menu.webview_options_menu, menu);

        ActionBarHelper.addMenuItems(inflater, menu);

    	// Null if the menu has no refresh item; both progress methods handle that.
    	refreshItem = menu.findItem(R.id.refresh);

    	if(showProgress) {
    		showActionProgress();
    	}

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        ActivityLifecycleHelper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView can go back, the back key moves through page history and is consumed;
        // without history, the default handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Remains true for refresh and for helper-handled items; otherwise false is returned only
        // if the base class does not handle the item.
        boolean activityResult = true;
        switch(item.getItemId()) {
        case R.id.refresh:
            if(webView != null) {
                webView.reload();
            }
            break;

        default:
            boolean actionBarResult = ActionBarHelper.handleMenuItem(this, item);
            if (actionBarResult)
            {
                break;
            }
            if(!super.onOptionsItemSelected(item)) {
                return false;
            }
        }
        return activityResult;
    }

    @Override
    protected void onPause() {
    	// The helper is notified before the base class. Then the WebView is paused via reflection
    	// and cookie syncing is halted.
    	ActivityLifecycleHelper.onPause(this);
        super.onPause();

        /* Invoked by reflection; a missing method is ignored */
        invokeWebViewMethod("onPause");

        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dlg) {
        super.onPrepareDialog(id, dlg);

        switch(id) {
        case 0:
            DialogFactory.prepareDialog(dlg);
            break;
        }
    }

    @Override
    protected void onResume() {
        // Resume runs in the reverse order of pause: base class first, then the WebView and cookie
        // sync, and the helper last.
        super.onResume();

        /* Invoked by reflection; a missing method is ignored */
        invokeWebViewMethod("onResume");

    	CookieSyncManager.getInstance().startSync();
        ActivityLifecycleHelper.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the WebView history into the bundle that onCreate reads back, but onCreate uses
        // it only when no asset page is requested.
        webView.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityLifecycleHelper.onStart(this);
        ActionBarHelper.updateActionBar(getSupportActionBar(), actionBarMode);
        AnalyticsHelper.startActivityTracking(this, "Custom Page");
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityLifecycleHelper.onStop(this);
        AnalyticsHelper.onActivityStop(this);
    }
}
