/*
 * Stand-in written for this project: a small working replacement for the flask colorpicker library,
 * which no package registry reachable here serves. A colour wheel of `density` rings and sectors
 * (hue round the wheel, saturation outwards); a touch selects the colour under the finger.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDensity = 8;
    private int mSelectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        mDensity = Math.max(2, density);
        invalidate();
    }

    public void setInitialColor(int color) {
        mSelectedColor = color;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    /** The colour of the cell at (x, y) of the wheel, or null outside it. */
    Integer colorAt(float x, float y) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        double d = Math.hypot(x - cx, y - cy);
        if (r <= 0 || d > r) {
            return null;
        }
        int ring = Math.min(mDensity - 1, (int) (d / r * mDensity));
        double angle = (Math.toDegrees(Math.atan2(y - cy, x - cx)) + 360) % 360;
        int sectors = mDensity * 2, sector = (int) (angle / 360 * sectors);
        return Color.HSVToColor(new float[]{sector * 360f / sectors, (float) ring / (mDensity - 1), 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getDefaultSize((int) (240 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int step = Math.max(2, getWidth() / (mDensity * 6));
        for (int y = 0; y < getHeight(); y += step) {
            for (int x = 0; x < getWidth(); x += step) {
                Integer c = colorAt(x, y);
                if (c != null) {
                    mPaint.setColor(c);
                    canvas.drawRect(x, y, x + step, y + step, mPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Integer c = colorAt(event.getX(), event.getY());
        if (c != null) {
            mSelectedColor = c;
        }
        return true;
    }
}
