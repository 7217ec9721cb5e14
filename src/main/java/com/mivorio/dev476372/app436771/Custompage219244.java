/*
 * Shows one web page in a WebView screen that has an action bar, a refresh menu item and a dialog
 * with id 0. onCreate builds the WebView and sets its scripting, storage, plugin and zoom options.
 * It then picks the first page from an intent extra, from saved state or from a string resource.
 * The lifecycle overrides keep the WebView, cookie syncing, the action bar and analytics in step
 * with the activity. Start, pause, resume, stop, destroy and back presses are also forwarded to
 * ActivityLifecycleHelper.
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

public class Custompage219244 extends SherlockActivity {

	/**
	 * Set once in onCreate from the layout. invokeWebViewMethod checks it for null, but onKeyDown
	 * and onSaveInstanceState assume it is already set.
	 */
	WebView webView;
	private static ResourceHelper helper = new ResourceHelper();

	/**
	 * Looks up a public no-argument WebView method by name and runs it on webView. Failures to
	 * find, access or run it are swallowed, so where the platform lacks the method the call does
	 * nothing.
	 */
	private void invokeWebViewMethod(String name) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * Null until onCreateOptionsMenu finds the refresh entry, so showProgress and hideProgress do
	 * nothing before the menu exists.
	 */
	private MenuItem refreshItem;

	/**
	 * Swaps the refresh entry's icon for the indeterminate progress layout. hideProgress passes
	 * null to bring the plain item back.
	 */
	protected final void showProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
	}

	@Override
	public void onBackPressed() {
		// The helper runs before super.onBackPressed, which finishes the activity.
		ActivityLifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must precede findViewById, which looks up webView1 and contentLayout in this layout.
		setContentView(R.layout.custompage219244);

		AnalyticsHelper.initTracking(this);

		// Fetched only while navigationMode still holds its -1 starting value.
		if (navigationMode == -1) {
			navigationMode = ActionBarHelper.getNavigationMode(this);
		}
	
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar, false, helper.getResourceId(this, "list"));
			ActionBarHelper.applyNavigationMode(this, actionBar, navigationMode);
		}
	
		// Creates the cookie sync singleton that onPause and onResume fetch with getInstance, so
		// it must exist before the first onResume.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		// The same geolocationEnabled flag goes to the chrome client and gates the setting below,
		// so the two always agree.
		webView.setWebChromeClient(new PageChromeClient(geolocationEnabled));
	
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
	
		webView.setWebViewClient(new WebClient219244(this, (byte) 0));
	
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Points web databases at the app's own folder, built as /data/data/ plus the package name
		// plus /databases/.
		webView.getSettings().setDatabasePath(
				"/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// ECLAIR_MR1 is API level 7, so plugins are switched on only from API 8 upward.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		// One zoomEnabled flag drives all four zoom and viewport settings, so they turn on or off
		// together.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		
		webView.setDownloadListener(new PageDownloadListener(this));
		
		String page = "";
		Intent intent = getIntent();
		if (intent != null) {
			// getStringExtra returns null when the extra is missing, which the null test below
			// handles. With no intent at all, page stays empty.
			page = intent.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");
		}
		// Source order: a non-empty NAVIGATION_PAGE extra without ".." wins. Otherwise saved state
		// is restored, which loads no URL. Otherwise the URL from the string resource is loaded.
		if ((page == null) || (page.equals("")) || !AssetPages.isAssetPage(page)) {
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				page = getString(R.string.Custompage219244_webview_content);
				webView.loadUrl(page);
			}
		} else {
			page = "file:///android_asset/Custompage219244" + page;
			webView.loadUrl(page);
		}
		ActivityLifecycleHelper.setupLayout(this,
				(LinearLayout) findViewById(R.id.contentLayout),
				ScrollDirection.NONE);
	
		AppInitializer.initialize(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Only id 0 is built here. Other ids fall to the framework default.
		case 0:
			dialog = DialogFactory.createDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * -1 marks a mode not yet fetched. onCreate replaces it, and onStart passes the result to
	 * updateActionBar.
	 */
	int navigationMode = -1;
	private int savedMode = -1;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
	
		inflater.inflate(R.menu.webview_options_menu, menu);
	
		ActionBarHelper.addMenuItems(inflater, menu);
	
		refreshItem = menu.findItem(R.id.refresh);
		// Covers a load already running when the menu is built, because refreshItem stayed null
		// until the line above.
		if (loading) {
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
		boolean result = false;

		// The back key steps to the previous page while the WebView has history, and returning
		// true consumes the key. Only with no history left does super handle it and reach
		// onBackPressed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts true so the refresh case reports the item as handled. Other items reach super
		// only when ActionBarHelper declines them.
		boolean result = true;

		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				webView.reload();
			}
			break;
		default:
			if (! ActionBarHelper.handleMenuItem(this, item)) {
				result = super.onOptionsItemSelected(item);
			}
			break;
		}

		return result;
	}

	boolean enabled = true;
	/**
	 * Read in onCreateOptionsMenu to decide whether the refresh item starts out as a progress
	 * indicator.
	 */
	boolean loading = false;
	boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;

	@Override
	protected void onPause() {
		ActivityLifecycleHelper.onPause(this);
		// Pause the webView's JavaScript engine
		super.onPause();
		// WebView.onPause is reached by reflection, so it runs where the platform exposes it and
		// is skipped silently elsewhere.
		invokeWebViewMethod("onPause");
		// Paired with startSync in onResume. getInstance works only because onCreate called
		// createInstance.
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
		// Runs in the reverse order of onPause: super first, then the WebView, then cookies, and
		// the helper last.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		ActivityLifecycleHelper.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The history saved below returns as savedInstanceState in onCreate. There it is restored
		// only when no asset page is named.
		super.onSaveInstanceState(outState);
		// Save the global WebView state when android destroys this activity
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityLifecycleHelper.onStart(this);
		// Uses the navigationMode resolved in onCreate.
		ActionBarHelper.updateActionBar(getSupportActionBar(), navigationMode);

		// Tracking started here under "Custom Page" is closed in onStop through onActivityStop.
		AnalyticsHelper.startActivityTracking(this, "Custom Page" );
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleHelper.onStop(this);

		AnalyticsHelper.onActivityStop(this);
	}
}
