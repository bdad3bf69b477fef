package com.telrania.kiddos.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The erase screen's image, drawn through one matrix of scale and translation only, so a view point
 * maps to the bitmap as (point - getTransForm()) / getCurrentZoom(). Two fingers pinch-zoom and pan
 * it, from the centred fit that resetZoom restores up to MAX_ZOOM times that.
 */
public class EraseImageView extends ImageView {
    /**
     * This is relative to the fit: the zoom never exceeds 8 × mFitZoom.
     */
    private static final float MAX_ZOOM = 8;
    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    /**
     * While set, each new bitmap or size refits the image. The first pinch step clears it.
     */
    private boolean mFit = true;
    private float mFitZoom;
    private float mLastDistance;
    private float mLastX, mLastY;

    public EraseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** Fits the image centred in the view, now or, before layout, as soon as the view has a size. */
    public void resetZoom() {
        mFit = true;
        fit();
    }

    public float getCurrentZoom() {
        mMatrix.getValues(mValues);
        // X scale alone is enough, since the matrix only ever gets a uniform scale and a
        // translation.
        return mValues[Matrix.MSCALE_X];
    }

    public PointF getTransForm() {
        mMatrix.getValues(mValues);
        // A new PointF is made on each call, so callers may keep or change it.
        return new PointF(mValues[Matrix.MTRANS_X], mValues[Matrix.MTRANS_Y]);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (mFit) {
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mFit) {
            fit();
        }
    }

    private void fit() {
        // With no image or no size there is nothing to fit. mFit stays as it is, so setImageBitmap
        // or onSizeChanged tries again.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float width = getDrawable().getIntrinsicWidth();
        float height = getDrawable().getIntrinsicHeight();
        // This is the largest zoom that shows the whole image. A 1000×500 image in a 400×400 view
        // gets min(0.4, 0.8) = 0.4, is drawn 400×200, and is moved 100 px down.
        mFitZoom = Math.min(getWidth() / width, getHeight() / height);
        mMatrix.setScale(mFitZoom, mFitZoom);
        mMatrix.postTranslate((getWidth() - width * mFitZoom) / 2, (getHeight() - height * mFitZoom) / 2);
        setImageMatrix(mMatrix);
    }

    /** Two fingers: the change in their distance zooms about their midpoint, its movement pans. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // The fingers changed: the next move starts a new gesture from where they are.
            mLastDistance = 0;
        } else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1 && mFitZoom > 0) {
            float x = (event.getX(0) + event.getX(1)) / 2;
            float y = (event.getY(0) + event.getY(1)) / 2;
            float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            // The first move after a finger change only records distance and midpoint. A zero
            // distance is skipped, since it would become the divisor.
            if (mLastDistance > 0 && distance > 0) {
                float zoom = getCurrentZoom();
                // The step is clamped so zoom × scale stays within [mFitZoom, 8 × mFitZoom]. At
                // zoom 2 with fit 0.5, the step lies in [0.25, 2].
                float scale = Math.max(mFitZoom / zoom, Math.min(distance / mLastDistance, mFitZoom * MAX_ZOOM / zoom));
                mMatrix.postScale(scale, scale, x, y);
                // Scaling about the new midpoint and then adding the midpoint's movement keeps the
                // image under the fingers.
                mMatrix.postTranslate(x - mLastX, y - mLastY);
                mFit = false;
                setImageMatrix(mMatrix);
            }
            mLastDistance = distance;
            mLastX = x;
            mLastY = y;
        }
        // Every event is consumed, including one-finger touches, which do nothing here.
        return true;
    }
}
