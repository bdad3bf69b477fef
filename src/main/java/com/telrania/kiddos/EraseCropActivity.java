/*
 * Lets the user cut a subject out of a bitmap passed in through a static field, then hands the
 * result to another screen. The tools are freehand erasing, lasso cropping, tolerance-based flood
 * fill, whole-image colour removal and restoring. The input is scaled down to fit the screen as
 * resizedBitmap. Every edit is drawn onto bitmapMaster through canvasMaster, on top of the base
 * snapshot lastEiditedBitmap. Each finished edit is stored as one entry across parallel lists, and
 * UpdateCanvas replays those lists to rebuild the image for undo and redo. On Done, the edited
 * alpha is scaled back onto the full-resolution original before the activity moves on.
 */
package com.telrania.kiddos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.telrania.kiddos.utils.ImageTouch;
import com.telrania.kiddos.utils.MultiTouchListener;
import com.telrania.kiddos.utils.MyUtils;
import com.telrania.kiddos.view.BrushView;
import com.telrania.kiddos.view.EraseImageView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

/**
 * Implements ImageTouch only so that move mode can hand this activity to MultiTouchListener as its
 * callback; onImageTouch itself does nothing.
 */
public class EraseCropActivity extends Activity implements ImageTouch {

    ImageView  eraseimg, cropimg, restoreimg, moveimg, meraseimg, resetimg, undoimg, redoimg, doneimg;
    LinearLayout erasebtn, cropbtn, merasebtn, restorebtn, movebtn, resetbtn, undobtn, redobtn, donebtn, seeklayout, thresholdseeklayout, topBar;
    RelativeLayout mainLayout, imageViewContainer;
    TextView erasetext, croptext, movetext, restoretext, merasetext;
    /**
     * Input image, set through bitmapinformation before this activity starts. loadimage takes this
     * reference as originalBitmap without copying it.
     */
    static public Bitmap receivedbitmap;
    /**
     * originalBitmap is the full-size input. resizedBitmap is the screen-fitted version, or the
     * same object as originalBitmap when no downscale was needed. bitmapMaster is the mutable
     * working image shown in drawingImageView.
     */
    Bitmap originalBitmap, resizedBitmap, bitmapMaster;
    EraseImageView drawingImageView;
    BrushView brush;
    int imageViewWidth, imageViewHeight;
    /**
     * Output handed to the next screen when Done is pressed; onDestroy sets it back to null.
     */
    static public Bitmap finalbitmap;
    Point mainViewSize;

    /**
     * Brush diameter in screen pixels. The size seek bar maps progress 0..150 to 20..170.
     */
    float BRUSH_SIZE = 70;
    /**
     * Brush size in bitmap pixels, taken when a stroke starts as BRUSH_SIZE divided by the zoom.
     * For example, 70 at zoom 2 gives 35.
     */
    int UPDATED_BRUSH_SIZE;
    /**
     * Active tool. Touch handling branches on it; it starts as freehand erase.
     */
    int DRAWING_MODE = 1;

    static public void bitmapinformation(Bitmap bitmapinformation) {
        receivedbitmap = bitmapinformation;
    }

    private MyUtils myUtils;

    private Path drawingPath;

    /**
     * MODE only takes NONE, RED or ZOOM, marking whether a stroke or a zoom gesture is in
     * progress. The other constants serve as DRAWING_MODE values or as entry kinds in erasing.
     * Both fill tools store TARGET.
     */
    static final int NONE = 0;
    static final int RED = 1;
    static final int REDRAW = 2;
    static final int TARGET = 6;
    static final int LASSO = 7;
    static final int TARGET_AREA = 4;
    static final int TARGET_COLOR = 3;
    static final int ZOOM = 5;
    int MODE = NONE;

    /**
     * True once the last fill or colour pick produced a stored entry at targetValueX/Y. Only then
     * does releasing the threshold bar re-run that operation.
     */
    boolean isBitmapUpdated;
    /**
     * Vertical shift subtracted from the touch y for fill and colour picks; freehand and lasso
     * strokes use OFFSET instead.
     */
    public float TARGET_OFFSET;
    /**
     * Undo history as parallel lists. Index i of paths, erasing, brushSizes and targetPointsArray
     * describes the same entry, so every add and remove must touch all four. The redo lists mirror
     * them.
     */
    private ArrayList<Vector<Point>> targetPointsArray = new ArrayList<>();
    private ArrayList<Path> paths = new ArrayList<>();
    private ArrayList<Path> redoPaths = new ArrayList<>();
    private ArrayList<Vector<Point>> redoTargetPointsArray = new ArrayList<>();
    /**
     * Pixels made transparent by the fill or colour replace in progress. They are moved into
     * targetPointsArray when the entry is stored.
     */
    Vector<Point> targetPoints;
    /**
     * Counts move events of the current stroke up to 20. Reaching 20 sets
     * IS_MULTIPLE_TOUCH_ERASING, after which a second finger keeps drawing instead of starting a
     * zoom.
     */
    int INITIAL_DRAWING_COUNT = 0, INITIAL_DRAWING_COUNT_LIMIT = 20;
    boolean IS_MULTIPLE_TOUCH_ERASING;
    /**
     * Bitmap coordinates of the last fill or colour pick. TOLERANCE is the largest per-channel
     * difference that compareColor still treats as a match.
     */
    int targetValueX, targetValueY, TOLERANCE = 50;
    /**
     * When true, the delayed flood fill first undoes the previous fill entry, so a threshold
     * change replaces that fill instead of stacking a second one on it.
     */
    boolean isAsyncExecuteForThresholdChange;
    /**
     * UNDO_LIMIT caps the stored entries at 10. OFFSET is the vertical pixel shift between the
     * finger and the drawing point. density is the display density truncated to an int.
     */
    int UNDO_LIMIT = 10, OFFSET = 10, density;
    /**
     * Set by resizeBitmapByCanvas when the working image is smaller than the original. This
     * decides how makeHighResolutionOutput rebuilds the full-size result.
     */
    boolean isImageResized;

    /**
     * Base image that UpdateCanvas draws before replaying history. Entries pushed out by the undo
     * limit are painted into it permanently.
     */
    Bitmap lastEiditedBitmap;

    SeekBar sizeseekbar, offsetseekbar, thresholdseekbar;

    /**
     * setBitMap reads the saved file only while this is true; loadimage clears it just before
     * calling setBitMap.
     */
    boolean wasImageSaved;
    int SAVE_COUNT = 0;
    String imagePath;

    Vector<Integer> erasing = new Vector<Integer>();
    Vector<Integer> brushSizes = new Vector<Integer>();
    Vector<Integer> redoErasing = new Vector<Integer>();
    Vector<Integer> redoBrushSizes = new Vector<Integer>();
    /**
     * isTouchOnBitmap is set once any point of the current stroke falls strictly inside the
     * bitmap. Strokes made wholly outside it are not stored.
     */
    boolean isPanning = false, isTouchOnBitmap;
    /**
     * Canvas bound to bitmapMaster; setBitMap recreates it whenever bitmapMaster is replaced.
     */
    Canvas canvasMaster;
    /**
     * Start of the current lasso in bitmap coordinates, recorded by moveTopoint.
     */
    int lassoStartX, lassoStartY;
    /**
     * Latest move position of the current stroke, in screen coordinates.
     */
    float currentx = 0, currenty = 0;
    /**
     * Result built by makeHighResolutionOutput, at the original image size when the image was
     * downscaled.
     */
    Bitmap highResolutionOutput;
    int activecolor, deactivecolor;

