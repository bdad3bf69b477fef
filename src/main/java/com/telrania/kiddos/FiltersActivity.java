/*
 * Shows a bitmap handed in through the static sReceivedBitmap on a GPUImage surface and lets the
 * user apply one adjustment at a time (brightness, contrast, saturation or vignette) through seek
 * bars, or pick an effect from a horizontal list. Tapping a tool highlights its icon, closes every
 * panel, reloads the base image and opens that tool's panel; each later bar move swaps in that
 * tool's filter and re-renders. Saving renders the filtered image into FrameActivity.frameBitmap,
 * shows an interstitial ad, and from the ad callback opens FrameActivity and finishes.
 * bitmapInformation must be called before this activity is started.
 */
package com.telrania.kiddos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindAnim;
import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrania.kiddos.admobAds.AdsFunctionsKt;
import com.telrania.kiddos.model.EffectClickListener;
import com.telrania.kiddos.model.EffectsAdapter;
import com.telrania.kiddos.utils.GPUImageFilterTools;
import com.telrania.kiddos.utils.MyUtils;

import java.util.NoSuchElementException;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Receives effect picks from EffectsAdapter through EffectClickListener; GPUImage holds a single
 * filter, so each adjustment or effect replaces the previous one rather than stacking with it.
 */
public class FiltersActivity extends Activity implements EffectClickListener {

    private GPUImage mGPUImage;
    @BindView(R.id.rv_effects_filters)
    RecyclerView mRvEffects;
    @BindView(R.id.sb_bright)
    SeekBar mBrightBar;
    @BindView(R.id.sb_contrast)
    SeekBar mContrastBar;
    @BindView(R.id.sb_saturation)
    SeekBar mSaturationBar;
    @BindView(R.id.sb_vignette)
    SeekBar mVignetteBar;
    /**
     * One filter per adjustment, created once in onCreate and reused, so a bar keeps its own
     * filter instance across tool switches; a field stays null if its creation threw.
     */
    private GPUImageFilter mBrightFilter, mContrastFilter, mSaturationFilter, mVignetteFilter;
    //Global Variables
    public static Bitmap sReceivedBitmap;
    /**
     * Previously highlighted icon and label; they start as detached placeholder views so the first
     * changeClickedImageColor call has something to reset.
     */
    private ImageView mIvPrev;
    private TextView mTvPrev;
    @BindColor(R.color.blue)
    int mActiveColor;
    @BindColor(R.color.black)
    int mDeActiveColor;
    /**
     * Rebuilt for whichever filter is currently shown, so it always drives the filter set on
     * mGPUImage.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    /**
     * Indexes 0 to 4 hold brightness, contrast, saturation, vignette and effects in that order,
     * filled by setIds; the click handlers rely on the same order.
     */
    private TextView[] mArrTv = new TextView[5];
    private ImageView[] mArrIv = new ImageView[5];
    @BindView(R.id.llFrames)
    LinearLayout llFrames;
    @BindAnim(R.anim.bottom_up)
    Animation bottomup;
    @BindAnim(R.anim.bottom_down)
    Animation bottomdown;
    private ImageView imageViewDefault;
    private GLSurfaceView glSurfaceView;
    private MyUtils myUtils;
    @BindView(R.id.rootView_filters)
    RelativeLayout rootView;


    /**
     * Must run before the activity starts, because onCreate passes sReceivedBitmap straight to
     * GPUImage.setImage.
     */
    public static void bitmapInformation(Bitmap bitmap) {
        sReceivedBitmap = bitmap;
    }


