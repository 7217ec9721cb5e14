/*
 * Shows one web page in a WebView inside an ActionBarSherlock activity whose action bar has a
 * refresh item. onCreate sets up the action bar, the WebView settings and clients, then picks what
 * to load: an asset page named by the intent extra, else the saved WebView state, else the URL in
 * a string resource. The lifecycle callbacks forward to ActivityLifecycleHelper and
 * AnalyticsHelper, and pause or resume the WebView and cookie syncing. refreshItem is only set
 * once the options menu is built, so progress calls made before that do nothing.
 */
package com.mivorio.dev476372.app436771;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class Custompage219476 extends com.actionbarsherlock.app.SherlockActivity {

	private static ResourceHelper resourceLookup = new ResourceHelper();
	WebView webView;
	private com.actionbarsherlock.view.MenuItem refreshItem;
	/**
	 * The value -1 means no mode has been chosen yet, so onCreate asks ActionBarHelper for one;
	 * onStart passes the same value back to updateActionBar.
	 */
	int actionBarMode = -1;
	@SuppressWarnings({ "unused", "RedundantFieldInitialization" })
    private int pageIndex = -1;
	@SuppressWarnings({ "unused", "RedundantFieldInitialization" })
    boolean enabledFlag = true;
	/**
	 * When true, onCreateOptionsMenu swaps the refresh item for a spinner as soon as the menu
	 * exists.
	 */
	boolean showProgressOnCreate = false;
	boolean geolocationEnabled = false;
	@SuppressWarnings({ "RedundantFieldInitialization" })
    private boolean zoomEnabled = true;

	// Invokes a no-argument WebView method by name, ignoring any failure.
	@SuppressWarnings({"SameParameterValue"})
    private void invokeWebViewMethod(String name) {
		if (webView != null) {
			try {
				// getMethod finds only public methods that take no arguments; if the name is
				// absent, the NoSuchMethodException is swallowed and the call does nothing.
				java.lang.reflect.Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			}
			catch (java.lang.NoSuchMethodException ignore) {
			}
			catch (java.lang.IllegalAccessException ignore) {
			}
			catch (java.lang.reflect.InvocationTargetException ignore) {
			}
		}
	}

	/**
	 * Does nothing while refreshItem is null, which is the case until onCreateOptionsMenu has run.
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
        ActivityLifecycleHelper.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custompage219476);

        AnalyticsHelper.initTracking((android.content.Context)this);

        if (actionBarMode == -1) {
			actionBarMode = ActionBarHelper.getNavigationMode(this);
		}
        com.actionbarsherlock.app.ActionBar bar = getSupportActionBar();
		// With no action bar, for example under a theme without one, the bar setup is skipped but
		// the page still loads.
		if (bar != null) {
            ActionBarHelper.setupActionBar(bar, false, resourceLookup.getResourceId(this, "list"));
			ActionBarHelper.applyNavigationMode(this, bar, actionBarMode);
		}

		// Must run before onPause and onResume, because CookieSyncManager.getInstance fails when
		// no instance has been created.
		android.webkit.CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new PageChromeClient(geolocationEnabled));

		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
        webView.setWebViewClient(new Custompage219476ViewClient(this, (byte) 0));

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(android.webkit.WebSettings.PluginState.ON);
		}
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		webView.setDownloadListener(new PageDownloadListener(this));

		String navigationPath = "";

		Intent intent = getIntent();
		if (intent != null) {
            navigationPath = intent.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");
		}

		// getStringExtra returns null when the extra is missing, which overwrites the "" default,
		// so both null and empty are rejected before AssetPages is asked.
		if (navigationPath != null && !navigationPath.equals("") && AssetPages.isAssetPage(navigationPath)) {
			 String url = "file:///android_asset/Custompage219476" + navigationPath;
			 webView.loadUrl(url);
		}
		else {
			// An asset path in the extra wins even when the activity is recreated; otherwise
			// restoreState brings back the saved history, and only a fresh start loads the
			// resource URL.
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			}
			else {
				webView.loadUrl(getString(R.string.Custompage219476_webview_content));
			}
		}

		LinearLayout topLayout = (LinearLayout) findViewById(R.id.contentLayout);
        ActivityLifecycleHelper.setupLayout(this, topLayout, ScrollDirection.NONE);
        AppInitializer.initialize(this);
	}

	@Override
	protected android.app.Dialog onCreateDialog(int id) {
        android.app.Dialog dialog;

		switch (id) {
			case 0:
				// Only id 0 is built here, and onPrepareDialog prepares that same id; every other
				// id goes to the superclass.
				dialog = DialogFactory.createDialog(this);
				break;
			default:
				dialog = super.onCreateDialog(id);
				break;
		}

		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		com.actionbarsherlock.view.MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		ActionBarHelper.addMenuItems(inflater, menu);

		refreshItem = menu.findItem(R.id.refresh);
		if (showProgressOnCreate) {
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
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back steps through the WebView history and is consumed there; only when no earlier page
        // is left does the key reach the superclass's default handling.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					webView.reload();
				}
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
		ActivityLifecycleHelper.onPause(this);
		super.onPause();
		// Runs after the helper and super.onPause. onResume does the reverse, resuming the WebView
		// first and calling the helper last.
		invokeWebViewMethod("onPause");
		android.webkit.CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, android.app.Dialog dialog) {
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
		android.webkit.CookieSyncManager.getInstance().startSync();
		ActivityLifecycleHelper.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the WebView history into the same bundle that onCreate later passes to
		// restoreState.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityLifecycleHelper.onStart(this);
		com.actionbarsherlock.app.ActionBar bar = getSupportActionBar();
		// Reuses the actionBarMode resolved in onCreate, so the bar is set the same way each time
		// the activity becomes visible.
		ActionBarHelper.updateActionBar(bar, actionBarMode);
        AnalyticsHelper.startActivityTracking(this, "Custom Page");
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleHelper.onStop(this);
        AnalyticsHelper.onActivityStop(this);
	}
}
