/*
 * Freehand lasso crop: the image is scaled to fit the screen below the action bar and centred, one
 * drag inside it traces a dashed outline and records points, and lifting the finger closes the
 * loop and blocks further tracing until reset, flip or rotate. getBitmap turns the recorded points
 * into a blurred-edge mask and keeps only the image pixels inside it, and onCropClick passes that
 * result to EraseCropActivity and notifies the listener. While the listener's instruction image is
 * still visible, touches only notify the listener. mBitmapTemp holds the unmasked working image
 * that reset, flip and blur start from, while mBitmapOriginal is the unscaled source that rotation
 * starts from.
 */
package com.telrania.kiddos.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.telrania.kiddos.EraseCropActivity;

import java.util.ArrayList;
import java.util.List;

public final class FreeCropView extends View {

    /**
     * Blur radius in pixels for the mask edges; setBlur replaces it.
     */
    private float mBlurRadius = 40.f;
    /**
     * Fit area for setBitmap and bounds for the magnifier: display size, with the action bar
     * removed from the height.
     */
    private float mDisplayHeight;
    private float mDisplayWidth;
    /**
     * Top-left position where mBitmap is drawn; touch points are stored in view coordinates, and
     * getBitmap subtracts these to map them into the bitmap.
     */
    private float mXOffsetBitmap;
    private float mYOffsetBitmap;
    /**
     * First point of the trace, used to close the outline when the finger lifts.
     */
    private float mXStart;
    private float mYStart;
    /**
     * Finger position when the magnifier was last captured; onDraw places the preview relative to
     * it.
     */
    private float mXTouch;
    private float mYTouch;
    /**
     * Currently displayed image: the fitted working copy, or after blurEdges the masked result.
     */
    private Bitmap mBitmap;
    private Bitmap mBitmapOriginal;
    /**
     * Magnified 200x200 snapshot around the finger; null whenever no preview should show.
     */
    private Bitmap mBitmapTouch;
    private Bitmap mBitmapTemp;
    private Context mContext;
    private ImageTouchListener mImageTouchListener;
    /**
     * Traced outline in view coordinates, in touch order.
     */
    private List<Point> mListPoints = new ArrayList<>();
    private Paint mPaintPath;
    private Paint mPaintBitmapTouch;
    private Path mPath;
    /**
     * Cumulative rotation in degrees: 0, 90, 180 or 270 between calls.
     */
    private int mRotation;
    /**
     * Stays true until the listener reports the instruction image GONE; while true, no tracing
     * happens.
     */
    private boolean mIsImageInstructionVisible = true;
    /**
     * Cleared once an outline is completed, so a second trace cannot start until reset, flip or
     * rotate.
     */
    private boolean mIsTouchable = true;
    /**
     * Set only when ACTION_DOWN lands inside the image; move and up handling act on the trace only
     * while it is set.
     */
    private boolean mIsInBounds = false;

    public FreeCropView(Context context) {
        super(context);
        init(context);
    }

