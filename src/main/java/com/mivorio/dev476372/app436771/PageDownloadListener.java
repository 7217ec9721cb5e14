/*
 * Turns every WebView download into an ACTION_VIEW intent for its URL, ignoring the user agent,
 * disposition, MIME type and length, so the system chooses which app opens it.
 */
package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download of a page to the app that views its URL.
 */
final class PageDownloadListener implements DownloadListener {
  final Activity activity;

  PageDownloadListener(Activity activity) {
    this.activity = activity;
  }

  @Override public final void onDownloadStart(String url, String userAgent,
      String contentDisposition, String mimetype, long contentLength) {
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }
}
