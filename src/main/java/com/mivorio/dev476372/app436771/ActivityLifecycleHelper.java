/*
 * A static hub that screens call from their lifecycle methods. Start, stop, resume, pause and
 * destroy are passed on to AdFallbackManager. setupLayout gives each screen a banner, and all
 * banners share one fallback listener. Launches go through schedule, which holds one pending task
 * until the interstitial calls back; a back press or onInterstitialHandled drops it.
 */
package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * The lifecycle calls every screen makes, and the launches that wait for an interstitial.
 */
final class ActivityLifecycleHelper {
    /**
     * One slot only. A second schedule before the first task runs replaces it, so only the latest
     * launch happens.
     */
    private static Runnable pendingTask = null;
    /**
     * Created once by AppInitializer. Null until then, and launches run at once.
     */
    static InterstitialHelperBase interstitial = null;
    /**
     * One instance is shared by every banner, so the fallback position is common to all screens.
     */
    private static final AdFallbackListener fallbackManager = new AdFallbackManager();
    /**
     * What the interstitial is handed: the launch that still waits, if any, run at most once.
     */
    private static final Runnable runPendingTask = new Runnable() {
        @Override
        public void run() {
            // The task is taken and cleared before it runs. A repeated callback therefore runs
            // nothing, and a task that schedules again keeps its new pending launch.
            Runnable task = pendingTask;
            pendingTask = null;
            if (task != null) {
                task.run();
            }
        }
    };

    static void onStart(Activity activity) {
        AdFallbackManager.onActivityStart(activity);
    }

    static void onStop(Activity activity) {
        AdFallbackManager.onActivityStop(activity);
    }

    static void onResume(Activity activity) {
        AdFallbackManager.onActivityResume(activity);
    }

    static void onPause(Activity activity) {
        AdFallbackManager.checkNetworks();
    }

    static void onDestroy(Activity activity) {
        AdFallbackManager.releaseNetworks();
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
        AdMobBanner banner = new AdMobBanner();
        // These fields are set before show because the banner's load callbacks use
        // fallbackManager.
        banner.fallbackManager = fallbackManager;
        banner.active = true;
        banner.show(activity, layout, direction);
    }

    /**
     * Runs the launch task through the interstitial, which runs it at its CallbackTiming and at
     * once when it has no ad; a loaded ad is then shown. With no interstitial the task runs at
     * once.
     */
    static void schedule(Activity activity, Runnable task) {
        if (interstitial == null) {
            // The task runs synchronously, before schedule returns.
            task.run();
            return;
        }
        pendingTask = task;
        // The returned flag decides whether the ad is then shown over this activity.
        if (interstitial.showAd(runPendingTask)) {
            interstitial.showAd(activity);
        }
    }

    static void clearPending() {
        pendingTask = null;
    }

    static void onInterstitialHandled() {
        pendingTask = null;
    }
}
