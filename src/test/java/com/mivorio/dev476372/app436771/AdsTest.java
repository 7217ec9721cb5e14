/*
 * Robolectric tests of the ad flow. They cover the banner placed in a page's content layout, the
 * fallback index advancing on no fill and resetting when an ad arrives, launches run or held
 * according to the interstitial's CallbackTiming, the audio broadcast receiver, and lifecycle
 * calls reaching a network. Static fields of AdFallbackManager, AppInitializer and
 * ActivityLifecycleHelper are read and set by reflection, and tearDown clears the shared
 * interstitial and pending state.
 */
package com.mivorio.dev476372.app436771;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import com.google.analytics.tracking.android.n;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity activity;
    /**
     * One list for every test, so each test compares only the hits after the size it noted first.
     */
    private final List<String> hits = n.b().hits;

    @Before
    public void setUp() {
        // A bare activity gives the helpers a context without any app screen.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Without this, the static interstitial and whatever clearPending holds would carry over
        // to the next test.
        ActivityLifecycleHelper.interstitial = null;
        ActivityLifecycleHelper.clearPending();
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        // Lets tests reach private static fields, passing null as the target object.
        field.setAccessible(true);
        return field;
    }

    private List<String> hitsSince(int before) {
        // Copied, so the result is no longer tied to the live list.
        return new ArrayList<String>(hits.subList(before, hits.size()));
    }

    @Test
    public void pageContentLayoutGetsTheBannerAndNoFillWalksTheFallback() throws Exception {
        int before = hits.size();
        // Read first, so the check below is relative: 2 before means 3 after.
        int index = field(AdFallbackManager.class, "currentFallbackIndex").getInt(null);

        Custompage219089 page = Robolectric.buildActivity(Custompage219089.class).setup().get();
        LinearLayout layout = (LinearLayout) page.findViewById(R.id.contentLayout);
        // The banner comes first and the WebView right after it.
        assertTrue(layout.getChildAt(0) instanceof AdView);
        assertSame(page.findViewById(R.id.webView1), layout.getChildAt(1));

        // Runs the queued work, in which the banner's load fails with nothing received.
        ShadowLooper.idleMainLooper();
        assertTrue(hitsSince(before).contains("event:AdMob/Failed (Nothing Received)/null/null"));
        // One failure advances the fallback index by exactly one.
        assertEquals(index + 1, field(AdFallbackManager.class, "currentFallbackIndex").getInt(null));
    }

    @Test
    public void loadedBannerTracksReceivedAndRestartsTheFallbackWalk() throws Exception {
        LinearLayout layout = new LinearLayout(activity);
        // Passes ScrollDirection.NONE; the banner becomes child 0 of the layout.
        ActivityLifecycleHelper.setupLayout(activity, layout, ScrollDirection.NONE);
        int before = hits.size();
        // Set to 3, so a reset to 0 can be seen.
        field(AdFallbackManager.class, "currentFallbackIndex").setInt(null, 3);

        ((AdView) layout.getChildAt(0)).deliverAd();
        ShadowLooper.idleMainLooper();
        // Exactly one hit follows: the received event.
        assertEquals(Arrays.asList("event:AdMob/Received/null/null"), hitsSince(before));
        assertEquals(0, field(AdFallbackManager.class, "currentFallbackIndex").getInt(null));
    }

    private InterstitialHelper loadedInterstitial(CallbackTiming timing) {
        InterstitialHelper helper = new InterstitialHelper(activity, timing);
        // Marked as loaded before it is installed as the shared interstitial.
        helper.interstitial.deliverAd();
        ActivityLifecycleHelper.interstitial = helper;
        return helper;
    }

    @Test
    public void launchRunsAtTheMomentOfEachTiming() {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent intent = new Intent(activity, Activity.class);
        for (CallbackTiming timing : CallbackTiming.values()) {
            // These two timings hold the launch until the ad closes; every other timing launches
            // at once.
            boolean waitsForClose = timing == CallbackTiming.RUN_ON_CLOSED
                    || timing == CallbackTiming.RUN_ON_CLOSED_OR_FAILED;
            InterstitialHelper helper = loadedInterstitial(timing);
            ActivityLauncher.launchIntent(activity, intent);
            // The timing's name is the message, so a failure shows which timing broke.
            assertEquals(timing.name(), !waitsForClose, shadow.getNextStartedActivity() != null);
            // The launch shows the loaded ad, which is then no longer loaded.
            assertFalse("the loaded ad is shown", helper.interstitial.isLoaded());
            helper.interstitial.closeAd();
            // After the close, only the held timings launch.
            assertEquals(timing.name(), waitsForClose, shadow.getNextStartedActivity() != null);

            // A failure while the launch waits runs it only for RUN_ON_CLOSED_OR_FAILED.
            helper = loadedInterstitial(timing);
            ActivityLauncher.launchIntent(activity, intent);
            // Drains any launch made at once, so the next read sees only what the failure starts.
            shadow.getNextStartedActivity();
            // This load fails when the looper runs, which sends the failure callback.
            helper.interstitial.loadAd(new AdRequest());
            ShadowLooper.idleMainLooper();
            assertEquals(timing.name(), timing == CallbackTiming.RUN_ON_CLOSED_OR_FAILED,
                    shadow.getNextStartedActivity() != null);
        }
    }

    @Test
    public void withoutAnAdTheLaunchRunsAtOnceAndBackDropsAWaitingOne() throws Exception {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent intent = new Intent(activity, Activity.class);
        ActivityLauncher.launchIntent(activity, intent);
        // With no interstitial, the launch runs at once.
        assertNotNull("no interstitial", shadow.getNextStartedActivity());

        // Reset, so initialize runs its setup again.
        field(AppInitializer.class, "initialized").setBoolean(null, false);
        AppInitializer.initialize(activity);
        InterstitialHelperBase created = ActivityLifecycleHelper.interstitial;
        AppInitializer.initialize(activity);
        // A second initialize keeps the same interstitial.
        assertSame(created, ActivityLifecycleHelper.interstitial);
        int before = hits.size();
        ShadowLooper.idleMainLooper();
        // The new interstitial's load fails and is tracked once.
        assertEquals(Arrays.asList("event:Interstitial/Failed/null/null"), hitsSince(before));
        ActivityLauncher.launchIntent(activity, intent);
        // After a failed load the launch still runs at once.
        assertNotNull("no fill", shadow.getNextStartedActivity());

        InterstitialHelper helper = loadedInterstitial(CallbackTiming.RUN_ON_CLOSED);
        ActivityLauncher.launchIntent(activity, intent);
        // Back drops the held launch, so closing the ad afterwards starts nothing.
        ActivityLifecycleHelper.onBackPressed(activity);
        helper.interstitial.closeAd();
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void audioReceiverStoresTheItemOnTheFirstPausedBroadcastOnly() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        Intent paused = new Intent("").putExtra("", PlaybackState.Paused.name());
        AudioItem kept = new AudioItem();
        // Awaiting is set, so the first broadcast is taken.
        InterstitialHelperBase.awaitingAudioItem = true;
        InterstitialHelperBase.currentAudioItem = new AudioItem();

        receiver.onReceive(activity, paused);
        // The broadcast's item replaces the old one: null here, as the item's key "" is the state's.
        assertNull(InterstitialHelperBase.currentAudioItem);
        // Cleared, so later broadcasts are ignored.
        assertFalse(InterstitialHelperBase.awaitingAudioItem);

        InterstitialHelperBase.currentAudioItem = kept;
        receiver.onReceive(activity, paused);
        // With awaiting off, the second broadcast leaves the kept item in place.
        assertSame(kept, InterstitialHelperBase.currentAudioItem);
    }

    /** Records the lifecycle calls that reach a network. */
    @Implements(AdBannerBase.class)
    public static class ShadowNetwork {
        /**
         * Static and never cleared, so it gathers calls from every test that uses this shadow.
         */
        static final List<String> calls = new ArrayList<String>();

        @Implementation
        protected void onActivityStart(Activity activity) {
            calls.add("start");
        }

        @Implementation
        protected void onActivityStop(Activity activity) {
            calls.add("stop");
        }

        @Implementation
        protected void onActivityResume(Activity activity) {
            calls.add("resume");
        }
    }

    @Test
    @Config(shadows = ShadowNetwork.class)
    public void lifecycleReachesACreatedNetwork() throws Exception {
        // The fallback search creates no network with these settings, so one is put in place.
        Field network = field(AdFallbackManager.class, "networkN");
        // Put in place directly and set back to null in finally, so no other test sees it.
        network.set(null, new NetworkNAdapter());
        try {
            ActivityLifecycleHelper.onStart(activity);
            ActivityLifecycleHelper.onResume(activity);
            ActivityLifecycleHelper.onPause(activity);
            ActivityLifecycleHelper.onStop(activity);
            ActivityLifecycleHelper.onDestroy(activity);
            // Pause and destroy leave no entry, since the shadow records only these three, and the
            // list follows the order of the calls.
            assertEquals(Arrays.asList("start", "resume", "stop"), ShadowNetwork.calls);
        } finally {
            network.set(null, null);
        }
    }
}
