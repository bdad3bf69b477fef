/*
 * Scales a bitmap to a new size by bilinear sampling on its ARGB pixels, blending each 8-bit
 * channel on its own and packing the results back into one int per pixel.
 */
package com.telrania.kiddos.deeplab.ml;

import android.graphics.Bitmap;

public class ImageUtils {
    /**
     * Resizes as TensorFlow's resize_bilinear does (corners not aligned): output pixel (x, y)
     * blends the four source pixels around (x * srcW / w, y * srcH / h), channel by channel.
     */
    public static Bitmap tfResizeBilinear(Bitmap bitmap, int w, int h) {
        int srcW = bitmap.getWidth();
        int srcH = bitmap.getHeight();
        int[] src = new int[srcW * srcH];
        bitmap.getPixels(src, 0, srcW, 0, 0, srcW, srcH);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            float fy = y * (float) srcH / h;
            int y0 = (int) fy;
            // The last source row has no row below it, so it is paired with itself, and the column
            // clamp below does the same for the last column.
            int y1 = Math.min(y0 + 1, srcH - 1);
            for (int x = 0; x < w; x++) {
                // Halving a 4-pixel width: x = 1 gives fx = 2.0, so x0 = 2, x1 = 3 and weight 0
                // keeps column 2 as it is.
                float fx = x * (float) srcW / w;
                int x0 = (int) fx;
                int x1 = Math.min(x0 + 1, srcW - 1);
                int color = 0;
                // Shifts 0, 8, 16 and 24 pick blue, green, red and alpha, so transparency is
                // blended like the colours.
                for (int shift = 0; shift < 32; shift += 8) {
                    float top = lerp(src[y0 * srcW + x0] >>> shift & 255, src[y0 * srcW + x1] >>> shift & 255, fx - x0);
                    float bottom = lerp(src[y1 * srcW + x0] >>> shift & 255, src[y1 * srcW + x1] >>> shift & 255, fx - x0);
                    color |= Math.round(lerp(top, bottom, fy - y0)) << shift;
                }
                out[y * w + x] = color;
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
