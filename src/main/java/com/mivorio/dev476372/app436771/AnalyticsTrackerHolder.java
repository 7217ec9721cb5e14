/*
 * Creates, when this holder class is first initialized, the one AnalyticsTracker that getInstance
 * returns.
 */
package com.mivorio.dev476372.app436771;

final class AnalyticsTrackerHolder {
    public static final AnalyticsTracker instance = new AnalyticsTracker((byte) 0);
}
