package com.telrania.kiddos.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture fits the view, centred, and can be pinch-zoomed (1x to 4x) and dragged; it is
 * never dragged so far that an edge comes inside the view where the picture is larger than the view.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    /**
     * mZoom is relative to the fit, so 1 shows the whole picture. The pan is the picture centre's
     * offset from the view centre, in view pixels.
     */
    private float mZoom = 1f, mPanX, mPanY, mLastX, mLastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // For example, mZoom 3 times factor 1.5 gives 4.5, which is clamped to 4.
                float zoom = Math.max(1f, Math.min(MAX_ZOOM, mZoom * detector.getScaleFactor()));
                // the point at the view's centre stays where it is
                mPanX *= zoom / mZoom;
                mPanY *= zoom / mZoom;
                mZoom = zoom;
                fitMatrix();
                return true;
            }
        });
    }

    /** Zooms to the given factor (1 = the whole picture fits), centred. */
    public void setZoom(float zoom) {
        mZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom));
        mPanX = mPanY = 0;
        fitMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first. The same events then drive panning, so a pinch also
        // pans by the fingers' mean movement.
        mScaleDetector.onTouchEvent(event);
        // drag by the mean of the fingers down, so adding or lifting one does not jump
        int action = event.getActionMasked(), count = 0;
        float x = 0, y = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            // The lifting finger is still listed in its POINTER_UP event. Leaving it out makes
            // this mean match the next move's, so there is no jump.
            if (action != MotionEvent.ACTION_POINTER_UP || i != event.getActionIndex()) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        x /= count;
        y /= count;
        // Only moves pan; other actions only reset the reference point.
        if (action == MotionEvent.ACTION_MOVE) {
            mPanX += x - mLastX;
            mPanY += y - mLastY;
            fitMatrix();
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    private void fitMatrix() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // A 1000×500 picture in a 400×400 view fits at 0.4. Zoom 2 gives 0.8, drawn 800×400.
        float scale = mZoom * Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
        float w = d.getIntrinsicWidth() * scale, h = d.getIntrinsicHeight() * scale;
        // The pan is re-clamped on every update, so zooming out pulls the picture back. An 800 px
        // width in a 400 px view allows ±200.
        mPanX = clamp(mPanX, (w - getWidth()) / 2);
        mPanY = clamp(mPanY, (h - getHeight()) / 2);
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((getWidth() - w) / 2 + mPanX, (getHeight() - h) / 2 + mPanY);
        setImageMatrix(mMatrix);
    }

    /** A pan of at most the half of the picture that overhangs the view, none where it does not. */
    private static float clamp(float pan, float overhang) {
        // A picture no larger than the view has overhang ≤ 0, so it stays centred.
        float max = Math.max(0, overhang);
        return Math.max(-max, Math.min(max, pan));
    }
}
