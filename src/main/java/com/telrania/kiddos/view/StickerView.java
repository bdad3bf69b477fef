/*
 * Wraps one bitmap in an anonymous Sticker whose matrix holds its position, scale and turn.
 * place() sets the starting position once per bitmap, and onDraw asks the Sticker to draw the
 * picture and, in edit mode, its frame and icons. onTouchEvent picks a mode on ACTION_DOWN and
 * sends later moves to the Sticker's drag or zoomAndRotate. The OperationListener is told about
 * taps, edits and deletes, and it decides which sticker is edited and stacked on top.
 */
package com.telrania.kiddos.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.telrania.kiddos.R;
import com.telrania.kiddos.TextSticker.BitmapStickerIcon;
import com.telrania.kiddos.TextSticker.Sticker;

import java.util.Arrays;
import java.util.List;

/**
 * A picture sticker filling its parent: the bitmap starts in the middle (at most half the view's
 * size) and is dragged with one finger, pinched and turned with two, or scaled and turned with the
 * resize icon (right-bottom corner). In edit mode it shows its frame, the delete icon (left-top)
 * and the resize icon. A touch outside the picture goes on to the views below.
 */
public class StickerView extends ImageView {
    /**
     * The mode is chosen on ACTION_DOWN and drives every later event of the gesture. DELETE does
     * nothing on moves; it only waits for the finger to lift.
     */
    private static final int NONE = 0, DRAG = 1, PINCH = 2, RESIZE = 3, DELETE = 4;
    private Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Adapts the bitmap to the Sticker contract: it reports the bitmap's size and draws the bitmap
     * at the origin, and the Sticker's matrix places it. These calls need a bitmap, so onDraw and
     * the body hit test check for null first.
     */
    private final Sticker sticker = new Sticker() {
        @Override
        public int getWidth() {
            return bitmap.getWidth();
        }

        @Override
        public int getHeight() {
            return bitmap.getHeight();
        }

        @Override
        protected void drawContent(Canvas canvas) {
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }
    };
    private final BitmapStickerIcon deleteIcon, resizeIcon;
    private final List<BitmapStickerIcon> icons;
    private final float iconRadius;
    /**
     * placed makes the centring in place() happen once per bitmap, so later size changes do not
     * undo the user's moves. inEdit both shows the handles and lets the icons be hit.
     */
    private boolean inEdit, placed;
    private int mode = NONE;
    private OperationListener operationListener;

    public interface OperationListener {
        void onDeleteClick();

        /** The sticker was touched while not in edit mode: the listener makes it the edited one. */
        void onEdit(StickerView stickerView);

        /** The sticker was touched. */
        void onTop(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 14 * density;
        deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(context, R.drawable.icon_delete), 0);
        resizeIcon = new BitmapStickerIcon(ContextCompat.getDrawable(context, R.drawable.icon_resize), 3);
        icons = Arrays.asList(deleteIcon, resizeIcon);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing placed lets the new bitmap be centred. If the view has no size yet, place()
        // returns early and onSizeChanged centres it later.
        placed = false;
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    private void place() {
        if (placed || bitmap == null || getWidth() == 0) {
            return;
        }
        // Scales the bitmap's longer side down to half the view's shorter side, and never enlarges
        // it. For a 1080x1920 view and an 800x600 bitmap, 540 / 800 = 0.675, and the offsets are
        // ((1080 - 540) / 2, (1920 - 405) / 2) = (270, 757.5). A 200x100 bitmap gives 540 / 200 =
        // 2.7, which is capped at 1.
        float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        sticker.draw(canvas);
        if (inEdit) {
            sticker.drawFrame(canvas, framePaint, icons, iconRadius);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Icons are hit-tested before the body, so an icon that overlaps the picture wins.
                // Icons are only hit in edit mode, when they are visible.
                BitmapStickerIcon icon = inEdit ? sticker.findIcon(icons, event.getX(), event.getY(), iconRadius) : null;
                if (icon != null) {
                    mode = icon == deleteIcon ? DELETE : RESIZE;
                } else if (bitmap != null && sticker.contains(event.getX(), event.getY())) {
                    mode = DRAG;
                    // operationListener must be set before the first touch lands on the picture.
                    // onEdit is called only on the touch that starts editing; onTop is called on
                    // every body touch.
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                    operationListener.onTop(this);
                } else {
                    // Returning false declines the whole gesture, so this down and the rest of its
                    // events go to the views beneath.
                    return false;
                }
                // Called for every accepted mode, including DELETE and RESIZE, so each gesture
                // starts from the current touch.
                sticker.startGesture(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a drag becomes a pinch. A second finger during RESIZE or DELETE leaves the
                // mode unchanged.
                if (mode == DRAG) {
                    mode = PINCH;
                    sticker.startGesture(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    sticker.drag(event);
                } else if (mode == PINCH || mode == RESIZE) {
                    // RESIZE goes through the same call as a two-finger pinch.
                    sticker.zoomAndRotate(event);
                }
                // Invalidates on every move, even when the mode is NONE or DELETE.
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends the gesture. The remaining finger moves nothing until a
                // new ACTION_DOWN.
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                // Delete fires only if the finger lifts still over the delete icon. Sliding off
                // the icon before lifting cancels it.
                if (mode == DELETE && sticker.findIcon(icons, event.getX(), event.getY(), iconRadius) == deleteIcon) {
                    operationListener.onDeleteClick();
                }
                mode = NONE;
                break;
        }
        // Once a down is accepted, every later event of that gesture is consumed here.
        return true;
    }
}
