/*
 * Holds one thumbnail job: the row position whose icon is loaded, and the target whose view
 * receives it. Both fields are set after construction.
 */
package com.mivorio.dev476372.app436771;

/**
 * One queued thumbnail: the row whose icon is decoded and the view that shows it.
 */
final class ImageRequest {
  int position;
  ImageTarget target;

  /**
   * Neither argument is kept: the request is served by the loader whose queue it is added to, and
   * the byte (the adapter passes 0) carries no meaning.
   */
  ImageRequest(ImageLoader loader, byte unused) {
  }
}
