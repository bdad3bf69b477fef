/*
 * Segmentation model contract: initialize with a Context, check readiness and input size, then
 * segment Bitmaps.
 */
package com.telrania.kiddos.deeplab.ml;

import android.content.Context;
import android.graphics.Bitmap;

public interface DeeplabInterface {
    boolean isInitialized();

    int getInputSize();

    boolean initialize(Context context);

    Bitmap segment(Bitmap bitmap);

}
