/*
 * Finger-painting view in which each drag builds a Path that is drawn live over an offscreen ARGB
 * bitmap and, when the finger lifts, stamped permanently into that bitmap. The bitmap and its
 * canvas are created in onSizeChanged, so touches and clearPath depend on layout having happened
 * first. setPattern and seterase replace the stroke colour with a bitmap shader, setAlpha fades
 * the whole picture, and clearPath wipes the committed strokes.
 */
package com.telrania.kiddos.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DrawView extends View {

    //drawing path
    private Path drawPath;
    //drawing and canvas paint
    private Paint drawPaint, canvasPaint;
    //initial color
    private int paintColor = 0xFF000000;
    //canvas
    private Canvas drawCanvas;
    //canvas bitmap
    private Bitmap canvasBitmap;
    /**
     * Opacity from 0 to 255 applied in onDraw to the committed bitmap and the live stroke
     * together.
     */
    int alpha=255;
    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupDrawing();
    }

    //setup drawing
    public void setupDrawing() {

        //get drawing area setup for interaction
        drawPath = new Path();

        drawPaint = new Paint();
        drawPaint.setColor(paintColor);

        drawPaint.setAntiAlias(true);

        drawPaint.setStrokeWidth(50); // fixed stroke width.
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        canvasPaint = new Paint(Paint.DITHER_FLAG);
    }


    //size assigned to view
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Replaced on every size change, so strokes already committed are lost whenever the view
        // is resized.
        canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);
    }


    //draw view
    @Override
    protected void onDraw(Canvas canvas) {




        // Drawing into one offscreen layer and fading it as a whole keeps the live stroke from
        // looking darker where it overlaps committed strokes, which would happen if each were
        // drawn separately at the same alpha.
        canvas.saveLayerAlpha(0,0,canvasBitmap.getWidth(),canvasBitmap.getHeight(),alpha,Canvas.ALL_SAVE_FLAG);

        canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
        // The in-progress stroke is drawn only on screen until ACTION_UP commits it to the bitmap.
        canvas.drawPath(drawPath, drawPaint);
        canvas.restore();




    }

    //respond to touch interaction
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        //respond to down, move and up events
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                drawPath.moveTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                drawPath.lineTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                drawPath.lineTo(touchX, touchY);
                // Committing then resetting means the next ACTION_DOWN starts a fresh path instead
                // of extending the old one.
                drawCanvas.drawPath(drawPath, drawPaint);
                drawPath.reset();
                break;
            default:
                // Other actions are not consumed and cause no redraw.
                return false;
        }
        //redraw
        invalidate();
        return true;
    }







    public void setPattern(Bitmap bm)
    {
        // REPEAT tiles the pattern across the whole view, so a stroke shows the pattern wherever
        // it is drawn.
        BitmapShader paintShader = new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        // With a shader set, the paint's RGB is replaced by the shader and only its alpha is used;
        // white keeps that alpha fully opaque.
        drawPaint.setColor(Color.WHITE);
        drawPaint.setShader(paintShader);


    }


    public void seterase(Bitmap bm)
    {
        // CLAMP, unlike REPEAT in setPattern, places the bitmap once at the view origin and
        // stretches its edge pixels beyond it, so strokes reveal the bitmap at matching view
        // positions.
        BitmapShader paintShader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        drawPaint.setColor(Color.WHITE);
        drawPaint.setShader(paintShader);

    }

    public void setAlpha(int alpha) {
        this.alpha=alpha;
        invalidate();
    }


    public void clearPath() {

        // CLEAR zeroes every pixel of the committed bitmap; the live path is not reset.
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();

    }
}
