/*
 * A Parcelable with no fields. writeToParcel writes nothing and the creator returns a fresh empty
 * item, so every AudioItem comes through parceling unchanged.
 */
package com.mivorio.dev476372.app436771;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The item an audio service broadcasts with its playback state.
 */
public final class AudioItem implements Parcelable {
   public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
      @Override
      public AudioItem createFromParcel(Parcel source) {
         return new AudioItem();
      }

      @Override
      public AudioItem[] newArray(int size) {
         return new AudioItem[size];
      }
   };

   @Override
   public int describeContents() {
      // 0 means the parcel holds no file descriptors.
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
   }
}
