/*
 * Shows one web page inside an action-bar activity. onCreate configures a WebView and picks what
 * to load: a bundled asset page named by the launching intent, the WebView history saved in the
 * instance state, or a URL from a string resource. Lifecycle callbacks forward to
 * ActivityLifecycleHelper and AnalyticsHelper, and pause or resume both the WebView and cookie
 * syncing. The options menu supplies a refresh item whose action view showProgress and
 * hideProgress swap for a spinner. Back steps through the WebView history before it leaves the
 * activity.
 */
package com.mivorio.dev476372.app436771;

import android.annotation.SuppressLint;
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

public class Custompage219113 extends SherlockActivity {

  private static ResourceHelper helper = new ResourceHelper();
  
  /**
   * Holds -1 until onCreate resolves it through ActionBarHelper; onStart then passes the resolved
   * value to updateActionBar.
   */
  int navStyle = -1;
  
  private int pendingIndex = -1;
  
  boolean loaded = false;
  
  WebView webView;
  
  /**
   * Read only when the menu is built, so a spinner requested before the refresh item exists still
   * appears once the item is created.
   */
  boolean showProgress = false;
  
  boolean geolocationEnabled = false;
  
  /**
   * One switch for the four WebView zoom and viewport settings applied in onCreate.
   */
  private boolean zoomEnabled = true;
  
  /**
   * Null until onCreateOptionsMenu runs, which is why showProgress and hideProgress check it
   * first.
   */
  private MenuItem refreshItem;
  
    @Override
  protected void onStart() {
    super.onStart();
    ActivityLifecycleHelper.onStart(this);
    ActionBarHelper.updateActionBar(getSupportActionBar(),navStyle);
    AnalyticsHelper.startActivityTracking(this, "Custom Page");
  }
  
  @Override
  protected void onStop() {
    super.onStop();
    ActivityLifecycleHelper.onStop(this);
    AnalyticsHelper.onActivityStop(this);
  }
  @Override
  public void onBackPressed() {
    ActivityLifecycleHelper.onBackPressed(this);
        super.onBackPressed();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custompage219113);
        AnalyticsHelper.initTracking(this);
        
