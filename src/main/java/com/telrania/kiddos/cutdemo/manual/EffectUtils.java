package com.telrania.kiddos.cutdemo.manual;

import android.content.Context;

import java.io.File;

/** Where the mask kept for an image (by its uri) lives: a PNG in the app's files. */
public class EffectUtils {
    /** The masks folder, made if missing, with a trailing separator. */
    public static String getMaskDir(Context context) {
        File dir = new File(context.getFilesDir(), "masks");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    public static String getMaskFileName(String uri) {
        // Named by the uri's hash: the same uri always finds the same mask, and uris with equal
        // hashes share one file.
        return "mask_" + Integer.toHexString(uri.hashCode()) + ".png";
    }

    public static String getMaskPath(Context context, String uri) {
        return getMaskDir(context) + getMaskFileName(uri);
    }
}
