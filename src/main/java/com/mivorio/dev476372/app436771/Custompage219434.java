/*
 * Shows one WebView page inside an ActionBarSherlock activity. onCreate sets up the action bar,
 * the WebView's clients and its storage, plugin and zoom settings. It then loads one of three
 * things: a bundled asset page named in the launch Intent, the WebView state saved by
 * onSaveInstanceState, or the address held in a string resource. The other lifecycle callbacks
 * forward to ActivityLifecycleHelper and AnalyticsHelper, and they pause or resume the WebView and
 * cookie syncing along with the activity. These callbacks rely on onCreate having assigned webView
 * and created the CookieSyncManager instance.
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

public class Custompage219434 extends SherlockActivity {

	/**
	 * Assigned in onCreate. onKeyDown and onSaveInstanceState use it without a null check, while
	 * invokeWebViewMethod and the refresh handler do check.
	 */
	WebView webView;

	int navigationMode = -1;
	private int savedIndex = -1;
	boolean rememberState = true;
	boolean showProgressOnStart = false;
	boolean geolocationEnabled = false;
	/**
	 * Drives four settings together in onCreate: built-in zoom controls, zoom support, overview
	 * mode and wide viewport.
	 */
	private boolean zoomEnabled = true;

    // Calls a no-argument WebView method by name; missing methods are ignored
    private void invokeWebViewMethod(String methodName) {
        if(webView != null) {
            try {
                // getMethod finds only public methods, inherited ones included, so a lookup that
                // fails just skips the call.
                Method method = WebView.class.getMethod(methodName);
                // An exception thrown inside the called method arrives wrapped in
                // InvocationTargetException and is swallowed as well.
                method.invoke(webView);
            } catch (NoSuchMethodException e) {

            } catch (IllegalAccessException e) {

            } catch (InvocationTargetException e) {

            }
        }
    }

    /**
     * Null until onCreateOptionsMenu runs, and it stays null if the menu has no refresh item, so
     * both progress helpers check it first.
     */
    private MenuItem refreshItem;

	protected final void showRefreshProgress() {
		if (refreshItem != null)
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
	}

	protected final void hideRefreshProgress() {
		if (refreshItem != null)
			refreshItem.setActionView(null);
	}
	private static ResourceHelper resourceHelper = new ResourceHelper();

	@Override
	public void onBackPressed() {
		ActivityLifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.custompage219434);
	  AnalyticsHelper.initTracking(this);

	  // -1 marks an unset navigation mode; an index already assigned is kept.
	  if (navigationMode == -1)
		  navigationMode = ActionBarHelper.getNavigationMode(this);

	  ActionBar ab = getSupportActionBar();
	  if (ab != null) {
		  ActionBarHelper.setupActionBar(ab,  false, resourceHelper.getResourceId(this,"list"));
		  ActionBarHelper.applyNavigationMode(this, ab, navigationMode);
	  }

	  // Must come before CookieSyncManager.getInstance in onPause and onResume, which fails when
	  // no instance has been created.
	  CookieSyncManager.createInstance(this);

	  webView = (WebView) findViewById(R.id.webView1);

	  webView.setWebChromeClient(new PageChromeClient(geolocationEnabled));
	  if (geolocationEnabled)
		  webView.getSettings().setGeolocationEnabled(true);
	  webView.setWebViewClient(new Custompage219434WebViewClient(this, (byte) 0));

	  webView.getSettings().setJavaScriptEnabled(true);
	  webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	  webView.getSettings().setLightTouchEnabled(true);
	  webView.getSettings().setDatabaseEnabled(true);
	  webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
	  webView.getSettings().setDomStorageEnabled(true);	  

	  // ECLAIR_MR1 is API level 7, so this runs only on API 8 and above, where setPluginState
	  // exists.
	  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
		  webView.getSettings().setPluginState(WebSettings.PluginState.ON);

      webView.getSettings().setBuiltInZoomControls(zoomEnabled);
      webView.getSettings().setSupportZoom(zoomEnabled);
      webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
      webView.getSettings().setUseWideViewPort(zoomEnabled);

	  webView.setDownloadListener(new PageDownloadListener(this));

	  String navigationUrl = "";
	  Intent intent = getIntent();
	  if (intent != null) {
		  // getStringExtra returns null when the extra is absent, and the check below handles that
		  // along with the empty string.
		  navigationUrl = intent.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");
	  }

	  // The order is asset page, then saved state, then default content. A requested asset page is
	  // therefore loaded afresh even when a saved state exists, for example after rotation.
	  if (navigationUrl != null && !navigationUrl.equals("") && AssetPages.isAssetPage(navigationUrl)) {
		  navigationUrl = "file:///android_asset/" + "Custompage219434" + navigationUrl;
		  webView.loadUrl(navigationUrl);
	  }
	  else if (savedInstanceState != null) {
		  // Reached only when no asset page was requested; the state is what onSaveInstanceState stored.
		  webView.restoreState(savedInstanceState);
	  }
	  else {
		  webView.loadUrl(getString(R.string.Custompage219434_webview_content));
	  }	

	  ActivityLifecycleHelper.setupLayout(this, (LinearLayout)findViewById(R.id.contentLayout), 
			  ScrollDirection.NONE);
	  AppInitializer.initialize(this);
	}

	 @Override
	  protected Dialog onCreateDialog(int id) {
	    Dialog dialog;
	    // Only id 0 is built here. Other ids go to the Activity default, which returns null for
	    // ids it does not know.
	    switch (id) {
	    case 0:
	      dialog = DialogFactory.createDialog(this);
	      break;
	    default:
	      dialog = super.onCreateDialog(id);
	      break;
	    }
	    return dialog;
	  }

	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		 MenuInflater menuInflater = getSupportMenuInflater();
		 menuInflater.inflate(R.menu.webview_options_menu, menu);
		 ActionBarHelper.addMenuItems(menuInflater, menu);
		 // Looked up after both inflations, so an item with this id added by ActionBarHelper is
		 // found too.
		 refreshItem = menu.findItem(R.id.refresh);		 	 

		 if (showProgressOnStart)
			 showRefreshProgress();
		 return super.onCreateOptionsMenu(menu);

	 }
	@Override
	protected void onDestroy() {
		ActivityLifecycleHelper.onDestroy(this);
		super.onDestroy();
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back button and if there's history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		// If it wasn't the Back key or there's no web page history, bubble up to the default
		// system behavior (probably exit the activity)
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns false only when the item is not refresh and neither ActionBarHelper nor the
		// superclass handles it.
		switch (item.getItemId()) {
        case R.id.refresh: {
            if (webView != null)
                webView.reload();
            break;
        }
		default: {
			if (!ActionBarHelper.handleMenuItem(this, item)) {
				if (!super.onOptionsItemSelected(item))
					return false;
			}
			break;
		}
		}
		return true;
	}
	@Override
	protected void onPause() {
		// The helper runs before super.onPause and the WebView pause runs after it, while onResume
		// reverses this order.
		ActivityLifecycleHelper.onPause(this);
		 super.onPause();
		 invokeWebViewMethod("onPause");
		 CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
			DialogFactory.prepareDialog(dialog);
			break;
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
	protected void onSaveInstanceState(Bundle outState) {
	  super.onSaveInstanceState(outState);
	  // Writes into the same Bundle that onCreate later passes to restoreState, which happens only
	  // when no asset page was requested.
	  webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityLifecycleHelper.onStart(this);
	    ActionBarHelper.updateActionBar(getSupportActionBar(), navigationMode);
		// Every Custompage activity reports under this same fixed label.
		AnalyticsHelper.startActivityTracking(this, "Custom Page");
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleHelper.onStop(this);
		AnalyticsHelper.onActivityStop(this);
	}

}
