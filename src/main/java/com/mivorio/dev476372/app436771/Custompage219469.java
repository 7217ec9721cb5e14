/*
 * Shows one web page inside an activity. onCreate configures the WebView for scripts, storage and
 * zoom, then loads one of three things: a bundled asset named by the intent extra, the history
 * saved by onSaveInstanceState, or the URL held in a string resource. Lifecycle callbacks forward
 * to ActivityLifecycleHelper and AnalyticsHelper, and they pause or resume both the WebView and
 * cookie syncing. The back key walks the page history before leaving, and the refresh menu item
 * reloads the page and can show a progress spinner. onCreate must run before the other callbacks,
 * because it assigns webView and creates the CookieSyncManager that they use.
 */
package com.mivorio.dev476372.app436771;

import android.app.Dialog;
import android.content.Intent;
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

public class Custompage219469 extends SherlockActivity {
	private static ResourceHelper resourceHelper = new ResourceHelper();

	// Invokes a no-argument WebView method by name, ignoring any failure
	private void callWebViewMethod(String name) {
		if (webView != null) {
			try {
				Class<?> noparams[] = {};
				// The method is looked up by reflection, so on a platform whose WebView lacks the
				// named public method, getMethod throws NoSuchMethodException, which is swallowed.
				java.lang.reflect.Method method = WebView.class.getMethod(name,
						noparams);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * This stays null until onCreateOptionsMenu finds the refresh item, so showProgress and
	 * hideProgress do nothing before the menu exists.
	 */
	private MenuItem refreshItem;
	protected final void showProgress() {
		if (refreshItem != null) refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
	};
	protected final void hideProgress() {
		if (refreshItem != null) refreshItem.setActionView(null);
	};

	@Override
	public void onBackPressed() {
		ActivityLifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custompage219469);

		AnalyticsHelper.initTracking(this);

		if (navStyle == -1) {
			navStyle = ActionBarHelper.getNavigationMode(this);
		}
		ActionBar ab = this.getSupportActionBar();
		if (ab != null) {
			ActionBarHelper.setupActionBar(ab, false, resourceHelper.getResourceId(this, "list"));
			ActionBarHelper.applyNavigationMode(this, ab, navStyle);
		}

		// This must come before the getInstance calls in onResume and onPause, which throw if no
		// instance has been created.
		CookieSyncManager.createInstance(this);
		webView = (WebView) this.findViewById(R.id.webView1);
		webView.setWebChromeClient(new PageChromeClient(geolocationEnabled));

		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new Custompage219469WebViewClient(this, (byte) 0));

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// For a package name p the path becomes /data/data/p/databases/, which is the app's
		// private database directory.
		webView.getSettings().setDatabasePath(
				"/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// All four settings follow the single zoomEnabled flag, so zoom controls, overview loading
		// and the wide viewport switch on or off together.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		webView.setDownloadListener(new PageDownloadListener(this));

		// getStringExtra returns null when the extra is absent, so navPage can end up null despite
		// this starting value; the null test below covers that case.
		String navPage = "";
		Intent intent = this.getIntent();
		if (intent != null) {
			navPage = intent
					.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");
		}
		// An extra that is present, non-empty and without ".." wins over restored state.
		if (navPage != null && !navPage.equals("") && AssetPages.isAssetPage(navPage)) {
			String localFile = "file:///android_asset/Custompage219469"
					+ navPage;
			webView.loadUrl(localFile);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Custompage219469_webview_content));
		}

		ActivityLifecycleHelper.setupLayout(this, (LinearLayout) findViewById(R.id.contentLayout),
				ScrollDirection.NONE);
		AppInitializer.initialize(this);
	}

	@Override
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		ActionBarHelper.addMenuItems(inflater, menu);
		// The item is captured after inflation so that showProgress can reach it. If loading was
		// marked as in progress before the menu existed, the spinner is applied here.
		refreshItem = menu.findItem(R.id.refresh);
		if (progressVisible) {
			showProgress();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		ActivityLifecycleHelper.onDestroy(this);
		super.onDestroy();
	}

	/**
	 * -1 means the mode is not yet resolved. onCreate fills it from ActionBarHelper, and onStart
	 * passes it to updateActionBar.
	 */
	int navStyle = -1;
	private int pendingMode = -1;
	WebView webView;
	boolean toolbarVisible = true;
	boolean progressVisible = false;
	boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// webView is used without a null check, so this relies on onCreate having assigned it.
		// Returning true consumes the key, so back steps through the page history and falls to
		// super only when none is left.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				webView.reload();
			}
			return true;
		default:
			if (ActionBarHelper.handleMenuItem(this, item)) {
				return true;
			}
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		ActivityLifecycleHelper.onPause(this);
		super.onPause();
		// The WebView is paused after super, and cookie syncing stops while the activity is in the
		// background.
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
			// Managed dialogs are created once per id, so this hook lets DialogFactory refresh
			// dialog 0 each time it is shown.
			DialogFactory.prepareDialog(dialog);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		ActivityLifecycleHelper.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the WebView history into the same bundle that onCreate restores when no asset
		// extra is given.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityLifecycleHelper.onStart(this);
		// Reapplies the navigation mode resolved in onCreate each time the activity becomes
		// visible.
		ActionBarHelper.updateActionBar(getSupportActionBar(), navStyle);
		AnalyticsHelper.startActivityTracking(this, "Custom Page");
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleHelper.onStop(this);
		AnalyticsHelper.onActivityStop(this);
	}

}
