/*
 * Shows one web page inside an action-bar activity, picking the start page from an intent extra
 * naming an asset path, from saved WebView state, or from a string resource. onCreate builds the
 * action bar, configures the WebView (JavaScript, DOM storage, databases, zoom, downloads) and
 * loads the page, while onSaveInstanceState writes the state a later onCreate may restore.
 * Lifecycle callbacks forward to shared helper classes and pause or resume both the WebView and
 * cookie syncing. The refresh menu item reloads the page, and the progress methods swap that
 * item's view.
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

public class Custompage219260 extends SherlockActivity
{
	WebView webView;
	/**
	 * Sentinel -1 means no navigation mode has been read yet; onStart later passes whatever value
	 * is here to the action bar helper.
	 */
	int actionBarStyle = -1;
	private int pendingIndex = -1;
	boolean firstLoad = true;
	boolean showProgressOnCreate = false;
	private MenuItem refreshItem;
	/**
	 * Static, so one resolver serves every instance of this activity; it is used only to look up
	 * the "list" icon id.
	 */
	private static ResourceHelper iconResolver = new ResourceHelper();
	boolean geolocationEnabled = false;
	/**
	 * This one flag drives all four zoom and viewport settings in onCreate.
	 */
	private boolean zoomEnabled = true;

	// Calls a no-argument WebView method by name, ignoring it if the platform lacks it
	private void invokeWebViewMethod(String methodName)
	{
		if (webView != null)
		{
			try
			{
				// getMethod finds only public methods, and every failure, including an exception
				// thrown by the WebView method itself, is dropped with no signal to the caller.
				final Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			}
			catch (final NoSuchMethodException e)
			{
			}
			catch (final IllegalAccessException e)
			{
			}
			catch (final InvocationTargetException e)
			{
			}
		}
	}

	protected final void showRefreshProgress() 
	{
		// refreshItem stays null until onCreateOptionsMenu runs, so an earlier call is lost unless
		// showProgressOnCreate is set to replay it there.
		if (refreshItem != null)
		{
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideRefreshProgress() 
	{
		if (refreshItem != null)
		{
			refreshItem.setActionView(null);
		}
	}

	@Override
	public void onBackPressed()
	{
		// The helper runs before super, whose default handling finishes the activity.
		ActivityLifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, or webView1 and contentLayout would not be
		// found.
		setContentView(R.layout.custompage219260);

		AnalyticsHelper.initTracking(this);

		if (actionBarStyle == -1)
		{
			actionBarStyle = ActionBarHelper.getNavigationMode(this);
		}
		ActionBar bar = getSupportActionBar();
		if (bar != null)
		{
			ActionBarHelper.setupActionBar(bar, false, iconResolver.getResourceId(this, "list"));
			ActionBarHelper.applyNavigationMode(this, bar, actionBarStyle);
		}

		// Must happen before onPause and onResume call CookieSyncManager.getInstance(), which
		// throws IllegalStateException if no instance exists.
		CookieSyncManager.createInstance(this);

		webView = (WebView) this.findViewById(R.id.webView1);

		webView.setWebChromeClient(new PageChromeClient(geolocationEnabled));
		if(geolocationEnabled)
		{
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new Custompage219260WebClient(this, (byte) 0));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

		webView.getSettings().setDomStorageEnabled(true);
		// Above ECLAIR_MR1 (API 7) means API 8 or later, the first level that has setPluginState.
		boolean pluginsEnabled = Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1;		
		if(pluginsEnabled)
		{
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);		// Configures whether the WebView should use its built-in zoom mechanisms.
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		webView.setDownloadListener(new PageDownloadListener(this));

		//************************************************
		// Setup the WebView
		//************************************************
		String chosenNavigationUrl = "";
		Intent intent = getIntent();
		if(intent != null)
		{
			chosenNavigationUrl = intent.getStringExtra("com.mivorio.dev476372.app436771.NAVIGATION_PAGE");
		}
		// A present extra without ".." wins even when the activity is recreated, so saved history
		// is then ignored.
		if(chosenNavigationUrl != null && !chosenNavigationUrl.equals("") && AssetPages.isAssetPage(chosenNavigationUrl))
		{
			String fullUrl = "file:///android_asset/Custompage219260" + chosenNavigationUrl;
			webView.loadUrl(fullUrl);
		}
		else
		{
			if (savedInstanceState != null)
			{
				// Restores the back/forward list that onSaveInstanceState wrote into this bundle.
				webView.restoreState(savedInstanceState);
			}
			else
			{
				String initialUrl = getString(R.string.Custompage219260_webview_content);
				webView.loadUrl(initialUrl);
			}
		}


		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		ActivityLifecycleHelper.setupLayout(this, contentLayout, ScrollDirection.NONE);

		AppInitializer.initialize(this);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog result = null;
		switch (id)
		{
			// Only id 0 is built here; other ids fall to the platform default, which returns null.
			case 0:
				result = DialogFactory.createDialog(this);
				break;
			default:
				result = super.onCreateDialog(id);
		}
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		ActionBarHelper.addMenuItems(inflater, menu);

		// Kept so the progress methods can swap this item's action view later.
		refreshItem = menu.findItem(R.id.refresh);

		if (showProgressOnCreate)
		{
			showRefreshProgress();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy()
	{
		ActivityLifecycleHelper.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Override the Back button to allow going back in a WebView's history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{
			webView.goBack();
			// Returning true consumes the key, so super never treats it as a back press.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean menuHandled = true;

		// Refresh reloads and always reports handled; other ids try the action bar helper first
		// and reach super only if it declines.
		switch (item.getItemId())
		{
			case R.id.refresh:
				if (webView != null)
				{
					webView.reload();
				}
				break;
			default:
				menuHandled = ActionBarHelper.handleMenuItem(this, item);
				if (!menuHandled)
				{
					menuHandled = super.onOptionsItemSelected(item);
				}
				break;
		}

		return menuHandled;
	}

	@Override
	protected void onPause()
	{
		ActivityLifecycleHelper.onPause(this);
		super.onPause();

		// Called by reflection so platforms without WebView.onPause skip it quietly.
		invokeWebViewMethod("onPause");	
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		super.onPrepareDialog(id, dialog);

		// Only id 0 gets extra preparation each time it is shown.
		switch (id)
		{
			case 0:
				DialogFactory.prepareDialog(dialog);
				break;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The order is reversed from onPause: the WebView and cookie sync resume before the helper
		// runs.
		invokeWebViewMethod("onResume");			
		CookieSyncManager.getInstance().startSync();
		ActivityLifecycleHelper.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// onCreate only uses this state when no asset-page extra is present.
		webView.saveState(outState);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		ActivityLifecycleHelper.onStart(this);

		ActionBar bar = getSupportActionBar();
		ActionBarHelper.updateActionBar(bar, actionBarStyle);

		// Every page of this kind reports under the same "Custom Page" label.
		AnalyticsHelper.startActivityTracking(this, "Custom Page");
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		ActivityLifecycleHelper.onStop(this);

		// Stop the analytics tracking
		AnalyticsHelper.onActivityStop(this);
	}
}
