/*
 * Shows one page of web content in a WebView inside an ActionBarSherlock activity, with action bar
 * navigation, a refresh menu item and lifecycle events forwarded to shared helpers. onCreate
 * configures the action bar and the WebView, then loads one of three things: an asset page named
 * by the intent extra, else the state saved by onSaveInstanceState, else the URL from a string
 * resource. The key, menu, pause, resume and save handlers all work on the webView field set
 * there. onPause and onResume stop and restart both the WebView and cookie syncing.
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

public class Custompage219257 extends SherlockActivity {
	static private ResourceHelper helper = new ResourceHelper();
	WebView webView;
	/**
	 * -1 means unset; onCreate fills in the helper's default, and onStart reapplies whatever value
	 * it holds.
	 */
	int navigationMode = -1;
	/**
	 * Null until onCreateOptionsMenu runs, so showProgress and hideProgress do nothing before the
	 * menu exists.
	 */
	private MenuItem refreshItem;
	private int pendingCode = -1;

	boolean enabled = true;
	boolean progressOnMenu = false;
	/**
	 * Read only during onCreate, for both the chrome client and the WebView setting; later changes
	 * do not reach the current WebView.
	 */
	boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;

	// Calls a no-argument WebView method by name, if the platform has it
	private void callWebViewMethod(final String methodName) {
		// A null webView, as before onCreate sets it, makes this a no-op; an exception thrown
		// inside the method arrives wrapped as InvocationTargetException and is dropped.
		if (webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (final NoSuchMethodException e) {
				// do nothing -- method does not exist
			} catch (final IllegalAccessException e) {
				// ignored
			} catch (final InvocationTargetException e) {
				// ignored
			}
		}
	}

	/**
	 * Puts the indeterminate progress layout in place of the refresh item; hideProgress sets a
	 * null action view to restore the plain item.
	 */
	protected final void showProgress() {
		if (refreshItem != null) {
			refreshItem
					.setActionView(R.layout.actionbar_indeterminate_progress);
		}

	}

	protected final void hideProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
	}

	@Override
	public void onBackPressed() {
		ActivityLifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}

	/**
	 * Called when the activity is first created.
	 * 
	 * @param savedInstanceState
	 *            If the activity is being re-initialized after previously being
	 *            shut down then this Bundle contains the data it most recently
	 *            supplied in onSaveInstanceState(Bundle). Note: Otherwise it is
	 *            null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.custompage219257);

		AnalyticsHelper.initTracking(this);

		// Use the default navigation mode if none was set
		if (navigationMode == -1) {
			// Resolved before the action bar is configured, so applyNavigationMode and later
			// onStart get a concrete mode.
			navigationMode = ActionBarHelper.getNavigationMode(this);
		}

		final ActionBar actionBar = getSupportActionBar();

		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar, false,
					helper.getResourceId(this, "list"));
			ActionBarHelper.applyNavigationMode(this, actionBar, navigationMode);
		}

		// Creates the singleton that onPause and onResume fetch with getInstance, which fails if
		// this has not run first.
		CookieSyncManager.createInstance(this);
		// Every later step dereferences webView, so the layout must supply this id.
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new PageChromeClient(geolocationEnabled));
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new Custompage219257WebClient(this, (byte) 0));
		// Enable JavaScript, database, DOM storage and plugins
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// setPluginState exists only from API 8, one above ECLAIR_MR1, so older devices skip it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		// Handle file downloads
		webView.setDownloadListener(new PageDownloadListener(this));

		// A missing extra leaves page null and an empty one equals defaultPage; both skip the
		// asset branch.
		final String defaultPage = "";
		String page = defaultPage;
		final Intent i = this.getIntent();
		if (i != null) {
			page = i.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");
		}
		// A non-empty page extra without ".." wins over saved state, so a recreated activity started
		// with one reloads that asset page.
		if (page != null && !page.equals(defaultPage) && AssetPages.isAssetPage(page)) {
			final String url = "file:///android_asset/Custompage219257" + page;
			webView.loadUrl(url);
		} else if (savedInstanceState != null) {
			// Recreation without a page extra brings back the WebView's history and page instead
			// of the default content.
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Custompage219257_webview_content));
		}

		ActivityLifecycleHelper.setupLayout(this, (LinearLayout) findViewById(R.id.contentLayout), ScrollDirection.NONE);

		AppInitializer.initialize(this);
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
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

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		final MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		ActionBarHelper.addMenuItems(inflater, menu);
		// findItem returns null if the inflated menu lacks this id, which leaves the progress
		// methods inert.
		refreshItem = menu.findItem(R.id.refresh);
		if (progressOnMenu) {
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
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean result = true;
		// Back steps through WebView history first and reports the key as handled; only with no
		// history does the framework get it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result = true;
		// Refresh reloads the current page; other items try ActionBarHelper, then the superclass,
		// and return false only if neither takes them.
		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				webView.reload();
			}
			break;
		default:
			if (!ActionBarHelper.handleMenuItem(this, item)
					&& !super.onOptionsItemSelected(item)) {
				result = false;
			}
			break;
		}
		return result;
	}

	@Override
	protected void onPause() {
		// The helper runs before super.onPause here, while onResume calls it last, after
		// restarting the WebView and cookie sync.
		ActivityLifecycleHelper.onPause(this);
		super.onPause();

		// Pause the WebView if the platform supports it
		callWebViewMethod("onPause");
		// Manage cookies
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(final int id, final Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
			DialogFactory.prepareDialog(dialog);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume the WebView if the platform supports it
		callWebViewMethod("onResume");
		// Resume manage cookies
		CookieSyncManager.getInstance().startSync();

		ActivityLifecycleHelper.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// The WebView state goes into the bundle beside the framework's. onCreate restores it when the
		// intent names no page.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();

		ActivityLifecycleHelper.onStart(this);

		// Runs on every start, so the bar reflects navigationMode each time the activity becomes
		// visible.
		ActionBarHelper.updateActionBar(getSupportActionBar(),
				navigationMode);

		AnalyticsHelper.startActivityTracking(this, "Custom Page");
	}

	@Override
	protected void onStop() {
		super.onStop();

		ActivityLifecycleHelper.onStop(this);

		AnalyticsHelper.onActivityStop(this);
	}

}
