package com.telrania.kiddos.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Paints colour onto a sticker: strokes of a round brush colour only the sticker's opaque pixels,
 * leaving some of its shading visible; a ring shows the brush where the finger is. In single colour
 * mode every stroke takes the brush colour (choosing a colour recolours them all); in multi colour
 * mode each stroke keeps the colour it was painted in. Undo takes back the last stroke, redo puts it
 * back. The view takes the sticker's shape, fitted to the space it is given, so its drawing is the
 * painted sticker.
 */
class KtStickerPaintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * The width is in sticker pixels, so a stroke keeps its size on the sticker when the view is
     * resized.
     */
    private class Stroke(val path: Path, val width: Float, var color: Int)

    private var mBitmap: Bitmap? = null
    private val mStrokes = ArrayList<Stroke>()
    private val mRedo = ArrayList<Stroke>()
    private var mMultiColor = false
    private var mBrushColor = Color.BLACK
    private var mBrushVisible = true
    /**
     * A negative value means there has been no touch yet, and no ring is drawn.
     */
    private var mBrushX = -1f
    private var mBrushY = -1f
    /**
     * This is 15 dp in pixels, e.g. 45 px at density 3. A stroke is as wide as the ring's
     * diameter.
     */
    private val mBrushRadius = 15 * resources.displayMetrics.density

    /** The strokes go down on the sticker at this alpha, only where the sticker is opaque. */
    private val mPaintLayer = Paint().apply {
        // 0xCC is 204 of 255, about 80%, so some of the sticker's shading shows through.
        alpha = 0xCC
        // SRC_ATOP keeps the destination's alpha, so strokes show only where the sticker already
        // has pixels.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }
    private val mStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val mBrushPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    fun setBitmap(bitmap: Bitmap) {
        mBitmap = bitmap
        // A new sticker drops all strokes and the redo list.
        mStrokes.clear()
        mRedo.clear()
        // A new layout is needed because onMeasure follows the bitmap's aspect.
        requestLayout()
        invalidate()
    }

    fun setBrushColor(color: Int) {
        mBrushColor = color
        if (!mMultiColor) recolour()
        invalidate()
    }

    fun setMultiColorMode(multiColor: Boolean) {
        mMultiColor = multiColor
        if (!multiColor) recolour()
        invalidate()
    }

    fun setBrushVisibility(visible: Boolean) {
        mBrushVisible = visible
        invalidate()
    }

    fun onUndoClick() {
        if (mStrokes.isNotEmpty()) mRedo.add(mStrokes.removeAt(mStrokes.size - 1))
        invalidate()
    }

    fun onRedoClick() {
        if (mRedo.isNotEmpty()) mStrokes.add(mRedo.removeAt(mRedo.size - 1))
        invalidate()
    }

    private fun recolour() {
        // Strokes waiting in the redo list are recoloured too, so a redone stroke matches in
        // single colour mode.
        for (stroke in mStrokes + mRedo) stroke.color = mBrushColor
    }

    /** View pixels per sticker pixel. */
    private fun scale(): Float = mBitmap?.let { width.toFloat() / it.width } ?: 1f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Without a bitmap, the default measuring applies.
        val bitmap = mBitmap ?: return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Both spec sizes are taken as the space available, whatever the mode. A 200×100 bitmap in
        // 400×1000 gets fit 2 and measures 400×200.
        val fit = minOf(MeasureSpec.getSize(widthMeasureSpec).toFloat() / bitmap.width,
            MeasureSpec.getSize(heightMeasureSpec).toFloat() / bitmap.height)
        setMeasuredDimension((bitmap.width * fit).toInt(), (bitmap.height * fit).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val bitmap = mBitmap ?: return
        // This outer layer makes SRC_ATOP blend with the sticker alone, not with whatever lies
        // under the view.
        val layer = canvas.saveLayer(null, null)
        // The bitmap and strokes are drawn in sticker pixels.
        canvas.scale(scale(), scale())
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        // Strokes go into a second layer. On restore, that layer is composited onto the sticker
        // with mPaintLayer's alpha and mode.
        canvas.saveLayer(null, mPaintLayer)
        for (stroke in mStrokes) {
            mStrokePaint.color = stroke.color
            mStrokePaint.strokeWidth = stroke.width
            canvas.drawPath(stroke.path, mStrokePaint)
        }
        // This restores both layers and the scale, so the brush ring is drawn in view pixels.
        canvas.restoreToCount(layer)
        if (mBrushVisible && mBrushX >= 0) {
            mBrushPaint.color = Color.WHITE
            mBrushPaint.strokeWidth = 4f
            canvas.drawCircle(mBrushX, mBrushY, mBrushRadius, mBrushPaint)
            mBrushPaint.color = mBrushColor
            mBrushPaint.strokeWidth = 2f
            canvas.drawCircle(mBrushX, mBrushY, mBrushRadius, mBrushPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (mBitmap == null) return false
        mBrushX = event.x
        mBrushY = event.y
        val x = event.x / scale()
        val y = event.y / scale()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The stroke starts with a line to its own start point, so a plain tap still
                // paints a round dot. Its width is the ring's diameter in sticker pixels.
                mStrokes.add(Stroke(Path().apply { moveTo(x, y); lineTo(x, y) }, 2 * mBrushRadius / scale(), mBrushColor))
                // A new stroke ends the redo history.
                mRedo.clear()
            }
            // UP adds its point too. Other actions, such as a second finger, only move the ring.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> mStrokes.lastOrNull()?.path?.lineTo(x, y)
        }
        invalidate()
        return true
    }
}
