package com.telrania.kiddos.utils;

/** Told when the user touches a view that a MultiTouchListener moves. */
public interface ImageTouch {
    /**
     * Called on each first-finger down, before the drag starts.
     */
    void onImageTouch();
}
