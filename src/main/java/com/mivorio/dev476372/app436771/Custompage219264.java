/*
 * Shows a page in a WebView inside an action bar activity. onCreate sets up the action bar, cookie
 * syncing and the WebView's settings and clients, then loads one of three things in this order: an
 * asset page named by an intent extra, the state saved by onSaveInstanceState, or a URL from a
 * string resource. The lifecycle callbacks forward to ActivityLifecycleHelper and AnalyticsHelper,
 * pause and resume the WebView by reflection, and stop or start cookie syncing. Cookie syncing
 * relies on the CookieSyncManager instance that onCreate creates. The options menu supplies the
 * refresh item, which both reloads the page and holds the progress indicator.
 */
package com.mivorio.dev476372.app436771;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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

public class Custompage219264 extends SherlockActivity {

    /**
     * Stays -1 until onCreate asks ActionBarHelper for a mode; onStart then passes the resolved
     * value to updateActionBar on every start.
     */
    int navigationMode = -1;
    private int savedIndex = -1;
    WebView webView;

    private static ResourceHelper resourceHelper = new ResourceHelper();
    boolean defaultEnabled = true;
    /**
     * Stays null until onCreateOptionsMenu finds the refresh item, so showProgress and
     * hideProgress do nothing before the menu exists.
     */
    private MenuItem refreshItem;
    /**
     * When true, onCreateOptionsMenu shows the progress view as soon as the menu is built.
     */
    boolean progressOnCreate = false;
    /**
     * Because this is false, onCreate skips enabling geolocation in the settings and passes false
     * to PageChromeClient.
     */
    boolean geolocationEnabled = false;
    /**
     * Drives all four zoom and viewport settings in onCreate together.
     */
    private boolean zoomEnabled = true;

