/*
 * Stand-in written for this project: a small working replacement for the rtugeek ColorSeekBar library,
 * which no package registry reachable here serves. Only the members the app calls: a horizontal bar of
 * the seed colours; touching it picks the colour under the finger and tells the listener, which also hears
 * the starting colour on the first draw.
 */
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private int[] mColorSeeds = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.WHITE};
    private int mMaxPosition = 100;
    private int mColorBarPosition;
    private int mAlphaBarPosition = 255;
    private boolean mShowAlphaBar;
    private boolean mFirstDraw = true;
    private float mBarHeight = 5, mThumbHeight = 30, mBarMargin = 10;
    private OnColorChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSeekBar(Context context) {
        super(context);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxPosition(int maxPosition) {
        mMaxPosition = Math.max(1, maxPosition);
        invalidate();
    }

    /** Seeds from an integer or colour array resource. */
    public void setColorSeeds(int resId) {
        int[] seeds = getResources().getIntArray(resId);
        if (seeds.length > 1) {
            mColorSeeds = seeds;
        }
        invalidate();
    }

    public void setColorBarPosition(int position) {
        mColorBarPosition = Math.max(0, Math.min(mMaxPosition, position));
        invalidate();
    }

    public void setAlphaBarPosition(int position) {
        mAlphaBarPosition = position;
    }

    /**
     * Stored only: no alpha bar is drawn, and getColor stays opaque; the library draws an alpha
     * bar and applies it.
     */
    public void setShowAlphaBar(boolean show) {
        mShowAlphaBar = show;
    }

    public void setBarHeight(float dp) {
        mBarHeight = dp;
    }

    public void setThumbHeight(float dp) {
        mThumbHeight = dp;
    }

    public void setBarMargin(float dp) {
        mBarMargin = dp;
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        mListener = listener;
    }

    /** The colour at the current position: the seeds blended linearly along the bar. */
    public int getColor() {
        float f = (float) mColorBarPosition / mMaxPosition * (mColorSeeds.length - 1);
        int i = Math.min((int) f, mColorSeeds.length - 2);
        float t = f - i;
        int a = mColorSeeds[i], b = mColorSeeds[i + 1];
        return Color.rgb(mix(Color.red(a), Color.red(b), t), mix(Color.green(a), Color.green(b), t),
                mix(Color.blue(a), Color.blue(b), t));
    }

    private static int mix(int a, int b, float t) {
        return Math.round(a + (b - a) * t);
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) ((mThumbHeight + 2 * mBarMargin) * density());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = mThumbHeight * density() / 2, cy = getHeight() / 2f, half = mBarHeight * density() / 2;
        mPaint.setShader(new LinearGradient(pad, 0, getWidth() - pad, 0, mColorSeeds, null, Shader.TileMode.CLAMP));
        canvas.drawRect(pad, cy - half, getWidth() - pad, cy + half, mPaint);
        mPaint.setShader(null);
        mPaint.setColor(getColor());
        float x = pad + (getWidth() - 2 * pad) * mColorBarPosition / mMaxPosition;
        canvas.drawCircle(x, cy, pad, mPaint);
        if (mFirstDraw) {   // as the library does: the starting colour is reported once, when first drawn
            mFirstDraw = false;
            if (mListener != null) {
                mListener.onColorChangeListener(mColorBarPosition, mAlphaBarPosition, getColor());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pad = mThumbHeight * density() / 2, width = Math.max(1, getWidth() - 2 * pad);
        setColorBarPosition(Math.round((event.getX() - pad) / width * mMaxPosition));
        if (mListener != null) {
            mListener.onColorChangeListener(mColorBarPosition, mAlphaBarPosition, getColor());
        }
        return true;
    }
}
