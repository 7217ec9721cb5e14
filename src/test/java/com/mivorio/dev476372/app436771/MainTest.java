/*
 * Drives the home activity Main and its helpers: the adapter that fills rows from resource arrays,
 * the background loader that puts row thumbnails into views and a disk cache, the launcher that
 * starts pages by name, and bitmap sampling bounded by the maximum texture size. Tests that wait
 * on the loader's worker thread poll in 10 ms steps, idling the main looper each time so posted
 * results are delivered, and give up after 500 rounds, about five seconds. Tests that change the
 * static texture limits reset them to 0 in finally blocks, because every later test shares those
 * fields.
 */
package com.mivorio.dev476372.app436771;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.google.analytics.tracking.android.n;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * A row without the id, or with a non-text view there, fails with an exception rather than an
     * assertion message.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeListShowsEveryTitleAndSubtitleAndTracksItself() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.list);
        String[] titles = main.getResources().getStringArray(R.array.activity_000_titles);
        String[] subtitles = main.getResources().getStringArray(R.array.activity_000_subtitles);
        // Both counts are 76, so the adapter shows exactly one row per title in the resource
        // array.
        assertEquals(76, titles.length);
        assertEquals(76, list.getCount());
        // getChildAt reads a row the ListView actually laid out, checking the first visible row
        // and not only adapter output.
        assertEquals("Page 219089", text(list.getChildAt(0), R.id.dashboard_title));
        for (int i = 0; i < 76; i++) {
            // Passing a null convert view builds a fresh row, so positions beyond the visible
            // screen are checked too.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(titles[i], text(row, R.id.dashboard_title));
            assertEquals(subtitles[i], text(row, R.id.dashboard_subtitle));
        }
        // The newest entry in the list from n.a() after setup must be Main's start.
        assertEquals("start:Main", n.a().events.get(n.a().events.size() - 1));
    }

    @Test
    public void rowThumbnailArrivesFromTheLoaderAndIsCachedByRow() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.list);
        ImageView thumbnail = (ImageView) list.getChildAt(1).findViewById(R.id.dashboard_thumbnail);
        for (int i = 0; (thumbnail.getDrawable() == null) && (i < 500); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // 48 is the natural width of the list drawable, so the loaded thumbnail is not scaled.
        assertEquals(48, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        // The tag is expected to be null once the image is in place.
        assertNull(thumbnail.getTag());
        // The cache file is named after the row position, here row1.png for position 1.
        assertTrue(new File(main.getCacheDir(), "thumbnails/row1.png").exists());

        // A row shown again takes its image from the disk cache at once.
        ImageView again = (ImageView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.dashboard_thumbnail);
        // No polling here: the drawable must already be set when getView returns, so the image
        // comes from the cached file.
        assertNotNull(again.getDrawable());
        assertNull(again.getTag());
    }

    @Test
    public void thumbnailOfARecycledRowIsDropped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The loader is built by hand and its worker is not started until both requests are
        // queued, so their order is fixed.
        ImageLoader loader = new ImageLoader(new DiskCache(context), context);
        ImageView view = new ImageView(context);
        // The request below is for row 0, so the mismatch with this tag marks the view as reused
        // for another row.
        view.setTag(5);  // the view now shows row 5
        ImageView later = new ImageView(context);
        later.setTag(0);
        loader.queue.add(request(loader, view, 0));
        loader.queue.add(request(loader, later, 0));
        loader.workerThread.start();
        // Requests are served in order: once the later one is shown, the first was handled.
        for (int i = 0; (later.getDrawable() == null) && (i < 500); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(later.getDrawable());
        // The mismatched view gets no image and keeps its tag of 5, so the result for row 0 was
        // dropped, not shown.
        assertNull(view.getDrawable());
        assertEquals(5, view.getTag());
        // Releasing the loader ends its use of the worker thread started above.
        loader.release();
    }

    private static ImageRequest request(ImageLoader loader, ImageView view, int row) {
        // The byte argument is passed as 0; position and target are then set directly instead of
        // through the loader.
        ImageRequest request = new ImageRequest(loader, (byte) 0);
        request.position = row;
        request.target = new ImageTarget(view, row);
        return request;
    }

    @Test
    public void launchByNameStartsActivitiesOnlyAndRowTapLaunchesItsPage() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The name "Main" resolves to the Main activity, and the intent carries
        // FLAG_ACTIVITY_CLEAR_TOP, checked by masking that one bit.
        ActivityLauncher.launchActivityByName(main, "Main", "Home");
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Main.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // An unknown name starts nothing and throws nothing.
        ActivityLauncher.launchActivityByName(main, "NoSuchPage", "Nothing");
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());

        ListView list = (ListView) main.findViewById(R.id.list);
        // Tapping row 0, titled "Page 219089", starts Custompage219089.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(Custompage219089.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decodeSampledBitmapSamplesDownToTheRequestedAndTextureSize() {
        android.content.res.Resources resources = RuntimeEnvironment.getApplication().getResources();
        // The drawable decodes to 48 pixels wide without sampling.
        assertEquals(48, BitmapFactory.decodeResource(resources, R.drawable.list).getWidth());
        Bitmap requested = MaxTextureSize.decodeSampledBitmap(resources, R.drawable.list, 16, 16);
        // A 16 by 16 request yields 12 pixels, a quarter of 48, so sampling ends below the
        // requested size rather than above it.
        assertEquals(12, requested.getWidth());
        assertEquals(12, requested.getHeight());
        MaxTextureSize.maxWidth = 20;
        MaxTextureSize.maxHeight = 20;
        try {
            // A limit of 20 rules out 24 pixels, so even a 1000 by 1000 request gives 12.
            assertEquals(12, MaxTextureSize.decodeSampledBitmap(resources, R.drawable.list, 1000, 1000).getWidth());
        } finally {
            MaxTextureSize.maxWidth = 0;
            MaxTextureSize.maxHeight = 0;
        }
    }

    @Test
    public void maxTextureSizeIsReadWhenDrawnAndTheViewLeaves() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
        // The measuring view is the last child added to the content frame.
        View measuring = content.getChildAt(content.getChildCount() - 1);
        assertTrue(measuring instanceof MaxTextureSizeView);
        try {
            // Drawing on a Canvas records that canvas's maximum bitmap width and height in the
            // static fields.
            measuring.draw(new Canvas());
            assertEquals(new Canvas().getMaximumBitmapWidth(), MaxTextureSize.maxWidth);
            assertEquals(new Canvas().getMaximumBitmapHeight(), MaxTextureSize.maxHeight);
            assertTrue(MaxTextureSize.maxWidth > 0);
            ShadowLooper.idleMainLooper();
            // After the main looper runs, the measuring view has been removed from its parent.
            assertNull(measuring.getParent());
        } finally {
            MaxTextureSize.maxWidth = 0;
            MaxTextureSize.maxHeight = 0;
        }
    }
}
