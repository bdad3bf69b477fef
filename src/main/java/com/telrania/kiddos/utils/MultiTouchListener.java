package com.telrania.kiddos.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger, and scales and turns it with two; every new touch tells
 * the ImageTouch listener. Touch points come in the view's own coordinates, which move, scale and
 * turn with it, so a finger's offset from where it went down (or where the gesture began) is the
 * step still to make.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /**
     * The scale stays between 0.5x and 10x.
     */
    private static final float MIN_SCALE = 0.5f, MAX_SCALE = 10f;

    private final ImageTouch mImageTouch;
    private final ScaleGestureDetector mScaleGestureDetector = new ScaleGestureDetector(new ScaleListener());
    private float mPrevX, mPrevY;

    public MultiTouchListener(ImageTouch imageTouch) {
        mImageTouch = imageTouch;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Goes first, so isInProgress reflects this event when ACTION_MOVE is handled.
        mScaleGestureDetector.onTouchEvent(view, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mImageTouch.onImageTouch();
                startDrag(event, 0);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the view becomes pointer 0 and drags on from where it is.
                startDrag(event, event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_MOVE:
                // While scaling, onScale already moves the view by the focus shift. Dragging here
                // as well would move it twice.
                if (!mScaleGestureDetector.isInProgress()) {
                    // mPrevX and mPrevY stay at the down point and are not updated per move.
                    translate(view, event.getX() - mPrevX, event.getY() - mPrevY);
                }
                break;
        }
        return true;
    }

    private void startDrag(MotionEvent event, int pointerIndex) {
        mPrevX = event.getX(pointerIndex);
        mPrevY = event.getY(pointerIndex);
    }

    /** Moves the view by a step given in its own coordinates. */
    private static void translate(View view, float dx, float dy) {
        float[] step = {dx, dy};
        // Applies scale and rotation but not translation. For example, at scale 2 a 5 px step in
        // the view moves 10 px.
        view.getMatrix().mapVectors(step);
        view.setTranslationX(view.getTranslationX() + step[0]);
        view.setTranslationY(view.getTranslationY() + step[1]);
    }

    private static class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private final Vector2D mStartSpan = new Vector2D();
        private float mStartFocusX, mStartFocusY;

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            mStartFocusX = detector.getFocusX();
            mStartFocusY = detector.getFocusY();
            mStartSpan.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            translate(view, detector.getFocusX() - mStartFocusX, detector.getFocusY() - mStartFocusY);
            // For example, scale 8 times a factor of 1.5 is 12, which is clamped to 10.
            float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, view.getScaleX() * detector.getScaleFactor()));
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setRotation(view.getRotation() + Vector2D.getAngle(mStartSpan, detector.getCurrentSpanVector()));
            // false keeps measuring from the gesture's start (see the class comment)
            return false;
        }
    }
}
