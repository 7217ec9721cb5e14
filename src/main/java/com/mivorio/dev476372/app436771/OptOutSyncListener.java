/*
 * Passes the inverse of the opt-out flag from a(...) to AnalyticsHelper.setAnalyticsEnabled with
 * the tracker's appContext. Nothing is written while that context is null.
 */
package com.mivorio.dev476372.app436771;

final class OptOutSyncListener implements com.google.analytics.tracking.android.as {
    final AnalyticsTracker tracker;

    OptOutSyncListener(AnalyticsTracker analyticsTracker) {
        this.tracker = analyticsTracker;
    }

    @Override
    public final void a(boolean optOutEnabled) {
        AnalyticsHelper.setAnalyticsEnabled(this.tracker.appContext, !optOutEnabled);
    }
}
