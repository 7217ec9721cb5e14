/*
 * Builds the about screen once in onCreate: the title from the app name and installed version, the
 * about text whose links go through ToastLinkMovementMethod, and a button wired to a link URL from
 * resources. Every lifecycle callback is forwarded to ActivityLifecycleHelper, which drives the ad
 * networks, and to AnalyticsHelper for tracking. The action bar and menu come from
 * ActionBarHelper. The navigation mode read in onCreate is kept in a field and applied again in
 * each onStart.
 */
package com.mivorio.dev476372.app436771;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * About screen: the app's name and version, the about text with its links and the link button.
 */
public class About42962 extends SherlockActivity {

  /** Resource Helper. */
  private static ResourceHelper resourceResolver = new ResourceHelper();

  // Navigation mode to use.
  int navigationMode = -1;

  /**
   * Open the url in a viewer.
   */
  void openUrl(String url) {
    ActivityLauncher.launchIntent(this, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }

  /**
   * Back pressed event.
   */
  @Override
  public void onBackPressed() {
    // Drops any launch still waiting on the interstitial before super finishes the screen.
    ActivityLifecycleHelper.onBackPressed(this);
    super.onBackPressed();
  }

  /**
   * On Create Handler
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.about);

    AnalyticsHelper.initTracking(this);

    // Get the navigation mode
    if (navigationMode == -1) {
      // -1 marks the mode as not yet read, so this instance fetches it only on its first create.
      navigationMode = ActionBarHelper.getNavigationMode(this);
    }

    // Build the action bar
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      // No home-as-up on this screen. The icon id is looked up by the name "list", and
      // setupActionBar leaves the icon alone when that id is 0.
      ActionBarHelper.setupActionBar(actionBar, false, resourceResolver.getResourceId(this, "list"));
      ActionBarHelper.applyNavigationMode(this, actionBar, navigationMode);
    }

    // Name and version
    String versionName = "";
    try {
      versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // The app's own package is always installed; the version stays empty otherwise.
    }
    TextView title = (TextView) findViewById(R.id.about_title);
    // The title string is a format that takes the app name and the version. If the package lookup
    // failed, the version part is empty.
    title.setText(getString(R.string.about_title, getString(R.string.app_name), versionName));

    // About text: a link that no app can open toasts its URL
    TextView text = (TextView) findViewById(R.id.about_text);
    text.setText(getText(R.string.about_text));
    text.setMovementMethod(ToastLinkMovementMethod.getInstance());
    // withFormat is called on the class, not on this TextView, so the failure message it takes
    // from resources is not tied to this view.
    ToastLinkMovementMethod.withFormat(getString(R.string.about_link_failed));

    // Link button
    Button linkButton = (Button) findViewById(R.id.about_link_button);
    linkButton.setOnClickListener(new AboutLinkClickListener(this, getString(R.string.about_link_url)));

    // Adds a banner at the top of the content layout. A new banner and a new ad request are made
    // each time the screen is created.
    ActivityLifecycleHelper.setupLayout(this, (LinearLayout) findViewById(R.id.contentLayout), ScrollDirection.NONE);
    // Does its setup only for the first screen created in the process; later calls do nothing.
    AppInitializer.initialize(this);
  }

  /**
   * Create the options menu.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    ActionBarHelper.addMenuItems(getSupportMenuInflater(), menu);
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Destroy the activity.
   */
  @Override
  protected void onDestroy() {
    ActivityLifecycleHelper.onDestroy(this);
    super.onDestroy();
  }

  /**
   * Options item selected.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The shared handler takes Home, About and Settings. Any other item goes to the superclass.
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
    // updateActionBar ignores a null bar, so no check is needed here, unlike in onCreate.
    ActionBarHelper.updateActionBar(getSupportActionBar(), navigationMode);
    AnalyticsHelper.startActivityTracking(this, "About");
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
