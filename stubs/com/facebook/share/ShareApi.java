/*
 * Stand-in for the Facebook sharing service (a sign-in service is not rebuilt here): no user is signed
 * in, so a share is reported as not made and nothing is posted.
 */
package com.facebook.share;

import android.util.Log;

import com.facebook.share.model.SharePhotoContent;

public final class ShareApi {
    /**
     * The callback is never called here; the SDK's share reports its result to it.
     */
    public static void share(SharePhotoContent content, Object callback) {
        Log.w("ShareApi", "not shared: no Facebook user is signed in");
    }
}
