/*
 * Decodes row thumbnails on one background worker and hands them to the main thread. Callers add
 * ImageRequests to queue, and the worker takes them one at a time. For each, it reads the disk
 * cache or decodes the row's icon and stores it, then posts the image to the main looper. The main
 * thread sets the image only while the row's view still carries that row's position as its tag.
 * release stops the worker loop and drops any result that arrives afterwards.
 */
package com.mivorio.dev476372.app436771;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Loads the row thumbnails off the main thread. The worker waits for queued requests until the
 * loader is released.
 */
final class ImageLoader {
  final DiskCache cache;
  /**
   * The queue is unbounded, so adding never blocks, and requests are served in the order they were
   * added.
   */
  final BlockingQueue<ImageRequest> queue = new LinkedBlockingQueue<ImageRequest>();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * These fields are volatile because the worker thread reads them while setResources and release
   * write them from other threads.
   */
  private volatile Resources resources;
  private volatile boolean released = false;

  final Runnable worker = new Runnable() {
    @Override public void run() {
      try {
        while (!released) {
          load(queue.take());
        }
      } catch (InterruptedException e) {
        // Released while waiting.
      }
    }
  };

  Thread workerThread = new Thread(worker);

  ImageLoader(DiskCache cache, Context context) {
    this.cache = cache;
    // A waiting worker does not keep the process alive.
    workerThread.setDaemon(true);
    resources = context.getResources();
  }

  /**
   * Takes the row's image from the disk cache, or decodes the row's icon (sampled down to fit the
   * screen) and stores it there, then hands it to the main thread.
   */
  private void load(final ImageRequest request) {
    Drawable drawable = null;
    // If a cached file fails to decode, drawable stays null and the code falls through to a fresh
    // decode, which overwrites the file.
    if (cache.contains(request.position)) {
      drawable = cache.get(request.position);
    }
    if (drawable == null) {
      // The field is read once into a local, so a single request decodes with one Resources even
      // if setResources runs meanwhile.
      Resources res = resources;
      TypedArray icons = res.obtainTypedArray(R.array.activity_000_icons);
      // A row with no entry in the icon array gets id 0.
      int iconId = icons.getResourceId(request.position, 0);
      icons.recycle();
      DisplayMetrics metrics = res.getDisplayMetrics();
      Bitmap bitmap = MaxTextureSize.decodeSampledBitmap(res, iconId, metrics.widthPixels, metrics.heightPixels);
      if (bitmap == null) {
        // Without a bitmap nothing is cached or posted, so the view keeps its current image and
        // tag.
        return;
      }
      cache.put(request.position, bitmap);
      drawable = new BitmapDrawable(res, bitmap);
    }
    final Drawable image = drawable;
    mainHandler.post(new Runnable() {
      @Override public void run() {
        // The view may have been recycled for another row meanwhile; then its tag holds that row
        // (or null once that row's cached image was set) and this image is dropped.
        ImageView view = request.target.imageView;
        // released is checked again here because the worker may post its current result after
        // release has already emptied the handler.
        if (!released && Integer.valueOf(request.target.position).equals(view.getTag())) {
          view.setImageDrawable(image);
          // Clearing the tag marks the view as served, so a second result for the same row no
          // longer matches.
          view.setTag(null);
        }
      }
    });
  }

  /**
   * Resources to decode the icons with from now on.
   */
  void setResources(Resources resources) {
    this.resources = resources;
  }

  /**
   * Drops the waiting requests and the images not yet shown; the worker ends after its current
   * request. The disk cache stays.
   */
  void release() {
    released = true;
    // The queue is cleared before the interrupt so that nothing is left waiting once the worker
    // wakes out of take and the loop ends.
    queue.clear();
    workerThread.interrupt();
    mainHandler.removeCallbacksAndMessages(null);
  }
}
