/*
 * Extends AdBannerBase as a banner that never appears: show, showInto and isReady all return
 * false, and the reported banner height is zero.
 */
package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoAdsBannerThree extends AdBannerBase {
  
  @Override public final boolean show(Activity activity, ViewGroup parent, ScrollDirection dir) {
    return false;
  }
  
  @Override protected final int getBannerHeight() {
    return 0;
  }
  
  @Override protected final boolean showInto(Activity activity, View parent) {
    return false;
  }
  
  @Override protected final boolean isReady() {
    return false;
  }

}
