/*
 * Holds the original picture, a working ARGB copy of the mask, and a history of strokes that is
 * replayed to undo. In paint mode, touches are mapped through the inverse of mMatrix into bitmap
 * pixels and collected into a path with a brush made at touch-down. On lift, the path becomes a
 * history step drawn onto the mask. In move mode, touches change mMatrix instead. Every change
 * goes through changed(), which redraws and tells the listener which of undo, redo, reset and
 * position reset apply. Nothing draws or responds to touch until setSrcBitmap has run.
 */
package com.telrania.kiddos.cutdemo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The mask editor's canvas. It shows the original dimmed, and bright where the mask keeps it (mask
 * alpha). A finger paints the mask (add mode) or clears it (subtract) with a solid or dotted brush,
 * or in move mode drags and pinch-zooms the picture. Strokes and resets form the undo/redo history.
 */
public class SplashView extends View {
    public interface ControlEnableListener {
        void onUndoEnabled(boolean enabled);

        void onResetEnabled(boolean enabled);

        void onRedoEnabled(boolean enabled);

        void onPositionResetEnabled(boolean enabled);

        void onControlsChanged();
    }

    /**
     * Any other style value gives the dotted brush.
     */
    public static final int BRUSH_SOLID = 3;

    private Bitmap mOriginal;
    private Bitmap mInitialMask;
    private Bitmap mMask;
    private Canvas mMaskCanvas;
    /**
     * The height the picture is fitted into, which can differ from the view's own height.
     */
    private int mViewHeight;
    private final Matrix mMatrix = new Matrix();
    /**
     * positionChanged keeps this as the inverse of mMatrix, to map touches from screen to bitmap
     * pixels.
     */
    private final Matrix mInverse = new Matrix();
    private final Paint mDimPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mSrcInPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /** Strokes (path and paint, in bitmap pixels) and resets (null); the first mDone are applied. */
    private final List<Pair<Path, Paint>> mHistory = new ArrayList<>();
    private int mDone;
    private Path mPath;
    private Paint mBrush;
    private boolean mAddMode = true;
    private boolean mMoveMode;
    /**
     * Set once the user has panned or zoomed. It enables position reset and stops a size change
     * from refitting the picture.
     */
    private boolean mMoved;
    private int mBrushStyle = BRUSH_SOLID;
    private float mStrokeWidth = 20;
    private float mLastX, mLastY;
    private ControlEnableListener mListener;
    private final ScaleGestureDetector mScaleDetector;

