/* Stand-in for the Google Mobile Ads service (an ad service is not rebuilt here): a banner that stays empty. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /**
     * Does nothing here; in the SDK it destroys the banner.
     */
    public void destroy() {
    }
}
