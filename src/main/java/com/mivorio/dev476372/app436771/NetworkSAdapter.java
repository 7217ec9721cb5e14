/*
 * An always-empty banner network: isReady, show and showInto return false and getSlotId returns 0.
 * Every method ignores its arguments, so the target view group gets no children, and the activity
 * and scroll direction are never used.
 */
package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Network that never has an ad. Every show call returns false and its slot id is 0.
 */
public final class NetworkSAdapter extends AdBannerBase {
    @Override protected final boolean isReady() {
        return false;
    }

    @Override public final boolean show(Activity act, ViewGroup target, ScrollDirection mode) {
        return false;
    }

    @Override protected final boolean showInto(Activity activity, View target) {
        return false;
    }

    @Override protected final int getSlotId() {
        return 0;
    }
}
