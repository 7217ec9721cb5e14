/*
 * Supplies one interstitial ad to the base class. The constructor creates the ad, attaches the
 * listener and starts loading. The base then calls getRunPolicy, isLoaded, canShow and showAd when
 * a launch needs the ad. showAd sets pendingAction before posting the show, so a second request
 * made before the listener clears it returns false.
 */
package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The interstitial shown before launches. It requests its ad when created; a launch handed to
 * showAd(Runnable) runs at the moment its CallbackTiming names.
 */
final class InterstitialHelper extends InterstitialHelperBase {
    final InterstitialAd interstitial;
    private final CallbackTiming runPolicy;
    /**
     * The show of the ad, set from the show request until the listener clears it when the ad is
     * closed or fails. While it is set no other ad is shown.
     */
    Runnable pendingAction;

    InterstitialHelper(Context context, CallbackTiming runPolicy) {
        this.runPolicy = runPolicy;
        this.interstitial = new InterstitialAd(context);
        this.interstitial.setAdListener(new InterstitialAdListener(this));
        // Loading starts at once, so the ad may already be loaded before the first show request;
        // until then canShow is false.
        this.interstitial.loadAd(new AdRequest());
    }

    @Override
    protected final CallbackTiming getRunPolicy() {
        return runPolicy;
    }

    @Override
    protected final boolean isLoaded() {
        return interstitial.isLoaded();
    }

    @Override
    protected final boolean canShow() {
        // Three conditions must all hold: the inherited ready flag, no show already in progress,
        // and a loaded ad.
        return ready && pendingAction == null && isLoaded();
    }

    /**
     * Shows the loaded ad on the activity's UI thread. Returns false when there is none to show.
     */
    @Override
    protected final boolean showAd(Activity activity) {
        if (!canShow()) {
            return false;
        }
        pendingAction = new Runnable() {
            @Override
            public void run() {
                interstitial.show();
            }
        };
        // pendingAction is assigned on the calling thread before the post, so later calls fail
        // canShow immediately.
        activity.runOnUiThread(pendingAction);
        return true;
    }

    /**
     * Sends the interstitial's status ("Received", "Failed") as an analytics ad event.
     */
    void logStatus(String status) {
        AnalyticsHelper.trackAdEvent("Interstitial", status);
    }
}
