package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * The lifecycle calls every screen makes, and the launches that wait for an interstitial.
 */
final class ActivityLifecycleHelper {
    private static Runnable pendingTask = null;

    static void onStart(Activity activity) {
    }

    static void onStop(Activity activity) {
    }

    static void onResume(Activity activity) {
    }

    static void onPause(Activity activity) {
    }

    static void onDestroy(Activity activity) {
    }

    /**
     * Leaving the screen drops a launch that still waits.
     */
    static void onBackPressed(Activity activity) {
        clearPending();
    }

    /**
     * Puts the screen's banner into its content layout.
     */
    static void setupLayout(Activity activity, LinearLayout layout, ScrollDirection direction) {
    }

    /**
     * Runs the launch task.
     */
    static void schedule(Activity activity, Runnable task) {
        task.run();
    }

    static void clearPending() {
        pendingTask = null;
    }

    static void onInterstitialHandled() {
        pendingTask = null;
    }
}
