/*
 * Stand-in for the Google Mobile Ads SDK's interstitial. Ads are a service that is not rebuilt
 * here: it contacts nothing and shows nothing. A request is answered "no fill" from the main
 * looper, unless a test's own deliverAd() call answers it first with a loaded ad; closeAd() is the
 * user closing the ad that show() put on screen.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;
    private boolean showing;
    private final Runnable noFill = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                // 3: no fill
                listener.onAdFailedToLoad(3);
            }
        }
    };

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK's InterstitialAd requires an ad unit ID to be set before loading; this stub checks
     * none and never requests an ad.
     */
    public void loadAd(AdRequest request) {
        loaded = false;
        handler.post(noFill);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Puts the loaded ad on screen; an ad is shown once. */
    public void show() {
        if (loaded) {
            loaded = false;
            showing = true;
        }
    }

    /** For tests: answers the request in flight with a loaded ad. */
    public void deliverAd() {
        handler.removeCallbacks(noFill);
        loaded = true;
        if (listener != null) {
            listener.a();
        }
    }

    /** For tests: the user closes the ad on screen. */
    public void closeAd() {
        if (showing) {
            showing = false;
            if (listener != null) {
                listener.b();
            }
        }
    }
}
