/*
 * Serves two page classes with one client. The constructor used decides the page's runtime type,
 * and each callback branches on that type and casts back to it. For Custompage219264 it toggles
 * progressOnCreate around showProgress and hideProgress; for Custompage219431 it toggles
 * showProgressOnStart around showRefreshProgress and hideRefreshProgress.
 */
package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress action view on the page's refresh item while a page loads. The flag keeps
 * that state for onCreateOptionsMenu when the menu is built after the load has started.
 */
final class PageWebViewClient extends WebViewClient {
  final Activity page;

  private PageWebViewClient(Activity page) {
    this.page = page;
  }

  /**
   * Both public constructors ignore the byte and store the page as an Activity, so the callbacks
   * must recover its type with instanceof.
   */
  PageWebViewClient(Custompage219264 page, byte unused) {
    this((Activity) page);
  }

  PageWebViewClient(Custompage219431 page, byte unused) {
    this((Activity) page);
  }

  @Override public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    if (page instanceof Custompage219264) {
      Custompage219264 p = (Custompage219264) page;
      p.progressOnCreate = true;
      p.showProgress();
    } else {
      Custompage219431 p = (Custompage219431) page;
      p.showProgressOnStart = true;
      p.showRefreshProgress();
    }
  }

  @Override public final void onPageFinished(WebView view, String url) {
    if (page instanceof Custompage219264) {
      Custompage219264 p = (Custompage219264) page;
      p.progressOnCreate = false;
      p.hideProgress();
    } else {
      Custompage219431 p = (Custompage219431) page;
      p.showProgressOnStart = false;
      p.hideRefreshProgress();
    }
  }
}
