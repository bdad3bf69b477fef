/* Stand-in for the Google Mobile Ads service (an ad service is not rebuilt here): no full-screen ad is ever
   loaded; every load reports that none was loaded. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {

    public interface LoadCallback {
        void onAdLoaded(InterstitialAd ad);

        void onAdFailedToLoad(String error);
    }

    public static void load(Context context, String adUnitId, LoadCallback callback) {
        // Reported at once, before load returns; the SDK reports later, on the main thread.
        callback.onAdFailedToLoad("No ad to show.");
    }

    /** Shows the ad; onDismissed runs once it is closed. */
    public void show(Activity activity, Runnable onDismissed) {
        onDismissed.run();
    }
}
