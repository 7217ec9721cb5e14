/*
 * Routes analytics to up to three back ends, each switched by its own static flag: the Google
 * Analytics library (gaEnabled), AnalyticsTracker (trackerEnabled) and SecondaryTracker
 * (secondaryEnabled). Lifecycle hooks and event helpers check each flag in turn. The user's choice
 * is stored under the enable_analytics key in the default shared preferences. setAnalyticsEnabled
 * writes that key, isAnalyticsEnabled reads it, and setupPreferences binds it to a checkbox.
 */
package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

public final class AnalyticsHelper {
    /**
     * Only gaEnabled starts true.
     */
    private static boolean gaEnabled = true;
    private static boolean trackerEnabled = false;
    private static boolean secondaryEnabled = false;

    static void onActivityStop(Activity activity) {
        if (gaEnabled) {
            com.google.analytics.tracking.android.n.a().b(activity);
        }
        // On stop, the AnalyticsTracker path calls sendAppStart, which posts only while
        // AnalyticsTracker.isDisabled() is false.
        if (trackerEnabled) {
            AnalyticsTracker.getInstance().sendAppStart();
        }
        if (secondaryEnabled) {
            SecondaryTracker tracker = SecondaryTrackerHolder.instance;
        }
    }

    static void startActivityTracking(Activity activity, String screenTitle) {
        if (gaEnabled) {
            com.google.analytics.tracking.android.n.a().a(activity);
        }
        if (trackerEnabled) {
            AnalyticsTracker.getInstance().sendScreen(screenTitle);
        }
        if (secondaryEnabled) {
            SecondaryTracker tracker = SecondaryTrackerHolder.instance;
        }
    }

    static void initTracking(Context context) {
        if (gaEnabled) {
            com.google.analytics.tracking.android.n.a().a(context);
        }
        if (trackerEnabled) {
            AnalyticsTracker.getInstance().start(context);
        }
        if (secondaryEnabled) {
            SecondaryTracker tracker = SecondaryTrackerHolder.instance;
        }
    }

    static void setAnalyticsEnabled(Context context, boolean enabled) {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("enable_analytics", enabled);
                // commit returns only after the write finishes and reports whether it succeeded,
                // unlike apply.
                editor.commit();
            }
        }
    }

    static void setupPreferences(SherlockPreferenceActivity activity) {
        // When all three flags are false, nothing is added, so the screen shows no analytics
        // option.
        if (isAnyEnabled()) {
            activity.addPreferencesFromResource(R.xml.analytics_prefs);
            CheckBoxPreference pref = (CheckBoxPreference) activity.findPreference("enable_analytics");
            if (pref != null) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                if (prefs != null) {
                    AnalyticsOptOutListener listener = new AnalyticsOptOutListener(prefs, pref);
                    // The opt-out listener is handed on only when trackerEnabled is true. With the
                    // initial flags, where only gaEnabled is true, neither branch runs and the
                    // checkbox gets no change listener.
                    if (trackerEnabled) {
                        AnalyticsTracker.getInstance().setListener(listener);
                        pref.setOnPreferenceChangeListener(new AnalyticsPrefEnabledListener());
                    } else if (secondaryEnabled) {
                        SecondaryTracker tracker = SecondaryTrackerHolder.instance;
                        pref.setOnPreferenceChangeListener(new AnalyticsPrefEnabledLegacyListener());
                    }
                }
            }
        }
    }

    static void trackScreen(String screenTitle) {
        if (gaEnabled) {
            com.google.analytics.tracking.android.n.a();
            com.google.analytics.tracking.android.n.b().c(screenTitle);
        }
    }

    static void trackEvent(String eventCategory, String eventAction) {
        if (gaEnabled) {
            com.google.analytics.tracking.android.n.a();
            com.google.analytics.tracking.android.n.b().a(eventCategory, eventAction, null, null);
        }
    }

    static boolean isAnyEnabled() {
        return gaEnabled || trackerEnabled || secondaryEnabled;
    }

    static void flushTracking() {
        if (secondaryEnabled) {
            SecondaryTracker tracker = SecondaryTrackerHolder.instance;
        }
    }

    static void trackLocalEvent(String eventCategory, String eventAction) {
        if (trackerEnabled) {
            AnalyticsTracker.getInstance();
            // Sending is skipped while AnalyticsTracker.isDisabled() is true, which is its
            // starting state.
            if (!AnalyticsTracker.isDisabled()) {
                AnalyticsTracker.getInstance().sendEvent(eventCategory, eventAction, null, null);
            }
        }
    }

    static boolean isAnalyticsEnabled(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs == null) {
            return false;
        }
        // A missing key counts as enabled. A null context or null preferences object reads as
        // disabled.
        return prefs.getBoolean("enable_analytics", true);
    }

    static void trackAdClick() {
        trackAdEvent("AdMob", "Clicked");
    }

    /**
     * Each ad event goes to the gaEnabled path, then the AnalyticsTracker path, then
     * flushTracking. trackAdClick, trackAdReceived and trackAdFailed share one category and differ
     * only in the action.
     */
    static void trackAdEvent(String eventCategory, String eventAction) {
        trackEvent(eventCategory, eventAction);
        trackLocalEvent(eventCategory, eventAction);
        flushTracking();
    }

    static void trackAdReceived() {
        trackAdEvent("AdMob", "Received");
    }

    static void trackAdFailed() {
        trackAdEvent("AdMob", "Failed (Nothing Received)");
    }
}
