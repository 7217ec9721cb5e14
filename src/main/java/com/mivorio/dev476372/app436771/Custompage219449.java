/*
 * Shows one web page in a WebView under an action bar. onCreate sets up the action bar, cookie
 * syncing and the WebView. It then loads an asset page named in the launching intent, or else
 * restores saved history, or else loads the URL held in a string resource. The other callbacks
 * pass lifecycle events to ActivityLifecycleHelper and AnalyticsHelper, pause and resume the
 * WebView and cookie syncing, and let the back key walk WebView history first. They rely on
 * onCreate having set webView and created the cookie sync instance.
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

public class Custompage219449 extends SherlockActivity {
	/**
	 * -1 means no mode has been chosen yet; onCreate then asks ActionBarHelper for one, and
	 * onStart reapplies the result on every start.
	 */
	int actionBarMode = -1;
	private int pageIndex = -1;
	
	private static ResourceHelper iconResolver = new ResourceHelper();
	
	WebView webView;
	boolean cacheEnabled = true;
	boolean showProgress = false;
	boolean geolocationEnabled = false;
	/**
	 * One flag drives four WebView settings in onCreate, so zoom controls, zoom support, overview
	 * mode and wide viewport are switched on or off together.
	 */
	private boolean zoomEnabled = true;

	/*
	 * Calls a WebView method by name, ignoring it where it is not available
	 */
	private void invokeWebViewMethod(String methodName) {
		// Guards calls made before onCreate sets webView. Where WebView has no public no-argument
		// method of that name, getMethod throws NoSuchMethodException, which is swallowed, so the
		// call does nothing.
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
				// Do nothing
			} catch (InvocationTargetException e) {
				// Do nothing
			} catch (IllegalAccessException e) {
				// Do nothing
			}
		}
	}

	/**
	 * Does nothing until onCreateOptionsMenu has stored refreshItem; hideActionProgress undoes it
	 * by clearing the action view.
	 */
	protected final void showActionProgress(){
		if(refreshItem != null){
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}
	protected final void hideActionProgress(){
		if(refreshItem != null){
			refreshItem.setActionView(null);
		}
	}
	
	@Override
	public void onBackPressed() {
        ActivityLifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}

	private MenuItem refreshItem;
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.custompage219449);

		AnalyticsHelper.initTracking(this);

		if(actionBarMode == -1){
			actionBarMode = ActionBarHelper.getNavigationMode(this);
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar, false, iconResolver.getResourceId(this, "list"));
			ActionBarHelper.applyNavigationMode(this, actionBar, actionBarMode);
		}
		
		// Must come before onPause and onResume, because CookieSyncManager.getInstance() throws
		// IllegalStateException when no instance has been created.
		CookieSyncManager.createInstance(this);
		
        webView = (WebView) this.findViewById(R.id.webView1);
        webView.setWebChromeClient(new PageChromeClient(geolocationEnabled));

        if(geolocationEnabled){
        	webView.getSettings().setGeolocationEnabled(true);
        }

		webView.setWebViewClient(new Custompage219449WebClient(this, (byte) 0));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/"
		         + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		webView.setDownloadListener(new PageDownloadListener(this));

		// getStringExtra returns null when the extra is missing, which is why the test below
		// checks for null as well as for empty.
		String pageToLoad = "";
		Intent intent = getIntent();
		if (intent != null) {
			pageToLoad = intent.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");
		}
		if(pageToLoad != null && !pageToLoad.equals("") && AssetPages.isAssetPage(pageToLoad)){
			webView.loadUrl("file:///android_asset/Custompage219449" + pageToLoad);
		} else if (savedInstanceState != null) {
			// Only reached when no asset page was requested, so recreation brings back the last page
			// and its history.
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Custompage219449_webview_content));
		}
		ActivityLifecycleHelper.setupLayout(this, (LinearLayout) findViewById(R.id.contentLayout), ScrollDirection.NONE);
		AppInitializer.initialize(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = this.getSupportMenuInflater();
		menuInflater.inflate(R.menu.webview_options_menu, menu);
		ActionBarHelper.addMenuItems(menuInflater, menu);
		// If showProgress is already true, the progress view is shown as soon as the refresh item
		// exists.
		refreshItem = menu.findItem(R.id.refresh);
		if(showProgress){
			showActionProgress();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Refresh always reports the item as handled; other items reach super only when
		// ActionBarHelper.handleMenuItem returns false.
		boolean result = true;

		// Handle item selection
		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				webView.reload();
			}
			break;
		default:
			if(!ActionBarHelper.handleMenuItem(this, item)){
				result = super.onOptionsItemSelected(item);
			}
			break;
		}
		return result;
	}

	/*
	 * Navigate through history of URL's in the WebView
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history and the key is consumed; on the first page it falls
		// to default handling. There is no null check, so onCreate must have run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/** 
	 * Pause web view
	 */
	@Override
	protected void onPause() {
        // The helper runs first, then super, then the WebView, then cookies; onResume runs the
        // same steps in reverse order.
        ActivityLifecycleHelper.onPause(this);
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}

	/** 
	 * Resume web view
	 */
	@Override
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
        ActivityLifecycleHelper.onResume(this);
	}
	
	/**
	 * Save state of web view to Bundle
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores WebView history in the bundle that onCreate passes to restoreState when no asset
		// page is requested.
		webView.saveState(outState);
	}
	
	protected void onDestroy() {
        ActivityLifecycleHelper.onDestroy(this);
		super.onDestroy();
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Only id 0 is built by DialogFactory, and onPrepareDialog likewise prepares only id 0;
		// other ids get the default Activity handling.
		switch(id) {
		case 0:
			dialog = DialogFactory.createDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch(id) {
		case 0:
			DialogFactory.prepareDialog(dialog);
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityLifecycleHelper.onStart(this);
		ActionBarHelper.updateActionBar(getSupportActionBar(), actionBarMode);
		// Tracking under "Custom Page" is stopped again through AnalyticsHelper.onActivityStop in
		// onStop.
		AnalyticsHelper.startActivityTracking(this, "Custom Page");
	}
	
	protected void onStop() {
		super.onStop();
        ActivityLifecycleHelper.onStop(this);
		AnalyticsHelper.onActivityStop(this);
	}
	
}
