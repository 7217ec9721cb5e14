/*
 * Replaces a view with a freshly inflated layout at the same child index in the same parent. It
 * returns the new view, or null when the view, the inflater service or the parent is missing.
 */
package com.mivorio.dev476372.app436771;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewSwapper {
   public static View replaceViewWithLayout(View view, int layoutId) {
      View replacement = null;
      if(view != null) {
         LayoutInflater inflater = (LayoutInflater)view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         if(inflater != null) {
            ViewGroup parent = (ViewGroup)view.getParent();
            if(parent != null) {
               // The index is captured before removal, because removing the view shifts its later
               // siblings down by one.
               int index = parent.indexOfChild(view);
               parent.removeView(view);
               // Inflating against the parent with attachToRoot false gives the new view the
               // parent's layout params without adding it. The addView below then inserts it at
               // the saved index, keeping sibling order.
               replacement = inflater.inflate(layoutId, parent, false);
               parent.addView(replacement, index);
            }
         }
      }

      return replacement;
   }
}
