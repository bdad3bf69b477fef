/*
 * A FrameLayout that draws its children first, then its text stickers over them in list order,
 * then a frame and icons around the selected sticker unless locked. onInterceptTouchEvent takes a
 * gesture from the children only when its down lands on an icon of the selected sticker or on a
 * sticker. onTouchEvent then runs a small mode machine (drag, pinch, icon) that changes the
 * selected sticker's matrix and reports each step to the listener, which must be set before
 * stickers are added or touched. Icon events call back into removeCurrentSticker,
 * flipCurrentSticker and zoomFinished.
 */
package com.telrania.kiddos.TextSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker layer of the background screen. It draws its text stickers over its child views
 * (the picture stickers) and lets the user move, pinch, turn, flip and delete the selected one
 * with one or two fingers and the corner icons; a touch that misses every sticker goes on to the
 * views below. Locked, it shows no frame and takes no touch. Constrained, a dragged sticker's
 * centre stays on the layer.
 */
public class TextStickerView extends FrameLayout {
    /**
     * DRAG starts on a sticker and becomes PINCH when a second finger lands; lifting a finger
     * drops PINCH to NONE. ICON hands the whole gesture to the touched icon's event.
     */
    private static final int NONE = 0, DRAG = 1, PINCH = 2, ICON = 3;

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        /** A touch missed every sticker. The selection is cleared right after this call. */
        void onStickerNotClicked();

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    /**
     * How far in pixels a finger may travel and still count as a tap, read from the platform for
     * this context.
     */
    private final int touchSlop;
    private boolean locked, constrained;
    private Sticker currentSticker, lastTapped;
    private BitmapStickerIcon currentIcon;
    private OnStickerOperationListener listener;
    private int mode = NONE;
    private long lastTapTime;

    public TextStickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 14 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /** Puts the sticker in the middle of the layer and selects it. */
    public void addSticker(Sticker sticker) {
        // Translating by half the size difference centres the sticker, so a 400-pixel sticker on a
        // 1080-pixel-wide layer starts at x = 340. The layer's size is read here, so the layer
        // must already be laid out.
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        listener.onStickerAdded(sticker);
        invalidate();
    }

    void removeCurrentSticker() {
        stickers.remove(currentSticker);
        listener.onStickerDeleted(currentSticker);
        currentSticker = null;
    }

    /** Mirrors the selected sticker in its own frame: (-1, 1) left to right, (1, -1) top to bottom. */
    void flipCurrentSticker(float sx, float sy) {
        // preScale mirrors the sticker before its existing transform, around its own centre, so it
        // flips in place however it has been moved or turned.
        currentSticker.getMatrix().preScale(sx, sy, currentSticker.getWidth() / 2f, currentSticker.getHeight() / 2f);
        listener.onStickerFlipped(currentSticker);
    }

    void zoomFinished() {
        listener.onStickerZoomFinished(currentSticker);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Text stickers draw after the children, in list order, so the last one added is on top;
        // findSticker searches in the same order.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null && !locked) {
            currentSticker.drawFrame(canvas, framePaint, icons, iconRadius);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every other gesture reaches the children. If no child consumes it, onTouchEvent repeats
        // the same hit tests on the down and returns false.
        return !locked && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(event) != null || findSticker(event) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Icons are tested before stickers and only around the selected one, so an icon
                // that overlaps another sticker wins.
                currentIcon = findIcon(event);
                if (currentIcon != null) {
                    mode = ICON;
                } else if (findSticker(event) != null) {
                    mode = DRAG;
                    currentSticker = findSticker(event);
                    listener.onStickerTouchedDown(currentSticker);
                } else {
                    // The listener hears about the miss while the old selection is still set. Then
                    // the frame is cleared, and returning false lets the touch fall through.
                    listener.onStickerNotClicked();
                    currentSticker = null;
                    invalidate();
                    return false;
                }
                // Both DRAG and ICON start here: the selected sticker records the down as the
                // origin for later drag or zoomAndRotate calls.
                currentSticker.startGesture(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mode == DRAG) {
                    mode = PINCH;
                    // Restarts the gesture with both pointers, so zoom and rotation are measured
                    // from this moment.
                    currentSticker.startGesture(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    currentSticker.drag(event);
                    if (constrained) {
                        PointF center = currentSticker.getCenter();
                        // Moves the sticker back by however far its centre overshoots the layer. A
                        // centre at x = -30 shifts 30 pixels right; a centre inside the layer is
                        // left alone.
                        currentSticker.getMatrix().postTranslate(Math.min(Math.max(center.x, 0), getWidth()) - center.x,
                                Math.min(Math.max(center.y, 0), getHeight()) - center.y);
                    }
                } else if (mode == PINCH) {
                    currentSticker.zoomAndRotate(event);
                } else if (mode == ICON) {
                    currentIcon.getIconEvent().onActionMove(this, event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the pinch at NONE, so the remaining finger does not
                // drag until a new down.
                if (mode == PINCH) {
                    zoomFinished();
                    mode = NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mode == ICON) {
                    currentIcon.getIconEvent().onActionUp(this, event);
                } else if (mode == DRAG && currentSticker.isTap(event, touchSlop)) {
                    tapped(event);
                } else if (mode == DRAG) {
                    listener.onStickerDragFinished(currentSticker);
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        invalidate();
        return true;
    }

    /** A second tap on the same sticker within the double-tap time is a double tap. */
    private void tapped(MotionEvent event) {
        listener.onStickerClicked(currentSticker);
        // Event times are in milliseconds. Clearing lastTapped means a third quick tap starts a
        // new pair instead of making a second double tap.
        if (currentSticker == lastTapped && event.getEventTime() - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
            lastTapped = null;
            listener.onStickerDoubleTapped(currentSticker);
        } else {
            lastTapped = currentSticker;
            lastTapTime = event.getEventTime();
        }
    }

    private Sticker findSticker(MotionEvent event) {
        // Searching from the end finds the topmost drawn sticker where stickers overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(event.getX(), event.getY())) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private BitmapStickerIcon findIcon(MotionEvent event) {
        // With nothing selected, no icon can be hit.
        return currentSticker == null ? null : currentSticker.findIcon(icons, event.getX(), event.getY(), iconRadius);
    }
}
