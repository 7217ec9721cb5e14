/*
 * Adds an AdView at the top of a screen's content layout and requests an ad into it. The listener
 * records receipt, reports received, failed and click events to AnalyticsHelper, and calls the
 * shared fallback listener. A received ad resets the fallback walk. A failure marks the banner
 * inactive and passes the same view to the next network.
 */
package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The app's own banner, at the top of a screen's content layout. Its events go to analytics; when
 * no ad comes, its view is handed to the fallback manager for the next network, and when one comes
 * the fallback walk starts over.
 */
final class AdMobBanner extends AdBannerBase {
    /**
     * Only the received callback sets this, and it never goes back to false.
     */
    private boolean received;

    @Override
    protected final boolean isReady() {
        return received;
    }

    /**
     * The banner appears in place, whatever the direction.
     */
    @Override
    public final boolean show(Activity activity, ViewGroup parent, ScrollDirection direction) {
        // A new view is made on every call. The direction argument is not used.
        AdView adView = new AdView(activity);
        // First, so the content below it (a match_parent WebView) keeps the rest of the height.
        parent.addView(adView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return showInto(activity, adView);
    }

    /**
     * Requests an ad for the banner view.
     */
    @Override
    protected final boolean showInto(final Activity activity, final View view) {
        // The cast holds for views made by show. A view of another type passed here throws
        // ClassCastException.
        AdView adView = (AdView) view;
        adView.setAdListener(new AdListener() {
            @Override
            public void a() {
                received = true;
                AnalyticsHelper.trackAdReceived();
                // An ad came, so the next failure walks the fallback networks from the start.
                fallbackManager.resetFallbackIndex();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Cleared before the handoff, so the banner already counts as inactive when
                // another network takes its view.
                active = false;
                AnalyticsHelper.trackAdFailed();
                fallbackManager.showNextFallback(activity, view);
            }

            /**
             * A banner's ad screen opens only on a tap, so its closing counts the click.
             */
            @Override
            public void b() {
                AnalyticsHelper.trackAdClick();
            }
        });
        // The load is asynchronous, so true means an ad was requested, not that one arrived.
        adView.loadAd(new AdRequest());
        return true;
    }
}
