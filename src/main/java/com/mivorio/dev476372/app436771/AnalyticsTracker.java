/*
 * Wraps a Google Analytics tracker behind the single instance held by AnalyticsTrackerHolder.
 * start builds the tracker only when a context is given and analyticsReady is true, and does
 * one-time registration on the call that first sets appContext. sendScreen and sendAppStart also
 * require disabled to be false, and sendEvent fills in a default label.
 */
package com.mivorio.dev476372.app436771;

import android.content.Context;

public final class AnalyticsTracker {
    private static boolean analyticsReady = false;
    private static boolean disabled = true;
    Context appContext;
    private com.google.analytics.tracking.android.ap gaInstance;
    private com.google.analytics.tracking.android.bn tracker;

    private AnalyticsTracker() {
    }

    /**
     * Package-private so AnalyticsTrackerHolder can create the instance while the no-argument
     * constructor stays private. The byte argument is ignored.
     */
    AnalyticsTracker(byte b) {
        this();
    }

    public static AnalyticsTracker getInstance() {
        return AnalyticsTrackerHolder.instance;
    }

    public static boolean isDisabled() {
        return disabled;
    }

    public final void start(Context context) {
        // Captured before appContext is assigned, so the registration below runs only on the first
        // start that builds a tracker. Later calls find appContext set and skip it.
        boolean starting = this.appContext == null;
        if (context != null && analyticsReady) {
            this.appContext = context.getApplicationContext();
            this.gaInstance = com.google.analytics.tracking.android.ap.a(context);
            this.tracker = this.gaInstance.a("UA-00000000-1");
            this.tracker.a(true);
            this.tracker.b("4.4.3");
        }
        if (starting && this.tracker != null) {
            setListener(new OptOutSyncListener(this));
            com.google.analytics.tracking.android.v.a().a(300);
            // The current default handler is read and passed into the new one before the new one
            // replaces it.
            Thread.setDefaultUncaughtExceptionHandler(new com.google.analytics.tracking.android.s(this.tracker,
                    com.google.analytics.tracking.android.v.a(), Thread.getDefaultUncaughtExceptionHandler(), this.appContext));
        }
    }

    public final void setListener(com.google.analytics.tracking.android.as listener) {
        if (this.gaInstance != null) {
            this.gaInstance.a(listener);
        }
    }

    public final void sendScreen(String screenName) {
        if (!disabled && this.tracker != null && analyticsReady) {
            this.tracker.c(screenName);
        }
    }

    public final void sendEvent(String category, String action, String label, Long value) {
        if (this.tracker != null && analyticsReady) {
            String newLabel = label;
            // A null label becomes the app's package name, e.g. sendEvent("Ads", "Clicked", null,
            // null) is sent with label com.mivorio.dev476372.app436771.
            if (label == null) {
                newLabel = "com.mivorio.dev476372.app436771";
            }
            this.tracker.a(category, action, newLabel, value);
        }
    }

    public final void setOptOut(boolean optOutEnabled) {
        if (this.gaInstance != null) {
            this.gaInstance.b(optOutEnabled);
        }
    }

    public final void sendAppStart() {
        if (!disabled) {
            sendEvent("", "", "", Long.valueOf(0));
        }
    }
}
