/* Stand-in for the Google Mobile Ads service (an ad service is not rebuilt here): a loaded native ad's assets.
   The stand-in AdLoader loads none, so nothing implements it. */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getCallToAction();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
