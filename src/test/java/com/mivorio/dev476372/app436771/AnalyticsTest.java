package com.mivorio.dev476372.app436771;

import static org.junit.Assert.assertEquals;

import com.google.analytics.tracking.android.n;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void adEventSendsOneGaEvent() {
        List<String> hits = n.b().hits;
        int before = hits.size();
        AnalyticsHelper.trackAdReceived();
        assertEquals(before + 1, hits.size());
        assertEquals("event:AdMob/Received/null/null", hits.get(before));
    }
}