    public SplashView(Context context) {
        super(context);
        mDimPaint.setAlpha(80);
        mSrcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the fingers' focus point keeps the spot between them still.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                positionChanged(true);
                return true;
            }
        });
    }

    /** Edits a copy of the mask; the original and the mask given stay untouched. */
    public void setSrcBitmap(Bitmap original, Bitmap mask, int viewHeight) {
        mOriginal = original;
        mInitialMask = mask;
        // The copy must be a mutable ARGB_8888 bitmap because mMaskCanvas draws into it.
        mMask = mask.copy(Bitmap.Config.ARGB_8888, true);
        mMaskCanvas = new Canvas(mMask);
        mViewHeight = viewHeight;
        mHistory.clear();
        mDone = 0;
        resetPosition();
    }

    public Bitmap getResultBitmap() {
        return mMask;
    }

    public boolean isEdited() {
        return mDone > 0;
    }

    public void setAddMode(boolean addMode) {
        mAddMode = addMode;
    }

    public void setMoveMode(boolean moveMode) {
        mMoveMode = moveMode;
    }

    public void setPaintBrushStyle(int style) {
        mBrushStyle = style;
    }

    /** The brush width in screen pixels. */
    public void setStrokeWidth(float width) {
        mStrokeWidth = width;
    }

    public void setControlEnableListener(ControlEnableListener listener) {
        mListener = listener;
    }

    /** Fits the picture into the view's width and the editor's height, centred. */
    public void resetPosition() {
        // Before layout the width is 0; onSizeChanged calls this again once the view has a size.
        if (mOriginal == null || getWidth() == 0) {
            return;
        }
        // The smaller fit is taken so the whole picture shows. A 2000×1000 picture in a 1080-wide
        // view with height 1200 gets scale 0.54 and moves 330 pixels down to centre its 540-pixel
        // height.
        float scale = Math.min((float) getWidth() / mOriginal.getWidth(), (float) mViewHeight / mOriginal.getHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((getWidth() - mOriginal.getWidth() * scale) / 2, (mViewHeight - mOriginal.getHeight() * scale) / 2);
        positionChanged(false);
    }

    public void undo() {
        if (mDone > 0) {
            mDone--;
            // A stroke cannot be erased on its own, so undo rebuilds the mask: it starts from the
            // initial mask and replays every step still applied, in order, resets included.
            apply(null);
            for (int i = 0; i < mDone; i++) {
                apply(mHistory.get(i));
            }
            changed();
        }
    }

    public void redo() {
        if (mDone < mHistory.size()) {
            // Redo only has to draw the next step over the current mask.
            apply(mHistory.get(mDone++));
            changed();
        }
    }

    /** Puts the mask back as it came, as one more step of the history. */
    public void resetMask() {
        if (isResettable()) {
            addStep(null);
        }
    }

    /** Frees the history, and the edited mask too unless it was handed on as the result. */
    public void release(boolean recycleResult) {
        mHistory.clear();
        if (recycleResult && mMask != null) {
            mMask.recycle();
        }
        mMask = null;
        mOriginal = null;
    }

    private boolean isResettable() {
        // Reset is offered only when the last applied step is a stroke. At the start, or right
        // after a reset, the mask already equals the initial one.
        return mDone > 0 && mHistory.get(mDone - 1) != null;
    }

    private void addStep(Pair<Path, Paint> step) {
        // A new step first drops any redo tail beyond mDone.
        mHistory.subList(mDone, mHistory.size()).clear();
        mHistory.add(step);
        mDone++;
        apply(step);
        changed();
    }

    private void apply(Pair<Path, Paint> step) {
        if (step == null) {
            // The mask is cleared first because drawing the initial mask only blends over what is
            // there, which would keep painted pixels.
            mMaskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mMaskCanvas.drawBitmap(mInitialMask, 0, 0, null);
        } else {
            mMaskCanvas.drawPath(step.first, step.second);
        }
    }

    private void changed() {
        invalidate();
        if (mListener != null) {
            mListener.onUndoEnabled(mDone > 0);
            mListener.onRedoEnabled(mDone < mHistory.size());
            mListener.onResetEnabled(isResettable());
            mListener.onPositionResetEnabled(mMoved);
            mListener.onControlsChanged();
        }
    }

    private void positionChanged(boolean moved) {
        mMoved = moved;
        mMatrix.invert(mInverse);
        changed();
    }

    /** A brush of the chosen width and style, in bitmap pixels at the current zoom. */
    private Paint newBrush() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // mapRadius(1) is the current zoom, so dividing by it keeps the width constant on screen:
        // 20 screen pixels at zoom 2 become a 10-pixel stroke in the bitmap. The brush is fixed
        // for each stroke.
        float width = mStrokeWidth / mMatrix.mapRadius(1);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (mBrushStyle != BRUSH_SOLID) {
            Path dot = new Path();
            dot.addCircle(0, 0, width / 2, Path.Direction.CW);
            // A dot the width of the stroke is stamped every 1.5 widths, leaving half a width
            // between dots.
            paint.setPathEffect(new PathDashPathEffect(dot, width * 1.5f, 0, PathDashPathEffect.Style.TRANSLATE));
        }
        if (!mAddMode) {
            // In subtract mode the stroke clears mask alpha instead of painting white.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mMoved) {
            resetPosition();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a mask, returning false lets touches pass on.
        if (mMask == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (mMoveMode) {
            // The scale detector sees every event, while a one-finger move pans by the change
            // since the previous event.
            mScaleDetector.onTouchEvent(event);
            if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
                mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                positionChanged(true);
            }
            // After a pinch the finger left down goes on dragging from where it is.
            int pointer = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
            mLastX = event.getX(pointer);
            mLastY = event.getY(pointer);
            return true;
        }
        float[] point = {event.getX(), event.getY()};
        // Mapping into bitmap pixels keeps strokes aligned with the picture at any zoom or pan.
        mInverse.mapPoints(point);
        if (action == MotionEvent.ACTION_DOWN) {
            mPath = new Path();
            mPath.moveTo(point[0], point[1]);
            mPath.lineTo(point[0], point[1]);
            mBrush = newBrush();
        } else if (mPath != null && action == MotionEvent.ACTION_MOVE) {
            mPath.lineTo(point[0], point[1]);
        } else if (mPath != null && action == MotionEvent.ACTION_UP) {
            // The finished stroke becomes a history step together with the brush made at its
            // start.
            addStep(new Pair<>(mPath, mBrush));
            FaruckAdjustMaskActivity.hasDrawnStrokes = true;
            mPath = null;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // A cancelled stroke is dropped without touching the mask or the history.
            mPath = null;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMask == null) {
            return;
        }
        canvas.concat(mMatrix);
        // The whole original is drawn faintly (alpha 80 of 255) to show what the mask leaves out.
        canvas.drawBitmap(mOriginal, 0, 0, mDimPaint);
        // The kept part: the mask (with the stroke being drawn) filled with the original.
        int layer = canvas.saveLayer(0, 0, mOriginal.getWidth(), mOriginal.getHeight(), null);
        canvas.drawBitmap(mMask, 0, 0, null);
        if (mPath != null) {
            canvas.drawPath(mPath, mBrush);
        }
        // SRC_IN keeps the original only where the layer has alpha. A subtract brush clears that
        // layer as it is drawn, so removal shows before the stroke is committed.
        canvas.drawBitmap(mOriginal, 0, 0, mSrcInPaint);
        canvas.restoreToCount(layer);
    }
}
