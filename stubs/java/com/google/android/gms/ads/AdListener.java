/*
 * Stand-in for the Google Mobile Ads SDK's ad listener (the obfuscated names the app calls). Ads
 * are a service that is not rebuilt here: the banner and the interstitial of this stand-in call
 * these methods themselves, and each does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** An ad was received. */
    public void a() {
    }

    /** The ad's screen was closed and the user is back in the app. */
    public void b() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
