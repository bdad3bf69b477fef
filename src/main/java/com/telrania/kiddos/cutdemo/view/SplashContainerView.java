package com.telrania.kiddos.cutdemo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the mask editor (SplashView) and, while the brush width is being chosen, a preview circle
 * of the brush in its centre. The short names are the editor's buttons in FaruckAdjustMaskActivity.
 */
public class SplashContainerView extends FrameLayout {
    private final SplashView mSplashView;
    private final Paint mBrushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mBrushWidth = 20;
    private boolean mShowBrush;

    public SplashContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSplashView = new SplashView(context);
        addView(mSplashView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBrushPaint.setColor(Color.argb(160, 255, 64, 129));
    }

    public void setSrcBitmap(Bitmap original, Bitmap mask, int viewHeight) {
        mSplashView.setSrcBitmap(original, mask, viewHeight);
    }

    /** The edited mask: alpha keeps the original. */
    public Bitmap getResultBitmap() {
        return mSplashView.getResultBitmap();
    }

    public void setAddMode(boolean addMode) {
        mSplashView.setAddMode(addMode);
    }

    public void setMoveMode(boolean moveMode) {
        mSplashView.setMoveMode(moveMode);
    }

    /** 3 solid, 4 dotted. */
    public void setPaintBrushStyle(int style) {
        mSplashView.setPaintBrushStyle(style);
    }

    public void setStrokeWidth(int width) {
        mBrushWidth = width;
        mSplashView.setStrokeWidth(width);
        invalidate();
    }

    public void setControlEnableListener(SplashView.ControlEnableListener listener) {
        mSplashView.setControlEnableListener(listener);
    }

    /** OK: whether the mask was edited. */
    public boolean goat() {
        return mSplashView.isEdited();
    }

    /** Undo. */
    public void cap() {
        mSplashView.undo();
    }

    /** Redo. */
    public void dog() {
        mSplashView.redo();
    }

    /** Reset: the mask as it came. */
    public void fan() {
        mSplashView.resetMask();
    }

    /** Position reset: the whole picture in view again. */
    public void elephant() {
        mSplashView.resetPosition();
    }

    /** Shows the brush preview. */
    public void apple() {
        mShowBrush = true;
        invalidate();
    }

    /** Hides the brush preview. */
    public void bat() {
        mShowBrush = false;
        invalidate();
    }

    /** On destroy: frees the editor's bitmaps, the edited mask too when keepBitmaps (no result). */
    public void ant(boolean keepBitmaps) {
        mSplashView.release(keepBitmaps);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mShowBrush) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mBrushWidth / 2, mBrushPaint);
        }
    }
}
