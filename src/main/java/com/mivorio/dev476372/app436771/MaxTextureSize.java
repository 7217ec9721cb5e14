package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.ViewGroup;

/**
 * Holds the maximum bitmap size and decodes images sampled down to fit it.
 */
public final class MaxTextureSize {

  static int maxWidth = 0;
  static int maxHeight = 0;

  private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
      // Raw height and width of image
      int height = options.outHeight;
      int width = options.outWidth;
      
      // Zero means not yet known, so 1024 is assumed on each side.
      int actualMaxWidth = (maxWidth > 0) ? maxWidth : 1024;
      int actualMaxHeight = (maxHeight > 0) ? maxHeight : 1024;
      // Each bound is the smaller of the requested size and the texture limit.
      int adjustedMaxWidth = ((reqWidth > actualMaxWidth) ? actualMaxWidth : reqWidth);
      int adjustedMaxHeight = ((reqHeight > actualMaxHeight) ? actualMaxHeight : reqHeight);
      
      int inSampleSize = 1;
  
      // Doubles the sample size until both sides fit. For example, 3000 x 2000 into 1024 x 1024
      // gives 4, which decodes to 750 x 500.
      while ((height / inSampleSize > adjustedMaxHeight) ||
             (width  / inSampleSize > adjustedMaxWidth)) {           
          inSampleSize *= 2;  // 1, 2, 4, 8, 16, 32 etc.
      }
  
      return inSampleSize;
  }
  
  /**
   * Loads a bitmap sampled down so that it fits both the requested size and
   * the maximum texture size.
   *
   * @param res The resources object containing the image data.
   * @param resourceId The resource ID of the image data.
   * @param maxRequiredWidth The maximum width needed for the bitmap.
   * @param maxRequiredHeight The maximum height needed for the bitmap.
   * @return A bitmap sampled down from the original with considerations to the maximum canvas size.
   */
  public static Bitmap decodeSampledBitmap(Resources res, int resourceId, int maxRequiredWidth, int maxRequiredHeight) {
      // First decode with inJustDecodeBounds=true to check dimensions
      BitmapFactory.Options options = new BitmapFactory.Options();
      // Only the bounds are read first, so the full image is not loaded just to learn its size.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeResource(res, resourceId, options);
  
      // Calculate inSampleSize then read bitmap into memory
      options.inSampleSize = calculateSampleSize(options, maxRequiredWidth, maxRequiredHeight);
      
      options.inJustDecodeBounds = false;
      return BitmapFactory.decodeResource(res, resourceId, options);
  }
  
  public static void ensureMaxTextureSize(Activity activity) {
    // Below API 14, 1024 x 1024 is used. On later versions a view is added to the content unless
    // both sizes are already known.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {  // Measure with a view on API 14 and above
      boolean maxTextureSizeKnown = ((maxWidth > 0) && (maxHeight > 0));
      if (!maxTextureSizeKnown) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null) {
          MaxTextureSizeView maxTextureSizeView = new MaxTextureSizeView(activity);
          content.addView(maxTextureSizeView);
        }
      }
    } else {
      maxWidth = maxHeight = 1024;
    }
  }
}
