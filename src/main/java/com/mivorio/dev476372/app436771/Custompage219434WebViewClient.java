/*
 * Ties the owning page's showProgressOnStart flag to loading, raising it and calling
 * showRefreshProgress on start, then lowering it and calling hideRefreshProgress on finish,
 * whatever url loads.
 */
package com.mivorio.dev476372.app436771;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress action view on the page's refresh item while a page loads. The flag keeps
 * that state for onCreateOptionsMenu when the menu is built after the load has started.
 */
final class Custompage219434WebViewClient extends WebViewClient {
  final Custompage219434 page;

  private Custompage219434WebViewClient(Custompage219434 page) {
    this.page = page;
  }

  /**
   * The byte value is unused; construction always passes through the private constructor, where
   * page is assigned exactly once.
   */
  Custompage219434WebViewClient(Custompage219434 page, byte unused) {
    this(page);
  }

  @Override public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    page.showProgressOnStart = true;
    page.showRefreshProgress();
  }

  @Override public final void onPageFinished(WebView view, String url) {
    page.showProgressOnStart = false;
    page.hideRefreshProgress();
  }
}
