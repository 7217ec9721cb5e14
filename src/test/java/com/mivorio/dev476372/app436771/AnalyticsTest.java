/*
 * Runs the app's analytics paths under Robolectric and checks what reaches the recording lists
 * reached through n and ap. Those lists persist for the whole process, so each test reads a list's
 * size first and compares only the entries added after that. The opt-out test swaps the shared
 * tracker's app context for the settings activity's one and restores it, together with the
 * listener on ap, in a finally block so later tests start from the same state.
 */
package com.mivorio.dev476372.app436771;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import com.google.analytics.tracking.android.ap;
import com.google.analytics.tracking.android.as;
import com.google.analytics.tracking.android.n;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void adEventSendsOneGaEvent() {
        // Taking the size before the call makes the check count only the hit this ad event adds,
        // whatever earlier tests left in the list.
        List<String> hits = n.b().hits;
        int before = hits.size();
        AnalyticsHelper.trackAdReceived();
        assertEquals(before + 1, hits.size());
        // The hit is compared by its full text, so a change to the event's category, action or
        // either of its two null parts fails here.
        assertEquals("event:AdMob/Received/null/null", hits.get(before));
    }

    @Test
    public void localTrackerStaysSilentBehindItsGates() {
        Context context = RuntimeEnvironment.getApplication();
        // The tracker is a process-wide instance, so starting it here affects every later test
        // that uses it.
        AnalyticsTracker local = AnalyticsTracker.getInstance();
        local.start(context);
        local.sendScreen("About");
        local.sendEvent("AdMob", "Received", null, null);
        local.sendAppStart();
        // After start, a screen, an event and an app-start call, no hit may appear in the list
        // kept for that tracking id.
        assertTrue(ap.a(context).a("UA-00000000-1").hits.isEmpty());
    }

    @Test
    public void pageStartAndStopReachTheStandIn() {
        List<String> events = n.a().events;
        int before = events.size();
        // setup() runs create, start and resume, and stop() then adds the stop entry, giving
        // exactly three new entries in this order.
        ActivityController<Custompage219264> controller = Robolectric.buildActivity(Custompage219264.class).setup();
        controller.stop();
        assertEquals(Arrays.asList("init", "start:Custompage219264", "stop:Custompage219264"),
                events.subList(before, events.size()));
    }

    @Test
    public void optOutFromTheStandInIsMirroredIntoThePreference() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        CheckBoxPreference box = (CheckBoxPreference) settings.findPreference("enable_analytics");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        ap analytics = ap.a(settings);

        // Setting b(true) through the registered listener must both uncheck the box and make the
        // helper report analytics as off, so the change reaches the stored preference.
        analytics.a(new AnalyticsOptOutListener(prefs, box));
        analytics.b(true);
        assertFalse(box.isChecked());
        assertFalse(AnalyticsHelper.isAnalyticsEnabled(settings));

        // The tracker's listener writes through the app context that its start keeps.
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        Context kept = tracker.appContext;
        // The settings context is used so the listener's write lands in the preferences that
        // isAnalyticsEnabled reads.
        tracker.appContext = settings.getApplicationContext();
        try {
            analytics.a(new OptOutSyncListener(tracker));
            analytics.b(false);
            assertTrue(AnalyticsHelper.isAnalyticsEnabled(settings));
        } finally {
            tracker.appContext = kept;
            // The cast selects which overload of a receives the null.
            analytics.a((as) null);
        }
    }
}
