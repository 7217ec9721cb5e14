/*
 * Answers two WebView requests for the pages. A web database that runs over its quota gets a new
 * quota derived from its size estimate. A geolocation prompt is either granted or left unanswered,
 * depending on the flag fixed at construction.
 */
package com.mivorio.dev476372.app436771;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

/**
 * The chrome client of the pages: database quota and the geolocation prompt.
 */
final class PageChromeClient extends WebChromeClient {
  final boolean geolocationEnabled;

  PageChromeClient(boolean geolocationEnabled) {
    this.geolocationEnabled = geolocationEnabled;
  }

  /**
   * Grants twice the estimated size and ignores the current and total quotas, e.g. an estimate of
   * 5000 bytes gives a 10000 byte quota.
   */
  @Override public final void onExceededDatabaseQuota(String url, String databaseIdentifier,
      long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
    // An estimate above Long.MAX_VALUE / 2 overflows to a negative value when doubled.
    quotaUpdater.updateQuota(estimatedSize*2);
  }

  @Override public final void onGeolocationPermissionsShowPrompt(String origin,
      GeolocationPermissions.Callback callback) {
    if (geolocationEnabled) {
      // Allows the origin without retaining the choice. When geolocation is disabled, the
      // callback is never invoked.
      callback.invoke(origin, true, false);
    }
  }
}
