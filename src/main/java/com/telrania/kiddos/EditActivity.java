package com.telrania.kiddos;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindAnim;
import butterknife.BindColor;
import butterknife.BindView;
import com.telrania.kiddos.pojos.BgMainPOJO;
import com.telrania.kiddos.pojos.BgSubPOJO;
import com.telrania.kiddos.utils.ITListener;
import com.telrania.kiddos.utils.MyUtils;
import com.telrania.kiddos.view.NewStickerView;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class EditActivity extends AppCompatActivity implements ITListener, LocalBgClickedListener {
    Bitmap main;

    /**
     * These fields are static, so they are shared by every EditActivity instance and outlive any
     * one of them. The bitmap stays referenced after the activity goes away until it is
     * reassigned.
     */
    public static Bitmap SRecievedBitmapEdit;
    /**
     * These are static mode flags. Every instance sees the same value, and a flag keeps its value
     * from an earlier session unless code resets it.
     */
    public static boolean sStickerEraseMode = false;
    public static boolean nexterasemode = false;
    public static boolean top = false;

    /******************************* Initializing View Objects and Controls **************************************/
    @BindView(R.id.image_background)
    ImageView mIvbackground;
    @BindView(R.id.ll_kiddos)
    LinearLayout ll_kiddos;
    private RelativeLayout relativeLayoutNoInternet;
    private LinearLayout ll_main_boy_buttons;
    private LinearLayout ll_main_girl_buttons;
    private ImageView layoutBackgroundImageView;
    private TextView textViewBoy, textViewGirl, textViewBabyBoy, textViewToddlerBoy, textViewInfantGirl, textViewToddlerGirl;
    /**
     * mArrTv and mArrIv are paired by index and both hold 5 slots. Keep their sizes equal so that
     * a text and an icon always share one position.
     */
    private TextView[] mArrTv = new TextView[5];
    private ImageView[] mArrIv = new ImageView[5];
    /**
     * mArrTv1 and mArrIv1 are paired by index, with 4 slots each.
     */
    private TextView[] mArrTv1 = new TextView[4];
    private ImageView[] mArrIv1 = new ImageView[4];
    LinearLayout hairbtn, suitsbtn, spikybtn, curlsbtn, beardsbtn, mustacheebtn, partybtn, designerbtn, hairstylesbar, hairbtn5;

    /*********************************** End *********************************************************/

    /******************************* Initializing Stickers Sizes **************************************/
    private NewStickerView mStickerView;
    /**
     * These hold sticker size limits for square, portrait and landscape shapes. They are doubles,
     * so size math done here keeps its fractions until it is cast for layout.
     */
    private double mSqrhigh, mSqrwid, mPortraitHigh, mPortraitWid, mLandHigh, mLandWid;

    private int mScreenWidth;


    /********************************** End *********************************************************/
    /********************************** Butterknife Views **************************************/
    @BindView(R.id.rv_tvbg_main)
    RecyclerView mRvBgMain;

    @BindView(R.id.buttonbar2)
    LinearLayout buttonbar2;

    @BindView(R.id.local_bg_recycler)
    RecyclerView local_bg_recycler;

    @BindView(R.id.rv_bgimages_sub)
    RecyclerView mRvBgSub;

    @BindView(R.id.ll_bg_server)
    LinearLayout mLlBgServer;

    @BindView(R.id.ib_hide)
    ImageButton mIbHide;

    @BindView(R.id.fl_croppedIV)
    FrameLayout mFlCropIv;


    @BindView(R.id.rl_container_edit1)
    RelativeLayout mRlContainerEdit;


    @BindView(R.id.rv_stickers)
    RecyclerView mRvStickers;
    @BindView(R.id.fl_stickers)
    FrameLayout mFlStickers;

    @BindView(R.id.rv_color)
    RecyclerView mRvColor;
    @BindView(R.id.sbStickers)
    SeekBar mSbSticker;
    @BindView(R.id.backbar)
    ImageButton backbar;
    @BindView(R.id.help)
    ImageView help;
    @BindView(R.id.sbCroppedIv)
    SeekBar mSbCroppedIv;
    @BindView(R.id.llSbCroppedIv)
    LinearLayout mLlCroppedIvSeekbar;
    @BindView(R.id.llSbStickers)
    LinearLayout mLlStkSeekbar;

    @BindView(R.id.rv_buttons)
    RecyclerView mRvButtons;

    @BindView(R.id.sub_container)
    FrameLayout subContainer;
    /********************************* End ********************************************************/
    /******************************* Initializing Sticker Horizontal Bar Controls **************************************/
    LinearLayout mLlErase, mLlDelete, mLlStickerHorizonatalBar, mLlFlip, mLlPaint;

    /****************************************** Butterknife ANIMATIONS ***************************************************/
    @BindAnim(R.anim.bottom_up)
    Animation bottomup;
    @BindAnim(R.anim.bottom_down)
    Animation bottomdown;
    /********************************* End ********************************************************/

    /*********************************** Initializing AD Controls and Variables*********************************************/
    private AdView mGmsAdView;
    /********************************** End *********************************************************/
    private int mCpos = 0;
    private ColorAdapter mColorAdapter;
    private ButtonsAdapter mButtonsAdapter;
    /**
     * These are injected by Butterknife, which reads them only when binding runs. They hold zero
     * until then.
     */
    @BindColor(R.color.activeText)
    int mActiveColor;
    @BindColor(R.color.deactiveText)
    int mDeactiveColor;
    /**
     * Despite the name mActivePinkColor, this field is bound to the seekbarUnSelected color
     * resource.
     */
    @BindColor(R.color.seekbarUnSelected)
    int mActivePinkColor;
    /********************************** Saving Current Button Position *********************************************/
    private int mButtonPosition;
    private ArrayList<BgSubPOJO> mBgSubList;
    private ArrayList<BgMainPOJO> mBGMainList;
    /**
     * The background id starts at 0 until a background category is chosen.
     */
    private int mBgId = 0;
    private int mBgRefCode;

    private BgMainAdapter bgMainAdapter;
    private BgSubAdapter bgSubAdapter;
    private String mBgMainUrl, mBgSubUrl, urlJsonObj;
    private boolean mBackgroundAdmode, mBeautyAdMode;
    private ProgressDialog mProgressDialog;
    ImageView beardsimg, spikyimg, curlsimg, partyimg, designerimg, hairimg5;
    TextView beardstext, spikytext, curlstext, partytext, designertext, hairtext5;
    /*********************************** Global Variables ********************************************************/
    private MyUtils myUtils;
    RecyclerView recyclerView;
    CommonAdapter adapter;
    /**
     * This array is read in parallel with mNamesString: both hold 7 entries, and each icon must
     * sit at the same index as its label. Adding, removing or reordering one without the other
     * shifts every label after the change.
     */
    private final int[] mButtonsArray1 = {R.drawable.btn_sunglass, R.drawable.watch, R.drawable.btn_tattoo, R.drawable.btn_caps, R.drawable.btn_tie, R.drawable.btn_facemask, R.drawable.btn_eyes};
    /**
     * This array is read in parallel with mNamesStringGirl, and both hold 5 entries. It also
     * differs from the boy list: the girl list has no Caps, Tie or FaceMask, and it adds a face
     * paint icon in the last slot.
     */
    private final int[] mButtonsArray1Girl = {R.drawable.btn_sunglass, R.drawable.watch, R.drawable.btn_tattoo, R.drawable.btn_eyes, R.drawable.girlfacepainticon};
    /**
     * This array pairs index-for-index with mNamesStringGirlTemp, and both hold 4 entries. It is
     * the girl list without the watch.
     */
    private final int[] mButtonsArray1Temp = {R.drawable.btn_sunglass, R.drawable.btn_tattoo, R.drawable.btn_eyes, R.drawable.girlfacepainticon};
    /**
     * This array holds 4 labels, the same count as mArrTv1 and mArrIv1. Code that fills those
     * views by index relies on the lengths matching.
     */
    private final String[] mNamesString0 = {"Hair", "Beard", "Mustache", "Suits"};
    private final String[] mNamesString = {"SunGlass", "Watch", "Tattoo", "Caps", "Tie", "FaceMask", "Eyes"};
    private final String[] mNamesStringGirl = {"SunGlass", "Watch", "Tattoo", "Eyes", "FacePaint"};
    private final String[] mNamesStringGirlTemp = {"SunGlass", "Tattoo", "Eyes", "FacePaint"};
    /**
     * These keep the icon and label that were last highlighted, so the previous selection can be
     * turned back to the inactive color when another button is chosen. They are null until the
     * first selection.
     */
    private ImageView mIvPrev;
    private TextView mTvPrev;
    /**
     * Index 0 is a drawable, while every later entry is a color resource, so code reading this
     * array has to treat position 0 differently from the 30 color positions. Its 31 entries cover
     * 0 through 30.
     */
    private final int[] mColorArray = {
            R.drawable.btn_noeffect, R.color.c1, R.color.c2,
            R.color.c3, R.color.c4, R.color.c5, R.color.c6, R.color.c7,
            R.color.c8, R.color.c9, R.color.c10, R.color.c11, R.color.c12,
            R.color.c13, R.color.c14, R.color.c15, R.color.c16, R.color.c17,
            R.color.c18, R.color.c19, R.color.c20, R.color.c21, R.color.c22,
            R.color.c23, R.color.c24, R.color.c25, R.color.c26, R.color.c27,
            R.color.c28, R.color.c29, R.color.c30};
    /********************************** End *********************************************************/
    /*********************************** Sticker Resources for Bottom Beauty Sticker Effects *********************************************/

    int[] girlHair = {R.drawable.girlhair1_result, R.drawable.girlhair2_result, R.drawable.girlhair3_result,
            R.drawable.girlhair4_result, R.drawable.girlhair5_result, R.drawable.girlhair6_result,
            R.drawable.girlhair7_result, R.drawable.girlhair8_result, R.drawable.girlhair9_result,
            R.drawable.girlhair10_result, R.drawable.girlhair11_result

    };
    int[] girlToddlerHair = {R.drawable.girlhairtoddler01_result, R.drawable.girlhairtoddler02_result, R.drawable.girlhairtoddler03_result,
            R.drawable.girlhairtoddler04_result, R.drawable.girlhairtoddler05_result, R.drawable.girlhairtoddler06_result,
            R.drawable.girlhairtoddler07_result, R.drawable.girlhairtoddler08_result, R.drawable.girlhairtoddler09_result,
            R.drawable.girlhairtoddler10_result, R.drawable.girlhairtoddler11_result};

    int[] girlCrown = {R.drawable.girlcrown01_result, R.drawable.girlcrown02_result, R.drawable.girlcrown03_result,
            R.drawable.girlcrown04_result, R.drawable.girlcrown05_result, R.drawable.girlcrown06_result,
            R.drawable.girlcrown07_result, R.drawable.girlcrown08_result, R.drawable.girlcrown09_result,
            R.drawable.girlcrown10_result, R.drawable.girlcrown11_result, R.drawable.girlcrown12_result,
            R.drawable.girlcrown13_result, R.drawable.girlcrown14_result, R.drawable.girlcrown15_result};


    /**
     * This list has 6 entries, fewer than the 11 in the other girl hair lists.
     */
    int[]
            girlBabyHair = {R.drawable.girlhairbaby01_result, R.drawable.girlhairbaby02_result, R.drawable.girlhairbaby03_result
            ,
            R.drawable.girlhairbaby04_result, R.drawable.girlhairbaby05_result, R.drawable.girlhairbaby06_result

    };
    /**
     * The resource names switch from "jewellery" to "jewelry" partway through this list. The
     * entries must match the exact drawable names.
     */
    int[] girljwellery = {R.drawable.girljewellery01_result, R.drawable.girljewellery02_result, R.drawable.girljewellery03_result,
            R.drawable.girljewellery04_result, R.drawable.girljewellery05_result, R.drawable.girljewelry06_result,
            R.drawable.girljewelry07_result, R.drawable.girljewelry08_result, R.drawable.girljewelry09_result,
            R.drawable.girljewelry10_result, R.drawable.girljewelry12_result, R.drawable.girljewelry13_result,
            R.drawable.girljewelry14_result, R.drawable.girljewelry15_result, R.drawable.girljewelry16_result,
            R.drawable.girljewelry17_result
    };
    int[] girllens = {R.drawable.gilrlens01, R.drawable.gilrlens02,
            R.drawable.gilrlens03, R.drawable.gilrlens04, R.drawable.gilrlens05,
            R.drawable.gilrlens06, R.drawable.gilrlens07, R.drawable.gilrlens08,
            R.drawable.gilrlens09, R.drawable.gilrlens10,
            R.drawable.gilrlens11, R.drawable.gilrlens12,
            R.drawable.gilrlens13, R.drawable.gilrlens14,
            R.drawable.gilrlens15, R.drawable.gilrlens16,
            R.drawable.gilrlens17, R.drawable.gilrlens18,
            R.drawable.gilrlens19, R.drawable.gilrlens20,
            R.drawable.gilrlens21};

    int[] girltatoo = {R.drawable.girltatoo01, R.drawable.girltatoo02,
            R.drawable.girltatoo03, R.drawable.girltatoo04, R.drawable.girltatoo05,
            R.drawable.girltatoo06, R.drawable.girltatoo07, R.drawable.girltatoo08,
            R.drawable.girltatoo09, R.drawable.girltatoo10};

    /**
     * The trailing comma after the last element is legal in a Java array initializer and adds no
     * entry, so this list holds 14 items.
     */
    int[] girlsunglass = {R.drawable.girlsunglass01, R.drawable.girlsunglass02,
            R.drawable.girlsunglass03, R.drawable.girlsunglass04, R.drawable.girlsunglass05,
            R.drawable.girlsunglass06, R.drawable.girlsunglass07, R.drawable.girlsunglass08,
            R.drawable.girlsunglass09, R.drawable.girlsunglass10,
            R.drawable.girlsunglass11, R.drawable.girlsunglass12,
            R.drawable.girlsunglass13, R.drawable.girlsunglass14,
    };
    /**
     * The trailing comma adds no element, so this list holds 19 face paints.
     */
    int[] girlfacepaint = {R.drawable.girlfacepaint01, R.drawable.girlfacepaint02,
            R.drawable.girlfacepaint03, R.drawable.girlfacepaint04, R.drawable.girlfacepaint05,
            R.drawable.girlfacepaint06, R.drawable.girlfacepaint07, R.drawable.girlfacepaint08,
            R.drawable.girlfacepaint09, R.drawable.girlfacepaint10,
            R.drawable.girlfacepaint11, R.drawable.girlfacepaint12,
            R.drawable.girlfacepaint13, R.drawable.girlfacepaint14,
            R.drawable.girlfacepaint15, R.drawable.girlfacepaint16,
            R.drawable.girlfacepaint17, R.drawable.girlfacepaint18,
            R.drawable.girlfacepaint19,

    };


}
