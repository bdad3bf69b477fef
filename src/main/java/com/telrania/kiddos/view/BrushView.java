package com.telrania.kiddos.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The erase screen's overlay, in the image's view coordinates. Erase (mode 1) and restore (2) show
 * the brush, a circle of radius width drawn offset above the finger at (centerx, centery - offset),
 * where the stroke acts; lasso (3) shows the traced path, lifted by the same offset, with a dot at
 * its end; magic erase (4) marks the tapped point itself, which that mode uses without an offset.
 */
public class BrushView extends View {
    /**
     * onDraw reads these fields as set by the screen, so a change shows only after invalidate().
     */
    public float width, offset, centerx, centery;
    public Path lessoLineDrawingPath = new Path();
    private int mMode = 1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void resetLessoLineDrawingPath(float x, float y) {
        lessoLineDrawingPath.reset();
        // The offset is applied to each point as it is added, so later changes to it do not move
        // points already on the path.
        lessoLineDrawingPath.moveTo(x, y - offset);
    }

    public void addLineToLessoLineDrawingPath(float x, float y) {
        lessoLineDrawingPath.lineTo(x, y - offset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean brush = mMode == 1 || mMode == 2;
        // Modes 1 and 2 draw a circle of the brush width; every other mode draws a 10 px circle.
        // Only mode 4 leaves out the offset.
        canvas.drawCircle(centerx, mMode == 4 ? centery : centery - offset, brush ? width : 10, mPaint);
        if (mMode == 3) {
            canvas.drawPath(lessoLineDrawingPath, mPaint);
        }
    }
}
