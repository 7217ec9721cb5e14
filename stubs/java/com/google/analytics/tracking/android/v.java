/*
 * Stand-in for the Google Analytics SDK's hit dispatcher (the obfuscated name the app calls).
 * Nothing is sent anywhere: it only counts dispatch requests and keeps the period.
 */
package com.google.analytics.tracking.android;

public final class v {
    private static final v instance = new v();
    int dispatchPeriod;
    public int dispatches;

    public static v a() {
        return instance;
    }

    public void a(int seconds) {
        this.dispatchPeriod = seconds;
    }

    public void c() {
        dispatches++;
    }
}
