/*
 * Finds its page through the WebView's context rather than a stored field, so it works for
 * whichever Custompage219428 created the view. A load start sets showProgressOnStart before
 * showing refresh progress, and a finish clears it before hiding that progress. A view built with
 * another context fails the cast with ClassCastException.
 */
package com.mivorio.dev476372.app436771;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress action view on the page's refresh item while a page loads. The flag keeps
 * that state for onCreateOptionsMenu when the menu is built after the load has started.
 */
final class Page219428ViewClient extends WebViewClient {
  @Override public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    Custompage219428 page = (Custompage219428) view.getContext();
    page.showProgressOnStart = true;
    page.showRefreshProgress();
  }

  @Override public final void onPageFinished(WebView view, String url) {
    Custompage219428 page = (Custompage219428) view.getContext();
    page.showProgressOnStart = false;
    page.hideRefreshProgress();
  }
}