    /**
     * True while the move tool is active; sethighlight clears it whenever another tool is chosen.
     */
    Boolean movemode = false;

    ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything below is wrapped so that any setup failure shows a toast and closes the
        // activity. The steps depend on each other: views first, then screen size, which the
        // resize needs, then the image, then the touch handlers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erasecrop);

        try {
            mProgressBar = findViewById(R.id.progressbar);
            mProgressBar.getIndeterminateDrawable().setColorFilter(this.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

            myUtils = new MyUtils(this);

            setids();

            setUiSize();

            try {
                // loadimage needs setUiSize to have run, because resizeBitmapByCanvas fits the
                // image into the screen size measured there.
                loadimage();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // Must run before the first touch, because the stroke handlers append to drawingPath
            // and targetPoints.
            AllocatrVariable();
            // Index 0 highlights no tool but installs the drawing touch listener; eraseBtnClicked
            // then highlights erase and sets the erase mode.
            sethighlight(0);
            // Hides the restore button, while its click handler is still wired below.
            restorebtn.setVisibility(View.GONE);
            eraseBtnClicked();
            setOnClickActionsMethods();
            // Set after loading, so a later setBitMap call would try the image saved in internal
            // storage first.
            wasImageSaved = true;
            // Shows the brush cursor at the centre of the screen until the first touch.
            updateBrush(mainViewSize.x / 2, mainViewSize.y / 2);
            sizeseekbar.setMax(150);
            // Progress 50 here maps back to a brush size of 70 through progress + 20 below.
            sizeseekbar.setProgress((int) (BRUSH_SIZE - 20));

            sizeseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The +20 keeps the smallest brush at 20 px even at progress 0.
                    BRUSH_SIZE = progress + 20;
                    updateBrushWidth();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Offset range is 0..350 px and starts at the default OFFSET of 10.
            offsetseekbar.setMax(350);
            offsetseekbar.setProgress(OFFSET);

            offsetseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    OFFSET = progress;
                    // Moves the cursor by the change in offset so it follows the slider without
                    // needing a touch.
                    updateBrushOffset();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Tolerance range is 0..50, starting at 25, the same value each new fill resets to.
            thresholdseekbar.setMax(50);
            thresholdseekbar.setProgress(25);
            thresholdseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Runs only when the slider is released, so a drag triggers one recomputation
                    // instead of one per step. Area mode re-runs the flood fill after undoing the
                    // previous one; colour mode replaces again from the colour now found at the
                    // stored point.
                    if (DRAWING_MODE == TARGET_AREA || DRAWING_MODE == TARGET_COLOR) {
                        TOLERANCE = seekBar.getProgress();
                        if (isBitmapUpdated) {
                            if (DRAWING_MODE == TARGET_AREA) {
                                isAsyncExecuteForThresholdChange = true;
                                applyFloodFillWithProgressBar();
                            } else if (DRAWING_MODE == TARGET_COLOR) {
                                rePlaceAcolorOfBitmap(bitmapMaster, bitmapMaster.getPixel(targetValueX, targetValueY), Color.TRANSPARENT);
                            }
                        }
                    }
                }
            });

            ((ImageView) findViewById(R.id.iv_back)).setColorFilter(deactivecolor);

