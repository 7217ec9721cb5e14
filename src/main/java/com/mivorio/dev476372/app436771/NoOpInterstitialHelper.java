/*
 * Banner implementation that never shows anything: it reports not ready, returns false from both
 * show methods and gives a banner height of zero.
 */
package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpInterstitialHelper extends AdBannerBase {
   @Override
   protected final boolean isReady() {
      return false;
   }

   @Override
   protected final boolean showInto(Activity activity, View view) {
      return false;
   }

   @Override
   public final boolean show(Activity activity, ViewGroup container, ScrollDirection direction) {
      return false;
   }

   @Override
   protected final int getBannerHeight() {
      return 0;
   }
}
