/*
 * Lazily creates and caches one shared DeeplabInterface; the synchronized getter makes concurrent
 * first calls share one instance, a DeepLabLite while USE_TF_LITE is true.
 */
package com.telrania.kiddos.deeplab.ml;

public class DeeplabModel {
    private static final Boolean USE_TF_LITE = true;
    private static DeeplabInterface sInterface = null;

    public static synchronized DeeplabInterface getInstance() {
        if (sInterface != null) {
            return sInterface;
        }

        if (USE_TF_LITE) {
            sInterface = new DeepLabLite();
        }


        return sInterface;
    }
}
