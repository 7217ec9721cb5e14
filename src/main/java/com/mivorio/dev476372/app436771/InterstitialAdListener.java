/*
 * Relays ad callbacks to its InterstitialHelper. a() logs the received status. Both failure and
 * b() clear the helper's pendingAction before calling the helper's own handler.
 */
package com.mivorio.dev476372.app436771;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener {
    final InterstitialHelper host;

    InterstitialAdListener(InterstitialHelper helper) {
        this.host = helper;
    }

    @Override public final void a() {
        this.host.logStatus("Received");
    }

    @Override public final void onAdFailedToLoad(int errorCode) {
        this.host.logStatus("Failed");
        this.host.pendingAction = null;
        this.host.onAdFailed();
    }

    @Override public final void b() {
        this.host.pendingAction = null;
        // b() also clears the static InterstitialHelperBase.appContext, which all helpers share.
        InterstitialHelperBase.appContext = null;
        this.host.onAdClosed();
    }
}
