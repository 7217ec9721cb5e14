/*
 * Hosts a WebView page with its action bar, options menu, dialogs and lifecycle hooks. onCreate
 * sets up the action bar and configures the WebView: JavaScript, DOM storage, a database path and
 * zoom. It then picks what to load: first a navigation page from the intent if it lies inside this
 * page's asset folder, else the saved WebView state, else the string resource passed to loadUrl.
 * The back key steps through the WebView history before leaving, and the refresh item reloads the
 * page. onStart through onDestroy each report to ActivityLifecycleHelper, and pause and resume
 * also pause the WebView and the cookie sync created in onCreate.
 */
package com.mivorio.dev476372.app436771;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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

public class Custompage219451 extends SherlockActivity {
	/**
	 * Shared by all instances; onCreate uses it only to look up the "list" resource id for the
	 * action bar setup.
	 */
	private static ResourceHelper helper = new ResourceHelper();
	/**
	 * Assigned in onCreate from the layout; onKeyDown and onSaveInstanceState use it without a
	 * null check, so they rely on onCreate having run.
	 */
	WebView webView;
	/**
	 * Null until onCreateOptionsMenu runs, and showProgress and hideProgress do nothing while it
	 * is null.
	 */
	private MenuItem refreshItem;
	/**
	 * -1 means no navigation mode has been chosen yet, and onCreate then asks ActionBarHelper for
	 * one.
	 */
	int navigationMode = -1;
	private int savedIndex = -1;
	boolean enabled = true;
	/**
	 * Checked when the menu is built, so a progress state set before the refresh item existed
	 * still shows once it does.
	 */
	boolean showRefreshProgress = false;
	/**
	 * Read only in onCreate, for both the chrome client and the geolocation setting, so changing
	 * it later does not affect this WebView.
	 */
	boolean geolocationEnabled = false;

	/**
	 * This one flag drives all four zoom and viewport settings in onCreate.
	 */
	private boolean zoomEnabled = true;

	// Invokes a no-argument WebView method by name; silently skipped where the method is unavailable.
	private void callWebViewMethod(String method) {
		if (webView != null) {
			try {
				// getMethod finds public methods only; an exception thrown by the invoked method
				// arrives as InvocationTargetException and is dropped like the others.
				Method m = WebView.class.getMethod(method);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
				// do nothing
			} catch (IllegalAccessException e) {
				// do nothing
			} catch (InvocationTargetException e) {
				// do nothing
			}
		}
	}
	
	// Accepts a URL whose path lies under the given asset folder and never steps up a level.
	private static boolean isAssetPage(String url, String folder) {
		String path = Uri.parse(url).getPath();
		if (path == null || !path.startsWith(folder)) {
			return false;
		}
		// Splitting on both slash and backslash means "..\x" after the folder still yields a ".."
		// segment and is rejected.
		for (String segment : path.split("[/\\\\]")) {
			if (segment.equals("..")) {
				return false;
			}
		}
		return true;
	}

	protected final void showProgress() {
		if (refreshItem != null) {
			// Replaces the refresh button with the indeterminate progress layout; hideProgress
			// restores it by clearing the action view.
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
		// The helper hears of the press before the default handling, which finishes the activity.
		ActivityLifecycleHelper.onBackPressed(this);
		
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.custompage219451);
		
		AnalyticsHelper.initTracking(this);
		if (navigationMode == -1) {
			navigationMode = ActionBarHelper.getNavigationMode(this);
		}	

		ActionBar actionBar = getSupportActionBar();
		// Skipped when the theme provides no action bar.
		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar, false, helper.getResourceId(this, "list"));
			ActionBarHelper.applyNavigationMode(this, actionBar, navigationMode);
		}

        // createInstance has to come before the CookieSyncManager.getInstance calls in onResume
        // and onPause.
        CookieSyncManager.createInstance(this);
        
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new PageChromeClient(geolocationEnabled));
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
        webView.setWebViewClient(new Custompage219451WebViewClient(this, (byte) 0));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // For a package name p this gives "/data/data/p/databases/".
        String databasePath = "/data/data/" + this.getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setDomStorageEnabled(true);
        // ECLAIR_MR1 is API 7, so plugins are switched on from API 8 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        webView.setDownloadListener(new PageDownloadListener(this));
      
		String targetUrl = "";
		Intent intent = getIntent();
		if (intent != null) {
			// getStringExtra returns null when the extra is absent, so the test below checks for
			// null as well as empty.
			targetUrl = intent.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");
		}
		
		// A navigation page is loaded from this page's asset folder
        if ((targetUrl != null) && !targetUrl.equals("")
        		&& isAssetPage("file:///android_asset/Custompage219451" + targetUrl, "/android_asset/Custompage219451")) {
        	targetUrl = "file:///android_asset/Custompage219451" + targetUrl;
			webView.loadUrl(targetUrl);
		} else if (savedInstanceState != null) {
        	webView.restoreState(savedInstanceState);
        } else {
        	// Used when there is neither an accepted navigation page nor saved state.
        	webView.loadUrl(getString(R.string.Custompage219451_webview_content));
		}
        
        ActivityLifecycleHelper.setupLayout(this, (LinearLayout) findViewById(R.id.contentLayout), ScrollDirection.NONE); 
        
        AppInitializer.initialize(this);        
	}

	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog;
	   	switch(id) {
	   		// Only dialog id 0 is built here, and onPrepareDialog hands it to DialogFactory again
	   		// each time it is shown.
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

		// If the inflated menu has no refresh item, findItem returns null and refreshItem stays
		// null.
		refreshItem = menu.findItem(R.id.refresh);
    	if (showRefreshProgress) {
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
		// The back key first moves back through the WebView history, and only when there is none
		// does it reach the default handling.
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
        // Starts true, so refresh counts as handled even when there is no WebView to reload.
        boolean result = true;

        switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					webView.reload();
				}
				break;
	    	default:
	    		// ActionBarHelper gets first chance at other items, and super runs only when it
	    		// reports them unhandled.
	    		if (!ActionBarHelper.handleMenuItem(this, item)) {
	    			result = super.onOptionsItemSelected(item);
	    		}
	    		break;
	    }

    	return result;
	}

	@Override
	protected void onPause() {
		// ActivityLifecycleHelper pauses before super and the WebView after, the reverse of
		// onResume.
		ActivityLifecycleHelper.onPause(this);
		
        super.onPause();

        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == 0) {
			DialogFactory.prepareDialog(dialog);
	   }
	}

	@Override
	protected void onResume() {
        super.onResume();

		// The WebView and cookie sync resume after super, and ActivityLifecycleHelper is told
		// last.
		callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();

		ActivityLifecycleHelper.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outstate) {
		super.onSaveInstanceState(outstate);
		// Stores the WebView history in the bundle that onCreate later passes to restoreState.
		webView.saveState(outstate);
	}

	@Override
	protected void onStart() {
        super.onStart();

		ActivityLifecycleHelper.onStart(this);

        // Reapplies the navigation mode chosen in onCreate each time the activity becomes visible.
        ActionBarHelper.updateActionBar(getSupportActionBar(), navigationMode);
		
        // Each session opened here is closed in onStop, after ActivityLifecycleHelper has
        // stopped.
        AnalyticsHelper.startActivityTracking(this, "Custom Page");
	}

	@Override
	protected void onStop() {
		super.onStop();

		ActivityLifecycleHelper.onStop(this);
		
        AnalyticsHelper.onActivityStop(this);
	}
	
}
