/*
 * Four timings. AppInitializer picks RUN_ON_CLOSED_OR_FAILED for the app's interstitial.
 */
package com.mivorio.dev476372.app436771;

/**
 * When InterstitialHelperBase runs the launch it was handed: before or after the ad is shown,
 * when the ad is closed, or when it is closed or fails to load.
 */
public enum CallbackTiming {
   RUN_BEFORE_SHOWING,
   RUN_AFTER_SHOWING,
   RUN_ON_CLOSED,
   RUN_ON_CLOSED_OR_FAILED
}
