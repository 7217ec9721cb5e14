/*
 * Shows one web page in an activity with an action bar. The page is a bundled asset page named by
 * the launching intent, or else the saved history of an earlier instance, or else a default URL
 * from string resources. onCreate sets up the action bar, creates the cookie sync manager and
 * configures the WebView before anything loads. The lifecycle callbacks forward to shared helpers
 * and pause or resume the WebView and cookie syncing along with the activity. The back key walks
 * the page history before leaving, and the refresh menu item reloads the page and can show a
 * progress spinner.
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

public class Custompage219115 extends SherlockActivity {

	/**
	 * Static, so every instance of this activity shares one resource lookup helper.
	 */
	private static ResourceHelper listHelper = new ResourceHelper();

	/**
	 * -1 marks "not chosen yet" for the check in onCreate; onStart passes the same value to the
	 * action bar update.
	 */
	int navigationMode = -1;

	WebView webView;

	private int savedIndex = -1;

	boolean loadingFlag = false;
	
	boolean progressOnCreate = false;
	
	/**
	 * Handed to the chrome client, and when true it also turns on the WebView geolocation setting;
	 * while it is false that setting is left alone.
	 */
	boolean geolocationEnabled = false;
	
	/**
	 * Null until onCreateOptionsMenu runs, so showProgress and hideProgress do nothing before the
	 * menu exists.
	 */
	private MenuItem refreshItem;
	
	/**
	 * One switch that drives four settings together: zoom controls, zoom support, overview mode
	 * and wide viewport.
	 */
	private boolean zoomEnabled = true;
	
	// Calls a no-argument WebView method by name, if it exists on this platform version
	private void invokeWebViewMethod(String name){
		// Guards against calls made before onCreate has found the view. Every reflection failure
		// is swallowed, so a platform without the method, or an exception thrown inside it, leaves
		// the page as it was.
		if(this.webView != null){
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(this.webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
	
	/**
	 * Replaces the refresh button with an indeterminate progress layout; hideProgress brings the
	 * plain button back by clearing the action view.
	 */
	protected final void showProgress() {
		if (this.refreshItem != null) {
			this.refreshItem
					.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideProgress() {
		if (this.refreshItem != null) {
			this.refreshItem.setActionView(null);
		}
	}

	@Override
	public void onBackPressed() {

		ActivityLifecycleHelper.onBackPressed(this);

		super.onBackPressed();

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custompage219115);

		AnalyticsHelper.initTracking(this);

		// -1 means no navigation mode yet; a value set earlier is kept.
		if (navigationMode == -1) {
			navigationMode = ActionBarHelper.getNavigationMode(this);
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar, false,
					listHelper.getResourceId(this, "list"));

			ActionBarHelper.applyNavigationMode(this, actionBar, navigationMode);
		}

		// Must come before onPause and onResume, which call CookieSyncManager.getInstance and need
		// an existing instance.
		CookieSyncManager.createInstance(this);

		this.webView = (WebView) findViewById(R.id.webView1);
		this.webView.setWebChromeClient(new PageChromeClient(geolocationEnabled));
		
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		
		this.webView.setWebViewClient(new Custompage219115WebClient(this, (byte) 0));
		
		// Turns on JavaScript, DOM storage and the web database; the database files go under this
		// app's own data directory, such as /data/data/<package>/databases/.
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true);
		this.webView.getSettings().setLightTouchEnabled(true);
		this.webView.getSettings().setDatabaseEnabled(true);
		this.webView.getSettings().setDatabasePath(
				"/data/data/" + this.getPackageName() + "/databases/");
		this.webView.getSettings().setDomStorageEnabled(true);
		// setPluginState exists only from API level 8, so older platforms skip it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		this.webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		this.webView.getSettings().setSupportZoom(zoomEnabled);
		this.webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		this.webView.getSettings().setUseWideViewPort(zoomEnabled);

		this.webView.setDownloadListener(new PageDownloadListener(this));
		
		String url = "";

		// getStringExtra returns null when the extra is absent, which the null test below handles.
		Intent intent = getIntent();
		if (intent != null) {
			url = intent
					.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");
		}
		if (url != null && !url.equals("") && AssetPages.isAssetPage(url)) {
			url = "file:///android_asset/Custompage219115" + url;
			this.webView.loadUrl(url);
		} else {
			// Saved WebView history is restored only when no asset page was requested.
			if (savedInstanceState != null) {
				this.webView.restoreState(savedInstanceState);
			} else {
				this.webView.loadUrl(getString(R.string.Custompage219115_webview_content));
			}
		}
		
		ActivityLifecycleHelper.setupLayout(this, (LinearLayout) findViewById(R.id.contentLayout), ScrollDirection.NONE);

		AppInitializer.initialize(this);
	}

	/**
	 * Dialog id 0 is built by DialogFactory, and onPrepareDialog passes it to
	 * DialogFactory.prepareDialog before each showing. Any other id goes to the platform.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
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

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater supportMenuInflater = getSupportMenuInflater();
		supportMenuInflater.inflate(R.menu.webview_options_menu, menu);
		ActionBarHelper.addMenuItems(supportMenuInflater, menu);
		// Kept for showProgress; if progressOnCreate is set, the spinner appears as soon as the
		// menu is built.
		this.refreshItem = menu.findItem(R.id.refresh);
		
		if (progressOnCreate) {
			this.showProgress();
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	protected void onDestroy() {

		ActivityLifecycleHelper.onDestroy(this);

		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue;
		// Back first steps through the WebView's own history and is consumed. The default
		// handling, which leaves the activity, runs only when there is no earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		boolean returnValue;
		switch (item.getItemId()) {
		case R.id.refresh:
			// The event counts as handled even when there is no view to reload.
			if (webView != null) {
				webView.reload();
			}
			returnValue = true;
			break;
		default:
			// Items not matched here go first to the shared helper and only then to the
			// superclass.
			if (ActionBarHelper.handleMenuItem(this, item)) {
				returnValue = true;
			} else {
				returnValue = super.onOptionsItemSelected(item);
			}
			break;
		}

		return returnValue;
	}

	/**
	 * The shared helper runs first, then the superclass, then the WebView is paused and cookie
	 * syncing stops; onResume runs these steps in reverse order.
	 */
	protected void onPause() {

		ActivityLifecycleHelper.onPause(this);

		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}

	protected void onPrepareDialog(int id, Dialog dialog) {

		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
			DialogFactory.prepareDialog(dialog);
			break;
	
		default:
			break;
		}
	}

	/**
	 * Mirrors onPause: the WebView and cookie syncing restart before the shared helper is told.
	 */
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();

		ActivityLifecycleHelper.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This history is read back by restoreState in onCreate, but only when the intent names no
		// asset page.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();

		ActivityLifecycleHelper.onStart(this);
		
		ActionBarHelper.updateActionBar(getSupportActionBar(), navigationMode);

		// Paired with AnalyticsHelper.onActivityStop in onStop.
		AnalyticsHelper.startActivityTracking(this, "Custom Page");
	}
	
	@Override
	protected void onStop() {
		super.onStop();

		ActivityLifecycleHelper.onStop(this);

		AnalyticsHelper.onActivityStop(this);
	}
}
