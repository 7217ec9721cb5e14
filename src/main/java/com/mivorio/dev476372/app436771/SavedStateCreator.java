/*
 * Parcelable creator that rebuilds SlidingPanel.SavedState from a parcel and makes arrays of it
 * for the platform.
 */
package com.mivorio.dev476372.app436771;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates SlidingPanel.SavedState from a parcel.
 */
final class SavedStateCreator implements Parcelable.Creator<SlidingPanel.SavedState> {
   @Override
   public SlidingPanel.SavedState createFromParcel(Parcel parcel) {
      return new SlidingPanel.SavedState(parcel, (byte) 0);
   }

   @Override
   public SlidingPanel.SavedState[] newArray(int size) {
      // The elements start as null, and the caller fills them.
      return new SlidingPanel.SavedState[size];
   }
}
