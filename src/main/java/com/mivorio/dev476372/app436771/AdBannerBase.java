/*
 * Base for one banner network. It holds the shared fallback listener and an active flag that a
 * subclass clears when it fails. show builds and places a view, while showInto reuses a view
 * already placed. The lifecycle hooks do nothing unless a network overrides them.
 */
package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One banner network. AdFallbackManager sets fallbackManager and active before it shows a network,
 * and forwards the activity's start, stop and resume to every network it has created.
 */
public abstract class AdBannerBase {
    AdFallbackListener fallbackManager;
    boolean active;

    protected abstract boolean isReady();

    /**
     * Adds the banner to the group. Returns whether anything was shown.
     */
    public abstract boolean show(Activity activity, ViewGroup parent, ScrollDirection direction);

    /**
     * Shows the banner in a view already in the layout, e.g. the slot a fallback swapped in.
     */
    protected abstract boolean showInto(Activity activity, View view);

    protected int getBannerHeight() {
        return 0;
    }

    /**
     * The layout a fallback swaps in for the failed banner.
     */
    protected int getSlotId() {
        return 0;
    }

    /**
     * The hooks are empty by default, so a network overrides only the ones it needs.
     */
    protected void onActivityStart(Activity activity) {
    }

    protected void onActivityStop(Activity activity) {
    }

    protected void onActivityResume(Activity activity) {
    }
}
