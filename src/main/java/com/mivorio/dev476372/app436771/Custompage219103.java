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

/**
 * Shows one custom page in a WebView, with an action bar, a refresh item that doubles as a
 * progress indicator, and back navigation through the page history.
 */
public class Custompage219103 extends SherlockActivity {
	
	

	private static ResourceHelper resourceHelper = new ResourceHelper();


	
	/**
	 * -1 means not yet resolved. onCreate fills it once, and onStart reapplies it on every start.
	 */
	int actionBarStyle = -1;

	

	WebView webView;
	
	private int unusedStyleId = -1;

	boolean loadFinished = false;

	/**
	 * Read when the menu is built, so a progress state set before the menu exists still shows.
	 */
	boolean progressVisible = false;

	/**
	 * Checked only in onCreate, so changing it later does not affect the current WebView.
	 */
	boolean geolocationEnabled = false;

	/**
	 * Drives all four zoom and viewport settings together.
	 */
	private boolean zoomEnabled = true;
	
	private MenuItem refreshItem;
	
	/**
	 * Invokes methods on the webview that may not be available
	 * in all versions of Android.
	 */
	private void invokeWebViewMethod(String name) {
		// Reflection reaches only public no-argument methods. If the WebView is null, lacks the
		// method, or the call throws, nothing happens.
		if (webView != null) {
			try {
				Method m = WebView.class.getMethod(name);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
				// Ignore
			} catch (IllegalAccessException e) {
				// Ignore
			} catch (InvocationTargetException e) {
				// Ignore
			}
		}
	}

