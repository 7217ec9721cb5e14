/*
 * Shows a WebView page with action bar navigation, a refresh menu item, a dialog and lifecycle
 * hooks. During onCreate the WebView gets JavaScript, DOM storage, a database path and zoom
 * settings. It then loads a navigation page named in the intent if that page stays within this
 * page's asset folder, otherwise restores saved state, otherwise loads this page's string
 * resource. The back key walks the WebView history first. Each lifecycle callback from onStart to
 * onDestroy informs ActivityLifecycleHelper, and pause and resume additionally toggle the WebView
 * and the cookie sync set up in onCreate.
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

public class Custompage219454 extends SherlockActivity {
	/**
	 * One shared instance, used only to look up the "list" resource id in onCreate.
	 */
	private static ResourceHelper helper = new ResourceHelper();
	/**
	 * Filled in by onCreate; onKeyDown and onSaveInstanceState call it without checking for null,
	 * so they rely on onCreate having run.
	 */
	WebView webView;
	/**
	 * Remains null before onCreateOptionsMenu, and the progress methods ignore calls until it is
	 * set.
	 */
	private MenuItem refreshItem;
	/**
	 * -1 is the unset marker, and onCreate replaces it with ActionBarHelper's navigation mode.
	 */
	int navigationMode = -1;
	private int savedIndex = -1;
	boolean enabled = true;
	/**
	 * Read when the menu is created, so the spinner appears even if progress was requested before
	 * the refresh item existed.
	 */
	boolean showRefreshProgress = false;
	/**
	 * Read in onCreate only, where it configures both the chrome client and the WebView's
	 * geolocation setting.
	 */
	boolean geolocationEnabled = false;

	/**
	 * Shared by the four zoom and viewport settings applied in onCreate.
	 */
	private boolean zoomEnabled = true;

	// Invokes a no-argument WebView method by name; silently skipped where the method is unavailable.
	private void callWebViewMethod(String method) {
		if (webView != null) {
			try {
				// Lookup covers public methods only; an exception from inside the invoked method
				// is wrapped in InvocationTargetException and swallowed too.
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
		// Both "/" and "\" separate segments here, so "..\" after the folder is still seen as
		// "..".
		for (String segment : path.split("[/\\\\]")) {
			if (segment.equals("..")) {
				return false;
			}
		}
		return true;
	}

	protected final void showProgress() {
		if (refreshItem != null) {
			// Shows the indeterminate progress layout in place of the refresh button until
			// hideProgress clears it.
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
		// Runs before super, since the default back handling finishes the activity.
		ActivityLifecycleHelper.onBackPressed(this);
		
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.custompage219454);
		
		AnalyticsHelper.initTracking(this);
		if (navigationMode == -1) {
			navigationMode = ActionBarHelper.getNavigationMode(this);
		}	

		ActionBar actionBar = getSupportActionBar();
		// No action bar means no action bar setup at all.
		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar, false, helper.getResourceId(this, "list"));
			ActionBarHelper.applyNavigationMode(this, actionBar, navigationMode);
		}

        // Has to precede the getInstance calls made in onResume and onPause.
        CookieSyncManager.createInstance(this);
        
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new PageChromeClient(geolocationEnabled));
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
        webView.setWebViewClient(new Custompage219454WebViewClient(this, (byte) 0));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // For package name p this is "/data/data/p/databases/".
        String databasePath = "/data/data/" + this.getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setDomStorageEnabled(true);
        // ECLAIR_MR1 is API 7, so this branch runs on API 8 and later.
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
			// Null when the intent carries no such extra, which the following check handles before
			// comparing with "".
			targetUrl = intent.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");
		}
		
		// A navigation page is loaded from this page's asset folder
        if ((targetUrl != null) && !targetUrl.equals("")
        		&& isAssetPage("file:///android_asset/Custompage219454" + targetUrl, "/android_asset/Custompage219454")) {
        	targetUrl = "file:///android_asset/Custompage219454" + targetUrl;
			webView.loadUrl(targetUrl);
		} else if (savedInstanceState != null) {
        	// Saved state is used only when no accepted navigation page is present, so a recreated
        	// activity with the extra reloads that page.
        	webView.restoreState(savedInstanceState);
        } else {
        	webView.loadUrl(getString(R.string.Custompage219454_webview_content));
		}
        
        ActivityLifecycleHelper.setupLayout(this, (LinearLayout) findViewById(R.id.contentLayout), ScrollDirection.NONE); 
        
        AppInitializer.initialize(this);        
	}

	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog;
	   	switch(id) {
	   		// Id 0 is created by DialogFactory and refreshed by it in onPrepareDialog; other ids
	   		// fall through to super.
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

		// Null if the inflated menu lacks a refresh item.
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
		// While the WebView has history, back goes back a page and the event counts as handled;
		// otherwise the default handling applies.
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
        // Starts true, so a refresh with no WebView still reports the item as handled.
        boolean result = true;

        switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					webView.reload();
				}
				break;
	    	default:
	    		// ActionBarHelper sees other items before super does.
	    		if (!ActionBarHelper.handleMenuItem(this, item)) {
	    			result = super.onOptionsItemSelected(item);
	    		}
	    		break;
	    }

    	return result;
	}

	@Override
	protected void onPause() {
		// The order here is the mirror of onResume: ActivityLifecycleHelper, super, then the
		// WebView.
		ActivityLifecycleHelper.onPause(this);
		
        super.onPause();

        // Reflection means the pause call is simply skipped where WebView has no public onPause
        // method.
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

		// The WebView and cookie sync resume after super, and ActivityLifecycleHelper is notified
		// last.
		callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();

		ActivityLifecycleHelper.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outstate) {
		super.onSaveInstanceState(outstate);
		// Saves the WebView history into the bundle that onCreate hands to restoreState.
		webView.saveState(outstate);
	}

	@Override
	protected void onStart() {
        super.onStart();

		ActivityLifecycleHelper.onStart(this);

        // Reapplies the navigation mode from onCreate on each start.
        ActionBarHelper.updateActionBar(getSupportActionBar(), navigationMode);
		
        // Ends in onStop through AnalyticsHelper.onActivityStop, after
        // ActivityLifecycleHelper.onStop.
        AnalyticsHelper.startActivityTracking(this, "Custom Page");
	}

	@Override
	protected void onStop() {
		super.onStop();

		ActivityLifecycleHelper.onStop(this);
		
        AnalyticsHelper.onActivityStop(this);
	}
	
}
