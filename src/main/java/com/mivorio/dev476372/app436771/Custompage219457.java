/*
 * Shows one page in a WebView inside an action-bar activity and keeps the page, its history and
 * its cookies in step with the activity lifecycle. onCreate sets up the action bar and the
 * WebView, then picks the content: an asset page named by the intent's NAVIGATION_PAGE extra, else
 * the history saved by onSaveInstanceState, else the URL held in a string resource. The back key
 * steps back through the WebView's history while it can, and the refresh menu item reloads the
 * page. refreshItem is captured when the options menu is built, and showProgress and hideProgress
 * change only that item, so both do nothing until the menu exists. Lifecycle callbacks forward to
 * ActivityLifecycleHelper and AnalyticsHelper, and pause and resume also reach the WebView and the
 * cookie sync manager.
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

public class Custompage219457
	extends SherlockActivity
{
	/**
	 * Static, so one instance serves every Custompage219457; onCreate uses it only to look up the
	 * resource id named "list" for the action bar.
	 */
	private static ResourceHelper helper = new ResourceHelper();
	
	/**
	 * Set in onCreate from the layout; onKeyDown and onSaveInstanceState use it without a null
	 * check, so they rely on onCreate having run first.
	 */
	WebView
		webView;
	
	/**
	 * -1 means no navigation mode has been chosen yet, and onCreate then asks ActionBarHelper for
	 * one.
	 */
	int
		navigationMode = -1;
	
	private int
		savedIndex = -1;

	boolean
		enabled = true;
	
	boolean
		loading = false;
	
	boolean
		geolocationEnabled = false;
	
	private boolean
		zoomEnabled = true;
	
	/**
	 * Null until onCreateOptionsMenu runs, then whatever menu.findItem returns for R.id.refresh,
	 * which may itself be null.
	 */
	private MenuItem
		refreshItem;
	
	// Invokes a no-argument WebView method by name; failures are ignored.
	private void callWebViewMethod(String name) {
		// Before onCreate assigns the WebView, nothing is invoked.
		if(webView != null) {
			try
			{
				// The lookup is by reflection, so on a platform whose WebView has no public
				// no-argument method of this name, NoSuchMethodException is swallowed and the call
				// becomes a no-op.
				Method
					m = WebView.class.getMethod(name);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
	
	/**
	 * Swaps the refresh item's icon for the indeterminate-progress layout; hideProgress reverses
	 * this by clearing the action view.
	 */
	protected final void showProgress() {
		if(refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}
	
	protected final void hideProgress() {
		if(refreshItem != null) {
			refreshItem.setActionView(null);
		}
	}
	
	@Override
	public void onBackPressed() {
		// The helper sees the back press before super.onBackPressed, whose default behavior
		// finishes the activity.
		ActivityLifecycleHelper.onBackPressed(this);
		super.onBackPressed(); 
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.custompage219457);
		
		AnalyticsHelper.initTracking(this);
		
		if(navigationMode == -1) {
			navigationMode = ActionBarHelper.getNavigationMode(this);
		}
		
		ActionBar
			actionBar = getSupportActionBar();
		if(actionBar != null) {
			// The resource id of "list" from ResourceHelper is handed to setupActionBar, and the
			// navigation mode is applied only after that setup; both are skipped when there is no
			// action bar.
			ActionBarHelper.setupActionBar(actionBar, false, Custompage219457.helper.getResourceId(this, "list"));			
			ActionBarHelper.applyNavigationMode(this, actionBar, navigationMode);
		}
		
		// CookieSyncManager.getInstance in onPause and onResume throws unless createInstance has
		// run, so it is created here before any page loads.
		CookieSyncManager.createInstance(this);
		this.webView = (WebView)findViewById(R.id.webView1);
		// The geolocation flag is passed by value, so changing geolocationEnabled after this line
		// does not reach the chrome client.
		webView.setWebChromeClient(new PageChromeClient(geolocationEnabled));
		
		if(geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		
        webView.setWebViewClient(new Custompage219457ViewClient(this, (byte) 0));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

		webView.getSettings().setDomStorageEnabled(true);
			
        // PluginState is available only above API level 7 (ECLAIR_MR1), so older devices skip this
        // call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
        	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        
		// One flag drives all four zoom and viewport settings; turning zoomEnabled off also
		// disables wide-viewport and overview layout.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		webView.setDownloadListener(new PageDownloadListener(this));
		
		String
			targetSubPage = "";
		Intent
			intent = this.getIntent();
		if(intent != null) {
			// getStringExtra returns null when the extra is absent, and the check below treats
			// that the same as an empty string.
			targetSubPage = intent.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");
		}
		if(targetSubPage != null && !targetSubPage.equals("") && AssetPages.isAssetPage(targetSubPage)) {
			String
				targetURL = "file:///android_asset/Custompage219457" + targetSubPage;
			webView.loadUrl(targetURL);
		} else if(bundle != null) {
			// Restores the history written by onSaveInstanceState. This is skipped when an asset
			// page was requested.
			webView.restoreState(bundle);
		} else {
			webView.loadUrl(getString(R.string.Custompage219457_webview_content));
		}	
		ActivityLifecycleHelper.setupLayout(this, (LinearLayout)findViewById(R.id.contentLayout), ScrollDirection.NONE);
		AppInitializer.initialize(this);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Dialog id 0 is built by DialogFactory, and every other id goes to the framework;
		// onPrepareDialog refreshes the same id before each showing.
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
    public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater 
		    inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		ActionBarHelper.addMenuItems(inflater, menu);
		// The item is captured each time the menu is built. If loading is already true at that
		// point, the spinner appears at once instead of waiting for the next showProgress call.
		refreshItem = menu.findItem(R.id.refresh);
		if(loading) {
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
		boolean
			isHandled = false;
	    // Back is consumed only while the WebView has history to return to; on its first page the
	    // key falls through to the framework's own key handling.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
	    {
	        webView.goBack();
	        isHandled = true;
	    } else {
	    	isHandled = super.onKeyDown(keyCode, event);
	    }
	    return isHandled;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean
	    	result = true;
	    // Refresh is handled here and always reports true. Other items go first to ActionBarHelper
	    // and reach the framework only when the helper declines them.
	    switch (item.getItemId()) {
	    	case R.id.refresh:
	    		if(webView != null) {
	    			webView.reload();
	    		}
	    		break;
		    default:
		    	if(!ActionBarHelper.handleMenuItem(this, item)) {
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
		// These two calls pair with onResume: the WebView is paused by name and cookie syncing
		// stops, and both restart when the activity resumes.
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch(id) {
			case 0:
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
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// The WebView's state is written beside the framework's, and onCreate reads it back with restoreState.
		webView.saveState(bundle);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		ActivityLifecycleHelper.onStart(this);
		// This runs on every start, so the action bar is brought back in line with navigationMode
		// after returning from another screen.
		ActionBarHelper.updateActionBar(getSupportActionBar(), navigationMode);
		// Tracking starts under the fixed label "Custom Page", the same label used by the other
		// page activities here, and ends in onStop.
		AnalyticsHelper.startActivityTracking(this, "Custom Page");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleHelper.onStop(this);
		AnalyticsHelper.onActivityStop(this);
	}	
}
