/*
 * Hosts one WebView page inside an action-bar activity. onCreate sets up the action bar and
 * configures the WebView. It then shows one of three things: an asset page named by the intent
 * extra, else the saved WebView state, else the URL in a string resource. The back key and the
 * refresh item act on that WebView. Each lifecycle callback forwards to ActivityLifecycleHelper
 * and AnalyticsHelper and pauses or resumes the WebView and cookie syncing. onKeyDown and
 * onSaveInstanceState use webView without a null check, so they rely on onCreate having run first.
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

public class Custompage219435 extends SherlockActivity {
	/**
	 * Assigned in onCreate from R.id.webView1 and null before then, which invokeWebViewMethod and
	 * the refresh handler guard against.
	 */
	WebView webView;
	/**
	 * -1 means no navigation mode has been chosen yet, and onCreate then replaces it with the default
	 * mode.
	 */
	int navigationMode = -1;
	private int pendingRequestCode = -1;
	boolean enabledFlag = true;
	boolean showProgressOnCreate = false;
	/**
	 * Passed to PageChromeClient, and only when true does it also turn on the WebView's own
	 * geolocation setting.
	 */
	boolean geolocationEnabled = false;
	/**
	 * Stays null until onCreateOptionsMenu runs, or if the menu has no R.id.refresh item, so
	 * showProgress and hideProgress do nothing then.
	 */
	private MenuItem refreshItem;
	/**
	 * Static, so one instance is shared by every instance of this activity; onCreate uses it to
	 * look up the "list" resource id by name.
	 */
	private static ResourceHelper helper = new ResourceHelper();
	private boolean zoomEnabled = true;
	
	
	
	/*
     * Invokes a webview method without throwing exceptions
     */
    private void invokeWebViewMethod(String methodName)
    {
    		// Looks up a public no-argument WebView method by name and calls it, so a method
    		// missing on the running platform makes the call a no-op; an exception thrown inside
    		// the method is swallowed too.
    		if (webView != null) {
	    		try {
					WebView.class.getMethod(methodName).invoke(webView);
				} catch (NoSuchMethodException e) {
					 
				} catch (IllegalAccessException e) {
					
				} catch (InvocationTargetException e) {
					
				}
    		}
    }

	protected final void showProgress() {
		if (refreshItem != null) {
			// Swaps the refresh icon for the indeterminate progress layout; hideProgress undoes
			// this by clearing the action view.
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
		// The helper is told before super, which may finish the activity.
		ActivityLifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custompage219435);
		AnalyticsHelper.initTracking(this);
		// Setup Actionbar
		if (navigationMode == -1) {
			navigationMode = ActionBarHelper.getNavigationMode(this);
		}
		final ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ActionBarHelper.setupActionBar(ab, false, helper.getResourceId(this, "list"));
			ActionBarHelper.applyNavigationMode(this, ab, navigationMode);
		}
		// Must run before onPause and onResume call CookieSyncManager.getInstance(), which throws
		// IllegalStateException if no instance was created.
		CookieSyncManager.createInstance(this);
		
		webView = (WebView)findViewById(R.id.webView1);
		webView.setWebChromeClient(new PageChromeClient(geolocationEnabled));
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new ViewClient219435(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// PluginState exists only above ECLAIR_MR1 (API 7), so older devices skip this call.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		/*
		 * Enable Zooming
		 */
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		webView.setDownloadListener(new PageDownloadListener(this));
		// Get page to open
		String pageToOpen = "";
		Intent intent = this.getIntent();
		if (intent != null) {
			// getStringExtra returns null when the extra is missing, so pageToOpen can be null
			// here despite its empty default.
			pageToOpen = intent.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");
		}
		// A non-empty navigation extra without ".." wins over saved state, so recreating with the
		// same intent reloads that page instead of restoring history.
		if ((pageToOpen != null) && !pageToOpen.equals("") && AssetPages.isAssetPage(pageToOpen)){
			// Navigate
			final String pageUrl = "file:///android_asset/Custompage219435" + pageToOpen;
			webView.loadUrl(pageUrl);
		} else if (savedInstanceState != null) {
			//Load a previous state
			webView.restoreState(savedInstanceState);
		} else {
			//Empty screen, display the default home page
			webView.loadUrl(getString(R.string.Custompage219435_webview_content));
		}
		ActivityLifecycleHelper.setupLayout(this, (LinearLayout)findViewById(R.id.contentLayout), ScrollDirection.NONE);
		AppInitializer.initialize(this);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog;
	    // Only id 0 is built here; other ids fall to the Activity default, which returns null for
	    // ids it does not know.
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
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back first walks the WebView history; only when no earlier page remains does super
	    // handle the key, which leads to onBackPressed.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
	        webView.goBack();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
	    switch (item.getItemId()) {
	    case R.id.refresh:
			if (webView != null)
			{
				webView.reload();
			}
	        return true;
	    }
	    // Items other than refresh go to ActionBarHelper; super only sees those it returns false
	    // for.
	    if (!ActionBarHelper.handleMenuItem(this, item)) {
	    	return super.onOptionsItemSelected(item);
		}
	    return true;
	}
	
	@Override
	protected void onPause() {
		ActivityLifecycleHelper.onPause(this);
		super.onPause();
		// Runs after super.onPause; onResume uses the reverse order, resuming the WebView and
		// cookie sync before telling the helper.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// onPrepareDialog runs before each showing, so dialog 0 is refreshed every time, not only
		// when first created.
		if (id == 0) {
			DialogFactory.prepareDialog(dialog);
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
		// Writes the back/forward list into the bundle that onCreate later hands to restoreState,
		// unless a valid asset page extra takes priority.
		webView.saveState(outState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		ActivityLifecycleHelper.onStart(this);
		ActionBarHelper.updateActionBar(getSupportActionBar(), navigationMode);
		// The label is fixed and not derived from the class name.
		AnalyticsHelper.startActivityTracking(this, "Custom Page");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleHelper.onStop(this);
		AnalyticsHelper.onActivityStop(this);
	}

}
