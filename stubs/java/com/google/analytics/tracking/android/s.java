/*
 * Stand-in for the Google Analytics SDK's exception reporter (the obfuscated name the app calls):
 * records an uncaught exception as an event on the tracker, then hands it to the previous handler.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public final class s implements Thread.UncaughtExceptionHandler {
    private final bn tracker;
    private final v dispatcher;
    private final Thread.UncaughtExceptionHandler previous;

    public s(bn tracker, v dispatcher, Thread.UncaughtExceptionHandler previous, Context context) {
        this.tracker = tracker;
        this.dispatcher = dispatcher;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        tracker.a("Exception", String.valueOf(error), thread.getName(), null);
        dispatcher.c();
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
