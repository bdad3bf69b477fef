/*
 * Draws a sticker bitmap inside a view that is larger than the bitmap. When the border is visible,
 * it also draws a red outline and four corner buttons: erase top-left, close top-right, flip
 * bottom-left and paint bottom-right. On a touch-down, the code checks the corner squares and
 * remembers a pending button, or it records where a drag starts; on touch-up, it reports the
 * pending button to the listener. One-finger moves shift the view's translation. Two-finger
 * gestures go through the utils ScaleGestureDetector to an inner listener that scales, rotates and
 * moves the view about the gesture focus. setBitmap must run before the first draw-relevant touch,
 * because the hit tests read the bitmap's size.
 */
package com.telrania.kiddos.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.telrania.kiddos.R;
import com.telrania.kiddos.utils.ScaleGestureDetector;
import com.telrania.kiddos.utils.Vector2D;

import java.util.Objects;

public final class NewStickerView extends View {

    private static final int ACTION_NONE = 0;
    private static final int ACTION_ERASE = 1;
    private static final int ACTION_CLOSE = 2;
    private static final int ACTION_FLIP = 3;
    private static final int ACTION_PAINT = 4;
    private static final int INVALID_POINTER_ID = -1;
    /**
     * The view is this much wider and taller than the bitmap, so buttons centred on the bitmap
     * corners fit. Each corner hit square is also 60 by 60.
     */
    private static final float BUTTON_WIDTH_AND_HEIGHT = 60;
    private static final float OUTER_CIRCLE_RADIUS = 25;
    private static final float INNER_CIRCLE_RADIUS = 22.5f;
    /**
     * Half the outer radius, 12.5; it sets the size of the flip triangles and the arms of the
     * close mark.
     */
    private static final float TRIANGLE_OFFSET = OUTER_CIRCLE_RADIUS / 2f;
    private static final float PIXEL_OFFSET = 1f;
    private Bitmap mBitmap;
    private Bitmap mBitmapErase;
    private Bitmap mBitmapPaint;
    private boolean mBorderVisibility = true;
    private float mPrevX, mPrevY;
    /**
     * Inset of the bitmap inside the view, 30 after setBitmap. The hit tests also use it as the
     * half-size of the right and bottom button squares.
     */
    private float mXOffsetBitmap;
    private float mYOffsetBitmap;
    /**
     * One path reused by the flip and close drawing helpers, which reset it before each shape.
     */
    private Path mPath;
    private Paint mPaintBitmap, mPaintBorders, mPaintCircle, mPaintFlip, mPaintClose;
    private StickerActionListener mStickerActionListener;
    private int mActivePointerId = INVALID_POINTER_ID;
    private ScaleGestureDetector mScaleGestureDetector;
    private boolean isTranslateEnabled = true;
    private Bitmap mBitmapTemp;
    private String mKeyValue;

    /**
     * Button chosen on ACTION_DOWN and acted on at ACTION_UP; ACTION_NONE means the gesture is a
     * drag.
     */
    private int mAction = ACTION_NONE;

    public NewStickerView(Context context) {
        super(context);
        init();
    }

    public NewStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewStickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The host hears about every touch before any gesture handling, including touches on the
        // buttons.
        if (mStickerActionListener != null) {
            mStickerActionListener.onTouch(this);
        }

        // The detector sees each event first, so a two-finger gesture can cancel a pending button
        // or drag below.
        mScaleGestureDetector.onTouchEvent(this, event);

        // With translation off, the detector alone moves the view, and the event is still
        // consumed.
        if (!isTranslateEnabled) {
            return true;
        }


