package com.telrania.kiddos.TextSticker;

import android.view.MotionEvent;

/** Dragging the icon scales and turns the selected sticker around its centre. */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(TextStickerView view, MotionEvent event) {
        // The icon is found only on a selected sticker, so one is set here.
        view.getCurrentSticker().zoomAndRotate(event);
    }

    @Override
    public void onActionUp(TextStickerView view, MotionEvent event) {
        // Ends like a two-finger pinch.
        view.zoomFinished();
    }
}