    /**
     * Attempt to invoke virtual method 'methodName' () on the webview object
     */
    private void callWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                // getMethod finds only a public method with no parameters; if WebView has none by
                // that name, the lookup throws and the catch below turns the whole call into a
                // no-op.
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
                // No problem... movin' on...
            } catch (IllegalAccessException e) {
                // No problem... movin' on...
            } catch (InvocationTargetException e) {
                // No problem... movin' on...
            }
        }
    }


    private static boolean isAssetPath(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) return false;
        for (String segment : path.split("[/\\\\]")) {
            if (segment.equals("..")) return false;
        }
        return true;
    }

    protected final void showProgress() {
        if (refreshItem != null) refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
    }

    protected final void hideProgress() {
        if (refreshItem != null) refreshItem.setActionView(null);
    }

    @Override
    public void onBackPressed() {
        ActivityLifecycleHelper.onBackPressed(this);
        // The helper hook runs before the default handling, which finishes the activity.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before findViewById below can find webView1 and contentLayout.
        setContentView(R.layout.custompage219264);

        AnalyticsHelper.initTracking(this);

        // Only the default -1 triggers the lookup, so any other value already in the field is
        // kept.
        if (navigationMode == -1) {
            navigationMode = ActionBarHelper.getNavigationMode(this);
        }
        final ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null; in that case action bar setup is skipped but the
        // rest of onCreate still runs.
        if (actionBar != null) {
            ActionBarHelper.setupActionBar(actionBar, false, resourceHelper.getResourceId(this, "list"));
            ActionBarHelper.applyNavigationMode(this, actionBar, navigationMode);
        }

        // We need this so the WebView can manage the cookies
        CookieSyncManager.createInstance(this);

        // onKeyDown and onSaveInstanceState use this field without a null check, so it must be
        // assigned here before they can run.
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new PageChromeClient(geolocationEnabled));


        if (geolocationEnabled) {
            // Enable GeoLocation
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageWebViewClient(this, (byte) 0));


        // Customize WebSettings object.
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets JavaScript open windows without a user gesture. Database and DOM storage are turned
        // on, with the database path built from the package name as "/data/data/" + package +
        // "/databases/".
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // Do we need to enable flash plugins?
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            // ECLAIR_MR1 is API level 7, so plugins are switched on only from API level 8 upward.
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }


        // With zoomEnabled true, the page gets built-in zoom controls, a wide viewport, and
        // overview mode on load.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new PageDownloadListener(this));

        // getStringExtra returns null when the extra is absent, so hasPage below checks for both
        // null and the empty string.
        String initialUrl = "";
        Intent intent = getIntent();
        if (intent != null) {
            initialUrl = intent.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");
        }

        boolean hasPage = initialUrl != null && !initialUrl.equals("");
        String formattedUrl = "file:///android_asset/Custompage219264" + initialUrl;
        // A named page that passes isAssetPath wins. A missing or rejected page falls back to the
        // Bundle from onSaveInstanceState, and only a fresh start without one loads the default
        // URL.
        if (hasPage && isAssetPath(formattedUrl)) {
            webView.loadUrl(formattedUrl);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Custompage219264_webview_content));
        }

        // The cast requires contentLayout to be a LinearLayout in this activity's layout.
        ActivityLifecycleHelper.setupLayout(this,((LinearLayout)findViewById(R.id.contentLayout)), ScrollDirection.NONE);
        AppInitializer.initialize(this);

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 0 is built here, by DialogFactory; any other id goes to the default
        // implementation.
        Dialog dialog=null;
            switch (id) {
                case 0:
                    dialog = DialogFactory.createDialog(this);
                    break;

                default:
                    dialog=super.onCreateDialog(id);
            }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getSupportMenuInflater();
        // The refresh item must come from this menu resource for onOptionsItemSelected and the
        // progress methods to find it.
        inflater.inflate(R.menu.webview_options_menu, menu);

        ActionBarHelper.addMenuItems(inflater, menu);

        // Looked up after ActionBarHelper has added its items, so the search covers the finished
        // menu.
        refreshItem = menu.findItem(R.id.refresh);
        if (progressOnCreate) showProgress();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        ActivityLifecycleHelper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the page has history, so back steps through pages and passes
        // to the default handling only once the history is empty.
        if ((keyCode== KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Reports the event as handled unless neither the refresh case nor ActionBarHelper claims
        // it; in that case the superclass decides.
        boolean result = true;
        switch (item.getItemId()) {

            case R.id.refresh:
                if (webView != null) webView.reload();
                break;

            default:
                if (!ActionBarHelper.handleMenuItem(this, item)) {
                    result = super.onOptionsItemSelected(item);
                }
                break;
        }

        return result;
    }

    @Override
    protected void onPause() {

        // The helper runs before super.onPause here, while onResume calls its helper last, after
        // the WebView and cookie syncing restart.
        ActivityLifecycleHelper.onPause(this);

        super.onPause();

        // Invokes WebView.onPause through reflection; cookie syncing then stops until onResume
        // starts it again.
        callWebViewMethod("onPause");

        // Stop syncing the WebView cookies
        CookieSyncManager.getInstance().stopSync();

    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
       // Only dialog 0 gets DialogFactory's preparation each time it is shown; other ids get only
       // the default step.
       switch (id) {
            case 0:
                DialogFactory.prepareDialog(dialog);
                break;
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Mirrors onPause: resumes the WebView, then restarts syncing on the CookieSyncManager
        // instance created in onCreate.
        callWebViewMethod("onResume");

        // Start syncing the WebView cookies with the app
        CookieSyncManager.getInstance().startSync();

        ActivityLifecycleHelper.onResume(this);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The WebView's history goes into the same Bundle that onCreate restores from when no page
        // extra is given.
        super.onSaveInstanceState(outState);

        // Save the state of the WebView
        webView.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityLifecycleHelper.onStart(this);
        // Runs on every start, so the navigationMode resolved in onCreate is reapplied each time.
        ActionBarHelper.updateActionBar(getSupportActionBar(), navigationMode);
        AnalyticsHelper.startActivityTracking(this,"Custom Page");
    }

    @Override
    protected void onStop() {
        // Pairs with onStart: the lifecycle helper and analytics tracking are both told the
        // activity has stopped.
        super.onStop();
        ActivityLifecycleHelper.onStop(this);
        AnalyticsHelper.onActivityStop(this);
    }



}
