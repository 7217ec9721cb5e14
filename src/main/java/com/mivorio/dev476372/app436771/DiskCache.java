/*
 * Stores row thumbnails as PNG files in a thumbnails folder under the app's cache directory, one
 * file per row position; for example, row 3 becomes row3.png. put writes a file, contains checks
 * whether it exists, and get decodes it into a drawable using the app's resources.
 */
package com.mivorio.dev476372.app436771;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps row thumbnails as PNG files in the app's cache folder, one file per row.
 */
final class DiskCache {
  private final File directory;
  private final Resources resources;

  DiskCache(Context context) {
    // The folder is created only by the first put; before then contains is false and get finds no
    // file to decode.
    directory = new File(context.getCacheDir(), "thumbnails");
    resources = context.getResources();
  }

  private File file(int position) {
    return new File(directory, "row" + position + ".png");
  }

  /**
   * Whether the row's thumbnail has been stored.
   */
  boolean contains(int position) {
    return file(position).exists();
  }

  /**
   * The row's stored thumbnail, or null when it cannot be read.
   */
  Drawable get(int position) {
    // A missing file and a corrupt file both make decodeFile return null, and get passes that null
    // on.
    Bitmap bitmap = BitmapFactory.decodeFile(file(position).getPath());
    if (bitmap == null) {
      return null;
    }
    return new BitmapDrawable(resources, bitmap);
  }

  /**
   * Stores the row's thumbnail. It is written to a temporary file first and then renamed, so that
   * contains never sees a half-written file. A failed write leaves the row uncached.
   */
  void put(int position, Bitmap bitmap) {
    directory.mkdirs();
    File temporary = new File(directory, "row" + position + ".tmp");
    try {
      FileOutputStream out = new FileOutputStream(temporary);
      try {
        // PNG is lossless, so the quality of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      } finally {
        out.close();
      }
      // If the rename fails, the temporary file is deleted, and whatever file the row had before
      // stays in place.
      if (!temporary.renameTo(file(position))) {
        temporary.delete();
      }
    } catch (IOException e) {
      temporary.delete();
    }
  }
}