        int pointerIndex;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {

                // hit-test the corner buttons; otherwise start dragging
                if (event.getX() > 0 && event.getY() > 0 && event.getX() < BUTTON_WIDTH_AND_HEIGHT && event.getY() < BUTTON_WIDTH_AND_HEIGHT && mBorderVisibility) {
                    // First match wins. Erase is the square 0 to 60 on both axes, centred on the
                    // top-left button at (30, 30). When the border is hidden, none of these
                    // branches match and every touch starts a drag.
                    mAction = ACTION_ERASE;
                } else if (event.getX() > mXOffsetBitmap + mBitmap.getWidth() - mXOffsetBitmap && event.getY() > 0 && event.getX() < mXOffsetBitmap + mBitmap.getWidth() + mXOffsetBitmap && event.getY() < BUTTON_WIDTH_AND_HEIGHT && mBorderVisibility) {
                    // The close square runs from x = w to x = w + 60 and from y = 0 to y = 60. For
                    // a 200x100 bitmap, that is x 200..260, centred on the button at x = 230.
                    mAction = ACTION_CLOSE;
                } else if (event.getX() > 0 && event.getY() > mYOffsetBitmap + mBitmap.getHeight() - mXOffsetBitmap && event.getX() < BUTTON_WIDTH_AND_HEIGHT && event.getY() < mYOffsetBitmap + mBitmap.getHeight() + mXOffsetBitmap && mBorderVisibility) {
                    // The flip square uses mXOffsetBitmap as its vertical half-size. For a
                    // 100-high bitmap, y runs from 100 to 160.
                    mAction = ACTION_FLIP;
                } else if (event.getX() > mXOffsetBitmap + mBitmap.getWidth() - mXOffsetBitmap && event.getY() > mYOffsetBitmap + mBitmap.getHeight() - mXOffsetBitmap && event.getX() < mXOffsetBitmap + mBitmap.getWidth() + mXOffsetBitmap && event.getY() < mYOffsetBitmap + mBitmap.getHeight() + mXOffsetBitmap && mBorderVisibility) {
                    mAction = ACTION_PAINT;
                } else {
                    // The down point is kept in view-local coordinates and becomes the fixed
                    // reference for every later move.
                    mAction = ACTION_NONE;
                    mPrevX = event.getX();
                    mPrevY = event.getY();
                    mActivePointerId = event.getPointerId(0);
                }

                // A scale gesture that has already started turns this down into neither a button
                // press nor a drag start.
                if (mScaleGestureDetector.isInProgress()) {
                    mAction = ACTION_NONE;
                }

                break;
            }

            case MotionEvent.ACTION_MOVE: {

                if (mScaleGestureDetector.isInProgress()) {
                    mAction = ACTION_NONE;
                }

                if (mAction == ACTION_NONE) {
                    // The index is -1 when the active pointer is not in this event, for example
                    // after ACTION_UP reset the id, so the move is ignored.
                    pointerIndex = event.findPointerIndex(mActivePointerId);
                    if (pointerIndex != -1) {
                        float currX = event.getX(pointerIndex);
                        float currY = event.getY(pointerIndex);

                        if (!mScaleGestureDetector.isInProgress()) {

                            // mPrevX is never updated during moves. Each move shifts the view
                            // under the finger, so the finger's local coordinates come back to the
                            // down point, and the delta stays relative to that point.
                            float dx = currX - mPrevX;
                            float dy = currY - mPrevY;

                            adjustTranslation(this, dx, dy);
                        } else {
                            mAction = ACTION_NONE;
                        }
                    }
                }

                break;
            }

            case MotionEvent.ACTION_UP: {

                if (mScaleGestureDetector.isInProgress()) {
                    mAction = ACTION_NONE;
                }

                // The listener gets a button only if the pending action survived the whole
                // gesture. If there is no listener, the press does nothing.
                switch (mAction) {
                    case ACTION_ERASE:
                        if (mStickerActionListener != null && mBorderVisibility) {
                            mStickerActionListener.onEraseButtonClick(this);
                        }
                        break;
                    case ACTION_FLIP:
                        if (mStickerActionListener != null && mBorderVisibility) {
                            mStickerActionListener.onFlipButtonClick(this);
                            // The listener is told before the bitmap is mirrored, so it sees the
                            // unflipped state.
                            flipBitmap();
                            invalidate();
                        }
                        break;
                    case ACTION_CLOSE:
                        if (mStickerActionListener != null && mBorderVisibility) {
                            mStickerActionListener.onCloseButtonClick(this);
                        }
                        break;
                    case ACTION_PAINT:
                        if (mStickerActionListener != null && mBorderVisibility) {
                            mStickerActionListener.onPaintButtonClick(this);
                        }
                        break;
                }

                // Clearing the id makes later moves without a new down find no pointer.
                mActivePointerId = INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                mActivePointerId = INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // Pulls out the index of the pointer that went up from the packed action value.
                pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);

