/*
 * Answers two kinds of WebView requests for the owning page: a database quota overrun is granted
 * double the estimated size, and a geolocation prompt is granted only while
 * page.geolocationEnabled is true, which is read afresh on every prompt.
 */
package com.mivorio.dev476372.app436771;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

final class Custompage219265ChromeClient extends WebChromeClient {
  final Custompage219265 page;

  private Custompage219265ChromeClient(Custompage219265 page) {
    this.page = page;
  }

  /**
   * The byte parameter is never read; construction always passes through to the private
   * constructor, which stores page for the geolocation check.
   */
  Custompage219265ChromeClient(Custompage219265 page, byte unused) {
    this(page);
  }

  /**
   * Grants twice the estimated size and ignores the current and total quotas, e.g. an estimate of
   * 5000 bytes gives a 10000 byte quota.
   */
  @Override public final void onExceededDatabaseQuota(String url, String databaseIdentifier,
      long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
    quotaUpdater.updateQuota(estimatedSize*2);
  }
  
  @Override public final void onGeolocationPermissionsShowPrompt(String origin,
		  GeolocationPermissions.Callback callback) {
	  if (page.geolocationEnabled) {
	    // Allows the origin without retaining the choice. When geolocation is disabled, the
	    // callback is never invoked.
	    callback.invoke(origin, true, false);
	  }
	}
}
