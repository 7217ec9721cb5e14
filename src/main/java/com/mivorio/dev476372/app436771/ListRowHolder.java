package com.mivorio.dev476372.app436771;

import android.widget.ImageView;
import android.widget.TextView;

// Holds references to the views used in a list row.
final class ListRowHolder {
  /**
   * Each of these stays null when the row layout lacks the matching view.
   */
  TextView title = null;
  TextView subtitle = null;
  ImageView thumbnail = null;
  int index = 0;
}