    public FreeCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FreeCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mDisplayWidth = metrics.widthPixels;
        // Uses the display height rather than the view's measured size, so the fit assumes the
        // view fills the screen under the action bar.
        mDisplayHeight = metrics.heightPixels - getActionBarHeight();
        mPaintPath = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintPath.setColor(Color.BLACK);
        mPaintPath.setStrokeWidth(15);
        mPaintPath.setStyle(Paint.Style.STROKE);
        // Dashes 10 px long with 20 px gaps.
        mPaintPath.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));
        mPath = new Path();
        mPaintBitmapTouch = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private int getActionBarHeight() {
        int actionBarHeight = 0;
        TypedValue typedValue = new TypedValue();
        // If the theme has no actionBarSize, the height stays 0 and the full display height is
        // used.
        if (mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(
                    typedValue.data, getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fires on every touch event, not only on down, while the instruction image is showing.
        if (mIsImageInstructionVisible) {
            if (mImageTouchListener != null) {
                mImageTouchListener.onImageTouch();
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mIsImageInstructionVisible) {
                        if (mIsTouchable && mBitmap != null) {
                            // Strict comparisons, so a touch exactly on the image edge does not
                            // start a trace.
                            if ((event.getX() > mXOffsetBitmap && event.getX() < mXOffsetBitmap + mBitmap.getWidth()) &&
                                    (event.getY() > mYOffsetBitmap && event.getY() < mYOffsetBitmap + mBitmap.getHeight())) {
                                mXStart = event.getX();
                                mYStart = event.getY();
                                mListPoints.clear();
                                mListPoints.add(new Point((int) event.getX(), (int) event.getY()));
                                mIsInBounds = true;
                                mPath.moveTo(event.getX(), event.getY());
                            }
                        } else {
                            showToastMessage("Click on Crop Button...");
                        }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The magnifier disappears as soon as the finger lifts.
                mBitmapTouch = null;
                if (!mIsImageInstructionVisible) {
                    if (mIsInBounds) {
                        // Closes the dashed outline back to its start; the points list is not
                        // closed, but filling in getBitmap closes the polygon implicitly.
                        mPath.lineTo(mXStart, mYStart);
                        mIsTouchable = false;
                        mIsInBounds = false;
                        showToastMessage("Click on Crop Button...");
                    }
                }
                if (mIsImageInstructionVisible) {
                    if (mImageTouchListener != null) {
                        // Tracing is enabled only on a lift that happens after the instruction
                        // image is hidden, so the gesture that dismisses it draws nothing.
                        if (mImageTouchListener.getVisibilityOfImageInstruction() == View.GONE) {
                            mIsImageInstructionVisible = false;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsImageInstructionVisible) {
                        if (mIsInBounds && mBitmap != null) {
                            // Moves outside the image are skipped rather than ending the trace, so
                            // the outline jumps straight to the next in-bounds point.
                            if ((event.getX() > mXOffsetBitmap && event.getX() < mXOffsetBitmap + mBitmap.getWidth()) &&
                                    (event.getY() > mYOffsetBitmap && event.getY() < mYOffsetBitmap + mBitmap.getHeight())) {
                                mPath.lineTo(event.getX(), event.getY());
                                mBitmapTouch = null;

                                // magnified preview of the area around the finger
                                if (event.getX() > 50 && event.getX() < mDisplayWidth - 50 &&
                                        (event.getY() > 50 && event.getY() < mDisplayHeight - 50)) {
                                    // A 100x100 square centred on the finger is cut from the
                                    // rendered view and doubled to 200x200; the 50 px margin keeps
                                    // that square inside the display bounds, e.g. a finger at x 30
                                    // gets no preview.
                                    setDrawingCacheEnabled(true);
                                    try {
                                        mBitmapTouch = Bitmap.createScaledBitmap(
                                                Bitmap.createBitmap(getDrawingCache(),
                                                        (int) event.getX() - 50,
                                                        (int) event.getY() - 50, 100, 100),
                                                200, 200, false);
                                    } catch (IllegalArgumentException e) {
                                        // On failure mBitmapTouch stays null, so no preview is
                                        // drawn for this move.
                                        e.printStackTrace();
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                    setDrawingCacheEnabled(false);
                                    mXTouch = event.getX();
                                    mYTouch = event.getY();
                                }
                                // Recorded whether or not a preview was captured.
                                mListPoints.add(new Point((int) event.getX(), (int) event.getY()));
                            }
                        }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mXOffsetBitmap, mYOffsetBitmap, null);
            canvas.drawPath(mPath, mPaintPath);
        }
        if (mBitmapTouch != null) {
            // Offsets centre the 200x200 preview horizontally above the finger, e.g. a finger at
            // (500, 800) draws it from (400, 500) to (600, 700).
            canvas.drawBitmap(mBitmapTouch, mXTouch - 100, mYTouch - 300, mPaintBitmapTouch);
        }
    }

    private void showToastMessage(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    private Bitmap getBitmap() {
        Bitmap transparent = null;
        try {
            // Starts fully transparent and has the same size as the displayed image.
            transparent = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), mBitmap.getConfig());
            Canvas canvas = new Canvas(transparent);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setMaskFilter(new BlurMaskFilter(mBlurRadius, BlurMaskFilter.Blur.NORMAL));
            Path myPath = new Path();
            // Points are shifted from view to bitmap coordinates, e.g. (300, 500) with offset (40,
            // 120) becomes (260, 380).
            for (int i = 0; i < mListPoints.size(); i++) {
                if (i == 0) {
                    myPath.moveTo(mListPoints.get(i).x - mXOffsetBitmap, mListPoints.get(i).y - mYOffsetBitmap);
                } else {
                    myPath.lineTo(mListPoints.get(i).x - mXOffsetBitmap, mListPoints.get(i).y - mYOffsetBitmap);
                }
            }
            // The outline is filled with blurred edges. SRC_IN then keeps pixels of the unmasked
            // bitmap only where this mask has alpha, so a blur preview is not masked twice.
            // Returns null if anything throws.
            canvas.drawPath(myPath, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(mBitmapTemp, 0, 0, paint);
            return transparent;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    private void setBitmap(Bitmap bitmap) {
        try {
            // Fits the longer side: landscape images fit the width, portrait images fit the
            // height, and square images fit the width, e.g. 2000x1000 on a 1080-wide display
            // scales by 0.54 to 1080x540.
            float scalar = 0;
            if (bitmap.getWidth() > bitmap.getHeight()) {
                scalar = mDisplayWidth / bitmap.getWidth();
                mBitmap = Bitmap.createScaledBitmap(bitmap,
                        (int) (bitmap.getWidth() * scalar),
                        (int) (bitmap.getHeight() * scalar),
                        false);
            } else if (bitmap.getHeight() > bitmap.getWidth()) {
                scalar = mDisplayHeight / bitmap.getHeight();
                mBitmap = Bitmap.createScaledBitmap(bitmap,
                        (int) (bitmap.getWidth() * scalar),
                        (int) (bitmap.getHeight() * scalar),
                        false);
            } else {
                scalar = mDisplayWidth / bitmap.getWidth();
                mBitmap = Bitmap.createScaledBitmap(bitmap,
                        (int) (bitmap.getWidth() * scalar),
                        (int) (bitmap.getHeight() * scalar),
                        false);
            }
            mXOffsetBitmap = (mDisplayWidth - mBitmap.getWidth()) / 2;
            mYOffsetBitmap = (mDisplayHeight - mBitmap.getHeight()) / 2;
            // Still overflowing after the first fit, so it shrinks by twice the overflow and keeps
            // the aspect ratio, e.g. a square 1080x1080 on a 1080x900 area gives a y offset of
            // -90, is resized to 900x900 and then sits at offsets (90, 0).
            if (mXOffsetBitmap < 0 || mYOffsetBitmap < 0) {
                float width = mBitmap.getWidth();
                float height = mBitmap.getHeight();
                if (mXOffsetBitmap < 0) {
                    float increment = Math.abs(mXOffsetBitmap);
                    mBitmap = Bitmap.createScaledBitmap(mBitmap, (int) (width - (increment * 2)),
                            (int) (height - ((height / (width / increment)) * 2)), false);
                } else if (mYOffsetBitmap < 0) {
                float increment = Math.abs(mYOffsetBitmap);
                mBitmap = Bitmap.createScaledBitmap(mBitmap, (int) (width - ((width / (height / increment)) * 2)),
                            (int) (height - (increment * 2)), false);
                }
                mXOffsetBitmap = (mDisplayWidth - mBitmap.getWidth()) / 2;
                mYOffsetBitmap = (mDisplayHeight - mBitmap.getHeight()) / 2;
            }
            // The fitted image becomes the working copy that reset, flip and blur restore from.
            mBitmapTemp = mBitmap;
            invalidate();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void blurEdges() {
        // Restoring the unmasked image first stops repeated setBlur calls from masking an already
        // masked result; the dashed outline is cleared but the points are kept for the mask. With
        // no points the mask is empty and the displayed image becomes fully transparent, and if
        // masking throws, mBitmap becomes null and onDraw shows nothing.
        mPath.reset();
        mBitmap = mBitmapTemp;
        mBitmap = getBitmap();
        invalidate();
    }

    public void setListener(ImageTouchListener imageTouchListener) {
        mImageTouchListener = imageTouchListener;
    }

    /**
     * Host callbacks: the visibility query gates tracing, onImageTouch fires on touches while the
     * instruction shows, and onCompleted fires after a crop is handed off.
     */
    public interface ImageTouchListener {
        int getVisibilityOfImageInstruction();

        void onCompleted();

        void onImageTouch();
    }

    public void setOriginalBitmap(Bitmap bitmap) {
        // Kept unscaled so each rotation starts from the full-resolution source rather than an
        // already fitted copy.
        mBitmapOriginal = bitmap;
        setBitmap(mBitmapOriginal);
    }

    /**
     * Discards the trace and any blur result and lets tracing start again.
     */
    public void onResetClick() {
        mIsTouchable = true;
        mPath.reset();
        mListPoints.clear();
        mBitmap = mBitmapTemp;
        invalidate();
    }

    public void onFlipClick() {
        try {
            mIsTouchable = true;
            mPath.reset();
            mListPoints.clear();
            Matrix matrix = new Matrix();
            // At 90 or 270 degrees the working image is the original turned sideways, so flipping
            // its y axis mirrors the original left to right. A later rotate rebuilds from
            // mBitmapOriginal, so a flip does not carry over to it.
            matrix.postScale(mRotation == 90 || mRotation == 270 ? 1 : -1,
                    mRotation == 90 || mRotation == 270 ? -1 : 1,
                    mBitmapTemp.getWidth() / 2,
                    mBitmapTemp.getHeight() / 2);
            mBitmap = Bitmap.createBitmap(mBitmapTemp, 0, 0,
                    mBitmapTemp.getWidth(), mBitmapTemp.getHeight(), matrix, true);
            mBitmapTemp = mBitmap;
            invalidate();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void onRotateClick() {
        try {
            mIsTouchable = true;
            mPath.reset();
            mListPoints.clear();
            Matrix matrix = new Matrix();
            // The angle accumulates and is applied to the original each time; on the fourth call
            // the matrix is built with 360, which leaves the image unrotated, and then the counter
            // wraps to 0.
            mRotation += 90;
            matrix.postRotate(mRotation, mBitmapOriginal.getWidth() / 2, mBitmapOriginal.getHeight() / 2);
            if (mRotation == 360) {
                mRotation = 0;
            }
            // The rotated bitmap takes its bounding box, so 90 degrees swaps width and height;
            // setBitmap then refits it and replaces mBitmapTemp.
            mBitmap = Bitmap.createBitmap(mBitmapOriginal, 0, 0,
                    mBitmapOriginal.getWidth(), mBitmapOriginal.getHeight(), matrix, true);
            setBitmap(mBitmap);
            invalidate();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void onCropClick() {
        // A single in-bounds ACTION_DOWN already records a point, so this check passes even for a
        // trace that has just started.
        if (mListPoints.size() > 0) {
            // The masked result can be null if masking threw.
            EraseCropActivity.bitmapinformation(getBitmap());
            if (mImageTouchListener != null) {
                mImageTouchListener.onCompleted();
            }
        } else {
            showToastMessage("Please Crop the Image...");
        }
    }

    public boolean isImageCropped() {
        try {
            // Compares the masked result with a blank bitmap of the same size and config, so it
            // returns true only when points exist and some pixel survived the mask. A null result
            // or any exception yields false.
            Bitmap cropped = getBitmap();
            Bitmap transparent = Bitmap.createBitmap(cropped.getWidth(),
                    cropped.getHeight(), cropped.getConfig());
            if (mListPoints.size() > 0 && !cropped.sameAs(transparent)) {
                return true;
            }
            return false;
        } catch (Exception exception) {
            return false;
        }
    }

    public void setBlur(int radius) {
        // Applies the new radius straight away to the current points and replaces the displayed
        // image.
        mBlurRadius = radius;
        blurEdges();
    }
}
