package com.telrania.kiddos.TextSticker;

import android.view.MotionEvent;

/** Mirrors the selected sticker top to bottom. */
public class FlipVerticallyEvent implements StickerIconEvent {
    @Override
    public void onActionUp(TextStickerView view, MotionEvent event) {
        view.flipCurrentSticker(1, -1);
    }
}
