/* Stand-in for the Google Mobile Ads service (an ad service is not rebuilt here): an ad request, without targeting. */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
