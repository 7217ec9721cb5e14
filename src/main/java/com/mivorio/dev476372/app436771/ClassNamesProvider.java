/*
 * Declares one method that returns an array of class names for a Context.
 */
package com.mivorio.dev476372.app436771;

import android.content.Context;

public interface ClassNamesProvider {
  public abstract String[] getClassNamesArray(Context context);
}
