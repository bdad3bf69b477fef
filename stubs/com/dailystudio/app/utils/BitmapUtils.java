/*
 * Stand-in written for this project: a small working replacement for dailystudio devbricks'
 * BitmapUtils, which no package registry reachable here serves. Only the members the app calls.
 */
package com.dailystudio.app.utils;

import android.graphics.Bitmap;

public class BitmapUtils {
    /** The w x h part of the bitmap whose top-left corner is (x, y). */
    public static Bitmap createClippedBitmap(Bitmap bitmap, int x, int y, int w, int h) {
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    /** The bitmap stretched (filtered) to w x h. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
