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
 * of the brush in its centre.
 */
public class SplashContainerView extends FrameLayout {
    private final SplashView mSplashView;
    private final Paint mBrushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at the same width as the editor's brush.
     */
    private float mBrushWidth = 20;
    private boolean mShowBrush;

    public SplashContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSplashView = new SplashView(context);
        // The editor fills the container, so a preview centred on the container is centred on the
        // editor.
        addView(mSplashView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Translucent, so the picture shows through the preview.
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
        // Both take screen pixels, so the preview circle is as wide as the stroke will look.
        mSplashView.setStrokeWidth(width);
        invalidate();
    }

    public void setControlEnableListener(SplashView.ControlEnableListener listener) {
        mSplashView.setControlEnableListener(listener);
    }

    /** OK: whether the mask was edited. */
    public boolean isEdited() {
        return mSplashView.isEdited();
    }

    public void undo() {
        mSplashView.undo();
    }

    public void redo() {
        mSplashView.redo();
    }

    /** Reset: the mask as it came. */
    public void resetMask() {
        mSplashView.resetMask();
    }

    /** Position reset: the whole picture in view again. */
    public void resetPosition() {
        mSplashView.resetPosition();
    }

    /** Shows the brush preview. */
    public void showBrush() {
        mShowBrush = true;
        invalidate();
    }

    /** Hides the brush preview. */
    public void hideBrush() {
        mShowBrush = false;
        invalidate();
    }

    /** On destroy: frees the editor's bitmaps, the edited mask too when keepBitmaps (no result). */
    public void release(boolean keepBitmaps) {
        mSplashView.release(keepBitmaps);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the preview lies over the editor.
        super.dispatchDraw(canvas);
        if (mShowBrush) {
            // Radius is half the width: a 20 px brush shows as a 20 px wide circle.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mBrushWidth / 2, mBrushPaint);
        }
    }
}
