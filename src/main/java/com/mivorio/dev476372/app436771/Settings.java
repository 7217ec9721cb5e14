/*
 * Preference screen whose setup, after the superclass has built the activity, is handed to
 * AnalyticsHelper.setupPreferences.
 */
package com.mivorio.dev476372.app436771;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

/**
 * Settings screen: the analytics opt-out.
 */
public class Settings extends SherlockPreferenceActivity {

  /**
   * On Create Handler
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Comes after super.onCreate, so the activity is already set up.
    AnalyticsHelper.setupPreferences(this);
  }
}
