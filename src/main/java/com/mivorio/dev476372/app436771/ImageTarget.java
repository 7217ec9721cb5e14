/*
 * Pairs a thumbnail view with the row position it was requested for; ImageLoader compares that
 * position with the view's tag before setting an image.
 */
package com.mivorio.dev476372.app436771;

import android.widget.ImageView;

/**
 * The row thumbnail that waits for an image, and the row it was asked for.
 */
final class ImageTarget {
  final ImageView imageView;
  final int position;

  ImageTarget(ImageView imageView, int position) {
    this.imageView = imageView;
    this.position = position;
  }
}
