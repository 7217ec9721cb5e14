/*
 * Stand-in for the Google Mobile Ads SDK's banner view. Ads are a service that is not rebuilt
 * here: it contacts nothing and shows nothing. A request is answered "no fill" from the main
 * looper, unless a test's own deliverAd() call answers it first with a loaded ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private final Runnable noFill = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                // 3: no fill
                listener.onAdFailedToLoad(3);
            }
        }
    };

    public AdView(Context context) {
        super(context);
    }

    /** It shows nothing, so it takes no height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK's AdView requires its ad size and ad unit ID to be set before loading; this stub
     * checks neither and never requests an ad.
     */
    public void loadAd(AdRequest request) {
        handler.post(noFill);
    }

    /** For tests: answers the request in flight with a loaded ad. */
    public void deliverAd() {
        handler.removeCallbacks(noFill);
        if (listener != null) {
            listener.a();
        }
    }
}
