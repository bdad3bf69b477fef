/*
 * Pairs a label resource id with an image held either as an in-memory Bitmap or as a Uri; each
 * constructor sets one and leaves the other null.
 */
package com.telrania.kiddos.deeplab;

import android.graphics.Bitmap;
import android.net.Uri;

public class SegmentBitmap {
    public Bitmap bitmap;
    public Uri bitmapUri;
    public int labelResId;

    public SegmentBitmap(int labelResId, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.labelResId = labelResId;
        bitmapUri = null;
    }

    public SegmentBitmap(int labelResId, Uri bitmapUri) {
        bitmap = null;
        this.labelResId = labelResId;
        this.bitmapUri = bitmapUri;
    }
}
