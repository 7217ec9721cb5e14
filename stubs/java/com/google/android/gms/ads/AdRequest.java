/*
 * Stand-in for the Google Mobile Ads SDK's ad request. Ads are a service that is not rebuilt here:
 * the request carries nothing and is sent nowhere.
 */
package com.google.android.gms.ads;

public final class AdRequest {
}
