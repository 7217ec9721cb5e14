/*
 * Reacts to the analytics checkbox. Unchecking sends a "Disabled in Prefs" ad event and then calls
 * v.a().c(). Checking sends "Enabled in Prefs". Returning true lets the preference store the new
 * value.
 */
package com.mivorio.dev476372.app436771;

import android.preference.Preference;

final class AnalyticsPrefEnabledLegacyListener implements Preference.OnPreferenceChangeListener {
    AnalyticsPrefEnabledLegacyListener() {
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        boolean optOut = !((Boolean) value).booleanValue();
        if (optOut) {
            AnalyticsHelper.trackAdEvent("Analytics", "Disabled in Prefs");
            com.google.analytics.tracking.android.v.a().c();
        }
        SecondaryTracker tracker = SecondaryTrackerHolder.instance;
        if (!optOut) {
            AnalyticsHelper.trackAdEvent("Analytics", "Enabled in Prefs");
        }
        return true;
    }
}