        if (navStyle == -1) {
        navStyle = ActionBarHelper.getNavigationMode(this);
      }
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      ActionBarHelper.setupActionBar(actionBar,false,helper.getResourceId(this, "list"));
      ActionBarHelper.applyNavigationMode(this, actionBar, navStyle);
    }
      
      
      // Must run before onPause and onResume call CookieSyncManager.getInstance, which throws
      // IllegalStateException when no instance has been created.
      CookieSyncManager.createInstance(this);
      webView = (WebView) findViewById(R.id.webView1);
    webView.setWebChromeClient(new PageChromeClient(geolocationEnabled));
    if (geolocationEnabled) {
      webView.getSettings().setGeolocationEnabled(true);
    }
    webView.setWebViewClient(new Custompage219113WebViewClient(this, (byte) 0));
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setLightTouchEnabled(true);
    webView.getSettings().setDatabaseEnabled(true);
    webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
    webView.getSettings().setDomStorageEnabled(true);

    // setPluginState exists from API 8, so this check skips it on API 7 and below.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
      webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    }
    webView.getSettings().setBuiltInZoomControls(zoomEnabled);
    webView.getSettings().setSupportZoom(zoomEnabled);  
    webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
    webView.getSettings().setUseWideViewPort(zoomEnabled);
    webView.setDownloadListener(new PageDownloadListener(this));
    String pageName = "" ;

    Intent intent = getIntent();
    if (intent != null) {
      // getStringExtra returns null when the extra is absent, and the null check below covers that
      // case.
      pageName = intent.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");
    }
    // An accepted asset page name wins over saved state, so recreating the activity from the same
    // intent reloads that page instead of restoring its history.
    if ((pageName != null) && !pageName.equals("") && AssetPages.isAssetPage(pageName)) {
      String basePath = "file:///android_asset/Custompage219113";
      String url = basePath + pageName ;
        webView.loadUrl(url);
      
    } else if (savedInstanceState != null) {
      // Restores the back and forward history that onSaveInstanceState wrote into this same
      // bundle.
      webView.restoreState(savedInstanceState);
    } else {
      webView.loadUrl(getString(R.string.Custompage219113_webview_content)) ;
    }
    ActivityLifecycleHelper.setupLayout(this, (LinearLayout)findViewById(R.id.contentLayout), ScrollDirection.NONE);
    AppInitializer.initialize(this);
  }
  
    
    
    @SuppressLint("NewApi")
  @Override
  protected void onPause() {
    // The helper runs before super.onPause here, while onResume calls it last, after super and the
    // WebView resume.
    ActivityLifecycleHelper.onPause(this);
    super.onPause();
    // Pauses the WebView; the reflective call does nothing on a platform whose WebView has no
    // public onPause.
    invokeWebViewMethod("onPause");
    CookieSyncManager.getInstance().stopSync();
  }
  
    
  
   @Override
   protected Dialog onCreateDialog(int id) {
     Dialog dialog = null;
     // Only id 0 is built here, by DialogFactory; any other id goes to the framework default.
     switch (id) {
       case 0:
         dialog = DialogFactory.createDialog(this);
         break;
       default:
         dialog = super.onCreateDialog(id);
     }
     return dialog;
   }
   
   @Override
  protected void onPrepareDialog(int id, Dialog dialog) {
    super.onPrepareDialog(id, dialog);
    switch (id) {
      case 0:
        // Runs each time dialog 0 is shown, after the framework's own preparation.
        DialogFactory.prepareDialog(dialog);
        break;
    }
  }

   
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getSupportMenuInflater();
    inflater.inflate(R.menu.webview_options_menu, menu);
    ActionBarHelper.addMenuItems(inflater, menu);
    // Kept so that the progress methods can replace this item's view later.
    refreshItem = menu.findItem(R.id.refresh);
    if (showProgress) {
      showProgress();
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
    boolean handled = false;
        // Back with history goes back one page and consumes the key; any other key, or Back with
        // no history, gets the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        } else {
      handled = super.onKeyDown(keyCode, event);
    }

    return handled;
    }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = false;
    switch (item.getItemId()) {
      case R.id.refresh:
        // Refresh counts as handled even when there is no WebView to reload.
        if (webView != null) {
          webView.reload() ;
        }
        handled = true;
        break;
      default:
        // Other items go first to ActionBarHelper and reach the framework only if it declines
        // them.
        if (ActionBarHelper.handleMenuItem(this, item)) {
          handled = true;
        } else {
          handled = super.onOptionsItemSelected(item);
        }
    }
    return handled;
  }
  
  
    @SuppressLint("NewApi")
  @Override
  protected void onResume() {
        super.onResume();
    // The WebView resumes after super.onResume, mirroring onPause, where it pauses after
    // super.onPause.
    invokeWebViewMethod("onResume");
    CookieSyncManager.getInstance().startSync();
    ActivityLifecycleHelper.onResume(this);
    }
  
    @Override
  protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the WebView history into the bundle that a later onCreate passes to restoreState.
        webView.saveState(outState);      
    }

  // Calls a no-argument WebView method by reflection, ignoring failures
  private void invokeWebViewMethod (String name) {
    if (webView != null) {
      try {
        // getMethod finds only public methods with no parameters; lookup and access failures are
        // swallowed, as are exceptions thrown by the WebView method itself.
        Method method = WebView.class.getMethod(name);
        method.invoke(webView); //no arguments
      } catch (NoSuchMethodException e) {
        // No such method.
      } catch (IllegalAccessException e) {
        // Method not accessible.
      } catch (InvocationTargetException e) {
        // Underlying exception.
      }
    }
  }
  
  protected final void showProgress() {
    if (refreshItem != null) {
      // Swaps the refresh icon for the indeterminate-progress layout; hideProgress passes null to
      // bring the icon back.
      refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
    }
  }

  protected final void hideProgress() {
    if (refreshItem != null) {
      refreshItem.setActionView(null);
    }
  }
}
