package com.mivorio.dev476372.app436771;

import android.content.Intent;

/**
 * Told by a ShareHistoryManager after a share target was chosen and recorded.
 */
public interface ShareChangeListener {
   /**
    * The intent is the share intent aimed at the chosen component.
    */
   void onActivityChosen(ShareHistoryManager shareHistory, Intent intent);
}
