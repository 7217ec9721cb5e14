/*
 * Runs process-wide setup once, guarded by a static flag. It initializes AdFallbackManager and
 * installs the interstitial that ActivityLifecycleHelper.schedule waits on.
 */
package com.mivorio.dev476372.app436771;

import android.app.Activity;

/**
 * The once-per-process setup, run by the first screen that is created.
 */
final class AppInitializer {
    private static boolean initialized = false;

    /**
     * The interstitial waits for launches until the ad is closed or fails.
     */
    static void initialize(Activity activity) {
        if (!initialized) {
            initialized = true;
            AdFallbackManager.initialize();
            // It is given the application context, so the interstitial in the static field refers
            // to the application, not to the first screen.
            ActivityLifecycleHelper.interstitial = new InterstitialHelper(activity.getApplicationContext(),
                    CallbackTiming.RUN_ON_CLOSED_OR_FAILED);
        }
    }
}
