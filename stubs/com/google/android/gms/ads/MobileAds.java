/* Stand-in for the Google Mobile Ads service (an ad service is not rebuilt here): it loads no ad. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing here; the SDK starts its ad service.
     */
    public static void initialize(Context context) {
    }
}
