package com.telrania.kiddos.TextSticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.List;

/**
 * Something placed on a sticker layer: it draws itself in its own frame (0,0)-(width,height),
 * and a matrix puts that frame on the layer (move, scale, turn, flip). Besides the placement it
 * keeps the state of the gesture that is changing it.
 */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    private final Matrix downMatrix = new Matrix();
    private final PointF pivot = new PointF();
    private float downX, downY, downSpan, downAngle;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker in its own frame. */
    protected abstract void drawContent(Canvas canvas);

    public Matrix getMatrix() {
        return matrix;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /** The corners on the layer as x,y pairs: left-top, right-top, left-bottom, right-bottom (icon gravities 0 to 3). */
    public float[] getCorners() {
        float[] corners = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    public PointF getCenter() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return new PointF(center[0], center[1]);
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = {x, y};
        if (!matrix.invert(inverse)) {
            return false;
        }
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }

    /** Draws the outline and each icon at the corner its gravity names. */
    public void drawFrame(Canvas canvas, Paint paint, List<BitmapStickerIcon> icons, float iconRadius) {
        float[] c = getCorners();
        canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, paint);
        for (BitmapStickerIcon icon : icons) {
            icon.draw(canvas, c[icon.getGravity() * 2], c[icon.getGravity() * 2 + 1], iconRadius);
        }
    }

    /** The icon whose corner lies within iconRadius of the point, or null. */
    public BitmapStickerIcon findIcon(List<BitmapStickerIcon> icons, float x, float y, float iconRadius) {
        float[] c = getCorners();
        for (BitmapStickerIcon icon : icons) {
            if (Math.hypot(c[icon.getGravity() * 2] - x, c[icon.getGravity() * 2 + 1] - y) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }

    /**
     * Starts a gesture from the current placement. With one finger the turn and zoom are measured
     * around the sticker's centre, with two fingers between the fingers, around their midpoint.
     */
    public void startGesture(MotionEvent event) {
        downMatrix.set(matrix);
        downX = event.getX();
        downY = event.getY();
        if (event.getPointerCount() > 1) {
            pivot.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
        } else {
            pivot.set(getCenter());
        }
        float[] v = span(event);
        downSpan = (float) Math.hypot(v[0], v[1]);
        downAngle = (float) Math.toDegrees(Math.atan2(v[1], v[0]));
    }

    /** Moves the sticker by the finger's way since startGesture. */
    public void drag(MotionEvent event) {
        matrix.set(downMatrix);
        matrix.postTranslate(event.getX() - downX, event.getY() - downY);
    }

    /** Scales and turns the sticker as the span (see startGesture) has grown and turned since startGesture. */
    public void zoomAndRotate(MotionEvent event) {
        float[] v = span(event);
        float scale = (float) Math.hypot(v[0], v[1]) / downSpan;
        matrix.set(downMatrix);
        matrix.postScale(scale, scale, pivot.x, pivot.y);
        matrix.postRotate((float) Math.toDegrees(Math.atan2(v[1], v[0])) - downAngle, pivot.x, pivot.y);
    }

    /** True while the finger is still within slop of where the gesture started. */
    public boolean isTap(MotionEvent event, int slop) {
        return Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop;
    }

    private float[] span(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            return new float[]{event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)};
        }
        return new float[]{event.getX() - pivot.x, event.getY() - pivot.y};
    }
}
