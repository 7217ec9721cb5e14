/*
 * Shows a page in a WebView inside an ActionBarSherlock activity. onCreate sets up the action bar
 * and the WebView, then loads one of three things in this order: an asset page named by the
 * NAVIGATION_PAGE intent extra, the saved WebView history, or the default content string. The
 * refresh item reloads the page, and Back steps through the WebView history first. Lifecycle
 * callbacks forward to ActivityLifecycleHelper and AnalyticsHelper, and they pause or resume both
 * the WebView and cookie syncing.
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

public class Custompage219443 extends SherlockActivity {
	private static ResourceHelper resourceLookup = new ResourceHelper();

	WebView webView;
	private MenuItem refreshItem;
	/**
	 * Sentinel -1 means no navigation mode has been chosen yet. onCreate fills it once from
	 * ActionBarHelper, and onStart reuses that value.
	 */
	int styleIndex = -1;
	private int savedIndex = -1;
	boolean cacheEnabled = true;
	boolean showProgressOnCreate = false;
	boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	
	/**
	 * Looks up a public no-argument WebView method by name and invokes it. Any lookup or
	 * invocation failure is swallowed, so a method the running platform lacks is simply skipped.
	 * Does nothing before onCreate assigns webView.
	 */
	private void callWebViewMethod(final String name) {
		if (webView == null)
			return;
		
		Method m;
		try {
			m = WebView.class.getMethod(name);
			m.invoke(webView);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}
		
	/**
	 * Swaps the refresh item for an indeterminate progress view. It is a no-op until
	 * onCreateOptionsMenu stores refreshItem, which is why showProgressOnCreate is checked there.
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
	public void onBackPressed()
	{
		ActivityLifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custompage219443);

		AnalyticsHelper.initTracking(this);
		
		if (styleIndex == -1)
		{
			styleIndex = ActionBarHelper.getNavigationMode(this);
		}
		
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.setupActionBar(
					actionBar, 
					false, 
					resourceLookup.getResourceId(this, "list"));
        	ActionBarHelper.applyNavigationMode(this, actionBar, styleIndex);
		}

		// Must run before onPause and onResume, because CookieSyncManager.getInstance throws
		// IllegalStateException when no instance has been created.
		CookieSyncManager.createInstance(this);

		webView = (WebView)findViewById(R.id.webView1);
		// The same flag feeds the chrome client and the setting below. With its default of false,
		// setGeolocationEnabled is never called.
		webView.setWebChromeClient(new PageChromeClient(geolocationEnabled));

		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

        webView.setWebViewClient(new Page219443ViewClient(this, (byte) 0));

        webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // setPluginState exists only from API 8, so it is skipped on API 7 (ECLAIR_MR1) and older.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
        	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        
		// One flag drives all four settings, so turning zoom off also disables overview mode and
		// the wide viewport.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		webView.setDownloadListener(new PageDownloadListener(this));
        
		String page = "";

		Intent startIntent = getIntent();
		if (startIntent != null) {
			// getStringExtra returns null when the extra is absent; the check below handles that
			// case along with the empty string.
			page = startIntent.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");
		}

        // Load the requested asset page, else restore the saved state, else load the default content
		if (page != null && !page.equals("") && AssetPages.isAssetPage(page)) {
			String url = "file:///android_asset/Custompage219443" + page;
	        webView.loadUrl(url);
		}
		else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		}
		else {
	        webView.loadUrl(getString(R.string.Custompage219443_webview_content));	
		}

        ActivityLifecycleHelper.setupLayout(
    			this, 
    			(LinearLayout)findViewById(R.id.contentLayout), 
    			ScrollDirection.NONE);

        AppInitializer.initialize(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch(id) {
		// Only id 0 is built here; any other id goes to the superclass.
		case 0: return DialogFactory.createDialog(this);
		}
		return super.onCreateDialog(id);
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

	// Handle the back button action
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Consumes Back while the WebView has history, stepping back one page per press. Otherwise
	    // the superclass handles the key, which normally ends in onBackPressed. Assumes onCreate
	    // has set webView.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
	        webView.goBack();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		
		case R.id.refresh:
			{
				if (webView != null)
					webView.reload();
			}
			break;
			
		default:
			// Reports the item as unhandled only when neither ActionBarHelper nor the superclass
			// claims it.
			if (!ActionBarHelper.handleMenuItem(this, item) && !super.onOptionsItemSelected(item))
				handled = false;
		}
		return handled;
	}
	
	@Override
	protected void onPause() {
		ActivityLifecycleHelper.onPause(this);
		super.onPause();
		// Reflection lets the pause be skipped where WebView has no public onPause. The stopSync
		// below pairs with startSync in onResume.
		callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		
		switch(id) {
		case 0: DialogFactory.prepareDialog(dialog);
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
        // Adds the WebView history to the same bundle that onCreate later passes to restoreState
        // when no asset page is requested.
        webView.saveState(outState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		ActivityLifecycleHelper.onStart(this);
    	ActionBarHelper.updateActionBar(getSupportActionBar(), styleIndex);
		AnalyticsHelper.startActivityTracking(this, "Custom Page");
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleHelper.onStop(this);
		AnalyticsHelper.onActivityStop(this);
	}
}
