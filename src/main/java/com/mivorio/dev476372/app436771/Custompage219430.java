/*
 * Shows one custom page in a WebView hosted by an ActionBarSherlock activity. onCreate sets up the
 * action bar and the WebView, then picks what to load: an asset page named by the NAVIGATION_PAGE
 * intent extra, else the WebView state saved by onSaveInstanceState, else the address held in a
 * string resource. The refresh menu item reloads the page and can be swapped for a progress
 * spinner, and the Back key steps back through the WebView history before leaving. Lifecycle
 * callbacks forward to shared helpers and pause or resume the WebView and cookie syncing in step
 * with the activity.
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

public class Custompage219430 extends SherlockActivity {
	/**
	 * Shared by every instance of this activity; onCreate uses it to look up the "list" resource
	 * id for the action bar.
	 */
	private static final ResourceHelper resolver = new ResourceHelper();

	/**
	 * Assigned in onCreate; onKeyDown and onSaveInstanceState use it without a null check, so they
	 * rely on onCreate having run.
	 */
	WebView webView;
	/**
	 * Stays null until onCreateOptionsMenu finds the refresh item, so the progress methods do
	 * nothing before the menu exists.
	 */
	private MenuItem refreshItem;

	/**
	 * -1 marks the mode as unresolved; onCreate then asks ActionBarHelper for it and onStart
	 * reuses the result.
	 */
	int actionBarMode = -1;
	@SuppressWarnings("unused")
	private int pendingIndex = -1;
	@SuppressWarnings("unused")
	boolean enabled = true;
	/**
	 * Read when the menu is built, because a spinner cannot be put on a refresh item that does not
	 * exist yet.
	 */
	boolean showProgressOnStart = false;
	boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;

	/**
	 * Looks up a public no-argument WebView method by name and calls it; if the platform lacks the
	 * method or the call fails, the exception is dropped and nothing happens, and a null webView
	 * skips the lookup.
	 */
	private void invokeWebViewMethod(final String methodName) {
		if (webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	protected final void showRefreshProgress() {
		if (refreshItem != null) {
			// Swaps the refresh icon for the indeterminate progress layout until
			// hideRefreshProgress clears it.
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideRefreshProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
	}

	@Override
	public void onBackPressed() {
		// The helper runs before the default handling, which may finish the activity.
		ActivityLifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custompage219430);

		AnalyticsHelper.initTracking(this);

		if (actionBarMode == -1) {
			actionBarMode = ActionBarHelper.getNavigationMode(this);
		}

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar, false, resolver.getResourceId(this, "list"));
			ActionBarHelper.applyNavigationMode(this, actionBar, actionBarMode);
		}

		// Must come before CookieSyncManager.getInstance in onPause and onResume, which throws if
		// no instance was created; onCreate always runs before them.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		// With geolocationEnabled left false, the chrome client is given false and the settings
		// branch below is skipped.
		webView.setWebChromeClient(new PageChromeClient(geolocationEnabled));
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new Page219430ViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Built from the package name, so for a package a.b the path is /data/data/a.b/databases/.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// Plugins are only enabled on API level 8 and up.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		// One flag drives all four settings, so turning zoomEnabled off removes the zoom controls
		// and also stops wide pages being fitted to the screen.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		webView.setDownloadListener(new PageDownloadListener(this));

		// Starts empty so a null intent falls through to the later branches; getStringExtra
		// returns null when the extra is absent, hence the null check below.
		String pageUrl = "";
		final Intent intent = getIntent();
		if (intent != null) {
			pageUrl = intent.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");
		}
		if (pageUrl != null && !pageUrl.equals("") && AssetPages.isAssetPage(pageUrl)) {
			final String url = "file:///android_asset/Custompage219430"+pageUrl;
			webView.loadUrl(url);
		} else if (savedInstanceState != null) {
			// Brings back the history saved by onSaveInstanceState after the activity is
			// recreated.
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Custompage219430_webview_content));
		}

		ActivityLifecycleHelper.setupLayout(this, (LinearLayout)findViewById(R.id.contentLayout), ScrollDirection.NONE);
		AppInitializer.initialize(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		final Dialog dialog;
		// Id 0 is built by DialogFactory; any other id goes to the default handling.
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
		final MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		ActionBarHelper.addMenuItems(inflater, menu);
		
		refreshItem = menu.findItem(R.id.refresh);
		// Applies a progress request made before the menu existed.
		if (showProgressOnStart) {
			showRefreshProgress();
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
		// Check if the key event was the Back button and if there's history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			// Returning true marks the key as handled, so the activity stays open for this press.
			return true;
		}
		// If it wasn't the Back key or there's no web page history, bubble up
		// to the default system behavior
		return super.onKeyDown(keyCode, event);
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
        // The method still returns true when webView is null.
        case R.id.refresh:
        	if (webView != null) {
        		webView.reload();
        	}
            break;
        default:
            // The base class is asked only when ActionBarHelper does not handle the item.
            result = ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }

	@Override
	protected void onPause() {
		ActivityLifecycleHelper.onPause(this);
		super.onPause();
		
		// Pause the WebView if it supports it
		invokeWebViewMethod("onPause");
		
		// Cookie syncing stops while the activity is in the background; onResume starts it again.
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch(id) {
			case 0:
				// Runs each time dialog 0 is about to be shown, not only when it is first created.
				DialogFactory.prepareDialog(dialog);
				break;
		}
	}

	@Override
	protected void onResume() {
		// The order mirrors onPause: base class, WebView, cookie sync, then the helper last.
		super.onResume();

		// Resume the WebView if it supports it
		invokeWebViewMethod("onResume");
		
		CookieSyncManager.getInstance().startSync();
		ActivityLifecycleHelper.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the WebView history in the same bundle so onCreate can restore it.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityLifecycleHelper.onStart(this);
		// Reuses the navigation mode resolved in onCreate.
		ActionBarHelper.updateActionBar(getSupportActionBar(), actionBarMode);
		AnalyticsHelper.startActivityTracking(this, "Custom Page");
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleHelper.onStop(this);
		AnalyticsHelper.onActivityStop(this);
	}
}
