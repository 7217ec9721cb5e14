/*
 * Stand-in for the Google Analytics SDK's opt-out listener (the obfuscated name the app calls).
 */
package com.google.analytics.tracking.android;

public interface as {
    void a(boolean optOutEnabled);
}
