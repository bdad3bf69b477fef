package com.telrania.kiddos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindAnim;
import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;
import com.telrania.kiddos.utils.ITListener;
import com.telrania.kiddos.utils.MyUtils;
import com.telrania.kiddos.view.NewStickerView;

public class EditActivity extends AppCompatActivity implements ITListener, LocalBgClickedListener {

    public static boolean nexterasemode = false;
    public static boolean sStickerEraseMode = false;
    public static boolean top;


    @BindView(R.id.fl_stickers)
    FrameLayout mFlStickers;
    @BindView(R.id.llSbStickers)
    LinearLayout mLlStkSeekbar;
    @BindView(R.id.llSbCroppedIv)
    LinearLayout mLlCroppedIvSeekbar;
    @BindView(R.id.ll_bg_server)
    LinearLayout mLlBgServer;
    @BindView(R.id.rl_container_edit1)
    RelativeLayout mRlContainerEdit;
    @BindView(R.id.rv_stickers)
    RecyclerView mRvStickers;
    @BindView(R.id.rv_buttons)
    RecyclerView mRvButtons;
    @BindView(R.id.rv_color)
    RecyclerView mRvColor;
    @BindView(R.id.ib_hide)
    ImageButton mIbHide;
    @BindView(R.id.local_bg_recycler)
    RecyclerView local_bg_recycler;
    @BindView(R.id.backbar)
    ImageButton backbar;
    LinearLayout hairstylesbar;
    LinearLayout mLlStickerHorizonatalBar;
    RecyclerView recyclerView;

    private boolean mBackgroundAdmode;


    private boolean mBeautyAdMode;
    private ButtonsAdapter mButtonsAdapter;
    private ColorAdapter mColorAdapter;

    private MyUtils myUtils;
    private NewStickerView mStickerView;

    @BindAnim(R.anim.bottom_down)
    Animation bottomdown;
    @BindAnim(R.anim.bottom_up)
    Animation bottomup;
    @BindColor(R.color.deactiveText)
    int mDeactiveColor;

    private TextView[] mArrTv = new TextView[5];
    private ImageView[] mArrIv = new ImageView[5];
    private TextView[] mArrTv1 = new TextView[4];
    private ImageView[] mArrIv1 = new ImageView[4];

    private int mCpos = 0;


