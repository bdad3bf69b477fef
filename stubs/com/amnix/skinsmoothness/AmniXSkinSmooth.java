/*
 * Stand-in written for this project: a small working replacement for the AmniXSkinSmooth skin-beauty
 * library, whose native library (libAmniXSkinSmooth.so) cannot be had here. Only the members the app
 * calls, in plain Java: it keeps the stored bitmap's pixels and renders them with the smoothing and
 * whitening levels last set. Smoothing (0..1000, as the app's bar gives it) blends each pixel toward
 * the mean of its neighbourhood, less where it differs from that mean (edges, features) and not at all
 * from a difference of EDGE up; whitening (0..20) lifts the colour up to half way toward white.
 */
package com.amnix.skinsmoothness;

import android.graphics.Bitmap;

public class AmniXSkinSmooth {

    private static final AmniXSkinSmooth INSTANCE = new AmniXSkinSmooth();
    private static final float EDGE = 48f;

    private int[] mPixels, mResult;
    private int mWidth, mHeight;
    private float mSmoothness, mWhiteness;

    public static AmniXSkinSmooth getInstance() {
        return INSTANCE;
    }

    public void storeBitmap(Bitmap bitmap, boolean recycle) {
        mWidth = bitmap.getWidth();
        mHeight = bitmap.getHeight();
        mPixels = new int[mWidth * mHeight];
        bitmap.getPixels(mPixels, 0, mWidth, 0, 0, mWidth, mHeight);
        mResult = mPixels.clone();
        if (recycle) {
            bitmap.recycle();
        }
    }

    /** Starts from the stored picture as it is: no smoothing, no whitening. */
    public void initSdk() {
        mSmoothness = 0;
        mWhiteness = 0;
    }

    public void startFullBeauty(float smoothness, float whiteness) {
        mSmoothness = smoothness;
        mWhiteness = whiteness;
        render();
    }

    public void startSkinSmoothness(float level) {
        mSmoothness = level;
        render();
    }

    public void startSkinWhiteness(float level) {
        mWhiteness = level;
        render();
    }

    /** The rendered picture (null when none is stored); the stored pixels are released. */
    public Bitmap getBitmapAndFree() {
        if (mResult == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(mResult, mWidth, mHeight, Bitmap.Config.ARGB_8888);
        unInitSdk();
        return bitmap;
    }

    public void unInitSdk() {
        mPixels = null;
        mResult = null;
    }

    private void render() {
        if (mPixels == null) {
            return;
        }
        float smooth = Math.min(1f, mSmoothness / 1000f), white = Math.min(1f, mWhiteness / 20f) / 2;
        int radius = Math.max(1, Math.round(smooth * Math.min(mWidth, mHeight) / 50f));
        int[] mean = smooth > 0 ? boxBlur(radius) : mPixels;
        for (int i = 0; i < mPixels.length; i++) {
            int p = mPixels[i], m = mean[i], d = 0, out = 0;
            for (int s = 0; s < 32; s += 8) {
                d = Math.max(d, Math.abs((p >>> s & 255) - (m >>> s & 255)));
            }
            float k = smooth * Math.max(0, 1 - d / EDGE);
            for (int s = 0; s < 32; s += 8) {
                float c = (p >>> s & 255) + ((m >>> s & 255) - (p >>> s & 255)) * k;
                if (s < 24) { // red, green, blue; alpha stays
                    c += (255 - c) * white;
                }
                out |= Math.round(c) << s;
            }
            mResult[i] = out;
        }
    }

    /** Each pixel's mean over a (2r+1) x (2r+1) square, channel by channel; the border repeats outward. */
    private int[] boxBlur(int r) {
        int[] rows = new int[mPixels.length], out = new int[mPixels.length];
        blurLines(mPixels, rows, mWidth, mHeight, 1, mWidth, r);
        blurLines(rows, out, mHeight, mWidth, mWidth, 1, r);
        return out;
    }

    /** A sliding mean along each of `lines` lines of `length` pixels, `step` apart; lines start `stride` apart. */
    private static void blurLines(int[] in, int[] out, int length, int lines, int step, int stride, int r) {
        int n = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * stride;
            int[] sum = new int[4];
            for (int i = -r; i <= r; i++) {
                add(sum, in[base + clamp(i, length) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                int v = 0;
                for (int c = 0; c < 4; c++) {
                    v |= sum[c] / n << 8 * c;
                }
                out[base + i * step] = v;
                add(sum, in[base + clamp(i - r, length) * step], -1);
                add(sum, in[base + clamp(i + r + 1, length) * step], 1);
            }
        }
    }

    private static int clamp(int i, int length) {
        return Math.max(0, Math.min(length - 1, i));
    }

    private static void add(int[] sum, int pixel, int sign) {
        for (int c = 0; c < 4; c++) {
            sum[c] += sign * (pixel >>> 8 * c & 255);
        }
    }
}