	protected final void showProgressIndicator() {
		// Null until onCreateOptionsMenu runs, or if the menu has no refresh item, so progress
		// calls before then are dropped.
		if (refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideProgressIndicator() {
		if (refreshItem != null) {
			// Clearing the action view brings back the plain refresh item.
			refreshItem.setActionView(null);
		}

	}

	/**
	 * Intercept the back button.
	 */
	@Override
	public void onBackPressed() {
		// The helper runs before super because super may finish the activity.
		ActivityLifecycleHelper.onBackPressed(this);

		super.onBackPressed();
	}

	/**
	 * Called when the activity is created. This method sets up the action bar
	 * and the web view, and restores the web view state.
	 * 
	 * @param savedInstanceState
	 *            the saved instance state
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {

		// Let super do its thing.
		super.onCreate(savedInstanceState);

		// Set the view
		setContentView(R.layout.custompage219103);

		// Initialize tracking
		AnalyticsHelper.initTracking(this);
		
		if (actionBarStyle == -1) {
			actionBarStyle = ActionBarHelper.getNavigationMode(this);
		}

		// Get the action bar
		final ActionBar actionBar = getSupportActionBar();

		// Initialize the action bar
		if (actionBar != null) {


			ActionBarHelper.setupActionBar(actionBar, false, resourceHelper.getResourceId(this, "list"));


			ActionBarHelper.applyNavigationMode(this, actionBar, actionBarStyle);
		}

		// Make sure the Cookie Manager has been started.
		CookieSyncManager.createInstance(this);

		// Find our views
		webView = (WebView) findViewById(R.id.webView1);

		// Setup the web chrome client
		webView.setWebChromeClient(new PageChromeClient(geolocationEnabled));

		// Enable geolocation if requested
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		// Hook up webview event handler
		webView.setWebViewClient(new PageWebViewClient219103(this));

		// Configure webview and enable Javascript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Resolves to "/data/data/" + package name + "/databases/" for this app.
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// setPluginState exists from API 8. ECLAIR_MR1 is 7, so this runs on 8 and above.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// Enable zoom
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Download support
		webView.setDownloadListener(new PageDownloadListener(this));
		
		// Get the navigation page. If there is one then that is loaded
		String navPage = "";
		final Intent intent = getIntent();
		if (intent != null) {
			
			navPage = intent.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");
		}

		// A non-empty navigation extra wins over saved state. Null, empty or ".."-bearing values fall
		// through to restoring state or to the default content.
		if (navPage != null && !navPage.equals("") && AssetPages.isAssetPage(navPage)) {
			
			String url = "file:///android_asset/Custompage219103" + navPage;
			webView.loadUrl(url);
			
		} else if (savedInstanceState != null) {

			// Restore the webview state
			webView.restoreState(savedInstanceState);
		} else {
			
			// On first run just load the url
			webView.loadUrl(getString(R.string.Custompage219103_webview_content));
		}

		// Apply layout options to the content layout
		final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentLayout);
		ActivityLifecycleHelper.setupLayout(this, adLayout, ScrollDirection.NONE);


		// Initialize the app
		AppInitializer.initialize(this);

	}
	

	/**
	 * Callback to handle dialogs
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		switch (id) {
		// Only dialog id 0 is built here. Every other id is left to super.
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
	 * Override the default menu creator
	 * 
	 * @param menu
	 *            the menu
	 * @return true if menu creation was successful
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {

		// Create the normal menu
		final MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		ActionBarHelper.addMenuItems(inflater, menu);
		
		// Taken after all items are added. It stays null if no item has this id.
		refreshItem = menu.findItem(R.id.refresh);
		
		// Show progress if required
		if (progressVisible) {
			showProgressIndicator();
		}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Called when the activity is being destroyed.
	 */
	@Override
	protected void onDestroy() {
		ActivityLifecycleHelper.onDestroy(this);
		super.onDestroy();
	}
	
	/**
	 * Catch back presses used to navigate back through web history
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent msg) {
		// Back first steps through WebView history. Only with no history left does the default key
		// handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();

			return true;
		}

		return super.onKeyDown(keyCode, msg);
	}

	/**
	 * Override the default menu item selector to respond to menu item clicks.
	 * 
	 * @param item
	 *            the menu item identifier
	 * @return true if the item was handled
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean handled = false;

		switch (item.getItemId()) {


		// Reported as handled even when there is no WebView to reload.
		case R.id.refresh:

			if (webView != null) {
				webView.reload();
			}

			handled = true;
			break;
		default:
			// Items the helper does not claim fall back to super.
			handled = ActionBarHelper.handleMenuItem(this, item);

			if (!handled) {
				handled = super.onOptionsItemSelected(item);
			}
			break;
		}

		return handled;
	}

	/**
	 * Called when the activity is paused.
	 */
	@Override
	protected void onPause() {
		ActivityLifecycleHelper.onPause(this);
		// Runs after super. The pause calls below rely on the WebView found and the
		// CookieSyncManager instance created in onCreate.
		super.onPause();

		// Call the pause method on the web view.
		invokeWebViewMethod("onPause");

		// Ensure cookie manager pauses.
		CookieSyncManager.getInstance().stopSync();
	}

	/**
	 * Configure dialogs prior to display
	 */
	@Override
	protected void onPrepareDialog(final int id, final Dialog dialog) {
		super.onPrepareDialog(id, dialog);

		switch (id) {
		// Matches onCreateDialog: only id 0 is prepared here.
		case 0:

			DialogFactory.prepareDialog(dialog);
			break;
		}
	}

	/**
	 * Called when the activity is resumed.
	 */
	@Override
	protected void onResume() {
		// Reverse order of onPause: super first, the helper last.
		super.onResume();

		// Call the resume method on the webview
		invokeWebViewMethod("onResume");

		// Ensure cookieManager resumes
		CookieSyncManager.getInstance().startSync();

		ActivityLifecycleHelper.onResume(this);
	}

	/**
	 * Called to store the activity state.
	 * 
	 * @param outState
	 *            the out state
	 */
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Save the state of the webview
		webView.saveState(outState);
	}

	/**
	 * Reapplies the style resolved in onCreate each time the activity starts.
	 */
	@Override
	protected void onStart() {
		
		super.onStart();

		ActivityLifecycleHelper.onStart(this);

		// Restore action bar style
		ActionBarHelper.updateActionBar(getSupportActionBar(), actionBarStyle);


		// Start activity tracking
		AnalyticsHelper.startActivityTracking(this, "Custom Page");
	}

	/**
	 * Handles the activity stop event.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		ActivityLifecycleHelper.onStop(this);

		// Stop activity tracking
		AnalyticsHelper.onActivityStop(this);


	}
	
}
