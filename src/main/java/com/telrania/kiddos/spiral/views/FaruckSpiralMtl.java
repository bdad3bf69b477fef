package com.telrania.kiddos.spiral.views;

import android.view.MotionEvent;
import android.view.View;

import com.telrania.kiddos.cutdemo.view.NoRecycleImageView;

/**
 * Touch listener of the spiral back layer: one finger moves it, two fingers also scale and rotate it (when
 * scaleRotate is set). Every change is copied onto the paired front layer, so the two halves of a style move
 * together around the cut-out. When the touch ends, onClickSpiral says whether it was a tap (true) or a drag.
 */
public class FaruckSpiralMtl implements View.OnTouchListener {

    public interface OnClickSpiral {
        void onClickSpiral(boolean value);
    }

    /**
     * In parent pixels. A one-finger move of 10 px or less still reports a tap.
     */
    private static final float TOUCH_SLOP = 10f;

    private final boolean mScaleRotate;
    private final NoRecycleImageView mPaired;
    private final OnClickSpiral mOnClickSpiral;
    // The gesture's start, in the parent's coordinates (they don't move with the view), and the view's
    // transform at that moment; each move is applied relative to them.
    private float mStartX, mStartY, mStartSpan, mStartAngle;
    private float mStartTx, mStartTy, mStartScale, mStartRotation;
    private boolean mMoved;

    public FaruckSpiralMtl(boolean scaleRotate, NoRecycleImageView paired, OnClickSpiral onClickSpiral) {
        mScaleRotate = scaleRotate;
        mPaired = paired;
        mOnClickSpiral = onClickSpiral;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMoved = false;
                // Only a first finger clears mMoved. Later re-bases keep it, so a gesture that
                // moved stays a drag.
                begin(view, event, -1);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Re-bases on the two-finger midpoint, so adding a finger does not make the view
                // jump.
                begin(view, event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // go on with the fingers that stay down
                begin(view, event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                float[] p = points(view, event, -1);
                float dx = p[0] - mStartX, dy = p[1] - mStartY;
                // Any move with two fingers counts as a drag, even one that stays within the slop.
                if (Math.hypot(dx, dy) > TOUCH_SLOP || event.getPointerCount() > 1) {
                    mMoved = true;
                }
                view.setTranslationX(mStartTx + dx);
                view.setTranslationY(mStartTy + dy);
                // mStartSpan is 0 when the gesture began with one finger. Scaling waits for a
                // two-finger start, which avoids dividing by zero.
                if (mScaleRotate && p[2] > 0 && mStartSpan > 0) {
                    // For example, start scale 1, start span 100 and current span 150 give scale
                    // 1.5.
                    view.setScaleX(mStartScale * p[2] / mStartSpan);
                    view.setScaleY(mStartScale * p[2] / mStartSpan);
                    // atan2 wraps at ±180°, so the change can be ±360° off. That is the same
                    // visual rotation.
                    view.setRotation(mStartRotation + p[3] - mStartAngle);
                }
                if (mPaired != null) {
                    // Copies the resulting values, so the front layer matches even when scale and
                    // rotation did not change.
                    mPaired.setTranslationX(view.getTranslationX());
                    mPaired.setTranslationY(view.getTranslationY());
                    mPaired.setScaleX(view.getScaleX());
                    mPaired.setScaleY(view.getScaleY());
                    mPaired.setRotation(view.getRotation());
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP reports; a cancelled gesture sends no callback.
                mOnClickSpiral.onClickSpiral(!mMoved);
                break;
        }
        // Consumes every event so the moves after ACTION_DOWN keep coming.
        return true;
    }

    private void begin(View view, MotionEvent event, int skip) {
        float[] p = points(view, event, skip);
        mStartX = p[0];
        mStartY = p[1];
        mStartSpan = p[2];
        mStartAngle = p[3];
        mStartTx = view.getTranslationX();
        mStartTy = view.getTranslationY();
        mStartScale = view.getScaleX();
        mStartRotation = view.getRotation();
    }

    /**
     * The midpoint of the first two fingers down (but the one at index skip), their distance and their angle in
     * degrees (0 and 0 for one finger), in the parent's coordinates: the event's view coordinates mapped back
     * through the view's current transform.
     */
    private static float[] points(View view, MotionEvent event, int skip) {
        float[] pts = new float[4];
        int n = 0;
        for (int i = 0; i < event.getPointerCount() && n < 2; i++) {
            if (i != skip) {
                pts[2 * n] = event.getX(i);
                pts[2 * n + 1] = event.getY(i);
                n++;
            }
        }
        // view.getMatrix turns view-local points into positions that stay put as the view moves,
        // scales and turns. With one finger, the unused zeros are mapped too, but they are
        // ignored.
        view.getMatrix().mapPoints(pts);
        if (n < 2) {
            return new float[]{pts[0], pts[1], 0, 0};
        }
        float dx = pts[2] - pts[0], dy = pts[3] - pts[1];
        return new float[]{(pts[0] + pts[2]) / 2, (pts[1] + pts[3]) / 2, (float) Math.hypot(dx, dy),
                (float) Math.toDegrees(Math.atan2(dy, dx))};
    }
}
