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

/**
 * Web view custom page
 */
public class Custompage219094 extends SherlockActivity {

  /** Resource Helper. */
  private static ResourceHelper resourceResolver = new ResourceHelper();

  // Progress view
  private MenuItem refreshItem;

  // Navigation mode to use.
  int navigationMode = -1;

  // Web view
  WebView webView;

  private int pendingIndex = -1;

  boolean pendingLoad = false;

  // handle progress bar if needed
  boolean showProgressOnCreate = false;

  // geolocationEnabled web view
  boolean geolocationEnabled = false;

  // Enable Zoom control
  private boolean zoomEnabled = true;

  /**
   * Invoke a no-argument WebView method by name via reflection.
   */
  private void invokeWebViewMethod(String methodName) {
    if (webView != null) {
      try {
        // getMethod finds public methods only. A missing method or an exception thrown inside it
        // is swallowed, so pause and resume go on either way.
        WebView.class.getMethod(methodName).invoke(webView);
      } catch (NoSuchMethodException e) {
      } catch (IllegalAccessException e) {
      } catch (InvocationTargetException e) {
      }
    }
  }

  /**
   * Whether the navigation page stays within the asset folder.
   */
  private static boolean isAssetPage(String page) {
    String decoded = Uri.decode(page);
    // Decoding first means escaped forms count too: "%2E%2E/x" becomes "../x", splits into "..",
    // "x", and is rejected. Both slash kinds separate segments, so "a\..\b" is rejected as well.
    for (String segment : decoded.split("[/\\\\]")) {
      if (segment.equals("..")) {
        return false;
      }
    }
    // An empty string splits to one empty segment and passes; onCreate excludes empty input before
    // calling this.
    return true;
  }

  /**
   * Show the progress indicator.
   */
  protected final void showProgress() {
    if (refreshItem != null) {
      refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
    }
  }

  /**
   * Hide the progress indicator.
   */
  protected final void hideProgress() {
    if (refreshItem != null) {
      refreshItem.setActionView(null);
    }
  }

  /**
   * Back pressed event.
   */
  @Override
  public void onBackPressed() {
    ActivityLifecycleHelper.onBackPressed(this);
    super.onBackPressed();
  }

  /**
   * On Create Handler
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);



    setContentView(R.layout.custompage219094);

    AnalyticsHelper.initTracking(this);

    // Get the navigation mode
    if (navigationMode == -1) {
      // -1 marks "not chosen yet", so the navigation mode is looked up once per instance.
      navigationMode = ActionBarHelper.getNavigationMode(this);
    }

    // Build the action bar
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      ActionBarHelper.setupActionBar(actionBar, false, resourceResolver.getResourceId(this, "list"));
      ActionBarHelper.applyNavigationMode(this, actionBar, navigationMode);
    }

    // Set up CookieSyncManager
    CookieSyncManager.createInstance(this);

    // Set up web view
    webView = (WebView) findViewById(R.id.webView1);
    webView.setWebChromeClient(new PageChromeClient(geolocationEnabled));

    // geolocationEnabled, if necessary
    if (geolocationEnabled) {
      webView.getSettings().setGeolocationEnabled(true);
    }

    webView.setWebViewClient(new Custompage219094WebViewClient(this));
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setLightTouchEnabled(true);
    webView.getSettings().setDatabaseEnabled(true);
    webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
    webView.getSettings().setDomStorageEnabled(true);
    
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
      // setPluginState exists from API level 8, hence the check.
      webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    }

    // Zoom Controls enabled
    webView.getSettings().setBuiltInZoomControls(zoomEnabled);
    // The one zoomEnabled flag drives all four zoom and viewport settings.
    webView.getSettings().setSupportZoom(zoomEnabled);
    webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
    webView.getSettings().setUseWideViewPort(zoomEnabled);

    // Download listener
    webView.setDownloadListener(new PageDownloadListener(this));

    String navigationPage = "";
    Intent intent = getIntent();
    if (intent != null) {
      navigationPage = intent.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");
    }

    // A missing extra yields null; null, empty or ".."-bearing values fall through. A valid page
    // wins over saved state, so recreation reloads that page instead of restoring history.
    if ((navigationPage != null) && !navigationPage.equals("") && isAssetPage(navigationPage)) {
        String url = "file:///android_asset/Custompage219094" + navigationPage;
        webView.loadUrl(url);
    } else if (savedInstanceState != null) {
      webView.restoreState(savedInstanceState);
    } else {
      webView.loadUrl(getString(R.string.Custompage219094_webview_content));
    }
    ActivityLifecycleHelper.setupLayout(this, (LinearLayout)findViewById(R.id.contentLayout), ScrollDirection.NONE);
    AppInitializer.initialize(this);
  }

  /**
   * Prepare a dialog, adding any required details to it.
   */
  @Override
  protected void onPrepareDialog(int id, Dialog dialog) {
    super.onPrepareDialog(id, dialog);
    switch (id) {
    case 0:
      DialogFactory.prepareDialog(dialog);
      break;
    }
  }

