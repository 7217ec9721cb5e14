/*
 * Mirrors a WebView's loading onto its Custompage219099 screen. onPageStarted raises
 * showMenuProgress and calls showActionProgress; onPageFinished lowers it and calls
 * hideActionProgress.
 */
package com.mivorio.dev476372.app436771;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress action view on the page's refresh item while a page loads. The flag keeps
 * that state for onCreateOptionsMenu when the menu is built after the load has started.
 */
final class Custompage219099WebViewClient extends WebViewClient {
  final Custompage219099 page;

  private Custompage219099WebViewClient(Custompage219099 page) {
    this.page = page;
  }

  /**
   * The byte is ignored. Other code in the package builds the client through this constructor,
   * since the one-argument constructor is private.
   */
  Custompage219099WebViewClient(Custompage219099 page, byte unused) {
    this(page);
  }

  @Override public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    page.showMenuProgress = true;
    page.showActionProgress();
  }

  @Override public final void onPageFinished(WebView view, String url) {
    page.showMenuProgress = false;
    page.hideActionProgress();
  }
}
