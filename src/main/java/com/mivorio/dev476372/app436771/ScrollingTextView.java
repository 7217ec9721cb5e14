/*
 * TextView that never enters an unfocused state. Only gains of view or window focus reach the base
 * class and losses are dropped, so any TextView behaviour tied to focus keeps acting as if the
 * view were focused.
 */
package com.mivorio.dev476372.app436771;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollingTextView extends TextView {
   public ScrollingTextView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
   }

   public ScrollingTextView(Context context, AttributeSet attributeSet, int defStyle) {
      super(context, attributeSet, defStyle);
   }

   // Always report focus so the marquee keeps scrolling
   @Override
   public boolean isFocused() {
      return true;
   }

   @Override
   protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
      // Passing a loss through would let TextView switch off its focus-dependent behaviour, such
      // as the marquee.
      if(focused) {
         super.onFocusChanged(focused, direction, previouslyFocusedRect);
      }

   }

   @Override
   public void onWindowFocusChanged(boolean windowFocused) {
      // A loss of window focus, for example when a dialog covers the window, is dropped in the
      // same way.
      if(windowFocused) {
         super.onWindowFocusChanged(windowFocused);
      }

   }
}
