/*
 * Requests one native ad through the Google Mobile Ads AdLoader. When an ad arrives, it fills an
 * inflated template with the headline and call to action, swaps the template into the container,
 * and then calls onLoaded. A failed load reaches only onFailed, and the container is left
 * unchanged.
 */
package com.telrania.kiddos.admobAds

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.telrania.kiddos.R

/**
 * Loads a native ad and shows it in [container], in the [layout] template (a NativeAdView holding
 * ad_headline and ad_call_to_action); then calls [onLoaded], or [onFailed] when no ad was loaded.
 */
fun loadNativeAdmob(activity: Activity, container: FrameLayout, adUnitId: String, @LayoutRes layout: Int,
                    onLoaded: (NativeAd) -> Unit, onFailed: (LoadAdError) -> Unit) {
    AdLoader.Builder(activity, adUnitId)
        .forNativeAd { nativeAd ->
            val adView = activity.layoutInflater.inflate(layout, container, false) as NativeAdView
            // The template must hold these ids as a TextView and a Button, or the lookups and
            // property writes fail.
            val headline = adView.findViewById<TextView>(R.id.ad_headline)
            val callToAction = adView.findViewById<Button>(R.id.ad_call_to_action)
            headline.text = nativeAd.headline
            callToAction.text = nativeAd.callToAction
            // Registering the views tells the NativeAdView which child shows which asset, before
            // setNativeAd binds the ad to it.
            adView.setHeadlineView(headline)
            adView.setCallToActionView(callToAction)
            adView.setNativeAd(nativeAd)
            // Clearing the container first keeps only one ad in it when this is called again.
            container.removeAllViews()
            container.addView(adView)
            onLoaded(nativeAd)
        }
        .withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) = onFailed(loadAdError)
        })
        .build()
        .loadAd(AdRequest.Builder().build())
}
