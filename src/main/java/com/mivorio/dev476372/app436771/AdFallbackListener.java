/*
 * Lets a banner report a received ad, which restarts the walk, or a failure, which passes its view
 * on.
 */
package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.view.View;

/**
 * Told by a banner that failed, so the next network can take its place.
 */
public interface AdFallbackListener {
    void resetFallbackIndex();

    void showNextFallback(Activity activity, View containerView);
}
