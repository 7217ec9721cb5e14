/*
 * Treats a display as small when its height is at most 500 pixels. Metrics come from the activity
 * window's default display when the context is an Activity, and otherwise from the context's
 * resources.
 */
package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DisplayUtils {
   public static boolean isSmallScreen(Context context) {
      DisplayMetrics metrics = new DisplayMetrics();
      if (context != null) {
         if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
         } else {
            Resources resources = context.getResources();
            metrics = new DisplayMetrics();
            if (resources != null) {
               metrics = resources.getDisplayMetrics();
            }
         }
      }
      // A null context always yields false. The limit is in raw pixels, not density-independent
      // units, so a 480 px tall display counts as small and a 720 px one does not.
      return context != null && metrics != null && metrics.heightPixels <= 500;
   }
}
