package com.mivorio.dev476372.app436771;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress action view on the page's refresh item while a page loads. The flag keeps
 * that state for onCreateOptionsMenu when the menu is built after the load has started.
 */
final class WebClient219244 extends WebViewClient {
  final Custompage219244 page;

  private WebClient219244(Custompage219244 page) {
    this.page = page;
  }

  WebClient219244(Custompage219244 page, byte unused) {
    this(page);
  }

  @Override public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    page.loading = true;
    page.showProgress();
  }

  @Override public final void onPageFinished(WebView view, String url) {
    page.loading = false;
    page.hideProgress();
  }
}
