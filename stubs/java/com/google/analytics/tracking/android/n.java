/*
 * Stand-in for the Google Analytics SDK's activity tracker (the obfuscated name the app calls).
 * Analytics is a service that is not rebuilt here: this keeps what it is sent in memory and sends
 * nothing.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class n {
    private static final n instance = new n();
    private static final bn tracker = new bn("default");

    /** What the app reported, in order: "init", "start:Name", "stop:Name". */
    public final List<String> events = new ArrayList<String>();

    public static n a() {
        return instance;
    }

    /** The tracker that screen views and events go to. */
    public static bn b() {
        return tracker;
    }

    public void a(Context context) {
        events.add("init");
    }

    public void a(Activity activity) {
        events.add("start:" + activity.getClass().getSimpleName());
    }

    public void b(Activity activity) {
        events.add("stop:" + activity.getClass().getSimpleName());
    }
}
