/*
 * Builds a circular clip path whenever the view is resized and clips the canvas to it before the
 * ImageView paints. Nothing outside the circle is drawn.
 */
package com.telrania.kiddos.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView drawn as a circle: its image (or colour) is clipped to the largest centred circle. */
public class CircleImageView extends ImageView {

    private final Path mCircle = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCircle.reset();
        // For a 200x100 view the circle is centred at (100, 50) with radius 50. Rebuilding the
        // path here keeps it matched to the current size.
        mCircle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.clipPath(mCircle);
        super.onDraw(canvas);
    }
}
