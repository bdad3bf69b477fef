package com.telrania.kiddos.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger gesture detector that hands the touched view to its listener. It follows the first two
 * pointers: their midpoint (focus), the vector between them (span) and the span's change since the
 * last onScale that returned true (scale factor). Coordinates are the event's, i.e. the view's own.
 */
public class ScaleGestureDetector {

    /**
     * If onScaleBegin returns false, the gesture does not start and is offered again on the next
     * event. If onScale returns false, the previous span is kept, so the factor keeps growing
     * until a call returns true.
     */
    public interface OnScaleGestureListener {
        boolean onScaleBegin(View view, ScaleGestureDetector detector);

        boolean onScale(View view, ScaleGestureDetector detector);

        void onScaleEnd(View view, ScaleGestureDetector detector);
    }

    /**
     * This listener starts every gesture but never accepts a step, so getScaleFactor measures from
     * the gesture's start.
     */
    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {
        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public void onScaleEnd(View view, ScaleGestureDetector detector) {
        }
    }

    private final OnScaleGestureListener mListener;
    private final Vector2D mCurrSpanVector = new Vector2D();
    private boolean mInProgress;
    private float mFocusX, mFocusY, mCurrSpan, mPrevSpan;

    public ScaleGestureDetector(OnScaleGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // The gesture ends when one of its two fingers lifts (a third finger lifting does not count).
        boolean ending = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() < 2
                || event.getPointerCount() < 2;
        // Ending events are always consumed. onScaleEnd follows only a begin that returned true.
        if (ending) {
            if (mInProgress) {
                mListener.onScaleEnd(view, this);
                mInProgress = false;
            }
            return true;
        }
        // Pointer indices 0 and 1 are used, whichever fingers they are.
        float x0 = event.getX(0), y0 = event.getY(0), x1 = event.getX(1), y1 = event.getY(1);
        mFocusX = (x0 + x1) / 2;
        mFocusY = (y0 + y1) / 2;
        mCurrSpanVector.set(x1 - x0, y1 - y0);
        mCurrSpan = mCurrSpanVector.length();
        if (!mInProgress) {
            // The first span becomes the base, so the first factor is 1.
            mPrevSpan = mCurrSpan;
            mInProgress = mListener.onScaleBegin(view, this);
        } else if (action == MotionEvent.ACTION_MOVE && mListener.onScale(view, this)) {
            mPrevSpan = mCurrSpan;
        }
        return true;
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    public float getFocusX() {
        return mFocusX;
    }

    public float getFocusY() {
        return mFocusY;
    }

    public Vector2D getCurrentSpanVector() {
        return mCurrSpanVector;
    }

    /**
     * This is 1 when the base span is zero, i.e. both fingers are on one point. With 200 px at the
     * last accepted step and 300 px now, it is 1.5.
     */
    public float getScaleFactor() {
        return mPrevSpan > 0 ? mCurrSpan / mPrevSpan : 1f;
    }
}
