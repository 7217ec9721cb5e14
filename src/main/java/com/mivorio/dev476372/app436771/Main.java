/*
 * Runs the home screen. onCreate fills a ListView through StyledListAdapter and starts the page
 * whose class name sits at the tapped row's index, tracking it under the title at that same index.
 * Every lifecycle callback is forwarded to ActivityLifecycleHelper, and action-bar setup and menu
 * handling go through ActionBarHelper. Analytics tracking for "Home" starts in onStart and stops
 * in onStop, and the adapter is recycled in onDestroy.
 */
package com.mivorio.dev476372.app436771;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The home list: one row per custom page; a tap opens that page.
 */
public class Main extends SherlockActivity implements ClassNamesProvider {

  /** Resource Helper. */
  private static ResourceHelper resourceResolver = new ResourceHelper();

  // Navigation mode to use.
  int navigationMode = -1;

  // Rows of the home list
  private StyledListAdapter adapter;

  /**
   * The page class of each row, in the order of the titles.
   */
  @Override
  public String[] getClassNamesArray(Context context) {
    // The classes array and the titles array must list the pages in the same order and cover every
    // row, because a tap on row i indexes both arrays.
    return context.getResources().getStringArray(R.array.activity_000_classes);
  }

  /**
   * Back pressed event.
   */
  @Override
  public void onBackPressed() {
    ActivityLifecycleHelper.onBackPressed(this);
    super.onBackPressed();
  }

  /**
   * On Create Handler
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.main);

    AnalyticsHelper.initTracking(this);

    // Get the navigation mode
    if (navigationMode == -1) {
      // -1 means the mode has not been read yet, so a value assigned before onCreate is kept.
      navigationMode = ActionBarHelper.getNavigationMode(this);
    }

    // Build the action bar
    ActionBar actionBar = getSupportActionBar();
    // Without an action bar, both the bar setup and the navigation mode are skipped, while the
    // list keeps working.
    if (actionBar != null) {
      ActionBarHelper.setupActionBar(actionBar, false, resourceResolver.getResourceId(this, "list"));
      ActionBarHelper.applyNavigationMode(this, actionBar, navigationMode);
    }

    // A row tap opens the page named at the same index, tracked under the row's title.
    final String[] classNames = getClassNamesArray(this);
    final String[] titles = getResources().getStringArray(R.array.activity_000_titles);
    adapter = new StyledListAdapter(this);
    ListView listView = (ListView) findViewById(R.id.list);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityLauncher.launchActivityByName(Main.this, classNames[position], titles[position]);
      }
    });

    MaxTextureSize.ensureMaxTextureSize(this);
    ActivityLifecycleHelper.setupLayout(this, (LinearLayout) findViewById(R.id.contentLayout), ScrollDirection.NONE);
    AppInitializer.initialize(this);
  }

  /**
   * Create the options menu.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    ActionBarHelper.addMenuItems(getSupportMenuInflater(), menu);
    // The helper's items are added first, and the superclass result decides whether the menu is
    // shown.
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Destroy the activity.
   */
  @Override
  protected void onDestroy() {
    ActivityLifecycleHelper.onDestroy(this);
    // The null check covers a destroy that happens before onCreate has built the adapter.
    if (adapter != null) {
      adapter.recycle();
    }
    super.onDestroy();
  }

  /**
   * Options item selected.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The helper gets the first chance at each item; only items it does not consume reach the
    // superclass.
    boolean rc = ActionBarHelper.handleMenuItem(this, item);
    if (!rc) {
      rc = super.onOptionsItemSelected(item);
    }
    return rc;
  }

  /**
   * Suspend the activity.
   */
  @Override
  protected void onPause() {
    // The helper runs before the activity pauses, and in onResume it runs after the activity has
    // resumed, so its work always happens while the activity is active.
    ActivityLifecycleHelper.onPause(this);
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    ActivityLifecycleHelper.onResume(this);
  }

  /**
   * Start the activity
   */
  @Override
  protected void onStart() {
    super.onStart();
    ActivityLifecycleHelper.onStart(this);
    // The mode read in onCreate is reapplied each time the activity becomes visible again.
    ActionBarHelper.updateActionBar(getSupportActionBar(), navigationMode);
    AnalyticsHelper.startActivityTracking(this, "Home");
  }

  /**
   * Stop the activity.
   */
  @Override
  protected void onStop() {
    super.onStop();
    ActivityLifecycleHelper.onStop(this);
    AnalyticsHelper.onActivityStop(this);
  }
}
