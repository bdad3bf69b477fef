package com.telrania.kiddos.utils;

import android.content.Context;

/** Image resizing for a screen; the frames screen creates one for its context. */
public class ResizeImage {
    private final Context mContext;

    /**
     * The context is kept as given, for as long as this object lives.
     */
    public ResizeImage(Context context) {
        mContext = context;
    }
}
