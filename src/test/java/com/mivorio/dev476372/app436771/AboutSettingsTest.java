/*
 * Robolectric tests of the About and Settings screens. They build activities through their full
 * lifecycle, drive the shared options menu through ActionBarSherlock's panel callbacks, click the
 * About link button, tap a link in the About text that no app can open, and clear the analytics
 * checkbox. Started activities are read back from the shadow's queue and toasts from ShadowToast,
 * and each test checks only its own screen's state.
 */
package com.mivorio.dev476372.app436771;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import com.actionbarsherlock.app.SherlockActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutSettingsTest {

    /**
     * setup runs create, start, resume and visible, so the views are laid out before a test
     * touches them.
     */
    private static About42962 about() {
        return Robolectric.buildActivity(About42962.class).setup().get();
    }

    /** Chooses the item of the common menu built through ActionBarSherlock and returns the launch. */
    private static Intent choose(SherlockActivity screen, RoboMenu menu, int itemId) {
        // The options-panel feature id sends the item to the screen's menu handler, which must
        // return true to show it handled the choice.
        assertTrue(screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(itemId)));
        // Takes and removes the next queued launch, so each choice reads only its own intent.
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void commonMenuOfEveryScreenOpensAboutAndSettings() {
        // Three different screens, so the shared menu is checked on each one.
        SherlockActivity[] screens = {about(), Robolectric.buildActivity(Main.class).setup().get(),
                Robolectric.buildActivity(Custompage219102.class).setup().get()};
        for (SherlockActivity screen : screens) {
            RoboMenu menu = new RoboMenu(screen);
            // Fills the menu through the panel callback, the route the activity itself uses.
            assertTrue(screen.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
            MenuItem settings = menu.findItem(R.id.settings);
            assertEquals("About", menu.findItem(R.id.about).getTitle().toString());
            assertEquals("Settings", settings.getTitle().toString());
            assertTrue(settings.isVisible());

            // Compares the class name of the launch's explicit component; choosing About on the
            // About screen also launches it again.
            assertEquals(About42962.class.getName(), choose(screen, menu, R.id.about).getComponent().getClassName());
            assertEquals(Settings.class.getName(), choose(screen, menu, R.id.settings).getComponent().getClassName());
        }
    }

    @Test
    public void linkButtonOpensItsUrl() {
        About42962 about = about();
        // The title must contain the version text 1.0.
        assertTrue(((TextView) about.findViewById(R.id.about_title)).getText().toString().contains("1.0"));
        about.findViewById(R.id.about_link_button).performClick();
        Intent viewer = Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The data must equal the parsed URI exactly, trailing slash included.
        assertEquals(Uri.parse("http://www.example.com/"), viewer.getData());
    }

    /**
     * The link as URLSpan was before API level 24. From 24 on URLSpan catches a failed start itself,
     * so only a span like this one lets it reach the movement method's catch.
     */
    private static final class UncaughtUrlSpan extends URLSpan {
        UncaughtUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            // Nothing catches here, so a failed start throws up to whoever called onClick.
            widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getURL())));
        }
    }

    @Test
    public void tappedLinkThatNoAppOpensToastsItsUrl() {
        About42962 about = about();
        // Starts that nothing resolves now throw, as on a device without a browser.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TextView text = (TextView) about.findViewById(R.id.about_text);
        Spannable buffer = (Spannable) text.getText();
        // Takes the first link span in the text, so the text needs at least one.
        URLSpan link = buffer.getSpans(0, buffer.length(), URLSpan.class)[0];
        int start = buffer.getSpanStart(link);
        // Set over the same range before the old span is removed, so the link still covers the
        // same characters.
        buffer.setSpan(new UncaughtUrlSpan(link.getURL()), start, buffer.getSpanEnd(link), 0);
        buffer.removeSpan(link);
        // Proves first that no app resolves the URL; otherwise no toast could follow.
        try {
            about.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getURL())));
            throw new AssertionError("the link should be unresolvable");
        } catch (ActivityNotFoundException expected) {
        }

        // Taps the middle of the link on the laid-out text. The link ends the text, so a tap on it
        // maps into it with Robolectric's legacy text measuring as well (a line start or end).
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(start);
        // x lies halfway between the link's start and the right edge of its line, moved into view
        // coordinates by padding and scroll. For example, a start at 40 px and a line right edge
        // at 120 px give 80 px.
        float x = (layout.getPrimaryHorizontal(start) + layout.getLineRight(line)) / 2
                + text.getTotalPaddingLeft() - text.getScrollX();
        // y is the middle of the line, in the same view coordinates.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f
                + text.getTotalPaddingTop() - text.getScrollY();
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at that point; no down event is sent first.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);

        // True means the movement method handled the tap, even though the start failed.
        assertTrue(text.getMovementMethod().onTouchEvent(text, buffer, up));
        // The toast names the URL the link points to.
        assertEquals("No app can open http://www.example.com/pages", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uncheckingTheCheckboxStoresAnalyticsOff() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // Found by its preference key, the same key that is read back from the shared preferences
        // below.
        CheckBoxPreference box = (CheckBoxPreference) settings.findPreference("enable_analytics");
        // Starts checked, so analytics are on by default.
        assertTrue(box.isChecked());

        ListView list = settings.getListView();
        // Position 0, because the checkbox is the first row of the list.
        list.performItemClick(null, 0, 0);
        // Runs the posted work, so the click's change is stored before the checks.
        ShadowLooper.idleMainLooper();

        assertFalse(box.isChecked());
        // The lookup's default is true, so false shows a stored value.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("enable_analytics", true));
        // The helper must report analytics as off too.
        assertFalse(AnalyticsHelper.isAnalyticsEnabled(settings));
    }
}
