/*
 * Tracks page loading in the owning page's progressOnCreate flag: a start raises it and calls
 * showProgress, a finish lowers it and calls hideProgress, so the flag matches the last callback.
 */
package com.mivorio.dev476372.app436771;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress action view on the page's refresh item while a page loads. The flag keeps
 * that state for onCreateOptionsMenu when the menu is built after the load has started.
 */
final class Custompage219267WebViewClient extends WebViewClient {
  final Custompage219267 page;

  private Custompage219267WebViewClient(Custompage219267 page) {
    this.page = page;
  }

  /**
   * The byte value is never read; this just delegates to the private constructor, where page is
   * set once.
   */
  Custompage219267WebViewClient(Custompage219267 page, byte unused) {
    this(page);
  }

  @Override public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    page.progressOnCreate = true;
    page.showProgress();
  }

  @Override public final void onPageFinished(WebView view, String url) {
    page.progressOnCreate = false;
    page.hideProgress();
  }
}
