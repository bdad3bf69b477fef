package com.telrania.kiddos.admobAds

import android.app.Activity
import com.google.android.gms.ads.InterstitialAd

/**
 * At most one ad waiting to be shown; each is shown once and then dropped.
 */
private var mInterstitialAd: InterstitialAd? = null

/** Loads a full-screen ad for [adUnitId]; [callback] gets whether one was loaded. */
fun loadInterstitial(activity: Activity, adUnitId: String, callback: (Boolean) -> Unit) {
    InterstitialAd.load(activity, adUnitId, object : InterstitialAd.LoadCallback {
        override fun onAdLoaded(ad: InterstitialAd) {
            mInterstitialAd = ad
            callback(true)
        }

        override fun onAdFailedToLoad(error: String) {
            mInterstitialAd = null
            callback(false)
        }
    })
}

/**
 * Shows the loaded ad and runs [callback] once it is closed, or at once when none is loaded (callers move
 * on only inside it); [callback] gets whether an ad was shown. The next ad is loaded after.
 */
fun showInterstitial(activity: Activity, adUnitId: String, callback: (Boolean) -> Unit) {
    val ad = mInterstitialAd
    // Cleared before showing, so the same ad is never shown twice.
    mInterstitialAd = null
    if (ad == null) {
        callback(false)
    } else {
        ad.show(activity) { callback(true) }
    }
    // The next ad starts loading at once, whether or not one was shown.
    loadInterstitial(activity, adUnitId) {}
}
