/*
 * Displays a WebView page inside an activity that also manages the action bar, an options menu
 * with refresh, a dialog and lifecycle helpers. onCreate configures the WebView, with JavaScript,
 * DOM storage, a database directory and zoom. It then loads, in order of preference: a navigation
 * page from the intent that passes the asset-folder check, the WebView state saved in the bundle,
 * or the string resource for this page. Back presses go through the WebView history before the
 * activity handles them. The lifecycle callbacks from onStart to onDestroy call
 * ActivityLifecycleHelper, and pause and resume also control the WebView and the cookie sync
 * manager created in onCreate.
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

public class Custompage219452 extends SherlockActivity {
	/**
	 * Static and shared; used only in onCreate to resolve the "list" resource id.
	 */
	private static ResourceHelper helper = new ResourceHelper();
	/**
	 * Set in onCreate; onKeyDown and onSaveInstanceState dereference it directly, so they rely on
	 * onCreate having run first.
	 */
	WebView webView;
	/**
	 * Null until the options menu is created, which makes showProgress and hideProgress no-ops
	 * before that.
	 */
	private MenuItem refreshItem;
	/**
	 * -1 marks the navigation mode as unset until onCreate fetches it from ActionBarHelper.
	 */
	int navigationMode = -1;
	private int savedIndex = -1;
	boolean enabled = true;
	/**
	 * Applied in onCreateOptionsMenu, so a request for progress made before the menu existed takes
	 * effect when it is built.
	 */
	boolean showRefreshProgress = false;
	/**
	 * Used only during onCreate, to build the chrome client and gate the geolocation setting.
	 */
	boolean geolocationEnabled = false;

	/**
	 * Controls built-in zoom, zoom support, overview mode and wide viewport together.
	 */
	private boolean zoomEnabled = true;

	// Invokes a no-argument WebView method by name; silently skipped where the method is unavailable.
	private void callWebViewMethod(String method) {
		if (webView != null) {
			try {
				// Only public methods are found; failures raised inside the called method come
				// wrapped in InvocationTargetException and are ignored as well.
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
		// The regex splits on "/" or "\", so a backslash-separated ".." is caught as well as a
		// slash-separated one.
		for (String segment : path.split("[/\\\\]")) {
			if (segment.equals("..")) {
				return false;
			}
		}
		return true;
	}

	protected final void showProgress() {
		if (refreshItem != null) {
			// Puts the progress spinner layout in place of the refresh icon; passing null in
			// hideProgress brings the icon back.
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
		// Called before super because the default back handling finishes the activity.
		ActivityLifecycleHelper.onBackPressed(this);
		
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.custompage219452);
		
		AnalyticsHelper.initTracking(this);
		if (navigationMode == -1) {
			navigationMode = ActionBarHelper.getNavigationMode(this);
		}	

		ActionBar actionBar = getSupportActionBar();
		// Action bar setup is skipped entirely when no action bar is present.
		if (actionBar != null) {
			ActionBarHelper.setupActionBar(actionBar, false, helper.getResourceId(this, "list"));
			ActionBarHelper.applyNavigationMode(this, actionBar, navigationMode);
		}

        // Must run before onResume and onPause call CookieSyncManager.getInstance.
        CookieSyncManager.createInstance(this);
        
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new PageChromeClient(geolocationEnabled));
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
        webView.setWebViewClient(new Custompage219452WebViewClient(this, (byte) 0));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // With package name p the path is "/data/data/p/databases/".
        String databasePath = "/data/data/" + this.getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setDomStorageEnabled(true);
        // Plugin state is set only on API 8 and above, since ECLAIR_MR1 is API 7.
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
			// The extra is null when the intent lacks it, which is why the check below tests for
			// null before testing for empty.
			targetUrl = intent.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");
		}
		
		// A navigation page is loaded from this page's asset folder
        if ((targetUrl != null) && !targetUrl.equals("")
        		&& isAssetPage("file:///android_asset/Custompage219452" + targetUrl, "/android_asset/Custompage219452")) {
        	targetUrl = "file:///android_asset/Custompage219452" + targetUrl;
			webView.loadUrl(targetUrl);
		} else if (savedInstanceState != null) {
        	// Reached only without an accepted navigation page, so a recreated activity with the
        	// extra reloads that page instead of restoring history.
        	webView.restoreState(savedInstanceState);
        } else {
        	webView.loadUrl(getString(R.string.Custompage219452_webview_content));
		}
        
        ActivityLifecycleHelper.setupLayout(this, (LinearLayout) findViewById(R.id.contentLayout), ScrollDirection.NONE); 
        
        AppInitializer.initialize(this);        
	}

	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog;
	   	switch(id) {
	   		// DialogFactory builds dialog id 0; every other id goes to the default implementation.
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

		// findItem yields null when the menu has no refresh item.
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
		// Back is consumed while the WebView can go back; with no history left, the key goes to
		// the default handling.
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
        // Defaults to handled, including the case where refresh is chosen but webView is null.
        boolean result = true;

        switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					webView.reload();
				}
				break;
	    	default:
	    		// Items other than refresh go to ActionBarHelper first, and to super only if it
	    		// does not handle them.
	    		if (!ActionBarHelper.handleMenuItem(this, item)) {
	    			result = super.onOptionsItemSelected(item);
	    		}
	    		break;
	    }

    	return result;
	}

	@Override
	protected void onPause() {
		// ActivityLifecycleHelper is told first, and the WebView is paused after super. onResume
		// runs the same steps in reverse.
		ActivityLifecycleHelper.onPause(this);
		
        super.onPause();

        // The WebView is paused by reflection, which does nothing where WebView has no public
        // onPause method.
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

		// After super, the WebView and cookie sync are resumed before ActivityLifecycleHelper is
		// notified.
		callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();

		ActivityLifecycleHelper.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outstate) {
		super.onSaveInstanceState(outstate);
		// The WebView history written here is what onCreate restores when no navigation page takes
		// priority.
		webView.saveState(outstate);
	}

	@Override
	protected void onStart() {
        super.onStart();

		ActivityLifecycleHelper.onStart(this);

        // Uses the mode resolved in onCreate, so the action bar is refreshed on every start.
        ActionBarHelper.updateActionBar(getSupportActionBar(), navigationMode);
		
        // Paired with AnalyticsHelper.onActivityStop, which runs in onStop after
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
