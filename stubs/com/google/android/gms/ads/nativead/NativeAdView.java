/* Stand-in for the Google Mobile Ads service (an ad service is not rebuilt here): the layout root of a native ad,
   holding its asset views. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View mHeadlineView;
    private View mCallToActionView;
    private NativeAd mNativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        mHeadlineView = view;
    }

    public void setCallToActionView(View view) {
        mCallToActionView = view;
    }

    /**
     * Only stored; the SDK registers the ad here.
     */
    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
    }
}
