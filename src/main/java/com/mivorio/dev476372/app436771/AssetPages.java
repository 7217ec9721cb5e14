/*
 * Holds one static check that rejects page paths which climb out of a folder.
 */
package com.mivorio.dev476372.app436771;

import android.net.Uri;

/**
 * The check that a page makes on its navigation page extra before loading it from its asset folder.
 */
final class AssetPages {

  private AssetPages() {
  }

  /**
   * Whether the navigation page stays within the asset folder: after decoding, so "%2E%2E" counts
   * too, no segment between either kind of slash is "..".
   */
  static boolean isAssetPage(String page) {
    // For example, "a/%2E%2E/b" decodes to "a/../b", whose segments are a, .. and b, so it fails.
    // "a\.." fails too, while "..." and an empty page pass.
    for (String segment : Uri.decode(page).split("[/\\\\]")) {
      if (segment.equals("..")) {
        return false;
      }
    }
    return true;
  }
}
