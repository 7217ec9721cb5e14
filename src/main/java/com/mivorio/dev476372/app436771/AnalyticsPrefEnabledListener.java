/*
 * Reacts to the analytics checkbox and passes the opt-out state to AnalyticsTracker.setOptOut. The
 * disable event is sent before that call and the enable event after it. Returning true lets the
 * preference keep the new value.
 */
package com.mivorio.dev476372.app436771;

import android.preference.Preference;

final class AnalyticsPrefEnabledListener implements Preference.OnPreferenceChangeListener {
    AnalyticsPrefEnabledListener() {
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        // The checkbox value means enabled, so its inverse is the opt-out state.
        boolean optOut = !((Boolean) value).booleanValue();
        if (optOut) {
            AnalyticsHelper.trackAdEvent("Analytics", "Disabled in Prefs");
            com.google.analytics.tracking.android.v.a().c();
        }
        AnalyticsTracker.getInstance().setOptOut(optOut);
        if (!optOut) {
            AnalyticsHelper.trackAdEvent("Analytics", "Enabled in Prefs");
        }
        return true;
    }
}
