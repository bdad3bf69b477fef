/*
 * Lets the user paint a mask over an image, with add, subtract and move modes, two brush styles, a
 * brush-width slider and undo, redo and reset controls backed by SplashContainerView. The image
 * and mask are shared with the launching screen through the static mOriginal and mMask fields.
 * When no image URI extra is given, or the start comes from Spiral, both are expected there
 * already; otherwise the image is decoded from the URI and any saved mask file is read. onCreate
 * reads the extras, sizes the view, wires the controls and then calls loadImage. OK leaves the
 * painted result in mMask, and keepBitmaps decides whether onDestroy recycles the static bitmaps.
 */
package com.telrania.kiddos.cutdemo.view;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.telrania.kiddos.R;
import com.telrania.kiddos.cutdemo.manual.AsyncBitmapCropPool;
import com.telrania.kiddos.cutdemo.manual.EffectUtils;
import com.telrania.kiddos.cutdemo.manual.ScreenInfoUtil;

import java.io.File;
import java.util.Objects;

public class FaruckAdjustMaskActivity extends AppCompatActivity {
    /**
     * Shared mask bitmap: filled from the caller, a saved mask file or a blank bitmap, and
     * replaced by the view's result when OK is pressed.
     */
    public static Bitmap mMask;
    public static Bitmap mOriginal;
    /**
     * Static flags kept across activity instances; together they decide whether OK demands drawn
     * strokes and whether back may leave with a result.
     */
    public static boolean hasSourceImage = false;
    public static boolean hasDrawnStrokes = false;
    public static boolean needsMaskResult = false;
    FrameLayout mBottomBar;
    ImageView mMoveImageView;
    ImageView mAddImageView;
    ImageView mSubtractImageView;
    SplashContainerView mSplashContainerView;
    TextView mMoveTextView;
    TextView mAddTextView;
    TextView mSubtractTextView;
    TextView mLoadingTextView;
    View mTopOkContainer, mLoadingOverlay;
    /**
     * Records the current brush: the solid-paint control sets 3 and the dot-paint control sets 4,
     * and each handler ignores a click on the style already chosen.
     */
    public int brushStyle = 0;
    /**
     * Read from the SelIndex extra in onCreate, -1 when absent.
     */
    public int selectedIndex = -1;
    boolean moveMode = false;
    boolean maskConfirmed = false;
    /**
     * Packed ARGB colour int given to the labels of inactive mode buttons.
     */
    int deactiveTextColor = -8882554;
    int placeholderInt = -1;
    /**
     * Replaced in onCreate by the screen height minus 190dp and passed to setSrcBitmap as the
     * drawing area height.
     */
    int viewHeight = 1680;
    String localImageUri = null;
    /**
     * True when the bitmaps come from the static fields instead of a URI; it picks both the
     * loading path and the exit rules.
     */
    boolean launchedFromIntent = false;
    /**
     * Loaded images are trimmed so both sides divide by this step, and smallBitmap is the original
     * scaled down by it.
     */
    int sampleStep = 2;
    /**
     * Downscaled copy of mOriginal built by autoCreateMask; always recycled in onDestroy.
     */
    public Bitmap smallBitmap = null;
    /**
     * When true, onDestroy recycles and clears the static bitmaps; exits that hand a result back
     * set it false so the caller can still read them.
     */
    public boolean keepBitmaps = true;
    public String mFrom = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FEATURE_NO_TITLE must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full-screen flag set before the layout is inflated so the first layout pass already has
        // the full screen height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A failing inflate shows its message as a toast and onCreate carries on.
        try {
            setContentView(R.layout.activity_manual_adjust);
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // An empty or missing loca_image_uri extra means the image must come from the static
        // fields, so launchedFromIntent becomes true.
        if (getIntent() != null) {
            this.localImageUri = getIntent().getStringExtra("loca_image_uri");
            if (!TextUtils.isEmpty(this.localImageUri)) {
                this.launchedFromIntent = false;
            } else {
                this.launchedFromIntent = true;
            }
        }

        // Spiral hands its bitmaps on in the static fields; any other start keeps the choice made
        // from the image URI above.
        if ("fromSpiral".equals(getIntent().getStringExtra("From"))) {
            this.launchedFromIntent = true;
            mFrom = "Spiral";
        } else {
            mFrom = "Splash";
        }

        this.selectedIndex = getIntent().getIntExtra("SelIndex", -1);

        // For example, if dpToPx gives 570 pixels for 190dp, a 2400-pixel-high screen leaves 1830
        // pixels for the drawing view.
        this.viewHeight = ScreenInfoUtil.getScreenHeight(this) - ScreenInfoUtil.dpToPx(this, 190.0f);
        // Views are wired before loadImage because loadImage uses the splash view, the loading
        // overlay and the OK container.
        initViews();
        loadImage();

        // Cleared for each new instance so strokes from an earlier session cannot satisfy the OK
        // check.
        hasDrawnStrokes = false;
        // Starts the screen in add mode with the add button highlighted.
        defaultActive();
    }

