/*
 * Extends AdBannerBase with a banner that cannot be shown: every show attempt and isReady return
 * false, and getBannerHeight reports zero.
 */
package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoAdsBannerTwo extends AdBannerBase {
  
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
