/*
 * Stand-in for the Google Analytics SDK's tracker (the obfuscated name the app calls). It keeps
 * the hits it is sent in memory and sends nothing.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public final class bn {
    final String trackingId;
    boolean anonymizeIp;
    String appVersion;

    /** Hits in order: "screen:Name" or "event:category/action/label/value". */
    public final List<String> hits = new ArrayList<String>();

    bn(String trackingId) {
        this.trackingId = trackingId;
    }

    public void a(boolean anonymize) {
        this.anonymizeIp = anonymize;
    }

    public void b(String version) {
        this.appVersion = version;
    }

    public void c(String screenName) {
        hits.add("screen:" + screenName);
    }

    public void a(String category, String action, String label, Long value) {
        hits.add("event:" + category + "/" + action + "/" + label + "/" + value);
    }
}