    private EffectsAdapter mEffectsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);
        // Any exception in this setup is caught by the outer catch, which logs it, shows a toast
        // and finishes the activity instead of leaving a half-built screen.
        try{
        // Binding must come first: every @BindView, @BindColor and @BindAnim field used below is
        // null until this call.
        ButterKnife.bind(this);
        mIvPrev = new ImageView(this);
        mTvPrev = new TextView(this);
        mGPUImage = new GPUImage(this);



        glSurfaceView = findViewById(R.id.gpu_surfaceview);

        // The surface is attached before setImage so the image is drawn into this view.
        mGPUImage.setGLSurfaceView(glSurfaceView);

            mGPUImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);

        mGPUImage.setBackgroundColor(255, 255, 255);
        mGPUImage.setImage(sReceivedBitmap);

            myUtils = new MyUtils(FiltersActivity.this);



        // Fills the icon and label arrays before any click handler can index into them.
        setIds();
        AdsFunctionsKt.loadInterstitial(this, getResources().getString(R.string.admob_full_id), ad -> null);

        //Effects
        try
        {

            mEffectsAdapter = new EffectsAdapter(this, this);
            mRvEffects.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mRvEffects.setAdapter(mEffectsAdapter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        //Brightness
        try
        {
            // A failure here only prints the trace and leaves mBrightFilter null; the remaining
            // filters and listeners are still set up, and exceptions later raised by the listeners
            // using it are printed and the change dropped.
            mBrightFilter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.BRIGHTNESS);
        }
        catch (NoSuchElementException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        //Contrast
        try
        {
            mContrastFilter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.CONTRAST);
        }
        catch (NoSuchElementException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        //Saturation
        try
        {
            mSaturationFilter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.SATURATION);
        }
        catch (NoSuchElementException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        //Vignette
        try
        {
            mVignetteFilter = GPUImageFilterTools.createFilterForType(this, GPUImageFilterTools.FilterType.VIGNETTE);
        }
        catch (NoSuchElementException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
         // Runs after myUtils is created and ButterKnife has bound rootView, both of which it
         // depends on.
         myUtils.setFont(rootView);


        //Bright SeekBar
        mBrightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try
                {
                    // A fresh adjuster and setFilter on every change make a bar move switch the
                    // display to this bar's filter even if another filter was shown.
                    mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mBrightFilter);
                    mGPUImage.setFilter(mBrightFilter);
                    // Brightness receives the progress shifted up by 50, for example progress 0
                    // gives 50 and 30 gives 80.
                    mFilterAdjuster.adjust(progress + 50);
                    mGPUImage.requestRender();
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //Contrast SeekBar
        mContrastBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try
                {
                    mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mContrastFilter);
                    mGPUImage.setFilter(mContrastFilter);
                    // Values below 40 are raised to 40, so progress 25 sends 40 while 60 sends 60
                    // unchanged.
                    mFilterAdjuster.adjust((progress < 40) ? 40 : progress);
                    mGPUImage.requestRender();
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //Saturation Seekbar
        mSaturationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try
                {
                    mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mSaturationFilter);
                    mGPUImage.setFilter(mSaturationFilter);
                    // Saturation gets the raw progress with no offset or clamp.
                    mFilterAdjuster.adjust(progress);
                    mGPUImage.requestRender();
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //Vignette SeekBar
        mVignetteBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try
                {
                    mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mVignetteFilter);
                    mGPUImage.setFilter(mVignetteFilter);
                    // Values above 70 are capped at 70, so progress 90 sends 70 while 45 sends 45.
                    mFilterAdjuster.adjust((progress > 70) ? 70 : progress);
                    mGPUImage.requestRender();
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        }
        catch (Exception e)
        {
            // Empty string concatenation keeps the log call working when getMessage returns null.
            Log.d("FILTEREXCEPTION", "" + e.getMessage());
            Toast.makeText(this,"Something Went Wrong,Try Again!!!",Toast.LENGTH_SHORT).show();
            finish();

        }

    }


    /**
     * Blurs a mutable copy of the source with a RenderScript intrinsic and returns it, leaving the
     * source untouched; returns null for null input.
     */
    public Bitmap blur(Bitmap sourceBitmap) {
        if (sourceBitmap == null) {
            return null;
        } else {
            Bitmap resultBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
            RenderScript rs = RenderScript.create(FiltersActivity.this);
            Allocation allocationIn = Allocation.createFromBitmap(rs, sourceBitmap);
            Allocation allocationOut = Allocation.createFromBitmap(rs, resultBitmap);

            // U8_4 is a four-byte-per-pixel element, matching four-channel bitmaps such as
            // ARGB_8888.
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // 25 is the largest radius ScriptIntrinsicBlur accepts.
            blur.setRadius(25f);
            blur.setInput(allocationIn);
            blur.forEach(allocationOut);
            // The blur writes into the output allocation, so its pixels must be copied back before
            // resultBitmap holds the result.
            allocationOut.copyTo(resultBitmap);
            // Frees the RenderScript context created for this single call.
            rs.destroy();
            return resultBitmap;
        }
    }

    @butterknife.OnClick(R.id.rootView_filters)
    void containerClick() {
        // Tapping the background hides the effects list at once, without the slide-down animation
        // closeView plays.
        if (mRvEffects.getVisibility() == View.VISIBLE) {
            mRvEffects.setVisibility(View.GONE);
        }
    }

    // 0: adjustments start from the received bitmap, 1: effects mode works on the filtered bitmap
    int effectmode = 0;

    //Brightness functionality
    @butterknife.OnClick(R.id.ll_brightness)
    void brightnessClick() {
        //create FilterAdjuster
        try
        {
            // Mode 0 makes getAndSetBitmap reload the original received bitmap, dropping any
            // effect or earlier adjustment baked in from effects mode.
            effectmode = 0;
            changeClickedImageColor(mArrIv[0], mArrTv[0]);
            getAndSetBitmap();
            openView(mBrightBar);
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mBrightFilter);
            mGPUImage.setFilter(mBrightFilter);
            // Re-applies the bar's current value so the preview matches the bar as soon as the
            // tool is opened, using the same plus-50 offset as the listener.
            mFilterAdjuster.adjust(mBrightBar.getProgress() + 50);
            mGPUImage.requestRender();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    //Contrast functionality
    @butterknife.OnClick(R.id.ll_contrast)
    void contrastClick() {
        try
        {
            effectmode = 0;
            changeClickedImageColor(mArrIv[1], mArrTv[1]);
            getAndSetBitmap();
            openView(mContrastBar);
            //create FilterAdjuster
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mContrastFilter);
            mGPUImage.setFilter(mContrastFilter);
            // Same lower bound of 40 as the contrast listener.
            mFilterAdjuster.adjust((mContrastBar.getProgress() >= 40) ? mContrastBar.getProgress() : 40);
            mGPUImage.requestRender();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    //Saturation functionality
    @butterknife.OnClick(R.id.ll_saturation)
    void saturationClick() {
       try
       {
           effectmode = 0;
           changeClickedImageColor(mArrIv[2], mArrTv[2]);
           getAndSetBitmap();
           openView(mSaturationBar);
           //create FilterAdjuster
           mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mSaturationFilter);
           mGPUImage.setFilter(mSaturationFilter);
           // Re-applies the saturation bar's current value so the preview matches it on opening.
           mFilterAdjuster.adjust(mSaturationBar.getProgress());
           mGPUImage.requestRender();
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }

    }

    //Vignette Functionality
    @butterknife.OnClick(R.id.ll_vignette)
    void vignetteClick() {
      try
      {
          effectmode = 0;
          changeClickedImageColor(mArrIv[3], mArrTv[3]);
          getAndSetBitmap();
          openView(mVignetteBar);
          //create FilterAdjuster
          mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mVignetteFilter);
          mGPUImage.setFilter(mVignetteFilter);
          // Same upper cap of 70 as the vignette listener.
          mFilterAdjuster.adjust((mVignetteBar.getProgress() <= 70) ? mVignetteBar.getProgress() : 70);
          mGPUImage.requestRender();
      }
      catch (Exception e)
      {
          e.printStackTrace();
      }

    }

    //Effect Functionality
    @butterknife.OnClick(R.id.ll_effects)
    void effectsClick() {
        try
        {
            // Set before the bitmap is baked below; the adjustment handlers reset it to 0 when
            // another tool is tapped.
            effectmode = 1;
            changeClickedImageColor(mArrIv[4], mArrTv[4]);
            // Refreshes the effect list each time effects mode opens.
            mEffectsAdapter.notifyDataSetChanged();
            // Renders the current adjustment into a bitmap and makes it the new base image, so an
            // effect chosen from the list is applied on top of the brightness, contrast,
            // saturation or vignette result rather than on the original; the plain filter then
            // replaces the baked one so it is not applied a second time.
            Bitmap filteredBitmap = mGPUImage.getBitmapWithFilterApplied();
            mGPUImage.setImage(filteredBitmap);
            mGPUImage.setFilter(new GPUImageFilter());
            openView(mRvEffects);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.d("FILTEREXCEPTION","" + e.getMessage());
            Toast.makeText(this,"" + e.getMessage(),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Closes the effects list first, then captures the filtered image; FrameActivity is only
     * started from the ad callback in showAd.
     */
    @OnClick(R.id.tvSave)
    public void saveClick() {

        if (mRvEffects != null) {
            mRvEffects.setVisibility(View.GONE);
        }
        try
        {
            // Renders the current image with its filter into a new bitmap and hands it to
            // FrameActivity through a static field.
            FrameActivity.frameBitmap = mGPUImage.getBitmapWithFilterApplied();
            showAd();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Only acts when the view is visible, so calling it on already closed panels starts no
     * animation.
     */
    private void closeView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.startAnimation(bottomdown);
        }
    }

    /**
     * Only acts when the view is GONE, so a panel already open is not re-animated.
     */
    private void openView(View view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(bottomup);
        }
    }

    private void showAd() {
        // Navigation happens in the completion callback, so FrameActivity opens only after the
        // interstitial step finishes; returning null satisfies the Kotlin function type.
        AdsFunctionsKt.showInterstitial(this, getResources().getString(R.string.admob_full_id), ad -> {
            Intent intent = new Intent(FiltersActivity.this, FrameActivity.class);
            startActivity(intent);
            finish();
            return null;
        });
    }



    private void setIds() {
        mArrIv[0] = findViewById(R.id.image_brightness);
        mArrIv[1] = findViewById(R.id.image_contrast);
        mArrIv[2] = findViewById(R.id.image_saturation);
        mArrIv[3] = findViewById(R.id.image_vignette);
        mArrIv[4] = findViewById(R.id.image_effects);

        //Set TextViews for their respective Icon
        mArrTv[0] = findViewById(R.id.text_brightness);
        mArrTv[1] = findViewById(R.id.text_contrast);
        mArrTv[2] = findViewById(R.id.text_saturation);
        mArrTv[3] = findViewById(R.id.text_vignette);
        mArrTv[4] = findViewById(R.id.text_effects);
        // Looked up here alongside the tool views and kept in imageViewDefault.
        imageViewDefault = findViewById(R.id.defaultBackgroundImage);
    }

    /**
     * Picks the base image by mode: the original bitmap in mode 0, or the currently filtered
     * render otherwise; a null result leaves the displayed image unchanged.
     */
    private void getAndSetBitmap() {
        Bitmap bitmap;
        if (effectmode == 0) {
            bitmap = FiltersActivity.sReceivedBitmap;
        } else {
            bitmap = mGPUImage.getBitmapWithFilterApplied();
        }
        if (bitmap != null) {
            mGPUImage.setImage(bitmap);
        }
    }

    @Override
    public void onBackPressed() {
        // Back shows a confirmation dialog instead of calling super, so the activity closes only
        // when the user confirms.
        final Dialog dialog = new Dialog(FiltersActivity.this);
        dialog.setContentView(R.layout.dialog_custom);
        CardView cv_yes = dialog.findViewById(R.id.cv_yes);
        CardView cv_no = dialog.findViewById(R.id.cv_no);

        cv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before finishing so it is not left attached to the finishing
                // activity.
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

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy(){
        // Drops the adapter reference and detaches it from the list before the activity is torn
        // down.
        mEffectsAdapter = null;
        mRvEffects.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onEffectClicked(GPUImageFilter filter) {
       try
       {
           // The effect replaces the current filter on the image baked in effectsClick, so
           // successive picks swap effects rather than layer them.
           mGPUImage.setFilter(filter);

       }
       catch (Exception e)
       {
           e.printStackTrace();
       }

    }

    private void changeClickedImageColor(ImageView iv_selected, TextView tv_selected)
    {
        // Every panel is closed first so only the panel the caller opens next is visible.
        closeView(mBrightBar);
        closeView(mContrastBar);
        closeView(mSaturationBar);
        closeView(mVignetteBar);
        closeView(mRvEffects);

        // Returns the previous icon and label to the inactive look: no background, 0.8 scale and
        // black tint.
        mIvPrev.setBackgroundResource(0);
        mIvPrev.setScaleX(0.8f);
        mIvPrev.setScaleY(0.8f);
        mTvPrev.setScaleX(0.8f);
        mTvPrev.setScaleY(0.8f);
        mIvPrev.setColorFilter(getResources().getColor(R.color.black));
        mTvPrev.setTextColor(getResources().getColor(R.color.black));


        iv_selected.setColorFilter(getResources().getColor(R.color.activeText));
        tv_selected.setTextColor(getResources().getColor(R.color.activeText));
        // The selected icon and label grow to 0.9 over 250 ms, standing out from the 0.8 inactive
        // scale.
        iv_selected.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
        tv_selected.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();

        // Remembered so the next call can reset this pair.
        mIvPrev = iv_selected;
        mTvPrev = tv_selected;
    }

    /**
     * Fixed ordered list of 24 filter types from GPUImageFilterTools.
     */
    private GPUImageFilterTools.FilterType[] mArrFilters = {
            GPUImageFilterTools.FilterType.ACV_AIMEI,
            GPUImageFilterTools.FilterType.ACV_DANHUANG,
            GPUImageFilterTools.FilterType.ACV_DANLAN,
            GPUImageFilterTools.FilterType.ACV_FUGU,
            GPUImageFilterTools.FilterType.ACV_GAOLENG,
            GPUImageFilterTools.FilterType.ACV_HUAIJIU,
            GPUImageFilterTools.FilterType.ACV_JIAOPIAN,
            GPUImageFilterTools.FilterType.ACV_KEAI,
            GPUImageFilterTools.FilterType.ACV_LOMO,
            GPUImageFilterTools.FilterType.ACV_MORENJIAQIANG,
            GPUImageFilterTools.FilterType.ACV_NUANXIN,
            GPUImageFilterTools.FilterType.ACV_QINGXIN,
            GPUImageFilterTools.FilterType.ACV_RIXI,
            GPUImageFilterTools.FilterType.ACV_WENNUAN,
            GPUImageFilterTools.FilterType.ACV_CURVES01,
            GPUImageFilterTools.FilterType.ACV_CURVES02,
            GPUImageFilterTools.FilterType.ACV_CURVES03,
            GPUImageFilterTools.FilterType.ACV_AQUA,
            GPUImageFilterTools.FilterType.ACV_ARROW,
            GPUImageFilterTools.FilterType.ACV_BERRY,
            GPUImageFilterTools.FilterType.ACV_GREEN,
            GPUImageFilterTools.FilterType.ACV_MIXED,
            GPUImageFilterTools.FilterType.ACV_YELLOW,
            GPUImageFilterTools.FilterType.ACV_ZEEBRA
    };


}