                if (pointerId == mActivePointerId) {
                    // Only two pointers are considered. The other one, index 1 or 0, becomes the
                    // drag pointer, and its position becomes the new reference so the view does
                    // not jump.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mPrevX = event.getX(newPointerIndex);
                    mPrevY = event.getY(newPointerIndex);
                    mActivePointerId = event.getPointerId(newPointerIndex);
                }

                break;
            }
        }

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mXOffsetBitmap, mYOffsetBitmap, mPaintBitmap);
            // The border and the corner buttons show that the sticker is selected. The same flag
            // also enables the corner-button hit tests. The 50x50 icons fill the erase and paint
            // circles.
            if (mBorderVisibility) {
                canvas.drawRect(mXOffsetBitmap, mYOffsetBitmap, mXOffsetBitmap + mBitmap.getWidth(), mYOffsetBitmap + mBitmap.getHeight(), mPaintBorders);
                drawEraserCircle(canvas);
                // Subtracting the 25 radius centres the 50x50 icon on the button. With an offset
                // of 30, the icon covers 5..55.
                canvas.drawBitmap(mBitmapErase, mXOffsetBitmap - OUTER_CIRCLE_RADIUS, mYOffsetBitmap - OUTER_CIRCLE_RADIUS, null);
                drawCloseCircle(canvas);
                drawCloseMark(canvas);
                drawHorizontalFlipCircle(canvas);
                drawHorizontalFlipTriangle(canvas);
                drawPaintCircle(canvas);
                canvas.drawBitmap(mBitmapPaint, mXOffsetBitmap + mBitmap.getWidth() - OUTER_CIRCLE_RADIUS, mYOffsetBitmap + mBitmap.getHeight() - OUTER_CIRCLE_RADIUS, null);
            }
        }
    }

    /**
     * A null bitmap is ignored and leaves the current one in place.
     */
    public void setBitmap(Bitmap bitmap) throws NullPointerException, ClassCastException {
        if (bitmap != null) {
            mBitmap = bitmap;
            // mBitmapTemp keeps the bitmap as given. flipBitmap replaces only mBitmap, so
            // getBitmap returns the unflipped image.
            mBitmapTemp = bitmap;

            // A 30-pixel inset leaves room for half a button beyond every bitmap edge. A 200x100
            // bitmap gives a view of 260x160.
            mXOffsetBitmap = BUTTON_WIDTH_AND_HEIGHT / 2f;
            mYOffsetBitmap = BUTTON_WIDTH_AND_HEIGHT / 2f;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (BUTTON_WIDTH_AND_HEIGHT + mBitmap.getWidth()), (int) (BUTTON_WIDTH_AND_HEIGHT + mBitmap.getHeight()));
            lp.gravity = Gravity.CENTER;

            // Replaces any earlier layout params with FrameLayout params centred in the parent.
            setLayoutParams(lp);
            invalidate();
        }

    }

    public Bitmap getBitmap() throws NullPointerException {

        // Throws with this message if setBitmap has never received a non-null bitmap.
        return Objects.requireNonNull(mBitmapTemp, "Set Bitmap must be called  before get bitmap");

    }

    public void setListener(StickerActionListener listener) {
        mStickerActionListener = listener;
    }

    /**
     * interface: StickerActionListener
     * used to communicate between the sticker view and its host
     */
    public interface StickerActionListener {

        void onTouch(NewStickerView stickerView);

        void onEraseButtonClick(NewStickerView stickerView);

        void onFlipButtonClick(NewStickerView stickerView);

        void onCloseButtonClick(NewStickerView stickerView);

        void onPaintButtonClick(NewStickerView stickerView);
    }

    public void setBorderVisibility(boolean visibility) {
        mBorderVisibility = visibility;
        invalidate();
    }

    public boolean getBorderVisibility() {
        return mBorderVisibility;
    }

    public void setBitmapAlpha(int alpha) {
        // Only the bitmap paint changes, so the border and buttons stay opaque.
        mPaintBitmap.setAlpha(alpha);
        invalidate();
    }

    public int getBitmapAlpha() {
        return mPaintBitmap.getAlpha();
    }

    /**
     * Colours the sticker bitmap (multiplied, so its shading stays); 0 removes the colour. Like
     * the alpha, it applies only to drawing the bitmap.
     */
    public void setBitmapColor(int color) {
        // Passing 0 removes the filter and brings back the bitmap's own colours.
        mPaintBitmap.setColorFilter(color == 0 ? null : new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        invalidate();
    }

    public void setKeyValue(String value) {
        // An opaque string stored for the host; this class never reads it.
        mKeyValue = value;
    }

    public String getKeyValue() {
        return mKeyValue;
    }

    private void init() {
        try {
            // Both icons are scaled to 50x50, twice the outer circle radius, so they fill a
            // button.
            mBitmapErase = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_sticker_erase), 50, 50, false);
            mBitmapPaint = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_sticker_paint), 50, 50, false);

            mPaintBitmap = new Paint(Paint.ANTI_ALIAS_FLAG);

            mPaintBorders = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaintBorders.setColor(Color.RED);
            mPaintBorders.setStyle(Paint.Style.STROKE);
            mPaintBorders.setStrokeWidth(2);

            // This paint is shared by every circle helper, which sets its style, width and colour
            // before each draw.
            mPaintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaintCircle.setColor(Color.RED);

            mPaintFlip = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaintFlip.setColor(Color.WHITE);

            mPaintClose = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaintClose.setColor(Color.WHITE);
            mPaintClose.setStyle(Paint.Style.STROKE);
            mPaintClose.setStrokeWidth(3);
            // Round joins and caps give the four close-mark strokes rounded ends.
            mPaintClose.setStrokeJoin(Paint.Join.ROUND);
            mPaintClose.setStrokeCap(Paint.Cap.ROUND);

            // The listener is an inner class, so its transforms read this view's
            // isTranslateEnabled.
            mScaleGestureDetector = new ScaleGestureDetector(new ScaleGestureListener());

            mPath = new Path();
        }catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * draw red circle with white border on the bottom-left corner of bitmap
     */
    private void drawHorizontalFlipCircle(Canvas c) {
        // A white ring 5 pixels wide at radius 25, then a red fill at radius 22.5 on top of it, so
        // only a white rim shows.
        mPaintCircle.setStyle(Paint.Style.STROKE);
        mPaintCircle.setStrokeWidth(5);
        mPaintCircle.setColor(Color.WHITE);
        c.drawCircle(mXOffsetBitmap, mYOffsetBitmap + mBitmap.getHeight(), OUTER_CIRCLE_RADIUS, mPaintCircle);
        mPaintCircle.setStyle(Paint.Style.FILL);
        mPaintCircle.setColor(Color.RED);
        c.drawCircle(mXOffsetBitmap, mYOffsetBitmap + mBitmap.getHeight(), INNER_CIRCLE_RADIUS, mPaintCircle);
    }

    private void drawHorizontalFlipTriangle(Canvas c) {
        mPaintFlip.setStyle(Paint.Style.STROKE);
        mPaintFlip.setStrokeWidth(3);

        // The left triangle is outlined: it goes up the centre line from y - 12.5 to y + 12.5,
        // then 12.5 pixels to the left.
        mPath.reset();
        mPath.moveTo(mXOffsetBitmap, mYOffsetBitmap + mBitmap.getHeight() - TRIANGLE_OFFSET);
        mPath.lineTo(mXOffsetBitmap, mYOffsetBitmap + mBitmap.getHeight() + TRIANGLE_OFFSET);
        mPath.lineTo(mXOffsetBitmap - TRIANGLE_OFFSET, mYOffsetBitmap + mBitmap.getHeight() + TRIANGLE_OFFSET);
        mPath.close();

        c.drawPath(mPath, mPaintFlip);
        c.save();
        // The right triangle, a mirror of the left one, is filled. It is shifted one pixel down
        // and right so its edge does not overlap the outline.
        mPaintFlip.setStyle(Paint.Style.FILL);

        mPath.reset();
        mPath.moveTo(mXOffsetBitmap, mYOffsetBitmap + mBitmap.getHeight() - TRIANGLE_OFFSET);
        mPath.lineTo(mXOffsetBitmap, mYOffsetBitmap + mBitmap.getHeight() + TRIANGLE_OFFSET + PIXEL_OFFSET);
        mPath.lineTo(mXOffsetBitmap + TRIANGLE_OFFSET, mYOffsetBitmap + mBitmap.getHeight() + TRIANGLE_OFFSET + PIXEL_OFFSET);
        mPath.lineTo(mXOffsetBitmap + PIXEL_OFFSET, mYOffsetBitmap + mBitmap.getHeight() - TRIANGLE_OFFSET + PIXEL_OFFSET);
        c.drawPath(mPath, mPaintFlip);
        c.restore();
    }

    private void drawCloseCircle(Canvas c) {
        mPaintCircle.setStyle(Paint.Style.STROKE);
        mPaintCircle.setStrokeWidth(5);
        mPaintCircle.setColor(Color.WHITE);
        c.drawCircle(mXOffsetBitmap + mBitmap.getWidth(), mYOffsetBitmap, OUTER_CIRCLE_RADIUS, mPaintCircle);
        mPaintCircle.setStyle(Paint.Style.FILL);
        // The close button has a grey fill where the other buttons use red.
        mPaintCircle.setColor(Color.GRAY);
        c.drawCircle(mXOffsetBitmap + mBitmap.getWidth(), mYOffsetBitmap, INNER_CIRCLE_RADIUS, mPaintCircle);
    }

    private void drawCloseMark(Canvas c) {
        c.save();
        mPath.reset();
        // Four strokes go from the button centre to the points 12.5 pixels away along both
        // diagonals, and together they form an X.
        mPath.moveTo(mXOffsetBitmap + mBitmap.getWidth(), mYOffsetBitmap);
        mPath.lineTo(mXOffsetBitmap + mBitmap.getWidth() + TRIANGLE_OFFSET, mYOffsetBitmap - TRIANGLE_OFFSET);

        mPath.moveTo(mXOffsetBitmap + mBitmap.getWidth(), mYOffsetBitmap);
        mPath.lineTo(mXOffsetBitmap + mBitmap.getWidth() - TRIANGLE_OFFSET, mYOffsetBitmap - TRIANGLE_OFFSET);

        mPath.moveTo(mXOffsetBitmap + mBitmap.getWidth(), mYOffsetBitmap);
        mPath.lineTo(mXOffsetBitmap + mBitmap.getWidth() - TRIANGLE_OFFSET, mYOffsetBitmap + TRIANGLE_OFFSET);

        mPath.moveTo(mXOffsetBitmap + mBitmap.getWidth(), mYOffsetBitmap);
        mPath.lineTo(mXOffsetBitmap + mBitmap.getWidth() + TRIANGLE_OFFSET, mYOffsetBitmap + TRIANGLE_OFFSET);
        c.drawPath(mPath, mPaintClose);
        c.restore();
    }

    private void drawEraserCircle(Canvas c) {
        mPaintCircle.setStyle(Paint.Style.STROKE);
        mPaintCircle.setStrokeWidth(5);
        mPaintCircle.setColor(Color.WHITE);
        c.drawCircle(mXOffsetBitmap, mYOffsetBitmap, OUTER_CIRCLE_RADIUS, mPaintCircle);
        mPaintCircle.setStyle(Paint.Style.FILL);
        mPaintCircle.setColor(Color.RED);
        c.drawCircle(mXOffsetBitmap, mYOffsetBitmap, INNER_CIRCLE_RADIUS, mPaintCircle);
    }

    private void drawPaintCircle(Canvas c) {
        mPaintCircle.setStyle(Paint.Style.STROKE);
        mPaintCircle.setStrokeWidth(5);
        mPaintCircle.setColor(Color.WHITE);
        c.drawCircle(mXOffsetBitmap + mBitmap.getWidth(), mYOffsetBitmap + mBitmap.getHeight(), OUTER_CIRCLE_RADIUS, mPaintCircle);
        mPaintCircle.setStyle(Paint.Style.FILL);
        mPaintCircle.setColor(Color.RED);
        c.drawCircle(mXOffsetBitmap + mBitmap.getWidth(), mYOffsetBitmap + mBitmap.getHeight(), INNER_CIRCLE_RADIUS, mPaintCircle);
    }

    private void adjustTranslation(View view, float deltaX, float deltaY) {
        // mapVectors applies the view's scale and rotation but not its translation. A local delta
        // of 10 at scale 2 therefore moves the view 20 pixels in the parent.
        float[] deltaVector = {deltaX, deltaY};
        view.getMatrix().mapVectors(deltaVector);
        view.setTranslationX(view.getTranslationX() + deltaVector[0]);
        view.setTranslationY(view.getTranslationY() + deltaVector[1]);
    }

    private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * The gesture focus when the scale gesture began, in view-local coordinates. It becomes
         * the view's pivot, and each later focus is measured from it.
         */
        private float mPivotX;
        private float mPivotY;
        private Vector2D mPrevSpanVector = new Vector2D();

        private boolean isRotateEnabled = true;
        private boolean isScaleEnabled = true;
        /**
         * Bounds on the view's absolute scale, not on a single step's factor.
         */
        private float minimumScale = 0.2f;
        private float maximumScale = 3.0f;

        /**
         * Holds one gesture step's deltas and limits, passed from onScale to move.
         */
        private class TransformInfo {
            private float deltaX;
            private float deltaY;
            private float deltaScale;
            private float deltaAngle;
            private float pivotX;
            private float pivotY;
            private float minimumScale;
            private float maximumScale;
        }

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            mPivotX = detector.getFocusX();
            mPivotY = detector.getFocusY();
            // The span vector is captured only here, so each angle delta is measured against the
            // span at the start of the gesture.
            mPrevSpanVector.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            TransformInfo info = new TransformInfo();
            // A disabled scale or rotation becomes a neutral delta of 1 or 0, so move can always
            // apply every field.
            info.deltaScale = isScaleEnabled ? detector.getScaleFactor() : 1.0f;
            info.deltaAngle = isRotateEnabled ? Vector2D.getAngle(mPrevSpanVector, detector.getCurrentSpanVector()) : 0.0f;
            info.deltaX = isTranslateEnabled ? (detector.getFocusX() - mPivotX) : 0.0f;
            info.deltaY = isTranslateEnabled ? (detector.getFocusY() - mPivotY) : 0.0f;
            info.pivotX = mPivotX;
            info.pivotY = mPivotY;
            info.minimumScale = minimumScale;
            info.maximumScale = maximumScale;

            move(view, info);
            return false;
        }


        private void move(View view, TransformInfo info) {
            // The pivot is moved first, with translation compensated, so the scale and rotation
            // that follow happen about the gesture focus without the view jumping.
            computeRenderOffset(view, info.pivotX, info.pivotY);
            adjustTranslation(view, info.deltaX, info.deltaY);

            float scale = view.getScaleX() * info.deltaScale;
            // Clamps the new scale to the bounds. For example, 2.8 times 1.2 gives 3.36, which is
            // cut to 3.0.
            scale = Math.max(info.minimumScale, Math.min(info.maximumScale, scale));
            view.setScaleX(scale);
            view.setScaleY(scale);

            float rotation = adjustAngle(view.getRotation() + info.deltaAngle);
            view.setRotation(rotation);
        }

        private void computeRenderOffset(View view, float pivotX, float pivotY) {
            // If the pivot is unchanged, the pivot and translation are left alone.
            if (view.getPivotX() == pivotX && view.getPivotY() == pivotY) {
                return;
            }

            float[] prevPoint = {0.0f, 0.0f};
            // Maps the local origin to parent coordinates before changing the pivot. The same
            // mapping after the change shows how far the drawing moved, and subtracting that
            // distance from the translation holds the view in place.
            view.getMatrix().mapPoints(prevPoint);

            view.setPivotX(pivotX);
            view.setPivotY(pivotY);

            float[] currPoint = {0.0f, 0.0f};
            view.getMatrix().mapPoints(currPoint);

            float offsetX = currPoint[0] - prevPoint[0];
            float offsetY = currPoint[1] - prevPoint[1];

            view.setTranslationX(view.getTranslationX() - offsetX);
            view.setTranslationY(view.getTranslationY() - offsetY);
        }

        private float adjustAngle(float degrees) {
            // Wraps the angle once into -180..180; for example, 190 becomes -170. An input beyond
            // ±540 stays outside that range.
            if (degrees > 180.0f) {
                degrees -= 360.0f;
            } else if (degrees < -180.0f) {
                degrees += 360.0f;
            }
            return degrees;
        }

    }


    /**
     * Method Name: flipBitmap()
     * return: void
     * flip the bitmap
     */
    public void flipBitmap() {
        Matrix matrix = new Matrix();
        // A scale of -1 on x mirrors the bitmap left to right. createBitmap shifts the result back
        // to the origin, so the size stays the same.
        matrix.postScale(-1, 1);
        // Each call mirrors the current mBitmap, so two calls restore the original orientation.
        // mBitmapTemp is not touched.
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        invalidate();
    }
}