            // The back arrow goes through the same confirmation dialog as the system back key.
            findViewById(R.id.rl_go_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            // Any exception during setup ends the screen instead of leaving it half initialised.
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * Installs the drawing touch handler on the image view. sethighlight calls this each time a
     * tool is chosen, which also replaces the MultiTouchListener set by move mode.
     */
    public void seterase() {
        drawingImageView.setOnTouchListener((v, event) -> {
            try {
                int action = event.getAction();

                // One finger, or a stroke already locked in after 20 moves, draws. Any other
                // multi-finger input falls to the else branch and goes to the view as zoom or pan.
                if (!isPanning && (event.getPointerCount() == 1 || IS_MULTIPLE_TOUCH_ERASING)) {
                    if (action == MotionEvent.ACTION_DOWN) {
                        isTouchOnBitmap = false;
                        // The view also receives the down event, so it can start a zoom gesture if
                        // a second finger follows.
                        drawingImageView.onTouchEvent(event);
                        // Marks a stroke in progress; moves and lifts are ignored unless this was
                        // set by a down event.
                        MODE = RED;
                        INITIAL_DRAWING_COUNT = 0;
                        IS_MULTIPLE_TOUCH_ERASING = false;

                        if (DRAWING_MODE == RED ||
                                DRAWING_MODE == REDRAW ||
                                DRAWING_MODE == LASSO) {
                            // Starts the stroke path in bitmap coordinates; fill tools act only on
                            // lift and do not need a path.
                            moveTopoint(event.getX(), event.getY());
                        }
                        if (DRAWING_MODE == LASSO) {
                            // The lasso outline is drawn in screen coordinates on the brush
                            // overlay, separately from drawingPath, which is in bitmap
                            // coordinates.
                            brush.resetLessoLineDrawingPath(event.getX(), event.getY());
                        }
                        updateBrush(event.getX(), event.getY());
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        if (MODE == RED) {
                            currentx = event.getX();
                            currenty = event.getY();
                            if (DRAWING_MODE == LASSO) {
                                brush.addLineToLessoLineDrawingPath(event.getX(), event.getY());
                            }
                            updateBrush(currentx, currenty);
                            if (DRAWING_MODE == RED ||
                                    DRAWING_MODE == REDRAW ||
                                    DRAWING_MODE == LASSO) {
                                // Freehand and restore strokes are painted on every move; the
                                // lasso is only traced here and applied on lift.
                                lineTopoint(bitmapMaster, currentx, currenty);
                                if (DRAWING_MODE != LASSO){
                                    drawOnTouchMove();
                                }
                            }
                        }
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                        if (MODE == RED) {
                            if (DRAWING_MODE == TARGET_AREA) {
                                // Each new fill starts at tolerance 25, and the bar is moved to
                                // match so that a later release re-runs it with the value shown.
                                TOLERANCE = 25;
                                thresholdseekbar.setProgress(25);
                                applyFloodFil(event.getX(), event.getY());
                            } else if (DRAWING_MODE == TARGET_COLOR) {
                                applyRePlaceColor(event.getX(), event.getY());
                            } else if (DRAWING_MODE == RED ||
                                    DRAWING_MODE == REDRAW ||
                                    DRAWING_MODE == LASSO) {
                                // A tap without any move event stores nothing. Lasso clears its
                                // outline and cuts only when the stroke touched the bitmap; stroke
                                // entries are stored under the same condition.
                                if (INITIAL_DRAWING_COUNT > 0) {
                                    if (DRAWING_MODE == LASSO) {
                                        brush.lessoLineDrawingPath.reset();
                                        brush.invalidate();
                                        if (isTouchOnBitmap) {
                                            applyLasso();
                                        }
                                    }
                                    if (isTouchOnBitmap) {
                                        addDrawingPathToArrayList();
                                    }
                                }
                            }
                        }
                        // Per-gesture state is reset on every lift, so the next down starts a
                        // fresh stroke.
                        IS_MULTIPLE_TOUCH_ERASING = false;
                        INITIAL_DRAWING_COUNT = 0;
                        MODE = NONE;
                    }
                } else {
                    // A second finger arrived before the stroke locked in. The partial stroke is
                    // discarded by replaying stored history (or, for lasso, by clearing the
                    // outline), then the gesture becomes a zoom.
                    if (INITIAL_DRAWING_COUNT > 0) {
                        if (DRAWING_MODE == RED ||
                                DRAWING_MODE == REDRAW) {
                            UpdateCanvas(false);
                            drawingPath.reset();
                        } else if (DRAWING_MODE == LASSO) {
                            brush.lessoLineDrawingPath.reset();
                            brush.invalidate();
                            drawingPath.reset();
                        }
                        INITIAL_DRAWING_COUNT = 0;
                    }

                    drawingImageView.onTouchEvent(event);
                    MODE = ZOOM;
                }
                // Clears MODE on every lift, including lifts that ended a zoom in the branch
                // above.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                    MODE = NONE;
                }
                return true;
            } catch (NullPointerException e) {
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        });
    }

    /**
     * Binds every view field; each method that touches a view depends on this having run first.
     * The crop fields are bound to the lasso views.
     */
    public void setids() {

        mainLayout = findViewById(R.id.mainlayout);
        drawingImageView = findViewById(R.id.eraseimageview);
        brush = findViewById(R.id.brushview);
        topBar = findViewById(R.id.topbuttonbar);
        imageViewContainer = findViewById(R.id.mainview);
        seeklayout = findViewById(R.id.seeklayout);
        thresholdseeklayout = findViewById(R.id.thresholdseeklayout);
        activecolor = getResources().getColor(R.color.activeText);
        deactivecolor = getResources().getColor(R.color.white);

        sizeseekbar = findViewById(R.id.sizeseekbar);
        offsetseekbar = findViewById(R.id.offsetseekbar);
        thresholdseekbar = findViewById(R.id.thresholdseekbar);

        erasebtn = findViewById(R.id.erasebtn);
        cropbtn = findViewById(R.id.lassobtn);
        merasebtn = findViewById(R.id.merasebtn);
        restorebtn = findViewById(R.id.restorebtn);
        movebtn = findViewById(R.id.movebtn);
        resetbtn = findViewById(R.id.resetbtn);
        undobtn = findViewById(R.id.undobtn);
        redobtn = findViewById(R.id.redobtn);
        donebtn = findViewById(R.id.donebtn);

        eraseimg = findViewById(R.id.eraseimg);
        cropimg = findViewById(R.id.lassoimg);
        meraseimg = findViewById(R.id.meraseimg);
        restoreimg = findViewById(R.id.restoreimg);
        moveimg = findViewById(R.id.moveimg);
        resetimg = findViewById(R.id.resetimg);
        undoimg = findViewById(R.id.undoimg);
        redoimg = findViewById(R.id.redoimg);
        doneimg = findViewById(R.id.doneimg);

        erasetext = findViewById(R.id.erasetext);
        croptext = findViewById(R.id.lassotext);
        merasetext = findViewById(R.id.merasetext);
        restoretext = findViewById(R.id.restoretext);
        movetext = findViewById(R.id.movetext);

    }

    /**
     * Resets move mode, reinstalls the drawing listener and hides the threshold bar. It then
     * paints every tool icon inactive and highlights the chosen one: 1 erase, 2 lasso, 3 restore,
     * 4 reset, 5 undo, 6 redo, 7 done, 8 move, 9 target area. 0 or any other value highlights
     * none.
     */
    public void sethighlight(int index) {
        try {
            movemode = false;
            seterase();
            if (thresholdseeklayout != null) {
                thresholdseeklayout.setVisibility(View.GONE);
            }

            eraseimg.setColorFilter(deactivecolor);
            cropimg.setColorFilter(deactivecolor);
            restoreimg.setColorFilter(deactivecolor);
            resetimg.setColorFilter(deactivecolor);
            undoimg.setColorFilter(deactivecolor);
            redoimg.setColorFilter(deactivecolor);
            doneimg.setColorFilter(deactivecolor);

            erasetext.setTextColor(deactivecolor);
            croptext.setTextColor(deactivecolor);
            restoretext.setTextColor(deactivecolor);

            moveimg.setColorFilter(deactivecolor);
            movetext.setTextColor(deactivecolor);

            meraseimg.setColorFilter(deactivecolor);
            merasetext.setTextColor(deactivecolor);

            switch (index) {
                case 1:
                    eraseimg.setColorFilter(activecolor);
                    erasetext.setTextColor(activecolor);
                    break;
                case 2:
                    cropimg.setColorFilter(activecolor);
                    croptext.setTextColor(activecolor);
                    break;
                case 3:
                    restoreimg.setColorFilter(activecolor);
                    restoretext.setTextColor(activecolor);
                    break;
                case 4:
                    resetimg.setColorFilter(activecolor);

                    break;
                case 5:
                    undoimg.setColorFilter(activecolor);

                    break;
                case 6:
                    redoimg.setColorFilter(activecolor);

                    break;
                case 7:
                    doneimg.setColorFilter(activecolor);
                    break;
                case 8:
                    moveimg.setColorFilter(activecolor);
                    movetext.setTextColor(activecolor);
                    break;
                case 9:
                    meraseimg.setColorFilter(activecolor);
                    merasetext.setTextColor(activecolor);
                    break;
                default:
                    break;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void AllocatrVariable() {
        drawingPath = new Path();
        targetPoints = new Vector<>();
    }

    /**
     * The screen size in pixels becomes the box that resizeBitmapByCanvas fits the image into. The
     * cast truncates density, so 2.75 becomes 2.
     */
    public void setUiSize() {
        Display display = getWindowManager().getDefaultDisplay();
        mainViewSize = new Point();

        display.getSize(mainViewSize);
        density = (int) getResources().getDisplayMetrics().density;
        imageViewWidth = mainViewSize.x;
        imageViewHeight = mainViewSize.y;
    }

    public void setOnClickActionsMethods() {

        // Each tool handler logs and swallows its own exceptions, so one failing action does not
        // close the screen.
        erasebtn.setOnClickListener(view -> {
            try {
                eraseBtnClicked();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        cropbtn.setOnClickListener(view -> {
            try {
                lassoBtnClicked();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        merasebtn.setOnClickListener(view -> {
            try {
                targetAreaBtnClicked();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        restorebtn.setOnClickListener(view -> {
            try {
                restoreclick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        movebtn.setOnClickListener(view -> {
            try {
                moveBtnClicked();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        resetbtn.setOnClickListener(view -> {
            try {
                resetBtnClicked();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        undobtn.setOnClickListener(view -> {
            try {
                undoBtnClicked();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        redobtn.setOnClickListener(view -> {
            try {
                redoBtnClicked();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        donebtn.setOnClickListener(view -> {
            try {
                // The output must be built before it is published in finalbitmap. The destination
                // is chosen by static flags of other activities in the order checked: sticker mode
                // returns RESULT_OK to the caller; nexterasemode or background mode goes to
                // BGActivity; otherwise EditActivity.
                shareBtnClicked();
                finalbitmap = highResolutionOutput;

                if (EditActivity.sStickerEraseMode) {
                    setResult(RESULT_OK);
                    finish();
                } else if (EditActivity.nexterasemode) {
                    BGActivity.bitmapInformation(finalbitmap);
                    startActivity(new Intent(EraseCropActivity.this,BGActivity.class));
                    finish();
                } else if (MainActivity.sBackgroundMode != null && MainActivity.sBackgroundMode) {
                    BGActivity.bitmapInformation(finalbitmap);
                    startActivity(new Intent(EraseCropActivity.this,BGActivity.class));
                    finish();
                } else {
                    EditActivity.bitmapInformation(finalbitmap);
                    startActivity(new Intent(EraseCropActivity.this,EditActivity.class));
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


    }

    /**
     * Recycles any previous bitmaps before replacing them, then rebuilds the working images from
     * the static input.
     */
    public void loadimage() {
        try {

            if (originalBitmap != null) {
                originalBitmap.recycle();
                originalBitmap = null;
            }

            if (resizedBitmap != null) {
                resizedBitmap.recycle();
                resizedBitmap = null;
            }

            if (bitmapMaster != null) {
                bitmapMaster.recycle();
                bitmapMaster = null;
            }

            originalBitmap = EraseCropActivity.receivedbitmap;

            wasImageSaved = false;

            fitBtnClicked();
            setBitMap();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void fitBtnClicked() {
        if (MODE == NONE) {
            // Zoom is reset only when no stroke or zoom gesture is in progress.
            drawingImageView.resetZoom();
        }
    }

    /**
     * Empties the undo and redo lists together so they stay parallel, and disables both buttons
     * because nothing is left to undo or redo.
     */
    public void resetPathArrays() {
        undobtn.setEnabled(false);
        redobtn.setEnabled(false);

        targetPointsArray.clear();
        redoTargetPointsArray.clear();

        paths.clear();
        brushSizes.clear();
        erasing.clear();

        redoPaths.clear();
        redoBrushSizes.clear();
        redoErasing.clear();
    }


    /**
     * Drawing a new entry makes the redo history unreachable, so it is dropped here.
     */
    public void resetRedoPathArrays() {

        redobtn.setEnabled(false);

        redoTargetPointsArray.clear();
        redoPaths.clear();
        redoBrushSizes.clear();
        redoErasing.clear();
    }

    /**
     * sethighlight installs the drawing listener, and the line after it must run later to replace
     * that listener with MultiTouchListener; swapping the two would leave drawing active in move
     * mode.
     */
    public void moveBtnClicked() {
        movemode = true;
        if (seeklayout != null)
            seeklayout.setVisibility(View.GONE);
        sethighlight(8);
        drawingImageView.setOnTouchListener(new MultiTouchListener(this::onImageTouch));
    }

    public void eraseBtnClicked() {

        if (thresholdseeklayout != null)
            thresholdseeklayout.setVisibility(View.GONE);
        sethighlight(1);
        if (seeklayout != null)
            seeklayout.setVisibility(View.VISIBLE);

        // When leaving restore mode, DRAWING_MODE is changed before the replay so UpdateCanvas
        // leaves out the green restore overlay. With no stored entries the replay is skipped.
        if (DRAWING_MODE == REDRAW) {
            DRAWING_MODE = RED;
            if (paths.size() > 0) {
                UpdateCanvas(false);
            }
        }
        isPanning = false;
        DRAWING_MODE = RED;
        brush.setMode(RED);
        brush.invalidate();

    }

    public void lassoBtnClicked() {
        try {
            if (thresholdseeklayout != null)
                thresholdseeklayout.setVisibility(View.GONE);
            sethighlight(2);
            if (seeklayout != null)
                seeklayout.setVisibility(View.VISIBLE);

            // Leaving restore mode replays history without the green overlay, the same way as in
            // eraseBtnClicked.
            if (DRAWING_MODE == REDRAW) {
                DRAWING_MODE = LASSO;
                UpdateCanvas(false);
            }
            isPanning = false;
            DRAWING_MODE = LASSO;
            // The literal 3 is passed to the brush view as its mode; the cursor shape for it is
            // decided in BrushView.
            brush.setMode(3);
            brush.invalidate();


        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void targetAreaBtnClicked() {
        try {
            sethighlight(9);

            if (thresholdseeklayout != null)
                thresholdseeklayout.setVisibility(View.VISIBLE);

            if (seeklayout != null)
                seeklayout.setVisibility(View.GONE);

            // Switching in from another tool drops the stored fill target, so a threshold change
            // cannot re-run a fill made earlier in another mode.
            if (DRAWING_MODE != TARGET_AREA) {
                isBitmapUpdated = false;
            }


            if (DRAWING_MODE == REDRAW) {
                DRAWING_MODE = TARGET_AREA;
                UpdateCanvas(false);
            }
            // The mode is set twice; only the second call, with TARGET_AREA, stays in effect.
            brush.setMode(REDRAW);
            DRAWING_MODE = TARGET_AREA;

            brush.setMode(TARGET_AREA);
            isPanning = false;
            brush.invalidate();


        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enters restore mode. Strokes in this mode paint pixels of resizedBitmap back onto the
     * working image.
     */
    public void restoreclick() {
        sethighlight(3);

        if (seeklayout != null)
            seeklayout.setVisibility(View.GONE);


        if (thresholdseeklayout != null)
            thresholdseeklayout.setVisibility(View.GONE);

        // On entry, bitmapMaster is rebuilt as the resized image under a green tint of alpha 150,
        // with the current edit drawn on top, so erased areas show as tinted original. The
        // snapshot is taken first because canvasMaster draws into bitmapMaster itself.
        if (DRAWING_MODE != REDRAW) {
            Bitmap aBitmap = bitmapMaster.copy(bitmapMaster.getConfig(), false);
            canvasMaster.drawBitmap(resizedBitmap, 0, 0, null);

            canvasMaster.drawColor(Color.argb(150, 0, 255, 20));

            canvasMaster.drawBitmap(aBitmap, 0, 0, null);
        }
        isPanning = false;
        DRAWING_MODE = REDRAW;
        // Restore uses the same round cursor mode as erase.
        brush.setMode(RED);

        brush.invalidate();
    }

    /**
     * Asks before discarding all edits. "Yes" is on the negative button and "No" on the neutral
     * one.
     */
    public void resetBtnClicked() {
        try {
            sethighlight(4);
            if (seeklayout != null)
                seeklayout.setVisibility(View.GONE);
            if (thresholdseeklayout != null)
                thresholdseeklayout.setVisibility(View.GONE);

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Warning!");
            alert.setMessage("Progress will be lost. Are you sure?");
            alert.setNeutralButton("No", (dialogInterface, i) -> dialogInterface.cancel()
            );
            alert.setNegativeButton("Yes", (dialogInterface, i) -> {
                // On confirm, history is cleared and lastEiditedBitmap becomes a fresh mutable
                // copy of resizedBitmap, so later replays start from the unedited image.
                resetPathArrays();
                canvasMaster.drawBitmap(resizedBitmap, 0, 0, null);
                if (lastEiditedBitmap != null) {
                    lastEiditedBitmap.recycle();
                    lastEiditedBitmap = null;
                }
                lastEiditedBitmap = resizedBitmap.copy(resizedBitmap.getConfig(), true);
                drawingImageView.invalidate();
                undobtn.setEnabled(false);
                redobtn.setEnabled(false);
                isBitmapUpdated = false;
            });
            alert.show();


        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void undoBtnClicked() {
        try {
            sethighlight(5);
            if (seeklayout != null)
                seeklayout.setVisibility(View.GONE);
            if (thresholdseeklayout != null)
                thresholdseeklayout.setVisibility(View.GONE);
            // Ignored while a stroke or zoom is in progress.
            if (MODE != NONE) {
                return;
            }

            // Cleared because the newest entry may no longer be the fill that the threshold bar
            // would re-run.
            isBitmapUpdated = false;

            int pathCount = paths.size();
            if (pathCount == 0) {
                return;
            } else if (pathCount == 1) {
                undobtn.setEnabled(false);
            }
            // Moves the newest entry from all four lists to the redo lists, then rebuilds the
            // image from the base snapshot. For example, with three entries, index 2 moves, and
            // the button is disabled when the last entry leaves.
            pathCount--;
            redoTargetPointsArray.add(targetPointsArray.remove(pathCount));
            redoPaths.add(paths.remove(pathCount));
            redoErasing.add(erasing.remove(pathCount));
            redoBrushSizes.add(brushSizes.remove(pathCount));

            if (!redobtn.isEnabled()) {
                redobtn.setEnabled(true);
            }
            UpdateCanvas(false);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of undoBtnClicked: the newest redo entry returns to the end of the history and the
     * image is replayed. Ignored during a gesture.
     */
    public void redoBtnClicked() {
        sethighlight(6);
        if (seeklayout != null)
            seeklayout.setVisibility(View.GONE);
        if (thresholdseeklayout != null)
            thresholdseeklayout.setVisibility(View.GONE);
        if (MODE != NONE) {
            return;
        }

        isBitmapUpdated = false;

        int redoPathCount = redoPaths.size();
        if (redoPathCount == 0) {
            return;
        } else if (redoPathCount == 1) {
            redobtn.setEnabled(false);
        }
        redoPathCount--;
        targetPointsArray.add(redoTargetPointsArray.remove(redoPathCount));
        paths.add(redoPaths.remove(redoPathCount));
        erasing.add(redoErasing.remove(redoPathCount));
        brushSizes.add(redoBrushSizes.remove(redoPathCount));

        if (!undobtn.isEnabled()) {
            undobtn.setEnabled(true);
        }
        UpdateCanvas(false);

    }

    public void shareBtnClicked() {
        try {
            sethighlight(7);
            if (seeklayout != null)
                seeklayout.setVisibility(View.GONE);
            if (thresholdseeklayout != null)
                thresholdseeklayout.setVisibility(View.GONE);

            // In restore mode bitmapMaster holds the green overlay, so history is first replayed
            // without it and without a redraw. The output is then built, and the overlay is put
            // back for display.
            if (DRAWING_MODE == REDRAW) {
                UpdateCanvas(true);
                makeHighResolutionOutput();

                Bitmap aBitmap = bitmapMaster.copy(bitmapMaster.getConfig(), false);
                canvasMaster.drawBitmap(resizedBitmap, 0, 0, null);

                canvasMaster.drawColor(Color.argb(150, 0, 255, 20));

                canvasMaster.drawBitmap(aBitmap, 0, 0, null);


            } else {
                makeHighResolutionOutput();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the working images from originalBitmap: the screen-fitted copy, the base snapshot,
     * and a mutable ARGB_8888 bitmapMaster with its canvas. It then shows the result and clears
     * the history. Any failure closes the activity.
     */
    public void setBitMap() {
        try {
            isImageResized = false;
            if (resizedBitmap != null) {
                resizedBitmap.recycle();
                resizedBitmap = null;
            }
            if (bitmapMaster != null) {
                bitmapMaster.recycle();
                bitmapMaster = null;
            }
            canvasMaster = null;

            resizedBitmap = resizeBitmapByCanvas();

            // The stored edited image is tried only while wasImageSaved is true; if reading it
            // fails, the freshly resized image is the base.
            if (wasImageSaved) {
                Bitmap aBitmap = getBmEditedfromInternalStorage();
                if (aBitmap != null) {
                    lastEiditedBitmap = aBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    aBitmap.recycle();
                } else {
                    lastEiditedBitmap = resizedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
            } else {
                lastEiditedBitmap = resizedBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }

            // bitmapMaster takes its size from the base snapshot, so every replayed path, shader
            // and pixel list uses that coordinate space.
            bitmapMaster = Bitmap.createBitmap(lastEiditedBitmap.getWidth(), lastEiditedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvasMaster = new Canvas(bitmapMaster);
            canvasMaster.drawBitmap(lastEiditedBitmap, 0, 0, null);

            drawingImageView.setImageBitmap(bitmapMaster);

            resetPathArrays();
        } catch (Exception e) {
            Toast.makeText(this, "something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Downscales the original to fit the screen and never enlarges it. A landscape image fits the
     * screen width, any other the screen height. For example, 4000x3000 on a 1080-wide screen
     * gives 1080x810 at ratio 0.27. An 800x600 image would need 1080 wide, so the original is
     * returned unchanged and isImageResized stays false.
     */
    public Bitmap resizeBitmapByCanvas() {
        Bitmap resultBitmap;
        float bitmapWidth = originalBitmap.getWidth();
        float bitmapHeight = originalBitmap.getHeight();
        float newWidth, newHeight;

        if (bitmapWidth > bitmapHeight) {
            newWidth = imageViewWidth;
            newHeight = newWidth * bitmapHeight / bitmapWidth;
        } else {
            newHeight = imageViewHeight;
            newWidth = newHeight * bitmapWidth / bitmapHeight;
        }

        if (!(newWidth > bitmapWidth) && !(newHeight > bitmapHeight)) {
            resultBitmap = Bitmap.createBitmap((int) newWidth, (int) newHeight, Bitmap.Config.ARGB_8888);
            Canvas resizeCanvas = new Canvas(resultBitmap);
            float ratio = newWidth / bitmapWidth;
            Matrix transformation = new Matrix();

            // Both sides are scaled by the same ratio, so this vertical shift is zero up to float
            // rounding. With post-translate and pre-scale, the scale is applied before the shift.
            transformation.postTranslate(0, (newHeight - (bitmapHeight * ratio)) / 2);
            transformation.preScale(ratio, ratio);
            Paint paint = new Paint();
            // Bitmap filtering smooths the downscaled pixels.
            paint.setFilterBitmap(true);
            resizeCanvas.drawBitmap(originalBitmap, transformation, paint);
            isImageResized = true;
        } else {
            resultBitmap = originalBitmap;
        }
        return resultBitmap;
    }

    /**
     * Starts a stroke. A screen point maps to bitmap coordinates as (screen - translation) / zoom,
     * after y is raised by OFFSET so the line lands above the finger. For example, touch (500,
     * 810), OFFSET 10, translation (100, 200) and zoom 2 give (200, 300).
     */
    private void moveTopoint(float evX, float evY) {
        float currentZoom = getImageViewZoom();
        evY -= OFFSET;
        // Redo history is dropped as soon as a stroke starts, even if the stroke later turns out
        // too short to be stored.
        if (redoPaths.size() > 0) {
            resetRedoPathArrays();
        }

        PointF trans = getImageViewTranslation();
        int Xcord = (int) ((evX - trans.x) / currentZoom);
        int Ycord = (int) ((evY - trans.y) / currentZoom);

        drawingPath.moveTo(Xcord, Ycord);

        if (DRAWING_MODE == LASSO) {
            lassoStartX = Xcord;
            lassoStartY = Ycord;
        }
        // The width is fixed for the whole stroke and stored with it, so later zoom changes do not
        // alter replayed strokes.
        UPDATED_BRUSH_SIZE = (int) (BRUSH_SIZE / currentZoom);
    }

    /**
     * Extends the stroke with the same screen-to-bitmap mapping as moveTopoint; the bitmap is only
     * used for the bounds check.
     */
    private void lineTopoint(Bitmap bitmap, float evX, float evY) {
        // The counter stops at the limit and, on reaching it, locks the stroke against the switch
        // to zoom.
        if (INITIAL_DRAWING_COUNT < INITIAL_DRAWING_COUNT_LIMIT) {
            INITIAL_DRAWING_COUNT++;
            if (INITIAL_DRAWING_COUNT == INITIAL_DRAWING_COUNT_LIMIT) {
                IS_MULTIPLE_TOUCH_ERASING = true;
            }
        }

        float currentZoom = getImageViewZoom();
        evY -= OFFSET;
        PointF trans = getImageViewTranslation();
        int Xcord = (int) ((evX - trans.x) / currentZoom);
        int Ycord = (int) ((evY - trans.y) / currentZoom);

        // Strict bounds: points on row 0 or column 0 do not count as touching the bitmap.
        if (!isTouchOnBitmap && Xcord > 0 && Xcord < bitmap.getWidth() && Ycord > 0 && Ycord < bitmap.getHeight()) {
            isTouchOnBitmap = true;
        }
        drawingPath.lineTo(Xcord, Ycord);
    }

    /**
     * Stores the finished edit as a new entry. The path and point list objects are handed over and
     * new ones allocated, so the next stroke cannot change a stored entry.
     */
    private void addDrawingPathToArrayList() {

        // At the limit of 10, the oldest entry is painted into the base snapshot before it is
        // dropped, so the replayed image still shows it.
        if (paths.size() >= UNDO_LIMIT) {
            UpdateLastEiditedBitmapForUndoLimit();
            targetPointsArray.remove(0);
            paths.remove(0);
            erasing.remove(0);
            brushSizes.remove(0);
        }
        if (paths.size() == 0) {
            undobtn.setEnabled(true);
            redobtn.setEnabled(false);
        }

        // Both fill tools store TARGET, so replay only needs their pixel lists; the brush size
        // stored with them is not used.
        if (DRAWING_MODE == RED) {
            erasing.add(RED);
        } else if (DRAWING_MODE == REDRAW) {
            erasing.add(REDRAW);
        } else if (DRAWING_MODE == TARGET_AREA || DRAWING_MODE == TARGET_COLOR) {
            erasing.add(TARGET);
        } else if (DRAWING_MODE == LASSO) {
            erasing.add(LASSO);
        }

        brushSizes.add(UPDATED_BRUSH_SIZE);
        paths.add(drawingPath);
        drawingPath = new Path();

        targetPointsArray.add(targetPoints);
        targetPoints = new Vector<>();

    }

    /**
     * Repaints the whole current path on each move, not just the newest segment.
     */
    private void drawOnTouchMove() {
        Paint drawingPainter = new Paint();

        // Transparent colour with SRC replaces covered pixels with transparency; the default
        // blending would draw nothing.
        if (DRAWING_MODE == RED) {
            drawingPainter.setStrokeWidth(UPDATED_BRUSH_SIZE);
            drawingPainter.setColor(Color.TRANSPARENT);
            drawingPainter.setStyle(Paint.Style.STROKE);
            drawingPainter.setAntiAlias(true);
            drawingPainter.setStrokeJoin(Paint.Join.ROUND);
            drawingPainter.setStrokeCap(Paint.Cap.ROUND);
            drawingPainter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else if (DRAWING_MODE == REDRAW) {
            Bitmap theImageBitmap = resizedBitmap;
            drawingPainter.setStrokeWidth(UPDATED_BRUSH_SIZE);
            drawingPainter.setStyle(Paint.Style.STROKE);
            drawingPainter.setAntiAlias(true);
            drawingPainter.setStrokeJoin(Paint.Join.ROUND);
            drawingPainter.setStrokeCap(Paint.Cap.ROUND);
            Shader shader = new BitmapShader(theImageBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            drawingPainter.setColor(Color.WHITE);
            drawingPainter.setShader(shader);
        }
        canvasMaster.drawPath(drawingPath, drawingPainter);
        drawingImageView.invalidate();
    }

    /**
     * Keeps only what lies inside the lasso. The current image is copied, the canvas cleared, and
     * the path filled with an opaque default paint. The copy is then drawn with SRC_IN, which
     * keeps copied pixels only where the fill is.
     */
    private void applyLasso() {
        try {
            Bitmap maskImage = bitmapMaster.copy(bitmapMaster.getConfig(), true);
            Canvas maskCanvas = new Canvas(maskImage);
            maskCanvas.drawBitmap(bitmapMaster, 0, 0, null);

            canvasMaster.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            Paint mask = new Paint();
            mask.setAntiAlias(true);

            // The default paint style fills, and the open lasso path is closed implicitly when
            // filled.
            canvasMaster.drawPath(drawingPath, mask);

            mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvasMaster.drawBitmap(maskImage, 0, 0, mask);

            drawingImageView.invalidate();
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the lift point with TARGET_OFFSET and ignores points outside the bitmap, leaving
     * isBitmapUpdated false. Otherwise it records the target and starts a new fill that does not
     * undo the previous one.
     */
    private void applyFloodFil(float evX, float evY) {
        try {
            isBitmapUpdated = false;
            float currentZoom = getImageViewZoom();
            evY -= TARGET_OFFSET;

            PointF trans = getImageViewTranslation();
            int Xcord = (int) ((evX - trans.x) / currentZoom);
            int Ycord = (int) ((evY - trans.y) / currentZoom);

            if (Xcord < 0 || Xcord >= bitmapMaster.getWidth() || Ycord < 0 || Ycord >= bitmapMaster.getHeight()) {
                return;
            }

            isBitmapUpdated = true;
            targetValueX = Xcord;
            targetValueY = Ycord;
            isAsyncExecuteForThresholdChange = false;

            applyFloodFillWithProgressBar();
        } catch (Exception ex){
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Clears every pixel in the whole image whose colour is close to the tapped one, whether
     * connected or not. A tap outside the bitmap or on a transparent pixel does nothing.
     */
    private void applyRePlaceColor(float evX, float evY) {
        isBitmapUpdated = false;
        float currentZoom = getImageViewZoom();
        evY -= TARGET_OFFSET;

        PointF trans = getImageViewTranslation();
        int Xcord = (int) ((evX - trans.x) / currentZoom);
        int Ycord = (int) ((evY - trans.y) / currentZoom);

        if (Xcord < 0 || Xcord >= bitmapMaster.getWidth() || Ycord < 0 || Ycord >= bitmapMaster.getHeight() || bitmapMaster.getPixel(Xcord, Ycord) == Color.TRANSPARENT) {
            return;
        }

        targetValueX = Xcord;
        targetValueY = Ycord;

        rePlaceAcolorOfBitmap(bitmapMaster, bitmapMaster.getPixel(Xcord, Ycord), Color.TRANSPARENT);
        // The tapped pixel matches itself, so a valid pick clears at least that pixel and stores
        // an entry after dropping redo history.
        if (targetPoints.size() != 0) {
            isBitmapUpdated = true;
            if (redoPaths.size() > 0) {
                resetRedoPathArrays();
            }
            addDrawingPathToArrayList();
        }
    }

    /**
     * Paints the oldest entry, index 0, permanently into the base snapshot, using the same rules
     * as UpdateCanvas. The loop runs exactly once.
     */
    public void UpdateLastEiditedBitmapForUndoLimit() {
        Canvas tempcanvas = new Canvas(lastEiditedBitmap);
        for (int pathnum = 0; pathnum < 1; pathnum++) {
            int pathbrushsize = brushSizes.get(pathnum);
            int erasemode = erasing.get(pathnum);
            Paint pathpaint = new Paint();
            if (erasemode == RED) {
                pathpaint.setColor(Color.TRANSPARENT);
                pathpaint.setStyle(Paint.Style.STROKE);
                pathpaint.setAntiAlias(true);
                pathpaint.setStrokeJoin(Paint.Join.ROUND);
                pathpaint.setStrokeCap(Paint.Cap.ROUND);
                pathpaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                pathpaint.setStrokeWidth(pathbrushsize);
                tempcanvas.drawPath(paths.get(pathnum), pathpaint);
            } else if (erasemode == REDRAW) {
                pathpaint.setStrokeWidth(pathbrushsize);
                pathpaint.setStyle(Paint.Style.STROKE);
                pathpaint.setAntiAlias(true);
                pathpaint.setStrokeJoin(Paint.Join.ROUND);
                pathpaint.setStrokeCap(Paint.Cap.ROUND);
                Shader shader = new BitmapShader(resizedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                pathpaint.setColor(Color.WHITE);
                pathpaint.setShader(shader);
                tempcanvas.drawPath(paths.get(pathnum), pathpaint);
            }  else if (erasemode == LASSO) {
                Bitmap aBitmaptemp = lastEiditedBitmap.copy(lastEiditedBitmap.getConfig(), true);
                Canvas tempcanvasTemp = new Canvas(aBitmaptemp);
                tempcanvasTemp.drawBitmap(lastEiditedBitmap, 0, 0, null);
                Canvas canvaslassoUndo = new Canvas(lastEiditedBitmap);
                canvaslassoUndo.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint mode = new Paint();
                mode.setAntiAlias(true);
                canvaslassoUndo.drawPath(paths.get(pathnum), mode);
                mode.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvaslassoUndo.drawBitmap(aBitmaptemp, 0, 0, mode);
            }  else if (erasemode == TARGET) {
                Vector<Point> tempTargetPoints = targetPointsArray.get(pathnum);

                for (int index = 0; index < tempTargetPoints.size(); index++) {
                    Point tempPoint = tempTargetPoints.get(index);
                    lastEiditedBitmap.setPixel(tempPoint.x, tempPoint.y, Color.TRANSPARENT);
                }
            }
        }
    }

    /**
     * Rebuilds bitmapMaster from scratch: clears it, draws the base snapshot, then replays every
     * stored entry in order with the paint rules used when it was made. Passing true skips the
     * restore overlay and the redraw, as needed when building output or saving.
     */
    public void UpdateCanvas(boolean isForOutputBitmap) {

        canvasMaster.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvasMaster.drawBitmap(lastEiditedBitmap, 0, 0, null);
        for (int pathnum = 0; pathnum < paths.size(); pathnum++) {
            int pathbrushsize = brushSizes.get(pathnum);
            int erasemode = erasing.get(pathnum);
            Paint pathpaint = new Paint();
            if (erasemode == RED) {
                pathpaint.setColor(Color.TRANSPARENT);
                pathpaint.setStyle(Paint.Style.STROKE);
                pathpaint.setAntiAlias(true);
                pathpaint.setStrokeJoin(Paint.Join.ROUND);
                pathpaint.setStrokeCap(Paint.Cap.ROUND);
                pathpaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                pathpaint.setStrokeWidth(pathbrushsize);
                canvasMaster.drawPath(paths.get(pathnum), pathpaint);
            } else if (erasemode == REDRAW) {
                pathpaint.setStrokeWidth(pathbrushsize);
                pathpaint.setStyle(Paint.Style.STROKE);
                pathpaint.setAntiAlias(true);
                pathpaint.setStrokeJoin(Paint.Join.ROUND);
                pathpaint.setStrokeCap(Paint.Cap.ROUND);
                Shader shader = new BitmapShader(resizedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                pathpaint.setColor(Color.WHITE);
                pathpaint.setShader(shader);
                canvasMaster.drawPath(paths.get(pathnum), pathpaint);
            } else if (erasemode == LASSO) {
                Bitmap aBitmaptemp = bitmapMaster.copy(bitmapMaster.getConfig(), true);
                Canvas tempcanvasTemp = new Canvas(aBitmaptemp);
                tempcanvasTemp.drawBitmap(bitmapMaster, 0, 0, null);
                Canvas canvaslassoUndo = new Canvas(bitmapMaster);
                canvaslassoUndo.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint mode = new Paint();
                mode.setAntiAlias(true);
                canvaslassoUndo.drawPath(paths.get(pathnum), mode);
                mode.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvaslassoUndo.drawBitmap(aBitmaptemp, 0, 0, mode);
            }  else if (erasemode == TARGET) {
                Vector<Point> tempTargetPoints = targetPointsArray.get(pathnum);

                for (int index = 0; index < tempTargetPoints.size(); index++) {
                    Point tempPoint = tempTargetPoints.get(index);

                    bitmapMaster.setPixel(tempPoint.x, tempPoint.y, Color.TRANSPARENT);
                }
            }
        }

        // In restore mode the replayed result is shown over the green-tinted resized image, as in
        // restoreclick.
        if (!isForOutputBitmap) {
            if (DRAWING_MODE == REDRAW) {
                Bitmap aBitmap = bitmapMaster.copy(bitmapMaster.getConfig(), false);

                canvasMaster.drawBitmap(resizedBitmap, 0, 0, null);

                canvasMaster.drawColor(Color.argb(150, 0, 255, 20));

                canvasMaster.drawBitmap(aBitmap, 0, 0, null);

            }
            drawingImageView.invalidate();
        }
    }

    /**
     * Removes the newest entry, if it is a fill, without adding it to redo. Its recorded pixels
     * are copied back from resizedBitmap, so the next fill at a new tolerance starts from restored
     * pixels. History must not be empty, or the index is -1.
     */
    public void undoForThresholdChange() {
        int pathIndex = paths.size() - 1;
        int erasemode = erasing.get(pathIndex);
        if(erasemode == TARGET){
            Vector<Point> tempTargetPoints = targetPointsArray.get(pathIndex);

            for (int index = 0; index < tempTargetPoints.size(); index++) {
                Point tempPoint = tempTargetPoints.get(index);

                bitmapMaster.setPixel(tempPoint.x, tempPoint.y, resizedBitmap.getPixel(tempPoint.x, tempPoint.y));
            }

            targetPointsArray.remove(pathIndex);
            paths.remove(pathIndex);
            erasing.remove(pathIndex);
            brushSizes.remove(pathIndex);
        }
    }

    public void updateBrushWidth() {
        // The brush view is given a radius, half the diameter.
        brush.width = BRUSH_SIZE / 2;
        brush.invalidate();
    }

    /**
     * Shifts the cursor by the change in offset; for example, going from 10 to 60 adds 50 to
     * centery.
     */
    public void updateBrushOffset() {
        float difference = OFFSET - brush.offset;

        brush.centery = brush.centery + difference;
        brush.offset = OFFSET;
        brush.invalidate();
    }

    /**
     * Places the cursor at a screen point with the current offset and radius.
     */
    public void updateBrush(float x, float y) {
        brush.offset = OFFSET;
        brush.centerx = x;
        brush.centery = y;
        brush.width = BRUSH_SIZE / 2;
        brush.invalidate();
    }

    // Scan-line fill: clears every connected pixel close to targetColor and records it in targetPoints.
    private void FloodFill(Bitmap bitmap, Point node, int targetColor) {
        // A transparent seed clears nothing and clears isBitmapUpdated, so no entry is stored.
        if (targetColor == Color.TRANSPARENT) {
            isBitmapUpdated = false;
            return;
        }
        Queue<Point> queue = new LinkedList<Point>();
        queue.add(node);
        while (queue.size() > 0) {
            Point n = queue.poll();
            if (n == null) {
                continue;
            }
            // Cleared pixels are transparent and compareColor never matches transparency, so
            // already filled seeds are skipped here; this acts as the visited check.
            if (!compareColor(bitmap.getPixel(n.x, n.y), targetColor)) {
                continue;
            }
            // The rightward start is taken before the left scan, because that scan moves n.x.
            Point e = new Point(n.x + 1, n.y);
            // Each pixel is tested against the seed colour, not its neighbour's, so a gradual
            // gradient stops once it drifts past the tolerance.
            while ((n.x >= 0) && compareColor(bitmap.getPixel(n.x, n.y), targetColor)) {

                bitmap.setPixel(n.x, n.y, Color.TRANSPARENT);
                targetPoints.add(new Point(n.x, n.y));

                if ((n.y > 0) && compareColor(bitmap.getPixel(n.x, n.y - 1), targetColor)) {
                    queue.add(new Point(n.x, n.y - 1));
                }
                if ((n.y < bitmap.getHeight() - 1) && compareColor(bitmap.getPixel(n.x, n.y + 1), targetColor)) {
                    queue.add(new Point(n.x, n.y + 1));
                }
                n.x--;
            }

            // Scans right from the pixel after the seed, queueing matching pixels above and below
            // just as the left scan does.
            while ((e.x < bitmap.getWidth()) && compareColor(bitmap.getPixel(e.x, e.y), targetColor)) {
                bitmap.setPixel(e.x, e.y, Color.TRANSPARENT);
                targetPoints.add(new Point(e.x, e.y));

                if ((e.y > 0) && compareColor(bitmap.getPixel(e.x, e.y - 1), targetColor)) {
                    queue.add(new Point(e.x, e.y - 1));
                }
                if ((e.y < bitmap.getHeight() - 1) && compareColor(bitmap.getPixel(e.x, e.y + 1), targetColor)) {
                    queue.add(new Point(e.x, e.y + 1));
                }
                e.x++;
            }

        }

    }

    /**
     * Visits every pixel column by column, replaces matches with newColor and records each one so
     * the change can be replayed and undone.
     */
    public void rePlaceAcolorOfBitmap(Bitmap inputbitmap, int currentColor, int newColor) {
        for (int x = 0; x < inputbitmap.getWidth(); x++) {
            for (int y = 0; y < inputbitmap.getHeight(); y++) {
                if (compareColor(inputbitmap.getPixel(x, y), currentColor)) {
                    inputbitmap.setPixel(x, y, newColor);
                    targetPoints.add(new Point(x, y));
                }
            }
        }
        drawingImageView.invalidate();
    }

    /**
     * Exact value 0, Color.TRANSPARENT, never matches, which keeps fills from spreading into
     * cleared areas. Alpha is otherwise ignored. With TOLERANCE 25, (200,100,50) and (220,90,60)
     * differ by 20, 10 and 10 and match; a red difference of 30 would not.
     */
    public boolean compareColor(int color1, int color2) {
        if (color1 == Color.TRANSPARENT || color2 == Color.TRANSPARENT) {
            return false;
        }
        if (color1 == color2) {
            return true;
        }
        int rD = Math.abs(Color.red(color1) - Color.red(color2));
        int gD = Math.abs(Color.green(color1) - Color.green(color2));
        int bD = Math.abs(Color.blue(color1) - Color.blue(color2));
        if ((rD <= TOLERANCE) && (gD <= TOLERANCE) && (bD <= TOLERANCE)) {
            return true;
        }
        return false;
    }

    public float getImageViewZoom() {
        return drawingImageView.getCurrentZoom();
    }

    /**
     * The translation is the screen position of the bitmap's origin, used with the zoom in every
     * touch mapping.
     */
    public PointF getImageViewTranslation() {
        return drawingImageView.getTransForm();
    }

    /**
     * Applies the working image's alpha to the full-size original, so the output keeps the input's
     * resolution.
     */
    private void makeHighResolutionOutput() {
        try {
            // Builds a full-size mask: it is filled opaque white, then the upscaled working image
            // is drawn with DST_OUT. The mask ends up opaque where pixels were erased and clear
            // where they were kept.
            if (isImageResized) {
                Bitmap highResolutionBitmapToSubtract = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
                Canvas highResolutionCanvasToSubtract = new Canvas(highResolutionBitmapToSubtract);
                Paint reduceResolutionPaint = new Paint();
                reduceResolutionPaint.setColor(Color.argb(255, 255, 255, 255));

                Rect sourceRectangle = new Rect(0, 0, bitmapMaster.getWidth(), bitmapMaster.getHeight());
                Rect destinationRectangle = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
                highResolutionCanvasToSubtract.drawRect(destinationRectangle, reduceResolutionPaint);

                reduceResolutionPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

                highResolutionCanvasToSubtract.drawBitmap(bitmapMaster, sourceRectangle, destinationRectangle, reduceResolutionPaint);

                if (highResolutionOutput != null) {
                    highResolutionOutput = null;
                }
                highResolutionOutput = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
                Canvas highResolutionCanvasToActuallyErase = new Canvas(highResolutionOutput);
                highResolutionCanvasToActuallyErase.drawBitmap(originalBitmap, 0, 0, null);
                Paint actualErasePaint = new Paint();
                // DST_OUT of the mask over the original removes the erased areas. For example, a
                // kept working pixel of alpha 255 gives mask alpha 0, so the original pixel stays;
                // alpha 0 gives mask 255 and erases it. Colours always come from the original.
                actualErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                highResolutionCanvasToActuallyErase.drawBitmap(highResolutionBitmapToSubtract, 0, 0, actualErasePaint);
            } else {

                if (highResolutionOutput != null) {
                    highResolutionOutput = null;
                }
                // Without downscaling, the working image already has the original size and is
                // copied directly.
                highResolutionOutput = bitmapMaster.copy(bitmapMaster.getConfig(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the image path, if one is set, and the save count to default preferences; apply
     * writes in the background.
     */
    public void updateImagePathToSharedPreference() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        if (imagePath != null) {
            editor.putString("imagePath", imagePath);
        }
        editor.putInt("saveCount", SAVE_COUNT);
        editor.apply();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Replays history without the restore overlay, then writes the result to the private file
        // that setBitMap can read back, before dropping the bitmap references.
        super.onDestroy();
        try {
            updateImagePathToSharedPreference();
            UpdateCanvas(true);
            saveBmEditedToInternalStorage(bitmapMaster);

            if (lastEiditedBitmap != null) {
                lastEiditedBitmap = null;
            }
            if (originalBitmap != null) {
                originalBitmap = null;
            }
            if (resizedBitmap != null) {
                resizedBitmap = null;
            }
            if (bitmapMaster != null) {
                bitmapMaster = null;
            }
            if (highResolutionOutput != null) {
                highResolutionOutput = null;
            }
            if (finalbitmap != null) {
                finalbitmap = null;
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Runs a flood fill on the main thread while the screen is blocked. Touches are disabled, the
     * progress bar is shown and the slider is locked. The fill is posted 100 ms later so the
     * progress bar can draw first.
     */
    private void applyFloodFillWithProgressBar() {
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mProgressBar.setVisibility(View.VISIBLE);
            thresholdseekbar.setEnabled(false);
            Handler delay = new Handler();
            delay.postDelayed(() -> {
                // When set by a threshold change, the previous fill is undone first so the new
                // tolerance works on restored pixels.
                if (isAsyncExecuteForThresholdChange) {
                    undoForThresholdChange();
                }
                FloodFill(bitmapMaster, new Point(targetValueX, targetValueY), bitmapMaster.getPixel(targetValueX, targetValueY));

                // Stores the fill only if FloodFill did not abort on a transparent seed, then
                // drops redo history.
                if (isBitmapUpdated) {
                    addDrawingPathToArrayList();
                    resetRedoPathArrays();
                    undobtn.setEnabled(true);
                    redobtn.setEnabled(false);
                }
                Handler delay2 = new Handler();
                // Touches, the slider and the progress bar are restored another 100 ms after the
                // fill finishes.
                delay2.postDelayed(() -> {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    thresholdseekbar.setEnabled(true);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }, 100);
            }, 100);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the private file with a PNG; PNG is lossless, so the quality argument has no
     * effect.
     */
    public void saveBmEditedToInternalStorage(Bitmap img) {
        try {
            FileOutputStream outputStream = this.openFileOutput("BITMAP_EDITED", Context.MODE_PRIVATE);
            img.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file does not exist or cannot be decoded.
     */
    public Bitmap getBmEditedfromInternalStorage() {
        Bitmap bitmap = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = this.openFileInput("BITMAP_EDITED");
            bitmap = BitmapFactory.decodeStream(fileInputStream);
            fileInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onImageTouch() {

    }

    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(EraseCropActivity.this);
        dialog.setContentView(R.layout.dialog_custom);
        CardView cv_yes = dialog.findViewById(R.id.cv_yes);
        CardView cv_no = dialog.findViewById(R.id.cv_no);

        cv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        cv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
