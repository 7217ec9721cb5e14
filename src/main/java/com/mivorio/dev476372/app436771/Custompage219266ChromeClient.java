/*
 * Handles storage and location requests for the owning page: an exceeded database quota is raised
 * to twice the estimated size, and a geolocation prompt is granted only when
 * page.geolocationEnabled holds at the moment of the prompt.
 */
package com.mivorio.dev476372.app436771;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

final class Custompage219266ChromeClient extends WebChromeClient {
  final Custompage219266 page;

  private Custompage219266ChromeClient(Custompage219266 page) {
    this.page = page;
  }

  /**
   * The byte argument is unused; this forwards to the private constructor, which keeps page for
   * reading the geolocation setting on each prompt.
   */
  Custompage219266ChromeClient(Custompage219266 page, byte unused) {
    this(page);
  }

  /**
   * Grants double the estimated size whatever the current quota is, e.g. 4096 bytes estimated
   * gives a quota of 8192.
   */
  @Override public final void onExceededDatabaseQuota(String url, String databaseIdentifier,
      long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
    quotaUpdater.updateQuota(estimatedSize*2);
  }
  
  @Override public final void onGeolocationPermissionsShowPrompt(String origin,
	  GeolocationPermissions.Callback callback) {
	  if (page.geolocationEnabled) {  // Is geolocation allowed for this page?
	    // Grants access for this request only, since retain is false. Otherwise the prompt gets no
	    // answer at all.
	    callback.invoke(origin, true, false);
	  }
	}
}
