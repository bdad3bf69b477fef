package com.telrania.kiddos;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.telrania.kiddos.pojos.BgMainPOJO;
import com.telrania.kiddos.pojos.BgSubPOJO;
import com.telrania.kiddos.spiral.views.SpiralActivity;
import com.telrania.kiddos.utils.ITListener;
import com.telrania.kiddos.utils.MyUtils;
import com.telrania.kiddos.view.NewStickerView;

import java.util.ArrayList;

/**
 * Editor screen: shows the received bitmap with layered stickers over it, plus background and
 * style pickers, and hands the composed result to SpiralActivity on save.
 */
public class EditActivity extends AppCompatActivity implements ITListener, LocalBgClickedListener{
    LinearLayout hairbtn ,beardsbtn , mustacheebtn , suitsbtn ,
            designerbtn , partybtn , spikybtn , hairbtn5, curlsbtn , hairstylesbar , mLlDelete, mLlPaint, mLlErase, mLlFlip,mLlStickerHorizonatalBar;
    ImageView spikyimg , designerimg , partyimg , curlsimg , hairimg5 , beardsimg;
    private ImageView layoutBackgroundImageView;
    TextView spikytext , designertext , partytext , curlstext  , hairtext5 , beardstext ;
    RecyclerView recyclerView ;
    @BindView(R.id.ib_hide)
    ImageButton mIbHide;
    @BindView(R.id.buttonbar2)
    LinearLayout buttonbar2;

    @BindView(R.id.fl_croppedIV)
    FrameLayout mFlCropIv;
    @BindView(R.id.sbCroppedIv)
    SeekBar mSbCroppedIv;
    @BindView(R.id.llSbCroppedIv)
    LinearLayout mLlCroppedIvSeekbar;
    @BindView(R.id.llSbStickers)
    LinearLayout mLlStkSeekbar;
    @BindView(R.id.sbStickers)
    SeekBar mSbSticker;
    @BindView(R.id.fl_stickers)
    FrameLayout mFlStickers;
    @BindView(R.id.rl_container_edit1)
    RelativeLayout mRlContainerEdit;

    CommonAdapter adapter;
    /**
     * Set by the caller before this activity starts. If it is null, onCreate shows a toast and
     * finishes, so every path below may assume a source image.
     */
    public static Bitmap SRecievedBitmapEdit;

    Bitmap main;

    private int mScreenWidth;

    private NewStickerView mStickerView;
    private ArrayList<BgMainPOJO> mBGMainList;
    private ArrayList<BgSubPOJO>mBgSubList;
    private BgMainAdapter bgMainAdapter;
    private BgSubAdapter bgSubAdapter;
    private ProgressDialog mProgressDialog;
    private TextView mTvPrev, textViewGirl, textViewToddlerGirl, textViewInfantGirl, textViewBoy, textViewToddlerBoy, textViewBabyBoy;

