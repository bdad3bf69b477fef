package com.telrania.kiddos.admobAds

import android.content.Context
import com.google.android.gms.ads.AdSize

class AdaptiveAds(private val context: Context) {

    fun getAdSize(): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val metrics = context.resources.displayMetrics
        val adWidthPixels = metrics.widthPixels
        val density = metrics.density
        // Converts the pixel width to dp, e.g. 1080 px at density 2.75 gives 392.
        val adWidth = (adWidthPixels / density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            context, adWidth
        )
    }
}