    @OnClick(R.id.save)
    void saveClick() {

        top = false;

        hideAll();
        changeClickedImageColor(mArrIv[3], mArrTv[3]);

        // The loop casts every child of mFlStickers to NewStickerView, so only sticker views may
        // be added to that container.
        if (mFlStickers.getChildCount() > 0)
            for (int i = 0; i < mFlStickers.getChildCount(); i++) {
                NewStickerView stickerView = (NewStickerView) mFlStickers.getChildAt(i);
                // Borders are hidden before the snapshot so the selection frame is not baked into
                // the saved bitmap.
                stickerView.setBorderVisibility(false);
            }

        // The snapshot is taken of mRlContainerEdit, so anything outside that layout is left out
        // of the saved image.
        Bitmap bitmap = myUtils.loadBitmapFromView(mRlContainerEdit);

        // A null snapshot ends the activity instead of passing an empty bitmap on to
        // FreeCropActivity.
        if (bitmap != null) {
            MainActivity.sEditMode = false;
            sStickerEraseMode = false;
            // These flags are static, so other screens read them after this one returns;
            // eraseClick sets the reverse pair.
            nexterasemode = true;
            // The bitmap is handed over through a static field rather than the Intent, and showAd
            // is called only after it is set.
            FreeCropActivity.SFreeCropBitmap = bitmap;

            showAd();
        } else {
            Toast.makeText(this, "Unknown Please Try Again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    @OnClick(R.id.btn_styles)
    void stylesClick() {

        kiddos = false;
        mBeautyAdMode = false;
        hideAll();

        // A boyOrGirl value of 0 picks the girl sets; frameNo 0 further narrows them to the
        // four-item list, any other frameNo uses the five-item list.
        if (FirstActivity.boyOrGirl == 0) {
            if (frameNo == 0) {
                mButtonsAdapter = new ButtonsAdapter(mButtonsArray1Temp, mNamesStringGirlTemp);
            } else {
                mButtonsAdapter = new ButtonsAdapter(mButtonsArray1Girl, mNamesStringGirl);
            }
        } else {
            mButtonsAdapter = new ButtonsAdapter(mButtonsArray1, mNamesString);
        }
        // The size of 60 is passed as raw pixels, not dp, so backbar's on-screen size changes with
        // screen density.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60, 60);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.rv_buttons);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        backbar.setLayoutParams(layoutParams);

        backbar.setVisibility(View.VISIBLE);
        mRvButtons.setAdapter(mButtonsAdapter);
        mRvButtons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Index 0 of mArrIv and mArrTv is the styles tab, as assigned in setIds.
        changeParentButtonColor(mArrIv[0], mArrTv[0]);
        showStkAd();
    }

    @OnClick(R.id.btn_kiddos)
    void kiddosClick() {
        changeParentButtonColor(mArrIv[4], mArrTv[4]);
        showStkAd1();
    }


    @OnClick(R.id.btn_beauty)
    void beautyClick() {
        changeParentButtonColor(mArrIv[1], mArrTv[1]);
        // mBeautyAdMode is set before showStkAd so that call can tell a beauty click from a styles
        // click, which clears the flag.
        mBeautyAdMode = true;
        showStkAd();
    }

    @OnClick(R.id.btn_bgs)
    void bgsClick() {
        hideAll();
        changeParentButtonColor(mArrIv[2], mArrTv[2]);

        // With a network, the local grid is hidden and server backgrounds load; without one, the
        // local grid is shown and mBackgroundAdmode is left as it was.
        if (myUtils.isNetworkAvailable()) {
            try {
                local_bg_recycler.setVisibility(View.GONE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            loadMainBackgrounds();
            mBackgroundAdmode = true;
            showStkAd();
        } else {
            local_bg_recycler.setLayoutManager(new GridLayoutManager(this, 2));
            LocalBgAdapter localAdap = new LocalBgAdapter(getLayoutInflater(), this);
            local_bg_recycler.setAdapter(localAdap);
            if (local_bg_recycler != null)
                local_bg_recycler.setVisibility(View.VISIBLE);

            Toast.makeText(this, "Please Enable Internet For More BackGround", Toast.LENGTH_SHORT).show();
        }

    }


    @OnClick(R.id.ib_ds_close)
    void seekStkCloseClick() {
        closeView(mLlStkSeekbar);

        // backbar is shown again only while the button row is still open, so it never appears
        // without that row.
        if (mRvButtons.getVisibility() == View.VISIBLE) {
            backbar.setVisibility(View.VISIBLE);
        }
        suitsFunctionCall();

    }

    @OnClick(2131362180)
    void seekIvCloseClick() {
        closeView(mLlCroppedIvSeekbar);
    }


    @OnClick(R.id.btn_color)
    void colorClick() {
        hideAll();

        // Colour needs a current sticker; mCpos is reset to 0 so the adapter redraws with the
        // first colour selected.
        if (mStickerView != null) {
            mCpos = 0;
            mColorAdapter.notifyDataSetChanged();
            openView(mRvColor);
        } else {
            Toast.makeText(this, "Please Add styles First", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(2131362183)
    void eraseClick() {
        hideAll();

        // Erasing needs both a current sticker and at least one sticker in the container.
        if (mStickerView != null && mFlStickers.getChildCount() > 0) {
            EraseCropActivity.bitmapinformation(mStickerView.getBitmap());
            sStickerEraseMode = true;
            nexterasemode = false;
            // Request code 4 identifies this erase result when the activity returns.
            startActivityForResult(new Intent(this, EraseCropActivity.class), 4);
        } else {
            Toast.makeText(this, "please add styles...", Toast.LENGTH_SHORT).show();
        }
    }


    @OnClick(R.id.ib_hide)
    void hideClick() {

        try {
            closeView(mRvStickers);
            closeView(recyclerView);
            // The save button is shown again whenever the sticker lists are closed; hideAll does
            // the same.
            findViewById(R.id.save).setVisibility(View.VISIBLE);

            mIbHide.setVisibility(View.GONE);


            // Either open bar, hairstyles or buttons, brings backbar back.
            if (hairstylesbar.getVisibility() == View.VISIBLE) {
                backbar.setVisibility(View.VISIBLE);
            }

            if (mRvButtons.getVisibility() == View.VISIBLE) {
                backbar.setVisibility(View.VISIBLE);
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private final int[] mButtonsArray1Temp = {R.drawable.btn_sunglass, R.drawable.btn_tattoo, R.drawable.btn_eyes, R.drawable.girlfacepainticon};

    private final String[] mNamesString = {"SunGlass", "Watch", "Tattoo", "Caps", "Tie", "FaceMask", "Eyes"};

    private final String[] mNamesStringGirl = {"SunGlass", "Watch", "Tattoo", "Eyes", "FacePaint"};

    private final String[] mNamesStringGirlTemp = {"SunGlass", "Tattoo", "Eyes", "FacePaint"};

    private RelativeLayout relativeLayoutNoInternet;

    private int frameNo = 2;


    boolean kiddos = false;


    /**
     * Index order here fixes the tab meaning used elsewhere: 0 styles, 1 beauty, 2 backgrounds, 3
     * next, 4 kiddos.
     */
    private void setIds() {
        mArrIv[0] = findViewById(R.id.image_styles);
        mArrIv[1] = findViewById(R.id.image_beauty);
        mArrIv[2] = findViewById(R.id.image_bgs);
        mArrIv[3] = findViewById(R.id.image_next);
        mArrIv[4] = findViewById(R.id.image_kiddos);

        mArrTv[0] = findViewById(R.id.text_styles);
        mArrTv[1] = findViewById(R.id.text_beauty);
        mArrTv[2] = findViewById(R.id.text_bgs);
        mArrTv[3] = findViewById(R.id.text_next);
        mArrTv[4] = findViewById(R.id.text_kiddos);


    }

    /**
     * Indexes 2 and 3 show beards and moustaches for boys and jewellery and crowns for girls; only
     * their labels change text, so slots 0 and 1 keep the layout's own text.
     */
    private void setIds2() {
        mArrIv1[0] = findViewById(R.id.suitimage);
        // Only the first suit item starts greyed out; the others keep their default tint until
        // changeParentSuitButtonColor runs.
        mArrIv1[0].setColorFilter(mDeactiveColor);
        mArrIv1[1] = findViewById(R.id.hairimg);
        mArrIv1[2] = findViewById(R.id.beardsimg);
        mArrIv1[3] = findViewById(R.id.mustacheeimg);

        mArrTv1[0] = findViewById(R.id.suittext);
        mArrTv1[1] = findViewById(R.id.hairtext);
        mArrTv1[2] = findViewById(R.id.beardstext);
        mArrTv1[3] = findViewById(R.id.mustacheetext);

        if (FirstActivity.boyOrGirl == 0) {
            mArrIv1[0].setImageResource(R.drawable.girlsuiticon);
            mArrIv1[1].setImageResource(R.drawable.girlhairicon);
            mArrIv1[2].setImageResource(R.drawable.girljewelleryicon);
            mArrIv1[3].setImageResource(R.drawable.girlcrownicon);
            mArrTv1[2].setText("Jewellery");
            mArrTv1[3].setText("Crowns");
        }
    }


    ///Change Color of clicked Image !!!


    private void changeParentButtonColor(ImageView ivSelected, TextView tvSelected) {
        mArrIv[0].setBackgroundResource(0);
        mArrIv[0].setScaleX(0.8f);
        mArrIv[0].setScaleY(0.8f);
        mArrTv[0].setScaleX(0.8f);
        mArrTv[0].setScaleY(0.8f);
        mArrIv[0].setColorFilter(getResources().getColor(R.color.deactiveText));
        mArrTv[0].setTextColor(getResources().getColor(R.color.deactiveText));

        mArrIv[1].setBackgroundResource(0);
        mArrIv[1].setScaleX(0.8f);
        mArrIv[1].setScaleY(0.8f);
        mArrTv[1].setScaleX(0.8f);
        mArrTv[1].setScaleY(0.8f);
        mArrIv[1].setColorFilter(getResources().getColor(R.color.deactiveText));
        mArrTv[1].setTextColor(getResources().getColor(R.color.deactiveText));


        mArrIv[2].setBackgroundResource(0);
        mArrIv[2].setScaleX(0.8f);
        mArrIv[2].setScaleY(0.8f);
        mArrTv[2].setScaleX(0.8f);
        mArrTv[2].setScaleY(0.8f);
        mArrIv[2].setColorFilter(getResources().getColor(R.color.deactiveText));
        mArrTv[2].setTextColor(getResources().getColor(R.color.deactiveText));


        mArrIv[4].setBackgroundResource(0);
        mArrIv[4].setScaleX(0.8f);
        mArrIv[4].setScaleY(0.8f);
        mArrTv[4].setScaleX(0.8f);
        mArrTv[4].setScaleY(0.8f);
        mArrIv[4].setColorFilter(getResources().getColor(R.color.deactiveText));
        mArrTv[4].setTextColor(getResources().getColor(R.color.deactiveText));


        ivSelected.setColorFilter(getResources().getColor(R.color.activeText));
        tvSelected.setTextColor(getResources().getColor(R.color.activeText));

        ivSelected.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
        tvSelected.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
    }


    /**
     * This is the same reset-then-highlight pattern for the four suit tabs; the chosen pair must
     * come from mArrIv1 and mArrTv1 or two items stay highlighted.
     */
    private void changeParentSuitButtonColor(ImageView ivSelected, TextView tvSelected) {
        mArrIv1[0].setBackgroundResource(0);
        mArrIv1[0].setScaleX(0.8f);
        mArrIv1[0].setScaleY(0.8f);
        mArrTv1[0].setScaleX(0.8f);
        mArrTv1[0].setScaleY(0.8f);
        mArrIv1[0].setColorFilter(getResources().getColor(R.color.deactiveText));
        mArrTv1[0].setTextColor(getResources().getColor(R.color.deactiveText));

        mArrIv1[1].setBackgroundResource(0);
        mArrIv1[1].setScaleX(0.8f);
        mArrIv1[1].setScaleY(0.8f);
        mArrTv1[1].setScaleX(0.8f);
        mArrTv1[1].setScaleY(0.8f);
        mArrIv1[1].setColorFilter(getResources().getColor(R.color.deactiveText));
        mArrTv1[1].setTextColor(getResources().getColor(R.color.deactiveText));


        mArrIv1[2].setBackgroundResource(0);
        mArrIv1[2].setScaleX(0.8f);
        mArrIv1[2].setScaleY(0.8f);
        mArrTv1[2].setScaleX(0.8f);
        mArrTv1[2].setScaleY(0.8f);
        mArrIv1[2].setColorFilter(getResources().getColor(R.color.deactiveText));
        mArrTv1[2].setTextColor(getResources().getColor(R.color.deactiveText));


        mArrIv1[3].setBackgroundResource(0);
        mArrIv1[3].setScaleX(0.8f);
        mArrIv1[3].setScaleY(0.8f);
        mArrTv1[3].setScaleX(0.8f);
        mArrTv1[3].setScaleY(0.8f);
        mArrIv1[3].setColorFilter(getResources().getColor(R.color.deactiveText));
        mArrTv1[3].setTextColor(getResources().getColor(R.color.deactiveText));

        ivSelected.setColorFilter(getResources().getColor(R.color.activeText));
        tvSelected.setTextColor(getResources().getColor(R.color.activeText));

        ivSelected.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
        tvSelected.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
    }



    /**
     * This closes every panel at once; any NullPointerException from a view that is not yet bound
     * is caught, so the remaining steps are skipped silently.
     */
    private void hideAll() {
        try {
            closeView(mRvButtons);
            closeView(mLlStkSeekbar);
            closeView(mLlCroppedIvSeekbar);

            closeView(mRvColor);
            closeView(mRvStickers);
            closeView(mLlBgServer);
            closeView(recyclerView);
            findViewById(R.id.save).setVisibility(View.VISIBLE);


            closeLlStickerView(mLlStickerHorizonatalBar);

            // relativeLayoutNoInternet is dereferenced without a null check, so if it is null the
            // catch block swallows the error and mIbHide stays visible.
            if (relativeLayoutNoInternet.getVisibility() == View.VISIBLE) {
                relativeLayoutNoInternet.setVisibility(View.GONE);
            }

            mIbHide.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view is hidden only when it is VISIBLE, so INVISIBLE views are left unchanged and
     * closing twice does not replay the animation.
     */
    private void closeView(final View view) {
        if (view == null || view == null)
            return;
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.startAnimation(bottomdown);
        }
    }

    /**
     * Only GONE views are opened; an INVISIBLE view stays hidden.
     */
    private void openView(final View view) {
        if (view == null || view == null)
            return;
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(bottomup);
        }
    }


    private void closeLlStickerView(final View view) {
        if (view == null || view == null)
            return;
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.startAnimation(bottomdown);
        }
    }

    /**
     * Unlike openView, this shows the view without the slide-up animation.
     */
    private void openLlStickerView(final View view) {
        if (view == null || view == null)
            return;
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

}
