/*
 * Reads the largest bitmap width and height the drawing canvas accepts and stores them in
 * MaxTextureSize's static fields. The values are read in onDraw because only a live canvas reports
 * them. Each draw before removal writes the fields again.
 */
package com.mivorio.dev476372.app436771;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

/**
 * An empty view that reads the canvas' maximum bitmap size into MaxTextureSize when it is first
 * drawn, then removes itself from its parent.
 */
final class MaxTextureSizeView extends View {

  MaxTextureSizeView(Context context) {
    super(context);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    MaxTextureSize.maxWidth = canvas.getMaximumBitmapWidth();
    MaxTextureSize.maxHeight = canvas.getMaximumBitmapHeight();
    // The parent is in the middle of drawing its children, so the view leaves after this frame.
    post(new Runnable() {
      @Override public void run() {
        // getParent can already be null if the view was removed before this post ran.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
          parent.removeView(MaxTextureSizeView.this);
        }
      }
    });
  }
}