    /**
     * Same effect as tapping the add button: resetModeButtons first turns move mode off and greys
     * all three buttons, then add is highlighted.
     */
    private void defaultActive() {
        if (mSplashContainerView != null) {
            mSplashContainerView.setAddMode(true); // Default is Add
        }

        resetModeButtons();

        mAddImageView.setSelected(true);
        mAddTextView.setTextColor(getResources().getColor(R.color.activeText));
        mAddImageView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.activeText)));
    }

    /**
     * The splash view is released before the static bitmaps may be recycled; smallBitmap is
     * recycled on every exit.
     */
    @Override
    protected void onDestroy() {
        if (mSplashContainerView != null) {
            mSplashContainerView.release(this.keepBitmaps);
        }
        if (this.keepBitmaps) {
            recycleBitmap(mOriginal);
            recycleBitmap(mMask);
            mOriginal = null;
            mMask = null;
        }
        Bitmap small = this.smallBitmap;
        if (small != null && !small.isRecycled()) {
            this.smallBitmap.recycle();
        }
        this.smallBitmap = null;
        super.onDestroy();
    }

    /**
     * The splash view is set up first because the bottom bar calls setAddMode on it and
     * setupPaintTools clicks the dot brush, which sets its brush style.
     */
    private void initViews() {
        setupSplashView();
        setupBottomBar();
        setupTopButtons();
        setupUndoButtons();
        setupPaintTools();
        // Leaves the dot brush, style 4, as the recorded style, matching what the view was given.
        this.brushStyle = 4;
        setupMaskView();
    }

    /**
     * Asks for confirmation; Yes follows the same rules as the top back button.
     */
    @Override
    public void onBackPressed() {
        final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.AlertDialogCustom);
        AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Exit");
        builder.setMessage("Do you really want to exit?").setCancelable(false).setPositiveButton("Yes", (dialog, which) -> {
        // Launched with a URI: keepBitmaps is true, so onDestroy recycles the static bitmaps.
        if (!FaruckAdjustMaskActivity.this.launchedFromIntent) {
            keepBitmaps = true;
            closeActivity();
        } else if (!hasSourceImage || !needsMaskResult) {
            Bitmap resultBitmap = mSplashContainerView.getResultBitmap();
            // The view's result is recycled only when it is not one of the shared bitmaps, so the
            // caller's mOriginal and mMask stay usable.
            if (resultBitmap != null && !resultBitmap.isRecycled() && resultBitmap != mOriginal && resultBitmap != mMask) {
                resultBitmap.recycle();
            }
            keepBitmaps = false;
            // Result code 293 tells the caller to read the static fields; keepBitmaps false keeps
            // onDestroy from recycling them.
            setResult(293);
            finish();
        }
        }).setNegativeButton("No", (dialog, which) -> dialog.cancel());
        final AlertDialog alert = builder.create();
        try {
            // Looks up the dialog title by its framework id name to colour it white; the null
            // check covers a title view that is not found.
            TextView tv = alert.findViewById(
                    alert.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
            if (tv != null)
                tv.setTextColor(getResources().getColor(R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }
        alert.show();
    }

    /**
     * The overlay shown while loading consumes every touch, so no strokes reach the drawing view
     * underneath until it is hidden.
     */
    private void setupMaskView() {
        this.mLoadingOverlay = findViewById(R.id.maksView);
        this.mLoadingOverlay.setOnClickListener(view -> {
        });
        this.mLoadingOverlay.setOnTouchListener((view, motionEvent) -> true);
        this.mLoadingTextView = findViewById(R.id.maskTextView);
    }

    /**
     * Sizes the view to the full screen width and viewHeight, and mirrors each undo, redo, reset
     * and position-reset state from the view onto both the button container and its icon.
     */
    private void setupSplashView() {
        this.mSplashContainerView = findViewById(R.id.color_splash_view);
        this.mSplashContainerView.getLayoutParams().width = ScreenInfoUtil.getScreenWidth(this);
        this.mSplashContainerView.getLayoutParams().height = this.viewHeight;
        this.mSplashContainerView.setPaintBrushStyle(4);
        this.mSplashContainerView.setControlEnableListener(new SplashView.ControlEnableListener() {

        @Override
        public void onUndoEnabled(boolean enabled) {
            FaruckAdjustMaskActivity.this.findViewById(R.id.splash_undu_container).setEnabled(enabled);
            FaruckAdjustMaskActivity.this.findViewById(R.id.splash_undo_view).setEnabled(enabled);
        }

        @Override
        public void onResetEnabled(boolean enabled) {
            FaruckAdjustMaskActivity.this.findViewById(R.id.splash_reset_container).setEnabled(enabled);
            FaruckAdjustMaskActivity.this.findViewById(R.id.splash_reset_view).setEnabled(enabled);
        }

        @Override
        public void onRedoEnabled(boolean enabled) {
            FaruckAdjustMaskActivity.this.findViewById(R.id.splash_redu_container).setEnabled(enabled);
            FaruckAdjustMaskActivity.this.findViewById(R.id.splash_redu_view).setEnabled(enabled);
        }

        @Override
        public void onPositionResetEnabled(boolean enabled) {
            FaruckAdjustMaskActivity.this.findViewById(R.id.splash_pos_reset_container).setEnabled(enabled);
            FaruckAdjustMaskActivity.this.findViewById(R.id.splash_pos_reset_view).setEnabled(enabled);
        }

        @Override
        public void onControlsChanged() {
        }
    });
    }

    /**
     * Each mode handler calls resetModeButtons first, which turns move mode off and greys all
     * three buttons, and then highlights its own button.
     */
    private void setupBottomBar() {
        this.mBottomBar = findViewById(R.id.splash_bottom_bar);
        this.mTopOkContainer = findViewById(R.id.top_ok_container);
        this.mMoveTextView = findViewById(R.id.color_splash_moveControl_txtview);
        this.mAddTextView = findViewById(R.id.color_splash_add_txtview);
        this.mSubtractTextView = findViewById(R.id.color_splash_sub_txtview);
        this.mMoveImageView = findViewById(R.id.color_splash_moveControl);
        this.mAddImageView = findViewById(R.id.color_splash_add_imgview);
        this.mSubtractImageView = findViewById(R.id.color_splash_sub_imgview);
        // The add button starts selected, matching the add mode set just below.
        findViewById(R.id.splash_add_linear).setSelected(true);
        if (this.mSplashContainerView != null) {
            this.mSplashContainerView.setAddMode(true);
        }
        findViewById(R.id.splash_add_linear).setOnClickListener(view -> {
        if (FaruckAdjustMaskActivity.this.mSplashContainerView != null) {
            FaruckAdjustMaskActivity.this.mSplashContainerView.setAddMode(true);
        }
        resetModeButtons();
        mAddImageView.setSelected(true);
        mAddTextView.setTextColor(getResources().getColor(R.color.activeText));
        mAddImageView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.activeText)));
        });
        findViewById(R.id.splash_sub_Linear).setOnClickListener(view -> {
        if (FaruckAdjustMaskActivity.this.mSplashContainerView != null) {
            FaruckAdjustMaskActivity.this.mSplashContainerView.setAddMode(false);
        }
        resetModeButtons();
        mSubtractImageView.setSelected(true);
        mSubtractTextView.setTextColor(getResources().getColor(R.color.activeText));
        mSubtractImageView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.activeText)));
        });
        // Move mode is set after resetModeButtons, since that call turns it off.
        findViewById(R.id.splash_move_linear).setOnClickListener(view -> {
        resetModeButtons();
        if (mSplashContainerView != null) {
            moveMode = true;
            mSplashContainerView.setMoveMode(true);
        }
        mMoveImageView.setSelected(true);
        mMoveTextView.setTextColor(getResources().getColor(R.color.activeText));
        mMoveImageView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.activeText)));
        });
    }

    /**
     * OK refuses to continue when a source image needs a mask and nothing has been drawn yet.
     */
    private void setupTopButtons() {
        findViewById(R.id.top_ok_container).setOnClickListener(view -> {
        if (hasSourceImage && !hasDrawnStrokes && needsMaskResult) {
            Toast.makeText(this, "Please draw\u00a0the area you want", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mSplashContainerView != null) {
            // The view's result replaces the static mask so the caller can read it after result
            // 293; keepBitmaps false keeps onDestroy from recycling it.
            FaruckAdjustMaskActivity.this.maskConfirmed = mSplashContainerView.isEdited();
            mMask = mSplashContainerView.getResultBitmap();
            needsMaskResult = false;
            keepBitmaps = false;
            if (FaruckAdjustMaskActivity.this.launchedFromIntent) {
                setResult(293);
                finish();
            } else {
                Objects.requireNonNull(mFrom);
            }
        }
        });
        // Same rules as Yes in the exit dialog, applied without asking.
        findViewById(R.id.top_back_container).setOnClickListener(view -> {
            if (!launchedFromIntent) {
                keepBitmaps = true;
                closeActivity();
            } else if (!hasSourceImage || !needsMaskResult) {
                Bitmap resultBitmap = mSplashContainerView.getResultBitmap();
                if (resultBitmap != null && !resultBitmap.isRecycled() && resultBitmap != mOriginal && resultBitmap != mMask) {
                    resultBitmap.recycle();
                }
                keepBitmaps = false;
                setResult(293);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent through the top back button so both exits follow the same rules.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // performClick runs the back handler at once, and returning true consumes the key.
        findViewById(R.id.top_back_container).performClick();
        return true;
    }

    /**
     * All four controls start disabled; the splash view's listener enables them as its history and
     * state change.
     */
    private void setupUndoButtons() {
        findViewById(R.id.splash_redu_container).setOnClickListener(view -> {
        if (mSplashContainerView != null) {
            mSplashContainerView.redo();
        }
        });
        findViewById(R.id.splash_undu_container).setOnClickListener(view -> {
        if (mSplashContainerView != null) {
            mSplashContainerView.undo();
        }
        });
        findViewById(R.id.splash_pos_reset_container).setOnClickListener(view -> {
        if (mSplashContainerView != null) {
            mSplashContainerView.resetPosition();
        }
        });
        findViewById(R.id.splash_reset_container).setOnClickListener(view -> {
        if (mSplashContainerView != null) {
            mSplashContainerView.resetMask();
        }
        });
        findViewById(R.id.splash_undo_view).setEnabled(false);
        findViewById(R.id.splash_redu_view).setEnabled(false);
        findViewById(R.id.splash_reset_view).setEnabled(false);
        findViewById(R.id.splash_pos_reset_view).setEnabled(false);
        findViewById(R.id.splash_undu_container).setEnabled(false);
        findViewById(R.id.splash_redu_container).setEnabled(false);
        findViewById(R.id.splash_reset_container).setEnabled(false);
        findViewById(R.id.splash_pos_reset_container).setEnabled(false);
    }

    /**
     * brushStyle is set to 0 so the dot handler's guard against re-selecting style 4 lets the
     * performClick below run.
     */
    private void setupPaintTools() {
        this.brushStyle = 0;
        findViewById(R.id.splash_sold_paint_container).setOnClickListener(view -> {
        if (FaruckAdjustMaskActivity.this.mSplashContainerView != null && brushStyle != 3) {
            clearPaintSelection();
            FaruckAdjustMaskActivity.this.brushStyle = 3;
            mSplashContainerView.setPaintBrushStyle(3);
            findViewById(R.id.splash_sold_paint_view).setSelected(true);
        }
        });
        findViewById(R.id.splash_dot_paint_container).setOnClickListener(view -> {
        if (mSplashContainerView == null || brushStyle == 4) {
            return;
        }
        FaruckAdjustMaskActivity.this.brushStyle = 4;
        mSplashContainerView.setPaintBrushStyle(4);
        clearPaintSelection();
        findViewById(R.id.splash_dot_paint_view).setSelected(true);
        });
        findViewById(R.id.splash_dot_paint_container).performClick();
        // The slider's maximum is 80dp in pixels; the stroke width adds 20 to the progress, so it
        // ranges from 20 to that maximum plus 20.
        int maxBrushWidth = ScreenInfoUtil.dpToPx(this, 80.0f);
        SeekBar seekBar = findViewById(R.id.splash_brush_width_seekBar);
        seekBar.setIndeterminateDrawable(new ColorDrawable(getResources().getColor(R.color.design_default_color_primary)));
        seekBar.setMax(maxBrushWidth);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mSplashContainerView != null) {
                mSplashContainerView.hideBrush();
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (FaruckAdjustMaskActivity.this.mSplashContainerView != null) {
                FaruckAdjustMaskActivity.this.mSplashContainerView.setStrokeWidth(progress + 20);
                FaruckAdjustMaskActivity.this.mSplashContainerView.showBrush();
            }
        }
        });
        // Starts at two fifths of the maximum: with a 240-pixel maximum, progress is 96 and the
        // stroke 116. setProgress fires onProgressChanged, which shows the brush preview, so it is
        // hidden again right after.
        seekBar.setProgress((maxBrushWidth * 2) / 5);
        if (mSplashContainerView != null) {
            mSplashContainerView.hideBrush();
        }
    }

    /**
     * Skips null and already recycled bitmaps, so it can be called on either static field at any
     * time.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }


    /**
     * Dereferences the splash view without a null check, so it may only run after setupSplashView.
     */
    public void resetModeButtons() {
        this.moveMode = false;
        mSplashContainerView.setMoveMode(false);
        this.mMoveTextView.setTextColor(this.deactiveTextColor);
        this.mAddTextView.setTextColor(this.deactiveTextColor);
        this.mSubtractTextView.setTextColor(this.deactiveTextColor);
        this.mMoveImageView.setSelected(false);
        this.mAddImageView.setSelected(false);
        this.mSubtractImageView.setSelected(false);
        this.mMoveImageView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.deactiveText)));
        this.mAddImageView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.deactiveText)));
        this.mSubtractImageView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.deactiveText)));
    }


    public void clearPaintSelection() {
        findViewById(R.id.splash_dot_paint_view).setSelected(false);
        findViewById(R.id.splash_sold_paint_view).setSelected(false);
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Picks the image source in order: the static fields when launchedFromIntent, then an
     * mOriginal still present from earlier, then the URI extra, and otherwise finishes with a
     * toast.
     */
    public void loadImage() {
        if (this.launchedFromIntent) {
            Bitmap original = mOriginal;
            if (original == null || original.isRecycled()) {
                Toast.makeText(this, "Please select an image!", Toast.LENGTH_LONG).show();
                // With no usable original, the top back button's click runs the
                // launched-from-intent exit rules.
                findViewById(R.id.top_back_container).performClick();
                return;
            }
            Bitmap mask = mMask;
            if (mask == null || mask.isRecycled()) {
                // A missing mask becomes a blank ARGB_8888 bitmap, fully transparent, the same
                // size as the original.
                mMask = Bitmap.createBitmap(mOriginal.getWidth(), mOriginal.getHeight(), Bitmap.Config.ARGB_8888);
            }
            runOnUiThread(() -> {
                if (mSplashContainerView != null) {
                    mSplashContainerView.setSrcBitmap(mOriginal, mMask, viewHeight);
                    mSplashContainerView.invalidate();
                }
                mLoadingOverlay.setVisibility(View.GONE);
                mTopOkContainer.setVisibility(View.VISIBLE);
            });
        } else if (mOriginal != null && !mOriginal.isRecycled()) {
            if (mSplashContainerView != null) {
                mSplashContainerView.setSrcBitmap(mOriginal, mMask, this.viewHeight);
            }
            Bitmap mask = mMask;
            if (mask == null || mask.isRecycled()) {
                autoCreateMask();
            }
        } else if (TextUtils.isEmpty(this.localImageUri)) {
            Toast.makeText(this, "Please select an image!", Toast.LENGTH_LONG).show();
            finish();
        } else {
            this.mLoadingOverlay.setVisibility(View.VISIBLE);
            this.mTopOkContainer.setVisibility(View.INVISIBLE);
            this.mLoadingTextView.setText("Load image...");
            // Shows the loading overlay and hides OK while the image decodes; the result arrives
            // in the callback.
            AsyncBitmapCropPool.loadBitmap(this, Uri.parse(this.localImageUri), 1440, loaded -> {
                if (loaded != null && !loaded.isRecycled()) {
                    int width = loaded.getWidth();
                    int height = loaded.getHeight();
                    // Example with sampleStep 2 and a 1081×1440 image: remW is 1 and remH 0, so
                    // cropW is 1080, and the source rect (0, 0, 1080, 1440) is copied into a new
                    // 1080×1440 bitmap.
                    int remW = width % sampleStep;
                    int remH = height % sampleStep;
                    int cropW = width - remW;
                    int cropH = height - remH;
                    // Trim the image so both sides are multiples of the sample step
                    if (remW > 0 || remH > 0) {
                        Bitmap cropped = Bitmap.createBitmap(cropW, cropH, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(cropped);
                        canvas.drawBitmap(loaded, new Rect(remW / 2, remH / 2, cropW, cropH),
                                new Rect(0, 0, cropW, cropH), null);
                        // The uncropped bitmap is recycled once copied, so mOriginal holds only
                        // the trimmed one.
                        loaded.recycle();
                        loaded = cropped;
                    }
                    mOriginal = loaded;
                    // A mask saved for this URI replaces any mask in memory when it decodes.
                    String maskPath = EffectUtils.getMaskPath(this, localImageUri);
                    File file = new File(maskPath);
                    if (file.exists()) {
                        try {
                            Bitmap savedMask = BitmapFactory.decodeFile(maskPath);
                            if (savedMask != null && !savedMask.isRecycled()) {
                                Bitmap oldMask = mMask;
                                if (oldMask != null && !oldMask.isRecycled()) {
                                    mMask.recycle();
                                }
                                mMask = savedMask;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Error1" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // With a mask the image is shown at once; otherwise autoCreateMask runs on the
                    // UI thread under the Auto process label.
                    Bitmap currentMask = mMask;
                    if (currentMask != null && !currentMask.isRecycled()) {
                        runOnUiThread(() -> {
                            if (FaruckAdjustMaskActivity.this.mSplashContainerView != null) {
                                FaruckAdjustMaskActivity.this.mSplashContainerView.setSrcBitmap(FaruckAdjustMaskActivity.mOriginal, FaruckAdjustMaskActivity.mMask, FaruckAdjustMaskActivity.this.viewHeight);
                                FaruckAdjustMaskActivity.this.mSplashContainerView.invalidate();
                            }
                            mLoadingOverlay.setVisibility(View.GONE);
                            mTopOkContainer.setVisibility(View.VISIBLE);
                        });
                    } else {
                        runOnUiThread(() -> {
                            mLoadingTextView.setText("Auto process ...");
                            if (mSplashContainerView != null) {
                                mSplashContainerView.setSrcBitmap(mOriginal, mMask, viewHeight);
                                mSplashContainerView.invalidate();
                            }
                            autoCreateMask();
                        });
                    }
                }
            });
        }
    }

    /**
     * With a usable mask it only hides the overlay and shows the image; otherwise it keeps the
     * overlay up and works on a background thread.
     */
    public void autoCreateMask() {
        Bitmap mask = mMask;
        if (mask == null || mask.isRecycled()) {
            this.mLoadingOverlay.setVisibility(View.VISIBLE);
            this.mTopOkContainer.setVisibility(View.INVISIBLE);
            Bitmap original = mOriginal;
            if (original == null || original.isRecycled()) {
                return;
            }
            new Thread(() -> {
                // First looks for a saved mask under the mask directory and file name for this
                // URI; a decoded one is shown and ends the work.
                String maskPath = EffectUtils.getMaskDir(FaruckAdjustMaskActivity.this) + EffectUtils.getMaskFileName(localImageUri);
                File file = new File(maskPath);
                if (file.exists()) {
                    try {
                        Bitmap savedMask = BitmapFactory.decodeFile(maskPath);
                        if (savedMask != null && !savedMask.isRecycled()) {
                            Bitmap oldMask = mMask;
                            if (oldMask != null && !oldMask.isRecycled()) {
                                mMask.recycle();
                            }
                            mMask = savedMask;
                            runOnUiThread(() -> {
                                mLoadingOverlay.setVisibility(View.GONE);
                                mTopOkContainer.setVisibility(View.VISIBLE);
                                if (FaruckAdjustMaskActivity.this.mSplashContainerView != null) {
                                    mSplashContainerView.setSrcBitmap(FaruckAdjustMaskActivity.mOriginal, FaruckAdjustMaskActivity.mMask, FaruckAdjustMaskActivity.this.viewHeight);
                                }
                            });
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error2" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                Bitmap small = smallBitmap;
                if (small == null || small.isRecycled()) {
                    // The small copy is the original scaled by 1/sampleStep: a 1080×1440 original
                    // gives 540×720.
                    int sampleWidth = mOriginal.getWidth() / sampleStep;
                    int sampleHeight = mOriginal.getHeight() / sampleStep;
                    smallBitmap = Bitmap.createBitmap(sampleWidth, sampleHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(smallBitmap);
                    canvas.drawBitmap(mOriginal, new Rect(0, 0, mOriginal.getWidth(), mOriginal.getHeight()),
                            new Rect(0, 0, sampleWidth, sampleHeight), null);
                }
                probeBitmap(smallBitmap);
            }).start();
            return;
        }
        this.mLoadingOverlay.setVisibility(View.GONE);
        findViewById(R.id.top_ok_container).setVisibility(View.VISIBLE);
        if (mSplashContainerView != null) {
            mSplashContainerView.setSrcBitmap(mOriginal, mMask, this.viewHeight);
        }
    }

    /**
     * Ignores a null or recycled bitmap.
     */
    public void probeBitmap(final Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
    }
}
