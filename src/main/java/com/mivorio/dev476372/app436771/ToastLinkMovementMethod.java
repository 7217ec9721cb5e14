package com.mivorio.dev476372.app436771;

import android.content.ActivityNotFoundException;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Handles link taps like LinkMovementMethod, but if opening a link throws
 * ActivityNotFoundException, it toasts a message built from the link's URL. All callers share one
 * static instance and one static format. Call getInstance before withFormat, because withFormat
 * returns the instance field, which stays null until getInstance has run. Any later getInstance
 * call clears the format.
 */
final class ToastLinkMovementMethod extends LinkMovementMethod {
  private static ToastLinkMovementMethod instance = null;
  private static String messageFormat = null;
  
  /*
   * Returns the shared instance, creating it if needed;
   * an existing instance has its message format cleared
   */
  public static ToastLinkMovementMethod getInstance() {
    if (instance == null) {
      instance = new ToastLinkMovementMethod();
    } else {
      messageFormat = null;
    }
    return instance;
  }
  
  /*
   * Sets the format of the message toasted with the link URL
   * when no activity can open the link
   */
  public static ToastLinkMovementMethod withFormat(String format) {
    messageFormat = format;
    return instance;
  }

  @Override public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)  {
    try {
      return super.onTouchEvent(widget, buffer, event);
    } catch (ActivityNotFoundException ex) {   
       // Only the finger-up event can show a toast, but every action that ends up in this handler
       // is reported as consumed.
       if(event.getAction() == MotionEvent.ACTION_UP) {
         int x = (int) event.getX();
         int y = (int) event.getY();
        
         // Moves the touch point into layout coordinates, so a touch at x=50 with left padding 10
         // and scrollX 0 is looked up at x=40.
         x -= widget.getTotalPaddingLeft();
         y -= widget.getTotalPaddingTop();
        
         x += widget.getScrollX();
         y += widget.getScrollY();
        
         Layout layout = widget.getLayout();
         int line = layout.getLineForVertical(y);
         int off = layout.getOffsetForHorizontal(line, x);
        
         URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
         if (link.length != 0) {
           String url = link[0].getURL();
           // No toast appears when no format is set, for example after getInstance has cleared it.
           if ((messageFormat != null) && (url != null)) {
             String message = String.format(messageFormat, url);
             Toast.makeText(widget.getContext(), message, Toast.LENGTH_SHORT).show();
           }
         }
       }
       return true;
    }
  }
}