    private double mSqrhigh, mSqrwid, mPortraitHigh, mPortraitWid, mLandHigh, mLandWid;
    private TextView[] mArrTv1 = new TextView[4];
    private ImageView[] mArrIv1 = new ImageView[4];
    private ColorAdapter mColorAdapter;
    private RelativeLayout relativeLayoutNoInternet ;
    private LinearLayout ll_main_girl_buttons, ll_main_boy_buttons ;
    /**
     * Static flags read by other screens. The erase tool sets sStickerEraseMode true and
     * nexterasemode false, and save sets the reverse, so the two always hold opposite values after
     * either action.
     */
    public static boolean sStickerEraseMode = false, nexterasemode = false;
    public static boolean top;
    private MyUtils myUtils;
    /**
     * Picks which asset set loadmoreItems fetches for each button. Both gender branches in
     * onCreate reset it to 2, and the buttons also handle 0 and 1.
     */
    private int frameNo = 2;
    boolean kiddos = false;
    boolean hairmode = false;
    boolean suitmode = false;
    boolean bearedmode = false;
    boolean mustachemode = false;
    public boolean more = false;
    @BindView(R.id.rv_color)
    RecyclerView mRvColor;
    @BindView(R.id.rv_stickers)
    RecyclerView mRvStickers;
    private ImageView mIvPrev;
    @BindView(R.id.ll_bg_server)
    LinearLayout mLlBgServer;
    @BindView(R.id.rv_tvbg_main)
    RecyclerView mRvBgMain;
    @BindView(R.id.rv_bgimages_sub)
    RecyclerView mRvBgSub;
    @BindView(R.id.backbar)
    ImageButton backbar;
    @BindView(R.id.sub_container)
    FrameLayout subContainer;
    @BindView(R.id.image_background)
    ImageView mIvbackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // Any exception during setup ends in a toast and finish(), so a half-built screen is never
        // left open.
        try {

            ButterKnife.bind(this);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            mScreenWidth = displayMetrics.widthPixels;

            mIvPrev = new ImageView(this);
            mTvPrev = new TextView(this);
            myUtils = new MyUtils(EditActivity.this);

            ll_main_boy_buttons = (LinearLayout) findViewById(R.id.ll_main_boy_selected) ;
            ll_main_girl_buttons = (LinearLayout) findViewById(R.id.ll_main_girl_selected) ;
            textViewBoy = findViewById(R.id.textViewBoy);
            textViewToddlerBoy = findViewById(R.id.textViewBoyToddler);
            textViewBabyBoy = findViewById(R.id.textViewBoyBaby);
            textViewGirl = findViewById(R.id.textViewGirl);
            textViewToddlerGirl = findViewById(R.id.textViewGirlToddler);
            textViewInfantGirl = findViewById(R.id.textViewGirlInfant);


            layoutBackgroundImageView = (ImageView) findViewById(R.id.backgroundImage) ;

            relativeLayoutNoInternet = (RelativeLayout) findViewById(R.id.relativeLayoutNoInternet) ;

            recyclerView = (RecyclerView) findViewById(R.id.recycler);
            adapter = new CommonAdapter(mbeardarray);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            /** Edit Screen Buttons*/
            hairbtn = (LinearLayout) findViewById(R.id.hairbtn) ;
            beardsbtn = (LinearLayout) findViewById(R.id.beardsbtn) ;
            mustacheebtn = (LinearLayout) findViewById(R.id.mustacheebtn) ;
            suitsbtn = (LinearLayout) findViewById(R.id.suitbtn) ;
            hairstylesbar=(LinearLayout) findViewById(R.id.hairstylesbar);
            /** 5 Btn*/
            spikybtn = (LinearLayout) findViewById(R.id.spikybtn) ;
            designerbtn = (LinearLayout) findViewById(R.id.designerbtn) ;
            partybtn = (LinearLayout) findViewById(R.id.partybtn) ;
            curlsbtn = (LinearLayout) findViewById(R.id.curlsbtn) ;
            hairbtn5 = (LinearLayout) findViewById(R.id.hairstyle5btn);

            spikyimg = (ImageView) findViewById(R.id.spikyimg) ;
            designerimg = (ImageView) findViewById(R.id.designerimg) ;
            partyimg = (ImageView) findViewById(R.id.partyimg) ;
            curlsimg = (ImageView) findViewById(R.id.curlsimg) ;
            hairimg5 = (ImageView) findViewById(R.id.hairstyle5img) ;

            spikytext = (TextView) findViewById(R.id.spikytext);
            designertext = (TextView) findViewById(R.id.designertext) ;
            partytext = (TextView) findViewById(R.id.partytext) ;
            curlstext = (TextView) findViewById(R.id.curlstext) ;
            hairtext5 = (TextView) findViewById(R.id.hairstyle5text) ;

            beardsimg = (ImageView) findViewById(R.id.beardsimg) ;
            beardstext = (TextView) findViewById(R.id.beardstext) ;

            mLlStickerHorizonatalBar = (LinearLayout) findViewById(R.id.ll_stickerbar);
            mLlErase = (LinearLayout) findViewById(R.id.ll_serase);
            mLlFlip = (LinearLayout) findViewById(R.id.ll_sflip);
            mLlPaint = (LinearLayout) findViewById(R.id.ll_spaint);
            mLlDelete = (LinearLayout) findViewById(R.id.ll_sdelete);
            mainTextViewButtonsFunctions();

            // A boyOrGirl value of 0 shows the girl button row. Any other value shows the boy row.
            if (FirstActivity.boyOrGirl == 0) {
                if (ll_main_girl_buttons.getVisibility() == View.GONE) {
                    ll_main_girl_buttons.setVisibility(View.VISIBLE);
                }

                if (ll_main_boy_buttons.getVisibility() == View.VISIBLE) {
                    ll_main_boy_buttons.setVisibility(View.GONE);
                }
                frameNo = 2;
                // Only the girl path sets more to true here. The beard and mustache buttons clear
                // it again for girls.
                more = true;
                makeActiveButton(textViewGirl);
            } else {
                if (ll_main_girl_buttons.getVisibility() == View.VISIBLE) {
                    ll_main_girl_buttons.setVisibility(View.GONE);
                }
                if (ll_main_boy_buttons.getVisibility() == View.GONE) {
                    ll_main_boy_buttons.setVisibility(View.VISIBLE);
                }
                frameNo = 2;
                makeActiveButton(textViewBabyBoy);
            }

            mLlPaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mStickerView != null) {
                        Intent intent = new Intent(EditActivity.this, StickerPaintActivity.class);
                        // The bitmap goes over through a static field rather than the Intent. The
                        // edited result comes back under request code 1111.
                        StickerPaintActivity.sBitmap = mStickerView.getBitmap();
                        startActivityForResult(intent, 1111);
                    }
                }
            });

            mLlErase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Erase needs a selected sticker and at least one sticker in the frame.
                    // Otherwise the user gets a prompt to add styles.
                    if (mStickerView != null && mFlStickers.getChildCount() > 0) {
                        EraseCropActivity.bitmapinformation(mStickerView.getBitmap());
                        sStickerEraseMode = true;
                        nexterasemode = false;
              // Request code 4 identifies the erase result.
              startActivityForResult(new Intent(EditActivity.this, EraseCropActivity.class), 4);

            } else {
                Toast.makeText(EditActivity.this, "please add styles...", Toast.LENGTH_SHORT).show();
                }
            }
            });

            mLlDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the current sticker is removed, the topmost remaining child becomes
                    // the selection. Stickers are stacked in the order they were added.
                    mFlStickers.removeView(mStickerView);

                    if (mFlStickers.getChildCount() > 0) {
                        // Every child of mFlStickers is cast to NewStickerView, so only sticker
                        // views may be added to that frame.
                        NewStickerView newStickerView = (NewStickerView) mFlStickers.getChildAt(mFlStickers.getChildCount() - 1);
                        newStickerView.setBorderVisibility(true);
                        mStickerView = newStickerView;

                        openView(mLlStkSeekbar);
                        openLlStickerView(mLlStickerHorizonatalBar);
                        closeView(mLlCroppedIvSeekbar);

                        // The seekbar takes the alpha of the newly selected sticker so the slider
                        // matches what is on screen.
                        mSbSticker.setProgress(mStickerView.getBitmapAlpha());

                    }

                    else {
                        // With no stickers left, all tool panels are closed.
                        hideAll();
                    }
                }
            });

            mLlFlip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mStickerView != null) {
                        mStickerView.flipBitmap();
                    }
                }
            });

            mBGMainList = new ArrayList<>();
            mBgSubList = new ArrayList<>();

            if(mLlBgServer!=null){
                mLlBgServer.setVisibility(View.VISIBLE);
            }


            // Tile sizes depend on the measured width of mRvBgSub, which is only known at the
            // first draw. The listener removes itself first so this block runs once.
            mRvBgSub.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    mRvBgSub.getViewTreeObserver().removeOnPreDrawListener(this);
                    // The integer division happens before the value is widened to double, so an
                    // odd width loses its half pixel. For example, a width of 1081 gives 540, not
                    // 540.5.
                    mSqrhigh = mSqrwid =mRvBgSub.getMeasuredWidth()  / 2;
                    mPortraitWid = mRvBgSub.getMeasuredWidth() / 2;
                    // Portrait tile keeps an 850:612 aspect, so a 540 wide tile gets a height of
                    // 540*850/612 = 750.
                    mPortraitHigh = (mPortraitWid * 850) / 612;

                    mLandWid = mRvBgSub.getMeasuredWidth() / 2;
                    // Landscape tile is the inverse of the portrait ratio, so a 540 wide tile gets
                    // a height of 540*612/850 = 388.8.
                    mLandHigh = (mLandWid * 612) / 850;

                    // The server background panel is forced visible earlier in onCreate so
                    // mRvBgSub gets measured. It is hidden again here once the sizes are known.
                    if(mLlBgServer!=null) {
                        mLlBgServer.setVisibility(View.GONE);
                    }
                    // This adapter is created only after the sizes above are set. Creating it
                    // earlier in onCreate would leave all six sizes at 0.
                    bgSubAdapter=new BgSubAdapter(mBgSubList);
                    mRvBgSub.setAdapter(bgSubAdapter);
                    mRvBgSub.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

                    return true;
                }
            });

            mColorAdapter = new ColorAdapter();
            mRvColor.setAdapter(mColorAdapter);
            mRvColor.setLayoutManager(new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false));
            mRvStickers.setLayoutManager(new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false));
            // The first row's second entry of mStylesArray is the default sticker set.
            mRvStickers.setAdapter(new StickersAdapter(mStylesArray[0][1]));

            bgMainAdapter=new BgMainAdapter(mBGMainList);
            mRvBgMain.setAdapter(bgMainAdapter);
            mRvBgMain.setLayoutManager(new LinearLayoutManager(EditActivity.this, LinearLayoutManager.VERTICAL, false));

            mProgressDialog = new ProgressDialog(EditActivity.this);

            // setIds and setIds2 run before setCroppedIvParams and makeDefaultActive, which may
            // read the view arrays they fill.
            setIds();
            setIds2();


            if(SRecievedBitmapEdit!=null){
                main=SRecievedBitmapEdit;
                setCroppedIvParams();
            }
            else{
                Toast.makeText(EditActivity.this, "Unknown Error Please Try Again", Toast.LENGTH_SHORT).show();
                finish();
            }


            mSbSticker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (mStickerView != null) {
                        mStickerView.setBitmapAlpha(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            // Starting opacity for the cropped image on the 0..255 alpha scale.
            mSbCroppedIv.setProgress(235);
            mSbCroppedIv.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The cropped ImageView is expected to be the only child of mFlCropIv, at
                    // index 0.
                    if (mFlCropIv.getChildCount() > 0) {
                        ((ImageView) mFlCropIv.getChildAt(0)).setImageAlpha(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            hairbtn.setOnClickListener(view -> {
                hideAll();
                mIvPrev.setColorFilter(getResources().getColor(R.color.deactiveText));
                mTvPrev.setTextColor(getResources().getColor(R.color.deactiveText));

                // Index 1 of the parent button arrays is the hair button, 2 is beards and 3 is
                // mustache. The previous selection is greyed out first.
                changeParentSuitButtonColor(mArrIv1[1], mArrTv1[1]);

                try {
                    hairstylesbar.setVisibility(view.VISIBLE);
                    buttonbar2.setVisibility(View.VISIBLE);
                    backbar.setVisibility(View.VISIBLE);
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }

                // The back button is sized at 60x60 pixels and pinned above the styles bar on the
                // right.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60, 60);
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.hairstylesbar);
                layoutParams.addRule((RelativeLayout.ALIGN_PARENT_RIGHT));

                backbar.setLayoutParams(layoutParams);
                // The asset number depends on both frameNo and gender. The girl numbers apply only
                // in frames 1 and 2.
                if (frameNo == 0) {
                    loadmoreItems(1276);
                } else if (frameNo == 1) {
                    if (FirstActivity.boyOrGirl == 0) {
                        loadmoreItems(1671);
                    } else {
                        loadmoreItems(1269);
                    }
                } else if (frameNo == 2) {
                    if (FirstActivity.boyOrGirl == 0) {
                        loadmoreItems(1670);
                    } else {
                        loadmoreItems(97);
                    }
                }

                if (hairstylesbar != null) {
                    hairstylesbar.setVisibility(View.VISIBLE);
                }

                bearedmode = false;
                mustachemode = false;
                suitmode = false;
                hairmode = true;
                setHairStylesImages();
            });

            beardsbtn.setOnClickListener(view -> {
                hideAll();
                mIvPrev.setColorFilter(getResources().getColor(R.color.deactiveText));
                mTvPrev.setTextColor(getResources().getColor(R.color.deactiveText));

                changeParentSuitButtonColor(mArrIv1[2], mArrTv1[2]);

                // The girl beard button reuses the slot for costumes (frame 0) or jewellery (other
                // frames). It hides the five hair sub-buttons and shows the list directly.
                if (FirstActivity.boyOrGirl == 0) {
                    more = false;
                    curlsbtn.setVisibility(View.GONE);
                    spikybtn.setVisibility(View.GONE);
                    designerbtn.setVisibility(View.GONE);
                    partybtn.setVisibility(View.GONE);
                    hairbtn5.setVisibility(View.GONE);
                    if (frameNo == 0) {
                        try {

                            // A new adapter is created each time, so the arrayList assignment and
                            // notify calls after it repeat what the constructor already set.
                            adapter=new CommonAdapter(girlCostume);
                            recyclerView.setAdapter(adapter);
                            adapter.arrayList=girlCostume;
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            adapter=new CommonAdapter(girljwellery);
                            recyclerView.setAdapter(adapter);
                            adapter.arrayList=girljwellery;
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        recyclerView.setVisibility(View.VISIBLE);
                        mIbHide.setVisibility(view.VISIBLE);
                        findViewById(R.id.save).setVisibility(view.VISIBLE);
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }

                    bearedmode = true;
                    hairmode = false;
                    suitmode = false;
                    mustachemode = false;

                } else {
                    try {
                        hairstylesbar.setVisibility(view.VISIBLE);
                        buttonbar2.setVisibility(view.VISIBLE);
                        backbar.setVisibility(view.VISIBLE);
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60, 60);
                    layoutParams.addRule(RelativeLayout.ABOVE, R.id.hairstylesbar);
                    layoutParams.addRule((RelativeLayout.ALIGN_PARENT_RIGHT));

                    backbar.setLayoutParams(layoutParams);

                    if (frameNo == 0) {
                        loadmoreItems(1272);
                    } else if (frameNo == 1) {
                        loadmoreItems(1270);
                    } else if (frameNo == 2) {
                        loadmoreItems(98);
                    }

                    if (hairstylesbar != null) {
                        hairstylesbar.setVisibility(View.VISIBLE);
                    }

                    bearedmode = true;
                    hairmode = false;
                    suitmode = false;
                    mustachemode = false;
                    setBeardStylesImages();
                }
            });

            mustacheebtn.setOnClickListener(view -> {
                mIvPrev.setColorFilter(getResources().getColor(R.color.deactiveText));
                mTvPrev.setTextColor(getResources().getColor(R.color.deactiveText));
                changeParentSuitButtonColor(mArrIv1[3], mArrTv1[3]);
                hideAll();

                // The girl mustache slot shows crowns. The mode flags still mark mustache, so
                // later style handling follows the mustache path.
                if (FirstActivity.boyOrGirl == 0) {
                    more = false;
                    curlsbtn.setVisibility(View.GONE);
                    spikybtn.setVisibility(View.GONE);
                    designerbtn.setVisibility(View.GONE);
                    partybtn.setVisibility(View.GONE);
                    hairbtn5.setVisibility(View.GONE);

                    try {
                        adapter = new CommonAdapter(girlCrown);
                        recyclerView.setAdapter(adapter);
                        adapter.arrayList = girlCrown;
                        adapter.notifyDataSetChanged();

                        try {
                            recyclerView.setVisibility(View.VISIBLE);
                            mIbHide.setVisibility(view.VISIBLE);
                            findViewById(R.id.save).setVisibility(view.VISIBLE);
                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    hairmode = false;
                    bearedmode = false;
                    mustachemode = true;
                    suitmode = false;

                } else {
                    try {
                        hairstylesbar.setVisibility(view.VISIBLE);
                        buttonbar2.setVisibility(view.VISIBLE);
                        backbar.setVisibility(view.VISIBLE);
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60, 60);
                    layoutParams.addRule(RelativeLayout.ABOVE, R.id.hairstylesbar);
                    layoutParams.addRule((RelativeLayout.ALIGN_PARENT_RIGHT));

                    backbar.setLayoutParams(layoutParams);

                    if (hairstylesbar != null) {
                        hairstylesbar.setVisibility(View.VISIBLE);
                    }
                    if (frameNo == 0) {
                        loadmoreItems(96);
                    } else if (frameNo == 1) {
                        loadmoreItems(1271);
                    } else if (frameNo == 2) {
                        loadmoreItems(99);
                    }
                    hairmode = false;
                    bearedmode = false;
                    mustachemode = true;
                    suitmode = false;
                    setMustacheStylesImages();
                }
            });

            // The suit button logic is kept in suitsFunctionCall.
            suitsbtn.setOnClickListener(view -> suitsFunctionCall());

            backbar.setOnClickListener(view -> {
                hideAll();
                try {
                    buttonbar2.setVisibility(view.GONE);
                    hairstylesbar.setVisibility(view.GONE);
                    backbar.setVisibility(view.GONE);
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
            });

            findViewById(R.id.save).setOnClickListener(view -> {
                top=true;
                hideAll();

                // Sticker borders are hidden before capture so they don't appear in the saved
                // bitmap.
                if (mFlStickers.getChildCount() > 0) {
                    for (int i = 0; i < mFlStickers.getChildCount(); i++) {
                        NewStickerView stickerView = (NewStickerView) mFlStickers.getChildAt(i);
                        stickerView.setBorderVisibility(false);
                    }
                }

                Bitmap bmpFinal = null;
                // With no background image, only subContainer is captured. Otherwise the whole
                // edit container is captured so the background is included.
                if (mIvbackground.getDrawable() == null) {
                 bmpFinal = myUtils.loadBitmapFromView(subContainer);

                } else {
                    bmpFinal = myUtils.loadBitmapFromView(mRlContainerEdit);
                }

                if(bmpFinal != null) {
                    MainActivity.sEditMode = false;
                    sStickerEraseMode = false;
                    nexterasemode = true;
                    // The result passes to SpiralActivity through a static holder, and this screen
                    // then finishes. A failed capture also finishes, after a toast.
                    SpiralActivity.Companion.bitmapInformation(bmpFinal);

                    startActivity(new Intent(EditActivity.this, SpiralActivity.class));
                    finish();
                }
                else{
                    Toast.makeText(EditActivity.this, "Unknown Please Try Again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });


            // The blurred backdrop is set only on API 23 and above. Lower versions keep the
            // layout's default background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Bitmap bmpFinal = null;
                if(SRecievedBitmapEdit!=null){
                    bmpFinal = blur(SRecievedBitmapEdit);

                if (bmpFinal != null) {
                           layoutBackgroundImageView.setImageBitmap(bmpFinal);
                            }
                        }
                    }
            // The default tool is activated last, after the views, adapters and bitmap are in
            // place.
            makeDefaultActive();
            findViewById(R.id.save).setVisibility(View.VISIBLE);
        } catch (Exception exception) {
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            Log.d("EDITACTIVITY", String.valueOf(exception.getMessage()));
            finish();
        }
    }

         }