  /**
   * Create a dialog with the given id.
   * @param id ID of the dialog to create.
   */
  @Override
  protected Dialog onCreateDialog(int id) {
    Dialog d = null;
    switch (id) {
    case 0:
      // Only id 0 comes from DialogFactory; other ids use the default.
      d = DialogFactory.createDialog(this);
      break;
    default:
      d = super.onCreateDialog(id);
    }
    return d;
  }

  /**
   * Create the options menu.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getSupportMenuInflater();
    inflater.inflate(R.menu.webview_options_menu, menu);
    ActionBarHelper.addMenuItems(inflater, menu);
    refreshItem = menu.findItem(R.id.refresh);
    // refreshItem is null until this point, so showProgress did nothing earlier. A true flag shows
    // the spinner as soon as the menu exists.
    if (showProgressOnCreate) {
      showProgress();
    }
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Destroy the activity.
   */
  @Override
  protected void onDestroy() {
    ActivityLifecycleHelper.onDestroy(this);
    super.onDestroy();
  }

  /**
   * Window swallows the key event if the web view wants it.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Check if the key event was the Back button and if there's history
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
        // Returning true without calling super keeps this press from reaching onBackPressed, so
        // the activity stays open while web history remains.
        webView.goBack();
        return true;
    }
    // If it wasn't the Back key or there's no web page history, bubble up to the default
    // system behavior (probably exit the activity)
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Options item selected.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean rc = true;
    switch (item.getItemId()) {
      case R.id.refresh:
        if (webView != null) {
          webView.reload();
        }
        break;
      default:
        // Items the helper does not handle go to the superclass. Refresh always reports handled,
        // even with no web view.
        rc = ActionBarHelper.handleMenuItem(this, item);
        if (!rc) {
          rc = super.onOptionsItemSelected(item);
        }
        break;
    }
    return rc;
  }

  /**
   * Suspend the activity.
   */
  @Override
  protected void onPause() {
    ActivityLifecycleHelper.onPause(this);
    super.onPause();
    invokeWebViewMethod("onPause");
    // Relies on CookieSyncManager.createInstance in onCreate; getInstance fails if that never ran.
    CookieSyncManager.getInstance().stopSync();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Resume mirrors pause in reverse: the helper runs last here and first in onPause.
    invokeWebViewMethod("onResume");
    CookieSyncManager.getInstance().startSync();
    ActivityLifecycleHelper.onResume(this);
  }

  /**
   * Save the web view.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // This state is what onCreate restores when no navigation page extra is given.
    webView.saveState(outState);
  }

  /**
   * Start the activity
   */
  @Override
  protected void onStart() {
    super.onStart();
    ActivityLifecycleHelper.onStart(this);
    ActionBarHelper.updateActionBar(getSupportActionBar(), navigationMode);
    AnalyticsHelper.startActivityTracking(this, "Custom Page");
  }

  /**
   * Stop the activity.
   */
  @Override
  protected void onStop() {
    super.onStop();
    ActivityLifecycleHelper.onStop(this);
    AnalyticsHelper.onActivityStop(this);
  }
}
