/* Stand-in for the Google Mobile Ads service (an ad service is not rebuilt here): the ad events a caller overrides. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
