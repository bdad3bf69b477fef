package com.telrania.kiddos.TextSticker;

import android.view.MotionEvent;

/** What a corner icon does with the touch that started on it. */
public interface StickerIconEvent {
    /**
     * Optional: an icon that acts only on release need not override this.
     */
    default void onActionMove(TextStickerView view, MotionEvent event) {
    }

    void onActionUp(TextStickerView view, MotionEvent event);
}
