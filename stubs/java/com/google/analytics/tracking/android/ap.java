/*
 * Stand-in for the Google Analytics SDK's entry point (the obfuscated name the app calls). It
 * hands out trackers kept in memory and tells the registered listener when opt-out changes.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ap {
    private static ap instance;
    private final Map<String, bn> trackers = new HashMap<String, bn>();
    private as listener;

    public static synchronized ap a(Context context) {
        if (instance == null) {
            instance = new ap();
        }
        return instance;
    }

    public bn a(String trackingId) {
        bn tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new bn(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }

    public void a(as optOutListener) {
        this.listener = optOutListener;
    }

    public void b(boolean optOutEnabled) {
        if (listener != null) {
            listener.a(optOutEnabled);
        }
    }
}
