/*
 * Unit checks for small view helpers: SlidingPanel's duration attribute and parcelled state,
 * ScrollingTextView's focus, AnimationStarter, ViewSwapper, DisplayUtils' small-screen test and
 * AppStore detection. Each test uses an activity built as a field initializer, which gives the
 * views a real context and window. Each test method runs on its own instance, so views and layout
 * set in one test do not carry into another.
 */
package com.mivorio.dev476372.app436771;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Parcel;
import android.view.AbsSavedState;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * JUnit creates a new instance per test method, so this runs and a new activity is built for
     * every test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    // SlidingPanel neither uses nor exposes the duration, so the private field is the only witness.
    private static int durationOf(SlidingPanel panel) throws Exception {
        // Renaming the field breaks this lookup with NoSuchFieldException.
        Field field = SlidingPanel.class.getDeclaredField("animationDuration");
        field.setAccessible(true);
        return field.getInt(panel);
    }

    @Test
    public void slidingPanelReadsDurationAttributeElseUses300() throws Exception {
        SlidingPanel withAttribute = new SlidingPanel(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.panelAnimationDuration, "750").build());
        SlidingPanel without = new SlidingPanel(activity, Robolectric.buildAttributeSet().build());

        // The attribute value "750" is read as 750, and a missing attribute gives 300.
        assertEquals(750, durationOf(withAttribute));
        assertEquals(300, durationOf(without));
    }

    @Test
    public void slidingPanelSavedStateSurvivesParcel() {
        // The parcel as the framework writes it: View's base state, then the open flag.
        Parcel source = Parcel.obtain();
        // The parcel holds the base state, then the open flag 1, and is rewound so reading starts
        // at the beginning.
        new View.BaseSavedState(AbsSavedState.EMPTY_STATE).writeToParcel(source, 0);
        source.writeInt(1);
        source.setDataPosition(0);
        SlidingPanel.SavedState state = (SlidingPanel.SavedState) SlidingPanel.SavedState.CREATOR.createFromParcel(source);

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SlidingPanel.SavedState copy = (SlidingPanel.SavedState) SlidingPanel.SavedState.CREATOR.createFromParcel(parcel);

        assertEquals(1, copy.openState);
        // No bytes remain after reading the copy, so writeToParcel writes exactly what
        // createFromParcel consumes.
        assertEquals(0, parcel.dataAvail());
        // newArray must return an array of the requested length.
        assertEquals(2, SlidingPanel.SavedState.CREATOR.newArray(2).length);
        source.recycle();
        parcel.recycle();
    }

    @Test
    public void scrollingTextViewKeepsFocus() {
        LinearLayout layout = new LinearLayout(activity);
        ScrollingTextView scrolling = new ScrollingTextView(activity, null);
        TextView other = new TextView(activity);
        other.setFocusableInTouchMode(true);
        layout.addView(scrolling);
        layout.addView(other);
        activity.setContentView(layout);

        other.requestFocus();
        // The panel's text view loses window focus while the other view has taken focus.
        scrolling.onWindowFocusChanged(false);

        assertTrue(other.isFocused());
        // Both views report focus, so the scrolling text still counts as focused and keeps its
        // marquee running.
        assertTrue(scrolling.isFocused());
    }

    @Test
    public void animationStarterSkipsGoneOrCollectedView() {
        View shown = new View(activity);
        View gone = new View(activity);
        gone.setVisibility(View.GONE);
        Animation animation = new AlphaAnimation(0f, 1f);

        new AnimationStarter(shown, animation).run();
        new AnimationStarter(gone, animation).run();

        assertSame(animation, shown.getAnimation());
        // A view set to GONE gets no animation.
        assertNull(gone.getAnimation());

        Animation unused = new AlphaAnimation(0f, 1f);
        unused.setStartTime(0);
        AnimationStarter collected = starterForCollectedView(unused);
        collected.run();
        // The start time stays 0, showing that run did nothing once its view was collected.
        assertEquals(0, unused.getStartTime());
    }

    private AnimationStarter starterForCollectedView(Animation animation) {
        View view = new View(activity);
        AnimationStarter starter = new AnimationStarter(view, animation);
        WeakReference<View> probe = new WeakReference<>(view);
        // Clearing the only strong reference lets the collector reclaim the view, which the
        // starter must not keep alive.
        view = null;
        // Garbage collection is requested up to 50 times until the weak reference clears; the
        // assertion fails if it never does.
        for (int i = 0; i < 50 && probe.get() != null; i++) {
            System.gc();
        }
        assertNull(probe.get());
        return starter;
    }

    @Test
    public void viewSwapperPutsLayoutAtSameIndex() {
        LinearLayout parent = new LinearLayout(activity);
        View middle = new View(activity);
        parent.addView(new View(activity));
        parent.addView(middle);
        parent.addView(new View(activity));

        View replacement = ViewSwapper.replaceViewWithLayout(middle, R.layout.actionbar_indeterminate_progress);

        // The parent keeps three children, with the inflated layout at index 1 and the old view
        // detached.
        assertEquals(3, parent.getChildCount());
        assertSame(replacement, parent.getChildAt(1));
        assertNull(middle.getParent());
    }

    @Test
    public void isSmallScreenForActivityAndPlainContext() {
        // Robolectric's default screen is 470 px tall.
        assertTrue(DisplayUtils.isSmallScreen(activity));
        // A null context never counts as small.
        assertFalse(DisplayUtils.isSmallScreen(null));

        // A screen 800 dp tall is not small, even when checked through the application context
        // instead of an activity.
        RuntimeEnvironment.setQualifiers("w480dp-h800dp");
        assertFalse(DisplayUtils.isSmallScreen(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void appStoreDetectsGooglePlay() {
        // Under the test environment the detected store must be GOOGLE_PLAY.
        assertEquals(AppStore.GOOGLE_PLAY, AppStore.detectInstalled());
    }
}
