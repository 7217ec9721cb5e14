/*
 * Gives every screen the same action bar setup and common menu. A screen reads the navigation mode
 * once and applies it when it builds its bar and again on each start. It inflates the common menu
 * in onCreateOptionsMenu and hands selected items to handleMenuItem, which starts the matching
 * screen by name.
 */
package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.content.Context;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * The action bar and the common menu of every screen.
 */
public final class ActionBarHelper {
    /**
     * The app's action bar navigation mode.
     */
    private static int navigationMode = ActionBar.NAVIGATION_MODE_STANDARD;

    /**
     * The context is not used. Every screen gets the same static mode, which this class only
     * reads.
     */
    static int getNavigationMode(Context context) {
        return navigationMode;
    }

    /**
     * Home as up from the flag, the home button enabled, and the icon when the id is not 0.
     */
    static void setupActionBar(ActionBar actionBar, boolean homeAsUp, int iconRes) {
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
        // The home button is enabled even without home-as-up, so Home reaches handleMenuItem on
        // every screen.
        actionBar.setHomeButtonEnabled(true);
        if (iconRes != 0) {
            actionBar.setIcon(iconRes);
        }
    }

    static void applyNavigationMode(Activity activity, ActionBar actionBar, int navigationMode) {
        // The activity is not used, so this does the same as updateActionBar.
        updateActionBar(actionBar, navigationMode);
    }

    static void updateActionBar(ActionBar actionBar, int navigationMode) {
        if (actionBar != null) {
            actionBar.setNavigationMode(navigationMode);
        }
    }

    /**
     * About and Settings. Settings holds only the analytics opt-out, so it shows only while a
     * tracker is enabled.
     */
    static void addMenuItems(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.common_menu, menu);
        // This runs each time the menu is built, so the item follows the tracker state at that
        // moment.
        menu.findItem(R.id.settings).setVisible(AnalyticsHelper.isAnyEnabled());
    }

    /**
     * Home goes back to Main, About and Settings open their screens. Returns whether the item was
     * handled.
     */
    static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home starts the Main screen by name; it does not pop the back stack.
            ActivityLauncher.launchActivityByName(activity, "Main", "Home");
            return true;
        }
        if (item.getItemId() == R.id.about) {
            ActivityLauncher.launchActivityByName(activity, "About42962", "About");
            return true;
        }
        if (item.getItemId() == R.id.settings) {
            ActivityLauncher.launchActivityByName(activity, "Settings", "Settings");
            return true;
        }
        return false;
    }
}
