/*
 * Decodes an image from a content Uri, shrunk to fit a size limit, on a new thread for each call.
 */
package com.telrania.kiddos.cutdemo.manual;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class AsyncBitmapCropPool {
    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    /**
     * Decodes the image on a worker thread with its long side at most maxSide, and hands it (null
     * if it can't be read) to the callback on that thread.
     */
    public static void loadBitmap(Context context, Uri uri, int maxSide, Callback callback) {
        ContentResolver resolver = context.getContentResolver();
        new Thread(() -> {
            Bitmap bitmap = null;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            try {
                // The first pass reads only the image's dimensions, so the stream has to be
                // reopened for the real decode.
                opts.inJustDecodeBounds = true;
                try (InputStream in = resolver.openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, opts);
                }
                int longSide = Math.max(opts.outWidth, opts.outHeight);
                opts.inSampleSize = 1;
                // The sample size doubles as long as halving once more still reaches maxSide. With
                // maxSide 1000, a 4000-pixel image stops at 4 (1000 pixels) and a 3000-pixel one
                // stops at 2 (1500). An unreadable header leaves outWidth at -1, so the sample
                // size stays 1.
                while (longSide / (opts.inSampleSize * 2) >= maxSide) {
                    opts.inSampleSize *= 2;
                }
                opts.inJustDecodeBounds = false;
                try (InputStream in = resolver.openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, opts);
                }
                // Sampling only divides by powers of two, so a result still over the limit is
                // scaled exactly. At maxSide 1000, a 1500-pixel side scales by 2/3 to 1000, with
                // the other side rounded.
                if (bitmap != null && Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxSide) {
                    float scale = (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                            Math.round(bitmap.getHeight() * scale), true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The callback runs on the worker thread, with null after an IOException, so callers
            // must switch threads before touching views.
            callback.onLoaded(bitmap);
        }).start();
    }
}
