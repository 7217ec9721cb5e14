package com.mivorio.dev476372.app436771;

/**
 * The styled attributes that SlidingPanel reads (declared in res/values/attrs.xml).
 */
public final class SlidingPanelStyleable {
   /**
    * Index 0: panelAnimationDuration, the animation duration in milliseconds.
    */
   public static final int[] SlidingPanel = { R.attr.panelAnimationDuration };
}
