/*
 * LinearLayout for a panel that reads its animation duration from the SlidingPanel styleable at
 * construction and loads the fade animation once. It also holds an open flag and an animation
 * listener whose callbacks do nothing. A nested SavedState parcels an int open state after the
 * base view state.
 */
package com.mivorio.dev476372.app436771;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class SlidingPanel extends LinearLayout {
   private int animationDuration = 300;
   private boolean isOpen = false;

   private Animation animation = null;
   /**
    * All three callbacks are empty, so animation events have no effect through this listener.
    */
   Animation.AnimationListener animationListener = new SlidingPanel.PanelAnimationListener();

   public SlidingPanel(Context context, AttributeSet attrs) {
      super(context, attrs);

      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
      // Falls back to 300 when the attribute is absent.
      this.animationDuration = typedArray.getInt(R.styleable.SlidingPanel_panelAnimationDuration, 300);
      // Recycling returns the typed array to the framework's pool, so no attribute may be read
      // from it after this line.
      typedArray.recycle();

      this.animation = AnimationUtils.loadAnimation(context, R.anim.fade);
   }

   private class PanelAnimationListener implements Animation.AnimationListener {
      private PanelAnimationListener() {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationStart(Animation animation) {
      }
   }

   static class SavedState extends View.BaseSavedState {
      public static final Parcelable.Creator CREATOR = new SavedStateCreator();
      int openState;

      private SavedState(Parcel parcel) {
         super(parcel);
         // Reads the int only after the superclass has consumed its own data, matching the order
         // in writeToParcel. Reordering either side would misread the parcel.
         this.openState = parcel.readInt();
      }

      // Lets the creator build instances from a parcel
      SavedState(Parcel parcel, byte b) {
         this(parcel);
      }

      @Override
      public void writeToParcel(Parcel parcel, int flags) {
         super.writeToParcel(parcel, flags);
         // Written after the base state so it sits where the parcel constructor expects to read
         // it.
         parcel.writeInt(this.openState);
      }
   }

}
