package com.mivorio.dev476372.app436771;

import android.app.Activity;

/**
 * The once-per-process setup, run by the first screen that is created.
 */
final class AppInitializer {
    private static boolean initialized = false;

    static void initialize(Activity activity) {
        if (!initialized) {
            initialized = true;
        }
    }
}
