/*
 * When a(...) is called with an opt-out flag, stores its inverse under enable_analytics and then
 * sets the checkbox to the same value. This keeps the stored preference and the on-screen box in
 * agreement.
 */
package com.mivorio.dev476372.app436771;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;

final class AnalyticsOptOutListener implements com.google.analytics.tracking.android.as {
    final CheckBoxPreference checkBox;
    final SharedPreferences prefs;

    AnalyticsOptOutListener(SharedPreferences preferences, CheckBoxPreference checkBoxPreference) {
        this.prefs = preferences;
        this.checkBox = checkBoxPreference;
    }

    @Override
    public final void a(boolean optOutEnabled) {
        boolean enabled = !optOutEnabled;
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("enable_analytics", enabled);
        editor.commit();
        this.checkBox.setChecked(enabled);
    }
}
