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
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindAnim;
import butterknife.BindColor;
import butterknife.BindView;
import com.telrania.kiddos.pojos.BgMainPOJO;
import com.telrania.kiddos.pojos.BgSubPOJO;
import com.telrania.kiddos.utils.ITListener;
import com.telrania.kiddos.utils.MyUtils;
import com.telrania.kiddos.view.NewStickerView;
import com.google.android.gms.ads.AdView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.parse.GetCallback;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.telrania.kiddos.pojos.ServerItemPojo;
import com.telrania.kiddos.spiral.views.SpiralActivity;
import com.telrania.kiddos.utils.MyApplication;
import com.telrania.kiddos.view.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Editor screen: shows the received bitmap with layered stickers over it, plus background and
 * style pickers, and hands the composed result to SpiralActivity on save.
 *
 * Because this class implements both ITListener and LocalBgClickedListener, the one instance can
 * serve as the callback for either interface.
 */
public class EditActivity extends AppCompatActivity implements ITListener, LocalBgClickedListener {
    /**
     * Set in onCreate to the received bitmap; later reassignments of SRecievedBitmapEdit, such as
     * the one after request 101, leave this reference on the bitmap that was present at start.
     */
    Bitmap main;

    /**
     * Set by the caller before this activity starts. If it is null, onCreate shows a toast and
     * finishes, so every path below may assume a source image.
     *
     * These fields are static, so they are shared by every EditActivity instance and outlive any
     * one of them. The bitmap stays referenced after the activity goes away until it is
     * reassigned.
     */
    public static Bitmap SRecievedBitmapEdit;
    /**
     * Static flags read by other screens. The erase tool sets sStickerEraseMode true and
     * nexterasemode false, and save sets the reverse, so the two always hold opposite values after
     * either action.
     *
     * These are static mode flags. Every instance sees the same value, and a flag keeps its value
     * from an earlier session unless code resets it.
     */
    public static boolean sStickerEraseMode = false;
    public static boolean nexterasemode = false;
    /**
     * Static flag set true by the save listener installed in onCreate and false by saveClick, so
     * its value tells which of the two save paths ran last; like the other statics it outlives
     * this instance.
     */
    public static boolean top = false;

    /******************************* Initializing View Objects and Controls **************************************/
    @BindView(R.id.image_background)
    ImageView mIvbackground;
    @BindView(R.id.ll_kiddos)
    LinearLayout ll_kiddos;
    /**
     * Notice shown when a server list is asked for without a network; hideAll hides it, and so
     * does a "More" tap made while online.
     */
    private RelativeLayout relativeLayoutNoInternet;
    /**
     * The boy and girl selector rows. onCreate makes exactly one of them visible, chosen by
     * FirstActivity.boyOrGirl, where 0 shows the girl row and any other value the boy row.
     */
    private LinearLayout ll_main_boy_buttons;
    private LinearLayout ll_main_girl_buttons;
    /**
     * Receives a blurred copy of the received bitmap in onCreate, on SDK M and later only; earlier
     * devices keep whatever the layout gives it.
     */
    private ImageView layoutBackgroundImageView;
    /**
     * The six frame selectors. Each listener sets frameNo to 0, 1 or 2, highlights itself through
     * makeActiveButton and then rebuilds the kiddo bars through showKiddosBar and
     * suitsFunctionCall.
     */
    private TextView textViewBoy, textViewGirl, textViewBabyBoy, textViewToddlerBoy, textViewInfantGirl, textViewToddlerGirl;
    /**
     * Main bottom bar views, filled by setIds in this order: 0 styles, 1 beauty, 2 backgrounds, 3
     * next, 4 kiddos. changeParentButtonColor resets only indexes 0, 1, 2 and 4, so index 3 is
     * recoloured solely through changeClickedImageColor in saveClick.
     */
    private TextView[] mArrTv = new TextView[5];
    private ImageView[] mArrIv = new ImageView[5];
    /**
     * Kiddo bar views filled by setIds2: index 0 suit, 1 hair, 2 beards, 3 mustache. For girls
     * setIds2 relabels 2 and 3 as jewellery and crowns while the indexes stay the same, so code
     * that highlights by index works for both genders.
     */
    private TextView[] mArrTv1 = new TextView[4];
    private ImageView[] mArrIv1 = new ImageView[4];
    /**
     * Buttons of the two kiddo bars. spikybtn, designerbtn, partybtn, curlsbtn and hairbtn5 are
     * five generic slots whose icons, labels and visibility the set...StylesImages methods rewrite
     * for each category and frame; hairstyleclick tells them apart only by view id.
     */
    LinearLayout hairbtn, suitsbtn, spikybtn, curlsbtn, beardsbtn, mustacheebtn, partybtn, designerbtn, hairstylesbar, hairbtn5;

    /*********************************** End *********************************************************/

    /******************************* Initializing Stickers Sizes **************************************/
    private NewStickerView mStickerView;
    /**
     * Thumbnail cell sizes in pixels, set once in the pre-draw listener from mRvBgSub's measured
     * width and 0 until then. With a width of 720, square is 360 by 360, portrait 360 by 500 (360
     * * 850 / 612) and landscape 360 by 259.2, which BgSubAdapter truncates to 259 when it casts
     * to int.
     */
    private double mSqrhigh, mSqrwid, mPortraitHigh, mPortraitWid, mLandHigh, mLandWid;

    /**
     * Display width in pixels, read in onCreate. ButtonsAdapter makes each button mScreenWidth / 5
     * - 10 wide and CommonAdapter makes suit cells mScreenWidth / 2 square; on a 1080-pixel
     * display that gives 206 and 540.
     */
    private int mScreenWidth;


    /********************************** End *********************************************************/
    /********************************** Butterknife Views **************************************/
    @BindView(R.id.rv_tvbg_main)
    RecyclerView mRvBgMain;

    /**
     * Kiddo category bar (suit, hair, beards, mustache). showKiddosBar and suitsFunctionCall make
     * it visible, the back button hides it, and hideAll leaves it alone.
     */
    @BindView(R.id.buttonbar2)
    LinearLayout buttonbar2;

    /**
     * Two-column grid of the six bundled backgrounds. bgsClick shows it only when there is no
     * network and hides it when there is one.
     */
    @BindView(R.id.local_bg_recycler)
    RecyclerView local_bg_recycler;

    /**
     * Staggered two-column grid of server background thumbnails. Its measured width drives the
     * cell sizes above, and its adapter is attached only in the pre-draw listener.
     */
    @BindView(R.id.rv_bgimages_sub)
    RecyclerView mRvBgSub;

    /**
     * Server background panel holding both background lists. onCreate leaves it INVISIBLE until
     * the first pre-draw makes it GONE, and openView can open it only from GONE.
     */
    @BindView(R.id.ll_bg_server)
    LinearLayout mLlBgServer;

    /**
     * Hide button shown while a picker list is open. hideClick closes the lists and restores the
     * back button; addSticker and hideAll hide it again.
     */
    @BindView(R.id.ib_hide)
    ImageButton mIbHide;

    /**
     * Holds the cut-out ImageView. setCroppedIvParams empties it before adding a fresh view, so it
     * keeps a single child, which is the one the opacity bar reaches as child 0.
     */
    @BindView(R.id.fl_croppedIV)
    FrameLayout mFlCropIv;


    /**
     * Sized and centred by setCroppedIvParams to the received bitmap's pixel size. saveClick
     * always captures it, and the save listener in onCreate captures it when mIvbackground has a
     * drawable.
     */
    @BindView(R.id.rl_container_edit1)
    RelativeLayout mRlContainerEdit;


    /**
     * Horizontal list of accessory stickers; ButtonsAdapter swaps its adapter on each button tap
     * and StickersAdapter closes it after each pick.
     */
    @BindView(R.id.rv_stickers)
    RecyclerView mRvStickers;
    /**
     * Every child is a NewStickerView added by addSticker; the loops that cast getChildAt results
     * depend on that. Children are drawn in order, so the last child is the one on top.
     */
    @BindView(R.id.fl_stickers)
    FrameLayout mFlStickers;

    /**
     * Colour swatch list, opened by colorClick only when a sticker is selected.
     */
    @BindView(R.id.rv_color)
    RecyclerView mRvColor;
    /**
     * Opacity bar for the selected sticker; its progress goes straight to setBitmapAlpha, and each
     * selection sets it back from the sticker's own alpha.
     */
    @BindView(R.id.sbStickers)
    SeekBar mSbSticker;
    /**
     * Small back button. stylesClick, showKiddosBar, suitsFunctionCall and the kiddo button
     * listeners each place it 60 by 60 pixels at the right edge, above whichever bar is showing.
     */
    @BindView(R.id.backbar)
    ImageButton backbar;
    @BindView(R.id.help)
    ImageView help;
    /**
     * Opacity bar for the cut-out image; onCreate starts it at 235 and setCroppedIvParams
     * reapplies its value to each new image view.
     */
    @BindView(R.id.sbCroppedIv)
    SeekBar mSbCroppedIv;
    /**
     * Panel wrapping mSbCroppedIv; onTouch opens it, and any sticker selection closes it.
     */
    @BindView(R.id.llSbCroppedIv)
    LinearLayout mLlCroppedIvSeekbar;
    /**
     * Panel wrapping mSbSticker; opened whenever a sticker becomes selected.
     */
    @BindView(R.id.llSbStickers)
    LinearLayout mLlStkSeekbar;

    /**
     * Horizontal accessory button bar, filled with a new ButtonsAdapter by stylesClick.
     */
    @BindView(R.id.rv_buttons)
    RecyclerView mRvButtons;

    /**
     * Captured instead of mRlContainerEdit by the save listener in onCreate when mIvbackground has
     * no drawable.
     */
    @BindView(R.id.sub_container)
    FrameLayout subContainer;
    /********************************* End ********************************************************/
    /******************************* Initializing Sticker Horizontal Bar Controls **************************************/
    LinearLayout mLlErase, mLlDelete, mLlStickerHorizonatalBar, mLlFlip, mLlPaint;

    /****************************************** Butterknife ANIMATIONS ***************************************************/
    @BindAnim(R.anim.bottom_up)
    Animation bottomup;
    /**
     * Played by closeView and closeLlStickerView when a VISIBLE view is hidden; bottomup above is
     * played by openView when a GONE view is shown.
     */
    @BindAnim(R.anim.bottom_down)
    Animation bottomdown;
    /********************************* End ********************************************************/

    /*********************************** Initializing AD Controls and Variables*********************************************/
    private AdView mGmsAdView;
    /********************************** End *********************************************************/
    private int mCpos = 0;
    /**
     * Built once in onCreate. Its selection lives in mCpos, which colorClick resets to 0, the
     * no-effect entry, each time the list opens.
     */
    private ColorAdapter mColorAdapter;
    /**
     * Rebuilt by each stylesClick; StickersAdapter reads its mNames to name the sticker it adds.
     */
    private ButtonsAdapter mButtonsAdapter;
    @BindColor(R.color.activeText)
    int mActiveColor;
    /**
     * Used once, in setIds2, to tint the suit icon before any slot is highlighted.
     */
    @BindColor(R.color.deactiveText)
    int mDeactiveColor;
    /**
     * Colour of the highlighted background category in BgMainAdapter; other rows use activeText.
     */
    @BindColor(R.color.seekbarUnSelected)
    int mActivePinkColor;
    /********************************** Saving Current Button Position *********************************************/
    private int mButtonPosition;
    /**
     * Background lists, created in onCreate and handed to their adapters, which read them by
     * position; both are cleared and refilled by the JSON handlers.
     */
    private ArrayList<BgSubPOJO> mBgSubList;
    private ArrayList<BgMainPOJO> mBGMainList;
    /**
     * Index of the highlighted category in mBGMainList. It starts at 0, matching
     * jsonRequestMainBg, which loads category 0 first.
     */
    private int mBgId = 0;
    /**
     * refCode that loadSubBackgrounds queries; set from the first category after the category list
     * loads and from each tapped category.
     */
    private int mBgRefCode;

    /**
     * bgMainAdapter is built in onCreate.
     */
    private BgMainAdapter bgMainAdapter;
    /**
     * Built only in the pre-draw listener, so it is null until the first layout pass.
     */
    private BgSubAdapter bgSubAdapter;
    /**
     * JSON file URLs read from Parse results; each is overwritten by the next query of its kind.
     */
    private String mBgMainUrl, mBgSubUrl, urlJsonObj;
    /**
     * openSelectedPanel checks mBeautyMode first, then mBackgroundMode, and otherwise opens the
     * accessory buttons. stylesClick clears both; bgsClick sets background mode and clears beauty
     * mode only when online.
     */
    private boolean mBackgroundMode, mBeautyMode;
    /**
     * Spinner shown by loadBgCategory; dismissed by BgSubAdapter once thumbnails load, or by
     * loadSubBackgrounds when its Parse lookup fails.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Icon views of the kiddo slots; the set...StylesImages methods rewrite them, and
     * showKiddosBar rewrites beardsimg for the beards slot.
     */
    ImageView beardsimg, spikyimg, curlsimg, partyimg, designerimg, hairimg5;
    /**
     * Label views paired with the icons above; changeClickedImageColor highlights an icon and its
     * label together.
     */
    TextView beardstext, spikytext, curlstext, partytext, designertext, hairtext5;
    /*********************************** Global Variables ********************************************************/
    private MyUtils myUtils;
    /**
     * Shared list for kiddo items (suits, hair, beards, mustaches and server items). Each category
     * method that fills it installs a new adapter.
     */
    RecyclerView recyclerView;
    /**
     * Current CommonAdapter on recyclerView. Many methods build it with one array and then assign
     * adapter.arrayList directly before notifyDataSetChanged, so the field, not the constructor
     * argument, decides what is shown.
     */
    CommonAdapter adapter;
    /**
     * Seven boy accessory buttons, parallel to mNamesString. A button's position also indexes the
     * first level of mStylesArray, which holds the same seven categories in the same order.
     */
    private final int[] mButtonsArray1 = {R.drawable.btn_sunglass, R.drawable.watch, R.drawable.btn_tattoo, R.drawable.btn_caps, R.drawable.btn_tie, R.drawable.btn_facemask, R.drawable.btn_eyes};
    /**
     * Five girl buttons parallel to mNamesStringGirl; ButtonsAdapter.getItemCount hides the last
     * one when frameNo is 0.
     */
    private final int[] mButtonsArray1Girl = {R.drawable.btn_sunglass, R.drawable.watch, R.drawable.btn_tattoo, R.drawable.btn_eyes, R.drawable.girlfacepainticon};
    /**
     * Four girl buttons, parallel to mNamesStringGirlTemp, which stylesClick uses when frameNo is
     * 0.
     */
    private final int[] mButtonsArray1Temp = {R.drawable.btn_sunglass, R.drawable.btn_tattoo, R.drawable.btn_eyes, R.drawable.girlfacepainticon};
    /**
     * Labels ButtonsAdapter uses instead of mNames while kiddos is true; there are four, matching
     * the four first-level groups of mStylesArray0.
     */
    private final String[] mNamesString0 = {"Hair", "Beard", "Mustache", "Suits"};
    /**
     * Each name becomes a sticker key in addSticker. "Tattoo" and "Eyes" must keep this exact
     * spelling for addSticker's switch to let them stack; any other name replaces an existing
     * sticker with the same name, ignoring case.
     */
    private final String[] mNamesString = {"SunGlass", "Watch", "Tattoo", "Caps", "Tie", "FaceMask", "Eyes"};
    private final String[] mNamesStringGirl = {"SunGlass", "Watch", "Tattoo", "Eyes", "FacePaint"};
    private final String[] mNamesStringGirlTemp = {"SunGlass", "Tattoo", "Eyes", "FacePaint"};
    /**
     * Last highlighted icon for changeClickedImageColor. onCreate starts this and mTvPrev as
     * detached views, so the first reset has something to recolour.
     */
    private ImageView mIvPrev;
    private TextView mTvPrev;
    /**
     * Index 0 is a drawable shown as "no effect" and applied as colour 0; every other entry is a
     * colour resource whose value setBitmapColor receives.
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
    /**
     * Girl hair that setHairStylesImages shows at frame 1.
     */
    int[] girlToddlerHair = {R.drawable.girlhairtoddler01_result, R.drawable.girlhairtoddler02_result, R.drawable.girlhairtoddler03_result,
            R.drawable.girlhairtoddler04_result, R.drawable.girlhairtoddler05_result, R.drawable.girlhairtoddler06_result,
            R.drawable.girlhairtoddler07_result, R.drawable.girlhairtoddler08_result, R.drawable.girlhairtoddler09_result,
            R.drawable.girlhairtoddler10_result, R.drawable.girlhairtoddler11_result};

    /**
     * Shown by the mustache button for girls, at every frame.
     */
    int[] girlCrown = {R.drawable.girlcrown01_result, R.drawable.girlcrown02_result, R.drawable.girlcrown03_result,
            R.drawable.girlcrown04_result, R.drawable.girlcrown05_result, R.drawable.girlcrown06_result,
            R.drawable.girlcrown07_result, R.drawable.girlcrown08_result, R.drawable.girlcrown09_result,
            R.drawable.girlcrown10_result, R.drawable.girlcrown11_result, R.drawable.girlcrown12_result,
            R.drawable.girlcrown13_result, R.drawable.girlcrown14_result, R.drawable.girlcrown15_result};


    /**
     * Girl hair that setHairStylesImages shows at frame 0.
     */
    int[]
            girlBabyHair = {R.drawable.girlhairbaby01_result, R.drawable.girlhairbaby02_result, R.drawable.girlhairbaby03_result
            ,
            R.drawable.girlhairbaby04_result, R.drawable.girlhairbaby05_result, R.drawable.girlhairbaby06_result

    };
    /**
     * Shown by the beards button for girls at frames 1 and 2.
     */
    int[] girljwellery = {R.drawable.girljewellery01_result, R.drawable.girljewellery02_result, R.drawable.girljewellery03_result,
            R.drawable.girljewellery04_result, R.drawable.girljewellery05_result, R.drawable.girljewelry06_result,
            R.drawable.girljewelry07_result, R.drawable.girljewelry08_result, R.drawable.girljewelry09_result,
            R.drawable.girljewelry10_result, R.drawable.girljewelry12_result, R.drawable.girljewelry13_result,
            R.drawable.girljewelry14_result, R.drawable.girljewelry15_result, R.drawable.girljewelry16_result,
            R.drawable.girljewelry17_result
    };
    /**
     * Shown by ButtonsAdapter for girls: button 2 at frame 0, button 3 at other frames.
     */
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

    /**
     * Girls' button 1 at frame 0 and button 2 at other frames.
     */
    int[] girltatoo = {R.drawable.girltatoo01, R.drawable.girltatoo02,
            R.drawable.girltatoo03, R.drawable.girltatoo04, R.drawable.girltatoo05,
            R.drawable.girltatoo06, R.drawable.girltatoo07, R.drawable.girltatoo08,
            R.drawable.girltatoo09, R.drawable.girltatoo10};

    /**
     * Girls' button 0 at every frame.
     */
    int[] girlsunglass = {R.drawable.girlsunglass01, R.drawable.girlsunglass02,
            R.drawable.girlsunglass03, R.drawable.girlsunglass04, R.drawable.girlsunglass05,
            R.drawable.girlsunglass06, R.drawable.girlsunglass07, R.drawable.girlsunglass08,
            R.drawable.girlsunglass09, R.drawable.girlsunglass10,
            R.drawable.girlsunglass11, R.drawable.girlsunglass12,
            R.drawable.girlsunglass13, R.drawable.girlsunglass14,
    };
    /**
     * Girls' button 3 at frame 0 and button 4 at other frames.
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


    /**
     * Girl suits at frame 0, used by showKiddosBar and setSuitStylesImages.
     */
    int girlbabysuit[]={R.drawable.girlbaby01_result,R.drawable.girlbaby02_result
            ,R.drawable.girlbaby03_result,R.drawable.girlbaby04_result,R.drawable.girlbaby05_result
            ,R.drawable.girlbaby06_result,R.drawable.girlbaby07_result,R.drawable.girlbaby08_result
            ,R.drawable.girlbaby09_result,R.drawable.girlbaby10_result,R.drawable. girlbaby11_result
            ,R.drawable.girlbaby12_result,R.drawable.girlbaby13_result};

    /**
     * Girl suits at frame 1, used by setSuitStylesImages.
     */
    int  girltoddler[]={R.drawable.girltodler01_result,R.drawable.girltodler02_result
            ,R.drawable.girltodler03_result,R.drawable.girltodler04_result,R.drawable.girltodler05_result
            ,R.drawable.girltodler06_result,R.drawable.girltodler07_result,R.drawable.girltodler08_result
            ,R.drawable.girltodler09_result};

    /**
     * Girl suits at frame 2, used by setSuitStylesImages.
     */
    int girl[]={R.drawable.girl01_result,R.drawable.girl02_result,
            R.drawable.girl03_result,R.drawable.girl04_result,R.drawable.girl05_result
            ,R.drawable.girl06_result,R.drawable.girl07_result,R.drawable.girl08_result
            ,R.drawable.girl09_result,R.drawable.girl10_result};

    /**
     * Boy suits at frame 1.
     */
    int toddlersuitarray[]={R.drawable.image_toddler_suit01,R.drawable.image_toddler_suit02,R.drawable.image_toddler_suit03
            ,R.drawable.image_toddler_suit04,R.drawable.image_toddler_suit05,R.drawable.image_toddler_suit_06
            ,R.drawable.image_toddler_suit_07,R.drawable.image_toddler_suit_08,R.drawable.image_toddler_suit_09
            ,R.drawable.image_toddler_suit_010};

    /**
     * Boy suits at frame 0, used by showKiddosBar and setSuitStylesImages.
     */
    int babysuitarray[]={R.drawable.image_baby_suit_01,R.drawable.image_baby_suit_02,R.drawable.image_baby_suit_03
            ,R.drawable.image_baby_suit_04,R.drawable.image_baby_suit_05};
    /**
     * Shown by the beards button for girls at frame 0, where that slot is labelled "Costume".
     */
    int girlCostume[]={R.drawable.girlfunny01,R.drawable.girlfunny02,R.drawable.girlfunny03,
            R.drawable.girlfunny04,R.drawable.girlfunny05,R.drawable.girlfunny06,R.drawable.girlfunny07};

    /**
     * Shown at once by setBeardStylesImages at frame 0.
     */
    int baby_ascr[] = {R.drawable.baby_ascr1, R.drawable.baby_ascr2, R.drawable.baby_ascr3, R.drawable.baby_ascr4, R.drawable.baby_ascr5
            , R.drawable.baby_ascr6, R.drawable.baby_ascr7};

    private int mHelpVal = 0;

    /**
     * Stores the bitmap this activity will edit in the shared static field. Callers invoke it
     * before starting the activity, because onCreate finishes at once when the field is null.
     */
    public static void bitmapInformation(Bitmap bitmap){
        SRecievedBitmapEdit = bitmap;
    }

    /**
     * Bundled backgrounds indexed by the position LocalBgAdapter reports. A position past index 5
     * throws inside OnLocalBgClickedListener after the current background has already been
     * cleared.
     */
    private int[] mArrLocalImages = {R.drawable.kdbg1, R.drawable.kdbg2, R.drawable.kdbg3, R.drawable.kdbg4, R.drawable.kdbg5, R.drawable.kdbg6};
    /**
     * Shared by every server-mode adapter, so refilling this list changes what all of them
     * display.
     *
     * The list starts empty and non-null, so code can add to it or loop over it before anything is
     * loaded.
     */
    ArrayList<ServerItemPojo> serverItemPojoslist = new ArrayList<ServerItemPojo>();
    /**
     * Starts at 2, which the switches treat as the kiddo group, so the kiddo branches run until
     * something changes it.
     *
     * Picks which asset set loadmoreItems fetches for each button. Both gender branches in
     * onCreate reset it to 2, and the buttons also handle 0 and 1.
     */
    private int frameNo = 2;
    /**
     * These flags are read in order beard, hair, mustache, suit. When more than one is true, the
     * first one wins.
     *
     * All of the mode flags below start false. Each is a separate boolean, so nothing in these
     * declarations stops more than one of them being true at once.
     */
    boolean kiddos = false;
    boolean hairmode = false;
    /**
     * Besides choosing the "Suits" key, suit mode makes CommonAdapter lay its cells out as
     * half-screen squares loaded without resizing, and makes addSticker scale to 400 instead of
     * 300.
     */
    boolean suitmode = false;
    boolean bearedmode = false;
    boolean mustachemode = false;
    /**
     * True only while the list shows server items from the More button; style and suit setup reset
     * it.
     *
     * This flag is public, unlike the other flags, which are package-private.
     */
    public boolean more = false;
    /**
     * Starting data for recyclerView in onCreate, and the array hairstyleclick builds its adapter
     * with before a slot and mode replace it.
     */
    int[] mbeardarray = {R.drawable.bearmustache1, R.drawable.bearmustache2, R.drawable.bearmustache3, R.drawable.bearmustache4, R.drawable.bearmustache5, R.drawable.bearmustache6, R.drawable.bearmustache7, R.drawable.bearmustache8, R.drawable.bearmustache9, R.drawable.bearmustache10, R.drawable.bearmustache11, R.drawable.bearmustache12, R.drawable.bearmustache13, R.drawable.bearmustache14, R.drawable.bearmustache15, R.drawable.bearmustache16};
    /**
     * Frame-0 spiky slot in beard mode.
     */
    int[] trendy = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    /**
     * Frame-0 spiky slot in hair mode; it holds the same six drawables as trendy.
     */
    int[] mspikyarray = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    /**
     * Frame-0 spiky slot when neither beard nor hair mode is set.
     */
    int[] chevron = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    /**
     * Spiky slot at frame 1, whatever the mode.
     */
    int[] kspikyarray = {R.drawable.image_kid_spikes_01, R.drawable.image_kid_spikes_02, R.drawable.image_kid_spikes_03, R.drawable.image_kid_spikes_04, R.drawable.kidsspike1, R.drawable.kidsspike2, R.drawable.kidsspike3, R.drawable.kidsspike4, R.drawable.kidsspike5, R.drawable.kidsspike6};
    /**
     * Spiky slot at frame 2 in beard mode.
     */
    int[] cuts = {R.drawable.cuts1, R.drawable.cuts2, R.drawable.cuts3, R.drawable.cuts4, R.drawable.cuts5, R.drawable.cuts6};
    /**
     * Spiky slot at frame 2 in hair mode.
     */
    int[] bspikyarray = {R.drawable.image_boy_spikes_01, R.drawable.image_boy_spikes_02, R.drawable.image_boy_spikes_03, R.drawable.image_boy_spikes_04, R.drawable.image_boy_spikes_05, R.drawable.image_boy_spikes_06, R.drawable.boyspike11, R.drawable.boyspike12, R.drawable.boyspike13, R.drawable.boyspike1, R.drawable.boyspike2, R.drawable.boyspike3, R.drawable.boyspike4, R.drawable.boyspike5, R.drawable.boyspike6, R.drawable.boyspike7, R.drawable.boyspike8, R.drawable.boyspike9, R.drawable.boyspike10};
    /**
     * Designer slot at frame 2 in hair mode.
     */
    int[] bdesignerarray = {R.drawable.boysdesigner13, R.drawable.boysdesigner14, R.drawable.boysdesigner15, R.drawable.boysdesigner16, R.drawable.boysdesigner1, R.drawable.boysdesigner2, R.drawable.boysdesigner3, R.drawable.boysdesigner4, R.drawable.boysdesigner5, R.drawable.boysdesigner6, R.drawable.boysdesigner7, R.drawable.boysdesigner8, R.drawable.boysdesigner9, R.drawable.boysdesigner10, R.drawable.boysdesigner11, R.drawable.boysdesigner12};
    /**
     * Party slot at frame 2 in hair mode.
     */
    int[] bpartyarray = {R.drawable.boysparty11, R.drawable.boysparty12, R.drawable.boysparty13, R.drawable.boysparty14, R.drawable.boysparty1, R.drawable.boysparty2, R.drawable.boysparty3, R.drawable.boysparty4, R.drawable.boysparty5, R.drawable.boysparty6, R.drawable.boysparty7, R.drawable.boysparty8, R.drawable.boysparty9, R.drawable.boysparty10};
    /**
     * Frame-0 designer slot in beard mode.
     */
    int[] party = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    /**
     * Frame-0 designer slot in hair mode.
     */
    int[] mdesignerarray = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    /**
     * Frame-0 designer slot when neither beard nor hair mode is set.
     */
    int[] horse = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    /**
     * Designer slot at frame 1, whatever the mode.
     */
    int[] kdesignerarray = {R.drawable.image_kid_designer_01, R.drawable.image_kid_designer_02, R.drawable.image_kid_designer_03, R.drawable.image_kid_designer_04, R.drawable.image_kid_designer_05, R.drawable.image_kid_designer_06, R.drawable.kidsdesigner1, R.drawable.kidsdesigner2, R.drawable.kidsdesigner3, R.drawable.kidsdesigner4};
    /**
     * Designer slot at frame 2 in beard mode.
     */
    int[] bparty = {R.drawable.bparty1, R.drawable.bparty2, R.drawable.bparty3, R.drawable.bparty4, R.drawable.bparty5, R.drawable.bparty6, R.drawable.bparty7, R.drawable.bparty8};
    /**
     * Frame-0 party slot in beard mode.
     */
    int[] traditional = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    /**
     * Frame-0 party slot in hair mode.
     */
    int[] mpartyarray = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    /**
     * Frame-0 party slot when neither beard nor hair mode is set.
     */
    int[] royalm = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    /**
     * Party slot at frame 1, whatever the mode.
     */
    int[] kpartyarray = {R.drawable.image_kid_party_01, R.drawable.image_kid_party_02, R.drawable.image_kid_party_03, R.drawable.image_kid_party_04, R.drawable.image_kid_party_05, R.drawable.kidsparty1, R.drawable.kidsparty2, R.drawable.kidsparty3, R.drawable.kidsparty4, R.drawable.kidsparty5};
    /**
     * Party slot at frame 2 in beard mode.
     */
    int[] bdesigner = {R.drawable.bdesigner1, R.drawable.bdesigner2, R.drawable.bdesigner3, R.drawable.bdesigner4, R.drawable.bdesigner5};
    /**
     * Curls slot at frame 1 when neither beard nor mustache mode is set, and at frame 2 in every
     * mode.
     */
    int[] kcasualarray = {R.drawable.image_kid_casual_01, R.drawable.kidscasual1, R.drawable.kidscasual2, R.drawable.kidscasual3, R.drawable.kidscasual4, R.drawable.kidscasual5, R.drawable.kidscasual6, R.drawable.kidscasual7, R.drawable.kidscasual8, R.drawable.kidscasual9, R.drawable.kidscasual10, R.drawable.kidscasual11, R.drawable.kidscasual12, R.drawable.kidscasual13, R.drawable.kidscasual14};
    /**
     * Frame-0 curls slot in beard mode.
     */
    int[] royal = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    /**
     * Frame-0 curls slot in hair mode.
     */
    int[] mcurlsarray = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    /**
     * Frame-0 curls slot when neither beard nor hair mode is set.
     */
    int[] traditionalm = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    /**
     * Curls slot at frame 1 in beard mode.
     */
    int[] chin = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    /**
     * Curls slot at frame 1 in mustache mode.
     */
    int[] bthin = {R.drawable.trendy1, R.drawable.trendy2, R.drawable.trendy3, R.drawable.trendy4, R.drawable.trendy5, R.drawable.trendy6};
    /**
     * Spiky slot at frame 2 in mustache mode.
     */
    int[] bdesignerm = {R.drawable.besignerm1, R.drawable.besignerm2, R.drawable.besignerm3, R.drawable.besignerm4};
    /**
     * Designer slot at frame 2 in mustache mode.
     */
    int[] bpartym = {R.drawable.bpartym1, R.drawable.bpartym2, R.drawable.bpartym3, R.drawable.bpartym4, R.drawable.bpartym5};
    /**
     * Party slot at frame 2 in mustache mode.
     */
    int[] bteenm = {R.drawable.bteenm1, R.drawable.bteenm2, R.drawable.bteenm3, R.drawable.bteenm4, R.drawable.bteenm5};
    /**
     * Boy hair that setHairStylesImages shows at once at frame 0.
     */
    int[] imagebabyhair = {R.drawable.image_baby_hair01, R.drawable.image_baby_hair02, R.drawable.image_baby_hair03, R.drawable.image_baby_hair04, R.drawable.image_baby_hair05, R.drawable.image_baby_hair06, R.drawable.image_baby_hair07, R.drawable.image_baby_hair08, R.drawable.image_baby_hair09, R.drawable.image_baby_hair10};
    /**
     * Beards that setBeardStylesImages shows at once at frame 1.
     */
    int[] toddler_beard = {R.drawable.image_boy_beard_03, R.drawable.image_boy_beard_04, R.drawable.image_boy_beard_05, R.drawable.image_boy_beard_06, R.drawable.image_boy_beard_07, R.drawable.image_boy_beard_08, R.drawable.image_boy_beard_09, R.drawable.image_boy_beard_02};
    /**
     * Mustaches that setMustacheStylesImages shows at once at frame 1.
     */
    int[] toddlermustache = {R.drawable.image_boy_beard_010, R.drawable.image_boy_beard_011, R.drawable.image_boy_beard_012, R.drawable.image_boy_beard_013, R.drawable.image_boy_beard_01};
    /**
     * Boy suits at frame 2.
     */
    int[] boysuitarray = {R.drawable.image_boy_suit01, R.drawable.image_boy_suit02, R.drawable.image_boy_suit03, R.drawable.image_boy_suit04, R.drawable.image_boy_suit05, R.drawable.image_boy_suit06, R.drawable.image_boy_suit07, R.drawable.image_boy_suit08, R.drawable.image_boy_suit09, R.drawable.image_boy_suit10};

	/**
	 * Girls' button 1 at frames 1 and 2.
	 */
	int[] girlwatch= {
			R.drawable.girlwatch02,
			R.drawable.girlwatch02,
			R.drawable.girlwatch03,
			R.drawable.girlwatch04,
			R.drawable.girlwatch05,
			R.drawable.girlwatch06,
			R.drawable.girlwatch07,
			R.drawable.girlwatch08,
			R.drawable.girlwatch09,
			R.drawable.girlwatch10,
			R.drawable.girlwatch11,
			R.drawable.girlwatch12,
			R.drawable.girlwatch13,
			R.drawable.girlwatch14,
			R.drawable.girlwatch15,
			R.drawable.girlwatch16,
			R.drawable.girlwatch17,
			R.drawable.girlwatch18,
			R.drawable.girlwatch19,
			R.drawable.girlwatch20,
			R.drawable.girlwatch21,
			R.drawable.girlwatch22,
			R.drawable.girlwatch23,
			R.drawable.girlwatch24
	};
	/**
	 * Indexed as [button position][frameNo] by ButtonsAdapter while kiddos is true: four groups
	 * (hair, two beard groups, suits) of three frame rows each, so the position must stay below 4
	 * and frameNo within 0 to 2.
	 */
	private final int[][][] mStylesArray0 = {
			{
					{  R.drawable.image_baby_hair01,
							R.drawable.image_baby_hair02,
							R.drawable.image_baby_hair03,
							R.drawable.image_baby_hair04,
							R.drawable.image_baby_hair05,
							R.drawable.image_baby_hair06,
							R.drawable.image_baby_hair07,
							R.drawable.image_baby_hair08,
							R.drawable.image_baby_hair09,
							R.drawable.image_baby_hair10},
					{
							R.drawable.image_toddler_hair01,
							R.drawable.image_toddler_hair02,
							R.drawable.image_toddler_hair03,
							R.drawable.image_toddler_hair04,
							R.drawable.image_toddler_hair05,
							R.drawable.image_toddler_hair06,
							R.drawable.image_toddler_hair07,
							R.drawable.image_toddler_hair08,
							R.drawable.image_toddler_hair09,
							R.drawable.image_toddler_hair10,
							R.drawable.image_toddler_hair11},
					{
							R.drawable.image_boy_hair01,
							R.drawable.image_boy_hair13,
							R.drawable.image_boy_hair12,
							R.drawable.image_boy_hair11,
							R.drawable.image_boy_hair10,
							R.drawable.image_boy_hair09,
							R.drawable.image_boy_hair08,
							R.drawable.image_boy_hair07,
							R.drawable.image_boy_hair06,
							R.drawable.image_boy_hair05,
							R.drawable.image_boy_hair04,
							R.drawable.image_boy_hair03,
							R.drawable.image_boy_hair02},

			},
			{
					{
							R.drawable.image_boy_beard_01,
							R.drawable.image_boy_beard_02,
							R.drawable.image_boy_beard_03,
							R.drawable.image_boy_beard_04,
							R.drawable.image_boy_beard_05,
							R.drawable.image_boy_beard_06,
							R.drawable.image_boy_beard_07,
							R.drawable.image_boy_beard_08,
							R.drawable.image_boy_beard_09,
							R.drawable.image_boy_beard_010,
							R.drawable.image_boy_beard_011,
							R.drawable.image_boy_beard_012,
							R.drawable.image_boy_beard_013},

					{
							R.drawable.image_boy_beard_01,
							R.drawable.image_boy_beard_02,
							R.drawable.image_boy_beard_03,
							R.drawable.image_boy_beard_04,
							R.drawable.image_boy_beard_05,
							R.drawable.image_boy_beard_06,
							R.drawable.image_boy_beard_07,
							R.drawable.image_boy_beard_08,
							R.drawable.image_boy_beard_09,
							R.drawable.image_boy_beard_010,
							R.drawable.image_boy_beard_011,
							R.drawable.image_boy_beard_012,
							R.drawable.image_boy_beard_013},
					{
							R.drawable.image_boy_beard_01,
							R.drawable.image_boy_beard_02,
							R.drawable.image_boy_beard_03,
							R.drawable.image_boy_beard_04,
							R.drawable.image_boy_beard_05,
							R.drawable.image_boy_beard_06,
							R.drawable.image_boy_beard_07,
							R.drawable.image_boy_beard_08,
							R.drawable.image_boy_beard_09,
							R.drawable.image_boy_beard_010,
							R.drawable.image_boy_beard_011,
							R.drawable.image_boy_beard_012,
							R.drawable.image_boy_beard_013},

			},
			{
					{
							R.drawable.image_boy_beard_01,
							R.drawable.image_boy_beard_02,
							R.drawable.image_boy_beard_03,
							R.drawable.image_boy_beard_04,
							R.drawable.image_boy_beard_05,
							R.drawable.image_boy_beard_06,
							R.drawable.image_boy_beard_07,
							R.drawable.image_boy_beard_08,
							R.drawable.image_boy_beard_09,
							R.drawable.image_boy_beard_010,
							R.drawable.image_boy_beard_011,
							R.drawable.image_boy_beard_012,
							R.drawable.image_boy_beard_013},
					{
							R.drawable.image_boy_beard_01,
							R.drawable.image_boy_beard_02,
							R.drawable.image_boy_beard_03,
							R.drawable.image_boy_beard_04,
							R.drawable.image_boy_beard_05,
							R.drawable.image_boy_beard_06,
							R.drawable.image_boy_beard_07,
							R.drawable.image_boy_beard_08,
							R.drawable.image_boy_beard_09,
							R.drawable.image_boy_beard_010,
							R.drawable.image_boy_beard_011,
							R.drawable.image_boy_beard_012,
							R.drawable.image_boy_beard_013
					},
					{
							R.drawable.image_boy_beard_01,
							R.drawable.image_boy_beard_02,
							R.drawable.image_boy_beard_03,
							R.drawable.image_boy_beard_04,
							R.drawable.image_boy_beard_05,
							R.drawable.image_boy_beard_06,
							R.drawable.image_boy_beard_07,
							R.drawable.image_boy_beard_08,
							R.drawable.image_boy_beard_09,
							R.drawable.image_boy_beard_010,
							R.drawable.image_boy_beard_011,
							R.drawable.image_boy_beard_012,
							R.drawable.image_boy_beard_013},
			},
			{
					{
							R.drawable.image_baby_suit_01,
							R.drawable.image_baby_suit_02,
							R.drawable.image_baby_suit_03,
							R.drawable.image_baby_suit_04,
							R.drawable.image_baby_suit_05},
					{
							R.drawable.image_toddler_suit01,
							R.drawable.image_toddler_suit02,
							R.drawable.image_toddler_suit03,
							R.drawable.image_toddler_suit04,
							R.drawable.image_toddler_suit05,
							R.drawable.image_toddler_suit_06,
							R.drawable.image_toddler_suit_07,
							R.drawable.image_toddler_suit_08,
							R.drawable.image_toddler_suit_09,
							R.drawable.image_toddler_suit_010},
					{
							R.drawable.image_boy_suit01,
							R.drawable.image_boy_suit02,
							R.drawable.image_boy_suit03,
							R.drawable.image_boy_suit04,
							R.drawable.image_boy_suit05,
							R.drawable.image_boy_suit06,
							R.drawable.image_boy_suit07,
							R.drawable.image_boy_suit08,
							R.drawable.image_boy_suit09,
							R.drawable.image_boy_suit10},

			}
	};

    /**
     * Drawable resource IDs for sunglasses, tattoos, caps, ties, masks and eyes, grouped by
     * category and then by age group (baby, toddler, boy).
     */
    private final int[][][] mStylesArray = {
            {
                    {
                            R.drawable.image_baby_sunglass04,
                            R.drawable.image_baby_sunglass03,
                            R.drawable.image_baby_sunglass02,
                            R.drawable.image_baby_sunglass01

                    },
                    {
                            R.drawable.image_toddler_sunglass08,
                            R.drawable.image_toddler_sunglass07,
                            R.drawable.image_toddler_sunglass06,
                            R.drawable.image_toddler_sunglass05,
                            R.drawable.image_toddler_sunglass04,
                            R.drawable.image_toddler_sunglass03,
                            R.drawable.image_toddler_sunglass02,
                            R.drawable.image_toddler_sunglass01

                    },
                    {R.drawable.image_boy_sunglass10,
                            R.drawable.image_boy_sunglass09,
                            R.drawable.image_boy_sunglass08,
                            R.drawable.image_boy_sunglass07,
                            R.drawable.image_boy_sunglass06,
                            R.drawable.image_boy_sunglass05,
                            R.drawable.image_boy_sunglass04,
                            R.drawable.image_boy_sunglass03,
                            R.drawable.image_boy_sunglass02,
                            R.drawable.image_boy_sunglass01

                    }

            },
            {
                    {R.drawable.kw1,
                            R.drawable.kw2,
                            R.drawable.kw3,
                            R.drawable.kw4,
                            R.drawable.kw5,
                            R.drawable.kw6,
                            R.drawable.kw7,
                            R.drawable.kw8,
                            R.drawable.kw9,
                            R.drawable.kw10,
                            R.drawable.kw11,
                            R.drawable.kw12,
                            R.drawable.kw13,
                            R.drawable.kw14,
                            R.drawable.kw15,
                            R.drawable.kw16,
                            R.drawable.kw17,
                            R.drawable.kw18,
                            R.drawable.kw19,
                            R.drawable.kw20,
                            R.drawable.kw21,
                            R.drawable.kw22,
                            R.drawable.kw23,
                            R.drawable.kw24,
                            R.drawable.kw25,
                            R.drawable.kw26,
                            R.drawable.kw27,
                            R.drawable.kw28,
                            R.drawable.kw29,
                            R.drawable.kw30,
                            R.drawable.kw31,
                            R.drawable.kw32,
                            R.drawable.kw33,
                            R.drawable.kw34,
                            R.drawable.kw35,
                            R.drawable.kw36

                    },
                    {R.drawable.kw1,
                            R.drawable.kw2,
                            R.drawable.kw3,
                            R.drawable.kw4,
                            R.drawable.kw5,
                            R.drawable.kw6,
                            R.drawable.kw7,
                            R.drawable.kw8,
                            R.drawable.kw9,
                            R.drawable.kw10,
                            R.drawable.kw11,
                            R.drawable.kw12,
                            R.drawable.kw13,
                            R.drawable.kw14,
                            R.drawable.kw15,
                            R.drawable.kw16,
                            R.drawable.kw17,
                            R.drawable.kw18,
                            R.drawable.kw19,
                            R.drawable.kw20,
                            R.drawable.kw21,
                            R.drawable.kw22,
                            R.drawable.kw23,
                            R.drawable.kw24,
                            R.drawable.kw25,
                            R.drawable.kw26,
                            R.drawable.kw27,
                            R.drawable.kw28,
                            R.drawable.kw29,
                            R.drawable.kw30,
                            R.drawable.kw31,
                            R.drawable.kw32,
                            R.drawable.kw33,
                            R.drawable.kw34,
                            R.drawable.kw35,
                            R.drawable.kw36

                    },
                    {R.drawable.kw1,
                            R.drawable.kw2,
                            R.drawable.kw3,
                            R.drawable.kw4,
                            R.drawable.kw5,
                            R.drawable.kw6,
                            R.drawable.kw7,
                            R.drawable.kw8,
                            R.drawable.kw9,
                            R.drawable.kw10,
                            R.drawable.kw11,
                            R.drawable.kw12,
                            R.drawable.kw13,
                            R.drawable.kw14,
                            R.drawable.kw15,
                            R.drawable.kw16,
                            R.drawable.kw17,
                            R.drawable.kw18,
                            R.drawable.kw19,
                            R.drawable.kw20,
                            R.drawable.kw21,
                            R.drawable.kw22,
                            R.drawable.kw23,
                            R.drawable.kw24,
                            R.drawable.kw25,
                            R.drawable.kw26,
                            R.drawable.kw27,
                            R.drawable.kw28,
                            R.drawable.kw29,
                            R.drawable.kw30,
                            R.drawable.kw31,
                            R.drawable.kw32,
                            R.drawable.kw33,
                            R.drawable.kw34,
                            R.drawable.kw35,
                            R.drawable.kw36

                    }
            },
            {
                    {R.drawable.image_baby_tattoo01,
                            R.drawable.image_baby_tattoo02,
                            R.drawable.image_baby_tattoo03,
                            R.drawable.image_baby_tattoo04,
                            R.drawable.image_baby_tattoo05,
                            R.drawable.image_baby_tattoo06,
                            R.drawable.image_baby_tattoo07,
                            R.drawable.image_baby_tattoo08,
                            R.drawable.image_baby_tattoo09,
                            R.drawable.image_baby_tattoo10,
                            R.drawable.image_baby_tattoo11,
                            R.drawable.image_baby_tattoo12,
                            R.drawable.image_baby_tattoo13,
                            R.drawable.image_baby_tattoo14,
                            R.drawable.image_baby_tattoo15,
                            R.drawable.image_baby_tattoo16},
                    {R.drawable.image_toddler_tattoo01,
                            R.drawable.image_toddler_tattoo02,
                            R.drawable.image_toddler_tattoo03,
                            R.drawable.image_toddler_tattoo04,
                            R.drawable.image_toddler_tattoo05,
                            R.drawable.image_toddler_tattoo06,
                            R.drawable.image_toddler_tattoo07,
                            R.drawable.image_toddler_tattoo08,
                            R.drawable.image_toddler_tattoo09,
                            R.drawable.image_toddler_tattoo10,
                            R.drawable.image_toddler_tattoo11,
                            R.drawable.image_toddler_tattoo12,
                            R.drawable.image_toddler_tattoo13,
                            R.drawable.image_toddler_tattoo14},
                    {R.drawable.image_boy_tattoo01,
                            R.drawable.image_boy_tattoo02,
                            R.drawable.image_boy_tattoo03,
                            R.drawable.image_boy_tattoo04,
                            R.drawable.image_boy_tattoo05,
                            R.drawable.image_boy_tattoo06,
                            R.drawable.image_boy_tattoo07,
                            R.drawable.image_boy_tattoo08,
                            R.drawable.image_boy_tattoo09,
                            R.drawable.image_boy_tattoo10,
                            R.drawable.image_boy_tattoo11,
                            R.drawable.image_boy_tattoo12,
                            R.drawable.image_boy_tattoo13,
                            R.drawable.image_boy_tattoo14,
                            R.drawable.image_boy_tattoo15,
                            R.drawable.image_boy_tattoo16,
                            R.drawable.image_boy_tattoo17
                    },

            },
            {
                    {R.drawable.image_baby_cap01,
                            R.drawable.image_baby_cap02,
                            R.drawable.image_baby_cap03,
                            R.drawable.image_baby_cap04,
                            R.drawable.image_baby_cap05,
                            R.drawable.image_baby_cap06,
                            R.drawable.image_baby_cap07,
                            R.drawable.image_baby_cap08,
                            R.drawable.image_baby_cap09,
                            R.drawable.image_baby_cap10,
                            R.drawable.image_baby_cap11,
                            R.drawable.image_baby_cap12,
                            R.drawable.image_baby_cap13,
                    },
                    {R.drawable.image_toddler_cap01,
                            R.drawable.image_toddler_cap02,
                            R.drawable.image_toddler_cap03,
                            R.drawable.image_toddler_cap04,
                            R.drawable.image_toddler_cap05,
                            R.drawable.image_toddler_cap06,
                            R.drawable.image_toddler_cap07,
                            R.drawable.image_toddler_cap08,
                            R.drawable.image_toddler_cap09,
                            R.drawable.image_toddler_cap10,
                            R.drawable.image_toddler_cap11,
                            R.drawable.image_toddler_cap12,
                            R.drawable.image_toddler_cap13,
                            R.drawable.image_toddler_cap14},
                    {R.drawable.image_boy_cap01,
                            R.drawable.image_boy_cap02,
                            R.drawable.image_boy_cap03,
                            R.drawable.image_boy_cap04,
                            R.drawable.image_boy_cap05,
                            R.drawable.image_boy_cap06,
                            R.drawable.image_boy_cap07,
                            R.drawable.image_boy_cap08,
                            R.drawable.image_boy_cap09,
                            R.drawable.image_boy_cap10,
                    },

            },
            {
                    {R.drawable.image_baby_tie01,
                            R.drawable.image_baby_tie02,
                            R.drawable.image_baby_tie03,
                            R.drawable.image_baby_tie04,
                            R.drawable.image_baby_tie05,
                            R.drawable.image_baby_tie06,
                            R.drawable.image_baby_tie07,
                            R.drawable.image_baby_tie08,
                            R.drawable.image_baby_tie09},
                    {R.drawable.image_toddler_tie01,
                            R.drawable.image_toddler_tie02,
                            R.drawable.image_toddler_tie03,
                            R.drawable.image_toddler_tie04,
                            R.drawable.image_toddler_tie05,
                            R.drawable.image_toddler_tie06,
                            R.drawable.image_toddler_tie07,
                            R.drawable.image_toddler_tie08,
                            R.drawable.image_toddler_tie09,
                            R.drawable.image_toddler_tie10,
                            R.drawable.image_toddler_tie11,
                            R.drawable.image_toddler_tie12,
                            R.drawable.image_toddler_tie13},
                    {R.drawable.image_boy_tie01,
                            R.drawable.image_boy_tie02,
                            R.drawable.image_boy_tie03,
                            R.drawable.image_boy_tie04,
                            R.drawable.image_boy_tie05,
                            R.drawable.image_boy_tie06,
                            R.drawable.image_boy_tie07,
                            R.drawable.image_boy_tie08,
                            R.drawable.image_boy_tie09,
                            R.drawable.image_boy_tie10,
                            R.drawable.image_boy_tie11,
                            R.drawable.image_boy_tie12,
                            R.drawable.image_boy_tie13,
                            R.drawable.image_boy_tie14,
                            R.drawable.image_boy_tie15,
                            R.drawable.image_boy_tie16,
                            R.drawable.image_boy_tie17,
                            R.drawable.image_boy_tie18,
                            R.drawable.image_boy_tie19,
                            R.drawable.image_boy_tie20,
                            R.drawable.image_boy_tie21,
                            R.drawable.image_boy_tie22
                    },

            },
            {
                    {R.drawable.image_baby_mask01,
                            R.drawable.image_baby_mask02,
                            R.drawable.image_baby_mask03,
                            R.drawable.image_baby_mask04,
                            R.drawable.image_baby_mask05,
                            R.drawable.image_baby_mask06,
                            R.drawable.image_baby_mask07,
                            R.drawable.image_baby_mask08,
                            R.drawable.image_baby_mask09},
                    {R.drawable.image_toddler_mask01,
                            R.drawable.image_toddler_mask02,
                            R.drawable.image_toddler_mask03,
                            R.drawable.image_toddler_mask04,
                            R.drawable.image_toddler_mask05,
                            R.drawable.image_toddler_mask06,
                            R.drawable.image_toddler_mask07,
                            R.drawable.image_toddler_mask08,
                            R.drawable.image_toddler_mask09,
                            R.drawable.image_toddler_mask10,
                            R.drawable.image_toddler_mask11,
                            R.drawable.image_toddler_mask12,
                            R.drawable.image_toddler_mask13,
                            R.drawable.image_toddler_mask14,
                            R.drawable.image_toddler_mask15
                    },
                    {R.drawable.image_boy_mask01,
                            R.drawable.image_boy_mask02,
                            R.drawable.image_boy_mask03,
                            R.drawable.image_boy_mask04,
                            R.drawable.image_boy_mask05,
                            R.drawable.image_boy_mask06,
                            R.drawable.image_boy_mask07,
                            R.drawable.image_boy_mask08,
                            R.drawable.image_boy_mask09,
                            R.drawable.image_boy_mask10,
                            R.drawable.image_boy_mask11,
                            R.drawable.image_boy_mask12,
                            R.drawable.image_boy_mask13,
                            R.drawable.image_boy_mask14,
                            R.drawable.image_boy_mask15,
                            R.drawable.image_boy_mask16,
                            R.drawable.image_boy_mask17},
            },
            {
                    {R.drawable.image_baby_eye01,
                            R.drawable.image_baby_eye02,
                            R.drawable.image_baby_eye03,
                            R.drawable.image_baby_eye04,
                            R.drawable.image_baby_eye05,
                            R.drawable.image_baby_eye06,
                            R.drawable.image_baby_eye07,
                            R.drawable.image_baby_eye08,
                            R.drawable.image_baby_eye09,
                            R.drawable.image_baby_eye10,
                            R.drawable.image_baby_eye11},
                    {R.drawable.image_toddler_eye01,
                            R.drawable.image_toddler_eye02,
                            R.drawable.image_toddler_eye03,
                            R.drawable.image_toddler_eye04,
                            R.drawable.image_toddler_eye05,
                            R.drawable.image_toddler_eye06,
                            R.drawable.image_toddler_eye07,
                            R.drawable.image_toddler_eye08,
                            R.drawable.image_toddler_eye09,
                            R.drawable.image_toddler_eye10,
                            R.drawable.image_toddler_eye11,
                            R.drawable.image_toddler_eye12,
                            R.drawable.image_toddler_eye13,
                            R.drawable.image_toddler_eye14,
                            R.drawable.image_toddler_eye15,
                            R.drawable.image_toddler_eye16,
                            R.drawable.image_toddler_eye17,
                            R.drawable.image_toddler_eye18
                    },
                    {R.drawable.image_boy_eye01,
                            R.drawable.image_boy_eye02,
                            R.drawable.image_boy_eye03,
                            R.drawable.image_boy_eye04,
                            R.drawable.image_boy_eye05,
                            R.drawable.image_boy_eye06,
                            R.drawable.image_boy_eye07,
                            R.drawable.image_boy_eye08,
                            R.drawable.image_boy_eye09,
                            R.drawable.image_boy_eye10,
                            R.drawable.image_boy_eye11,
                            R.drawable.image_boy_eye12,
                            R.drawable.image_boy_eye13,
                            R.drawable.image_boy_eye14,
                            R.drawable.image_boy_eye15,
                            R.drawable.image_boy_eye16,
                            R.drawable.image_boy_eye17,
                            R.drawable.image_boy_eye18,
                            R.drawable.image_boy_eye19
                    },
            }

    };

    /**
     * Shows mBgSubList as thumbnails whose cell shape follows each item's type code, and on a tap
     * loads the full image into mIvbackground and closes the server panel. Binding reads
     * mBgSubList directly; the list given to the constructor is that same instance and serves only
     * for the count.
     */
    private class BgSubAdapter extends RecyclerView.Adapter<BgSubAdapter.ViewHolder> {
        class ViewHolder extends RecyclerView.ViewHolder
        {
            ImageView mBgItemImg, mImgType;
            RelativeLayout mRlItem;

            ViewHolder(View itemView) {
                super(itemView);
                mBgItemImg = itemView.findViewById(R.id.iv_bg_item);
                mImgType = itemView.findViewById(R.id.iv_image_type);
                mRlItem = itemView.findViewById(R.id.rl_item_bg);

            }
        }

        /**
         * Same instance as mBgSubList (see onCreate), so the count always matches what
         * onBindViewHolder reads.
         */
        private ArrayList arrayList;

        BgSubAdapter(ArrayList arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public EditActivity.BgSubAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.item_bg, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            try {
                // An item without a type hides the badge and keeps the cell's inflated size. A
                // type that does not parse as an integer throws, and the catch below then skips
                // the rest of the bind, including the image load and the click listener.
                if (mBgSubList.get(holder.getAdapterPosition()).getType() != null) {
                    // Types 1, 2 and 3 pick square, portrait and landscape cells from the pre-draw
                    // sizes; any other number still shows the badge but leaves the size as it was.
                    switch (Integer.parseInt(mBgSubList.get(holder.getAdapterPosition()).getType())) {
                        case 1:

                            Log.i("imagetype", "square"+ mSqrhigh);
                            holder.mImgType.setImageResource(R.drawable.thumb_square);
                            // With mRvBgSub 720 pixels wide this cell is 360 by 360.
                            holder.mRlItem.setLayoutParams(new RelativeLayout.LayoutParams((int) mSqrwid, (int) mSqrhigh));
                            break;
                        case 2:

                            Log.i("imagetype", "portrait"+ mPortraitHigh);
                            holder.mImgType.setImageResource(R.drawable.thumb_potrait);
                           // With a width of 720 this cell is 360 by 500.
                           holder.mRlItem.setLayoutParams(new RelativeLayout.LayoutParams((int) mPortraitWid, (int) mPortraitHigh));
                            break;

                        case 3:

                            Log.i("imagetype", "landscape"+ mLandHigh);
                            holder.mImgType.setImageResource(R.drawable.thumb_landscape);
                            // With a width of 720 this cell is 360 by 259.
                            holder.mRlItem.setLayoutParams(new RelativeLayout.LayoutParams((int) mLandWid, (int) mLandHigh));
                            break;
                    }
                    holder.mImgType.setVisibility(View.VISIBLE);
                } else {
                    holder.mImgType.setVisibility(View.GONE);
                }
                Picasso.get().load(mBgSubList.get(holder.getAdapterPosition()).getImage())
                        .placeholder(R.drawable.image_loading_portrait).into(holder.mBgItemImg, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The spinner closes when any cell past index 3 finishes loading, or when
                        // the last cell does, which covers lists of four items or fewer; with
                        // three items, the load of index 2 closes it.
                        if(holder.getAdapterPosition() >3)
                            mProgressDialog.dismiss();
                        else if (holder.getAdapterPosition() == (mBgSubList.size()-1))
                            mProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
                holder.mBgItemImg.setOnClickListener(view -> {
                    // The position is -1 (RecyclerView.NO_POSITION) when the holder is no longer
                    // bound to an item, for example during a removal; such taps are ignored.
                    if (holder.getAdapterPosition() >= 0) {
                        Picasso.get().load(mBgSubList.get(holder.getAdapterPosition()).getImage()).into(new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                // Runs when the download finishes, after the panel has already
                                // closed. setCroppedIvParams is called last, so the container ends
                                // with its bitmap-sized centred parameters rather than the
                                // full-size ones set just before.
                                mIvbackground.setImageBitmap(bitmap);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                lp.gravity = Gravity.CENTER;
                                EditActivity.this.mRlContainerEdit.setLayoutParams(lp);
                                setCroppedIvParams();
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        });
                        // Closes the panel at tap time, without waiting for the image to arrive.
                        closeView(mLlBgServer);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

    }

    /**
     * Lists category names; a tap loads that category's backgrounds and rebinds every row so only
     * the row whose position equals mBgId is coloured.
     */
    private class BgMainAdapter extends RecyclerView.Adapter<BgMainAdapter.ViewHolder> {
        private ArrayList arrayList;

        BgMainAdapter(ArrayList arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public EditActivity.BgMainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.item_bg_main, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                holder.bgitemtext.setText(mBGMainList.get(holder.getAdapterPosition()).getName());
                holder.bgitemtext.setOnClickListener(view -> {
                    // loadBgCategory updates mBgId even when offline, and notifyDataSetChanged
                    // then recolours every row against the new value.
                    loadBgCategory(holder.getAdapterPosition());
                    notifyDataSetChanged();

                });
                // Compares against the bind position, so the highlight follows mBgId rather than
                // whichever view was tapped last.
                if (mBgId == position) {
                    holder.bgitemtext.setTextColor(mActivePinkColor);
                } else {
                    holder.bgitemtext.setTextColor(getResources().getColor(R.color.activeText));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView bgitemtext;

            ViewHolder(View itemView) {
                super(itemView);
                bgitemtext = itemView.findViewById(R.id.bg_main_text);
            }
        }
    }

    /**
     * Thumbnail list over a drawable array; a tap decodes the full drawable and adds it as a
     * sticker named after the current accessory button.
     */
    private class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.ViewHolder> {
        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mStickerIv;

            ViewHolder(View itemView) {
                super(itemView);
                mStickerIv = itemView.findViewById(R.id.item_simg);
            }
        }

        private int[] arrImages;

        StickersAdapter(int[] arrImages) {
            this.arrImages = arrImages;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.item_substicker, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Picasso loads the drawable resource asynchronously into the thumbnail.
            Picasso.get().load(arrImages[holder.getAdapterPosition()]).into(holder.mStickerIv);
            holder.mStickerIv.setOnClickListener(view -> {
                if (holder.getAdapterPosition() >= 0) {
                    // The sticker name comes from the shown buttons' names (the boy or girl
                    // list), indexed by mButtonPosition, which the button adapter sets when this
                    // list is opened.
                    addSticker(BitmapFactory.decodeResource(getResources(), arrImages[holder.getAdapterPosition()]), mButtonsAdapter.mNames[mButtonPosition]);
                    if(mIbHide!=null)
                        mIbHide.setVisibility(View.GONE);
                    // The list closes after every pick, so choosing another item takes another
                    // button tap.
                    closeView(mRvStickers);
                }

            });
        }

        @Override
        public int getItemCount() {
            return arrImages.length;
        }
    }

    private class ButtonsAdapter extends RecyclerView.Adapter<ButtonsAdapter.ViewHolder> {
        private int[] arrayList;
        private String[] mNames;
        /**
         * Position of the highlighted button; -1 highlights none. stylesClick builds a new adapter
         * each time, so the highlight resets whenever the bar is rebuilt.
         */
        private int mPos = -1;

        class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout mButtonLl;
            private ImageView mButtonIv;
            private TextView mButtonTv;

            ViewHolder(View itemView) {
                super(itemView);
                mButtonLl = itemView.findViewById(R.id.ll_button);
                mButtonIv = itemView.findViewById(R.id.iv_button);
                mButtonTv = itemView.findViewById(R.id.tv_button);
                // Five buttons fill about one screen width; on 1080 pixels each is 206 wide.
                mButtonLl.setLayoutParams(new ViewGroup.LayoutParams(mScreenWidth / 5 - 10, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        ButtonsAdapter(int[] arrayList, String[] names) {
            this.arrayList = arrayList;
            mNames = names;
        }

        @Override
        public ButtonsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.item_button, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            try{
            Picasso.get().load(arrayList[holder.getAdapterPosition()]).into(holder.mButtonIv);
            // While kiddos is true the label comes from mNamesString0 by position, so the array
            // passed in must have no more than four entries in that mode.
            if(kiddos){
                holder.mButtonTv.setText(mNamesString0[holder.getAdapterPosition()]);
            }else{

            holder.mButtonTv.setText(mNames[holder.getAdapterPosition()]);}
            holder.mButtonIv.setOnClickListener(view -> {
                try{
                    if (holder.getAdapterPosition() >= 0) {
                        // Both opacity panels close so the sticker list is the only panel open
                        // above the buttons.
                        if (mLlStkSeekbar.getVisibility() == View.VISIBLE) {
                            mLlStkSeekbar.setVisibility(View.GONE);
                        }
                        if (mLlCroppedIvSeekbar.getVisibility() == View.VISIBLE) {
                            mLlCroppedIvSeekbar.setVisibility(View.GONE);
                        }
                        if(kiddos){
                                // Kiddo mode reads mStylesArray0[position][frameNo]; the position
                                // must be below 4 and frameNo within 0 to 2.
                                mRvStickers.setAdapter(new StickersAdapter(mStylesArray0[holder.getAdapterPosition()][frameNo]));
                                openView(mRvStickers);
                                mButtonPosition = holder.getAdapterPosition();
                                if(mIbHide!=null)
                                    mIbHide.setVisibility(View.VISIBLE);
                                // mPos is updated before notifyDataSetChanged so every rebinding
                                // button compares itself against the new selection.
                                mPos = holder.getAdapterPosition();
                                notifyDataSetChanged();
                            }else {
                            // Girl stickers depend on the button position and the current frame
                            if (FirstActivity.boyOrGirl == 0 && (holder.getAdapterPosition() == 2)) {
                               // At frame 0 the girl adapter comes from mButtonsArray1Temp
                               // (sunglass, tattoo, eyes, face paint), otherwise from
                               // mButtonsArray1Girl (sunglass, watch, tattoo, eyes, face paint),
                               // so one position means different categories; position 2 is eyes
                               // (lenses) at frame 0 and tattoo otherwise.
                               if(frameNo == 0){
                                   mRvStickers.setAdapter(new StickersAdapter(girllens));

                               }else
                                   mRvStickers.setAdapter(new StickersAdapter(girltatoo));
                            } else if (FirstActivity.boyOrGirl == 0 && (holder.getAdapterPosition() == 3)) {
                                // Position 3 is face paint in the four-button list and eyes
                                // (lenses) in the five-button list.
                                if(frameNo == 0){
                                    mRvStickers.setAdapter(new StickersAdapter(girlfacepaint));

                                }else
                                    mRvStickers.setAdapter(new StickersAdapter(girllens));
                            }  else if (FirstActivity.boyOrGirl == 0 && (holder.getAdapterPosition() == 1)){
                                // Position 1 is tattoo in the four-button list and watch in the
                                // five-button list.
                                if(frameNo == 0){
                                    mRvStickers.setAdapter(new StickersAdapter(girltatoo));

                                }else
                                    mRvStickers.setAdapter(new StickersAdapter(girlwatch));
                            } else if (FirstActivity.boyOrGirl == 0 && (holder.getAdapterPosition() == 0)){
                                // Position 0 is sunglasses in both girl lists, so no frame test is
                                // needed.
                                mRvStickers.setAdapter(new StickersAdapter(girlsunglass));

                            }
                            else if (FirstActivity.boyOrGirl == 0 && (holder.getAdapterPosition() == 4)){
                                // Position 4 exists only in the five-button list; at frame 0
                                // getItemCount hides it, and if it is reached anyway the previous
                                // sticker adapter stays in place.
                                if(frameNo != 0)
                                mRvStickers.setAdapter(new StickersAdapter(girlfacepaint));
                            }
                            else {
                                // Boys read mStylesArray[position][frameNo], whose seven
                                // categories line up with mButtonsArray1.
                                mRvStickers.setAdapter(new StickersAdapter(mStylesArray[holder.getAdapterPosition()][frameNo]));

                            }
                            // Save stays available while the sticker list is open.
                            findViewById(R.id.save).setVisibility(View.VISIBLE);
                            openView(mRvStickers);
                            // Recorded for StickersAdapter, which names the new sticker
                            // mNames[mButtonPosition]; for example position 2 in the boy list
                            // names it "Tattoo", which addSticker lets stack.
                            mButtonPosition = holder.getAdapterPosition();
                            if(mIbHide!=null)
                                mIbHide.setVisibility(View.VISIBLE);
                            // The back button hides while the sticker list is open; hideClick
                            // shows it again when the button bar or the hair styles bar is still
                            // visible.
                            if(backbar!=null)
                                backbar.setVisibility(View.GONE);
                            mPos = holder.getAdapterPosition();
                            notifyDataSetChanged();
                        }
                    }
                    }catch(Exception e )
                    {
                        e.printStackTrace();
                    }
            });
            // The button at mPos gets the primary colour, every other button the inactive colour,
            // on both icon and label.
            holder.mButtonIv.setColorFilter(mPos == holder.getAdapterPosition()?getResources().getColor(R.color.colorPrimary):getResources().getColor(R.color.deactiveText));
            holder.mButtonTv.setTextColor(mPos == holder.getAdapterPosition()?getResources().getColor(R.color.colorPrimary):getResources().getColor(R.color.deactiveText));}
            catch (Exception e){
                // Any failure while binding a button ends the screen after a toast.
                Toast.makeText(EditActivity.this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        public int getItemCount() {
            // The girls' five-button list at frame 0 is recognised by reference equality with
            // mButtonsArray1Girl, so only that exact array triggers the shorter count.
            int array_length;
            // At frame 0 the girls' five-button list drops its last button (face paint), which has
            // no frame-0 stickers; every other list shows all its buttons.
            if(frameNo == 0 && arrayList == mButtonsArray1Girl){
                array_length = arrayList.length-1;
            }else
                array_length = arrayList.length;
            return array_length ;
        }
    }

    /**
     * Fetches one background category's JSON and appends a BgSubPOJO for each entry of
     * "wallpapers" to mBgSubList, with the entry's "image" appended to the "imageurl" base.
     * loadSubBackgrounds clears the list before the lookup that leads here, so each call fills it
     * afresh.
     */
    private void jsonRequestSubBg(String url) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String imageUrl = response.getString("imageurl");
                    // String.replace swaps every occurrence of the first host string for the
                    // second; a base that does not contain it passes through unchanged.
                    String baseUrl = imageUrl.replace("old-media.example", "media.example");
                    JSONArray wallpapers = response.getJSONArray("wallpapers");
                    for (int i = 0; i < wallpapers.length(); i++) {
                        BgSubPOJO bgSubPOJO = new BgSubPOJO();
                        JSONObject item = wallpapers.getJSONObject(i);
                        // A missing key leaves that field null and the item is still added; a null
                        // type hides the badge in BgSubAdapter.
                        if (item.has("image")) {
                            bgSubPOJO.setImage(baseUrl + item.getString("image"));
                        }
                        if (item.has("type")) {
                            bgSubPOJO.setType(item.getString("type"));
                        }
                        mBgSubList.add(bgSubPOJO);
                    }
                    // One notify after the whole array has been read, rather than one per item.
                    bgSubAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures are only logged; the list keeps whatever it already holds.
                volleyError.printStackTrace();
            }
        });
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Rebuilds the cut-out layer from SRecievedBitmapEdit, which must be non-null: it sizes
     * mRlContainerEdit to the bitmap's pixel size, replaces the single child of mFlCropIv with a
     * new ImageView and reapplies the opacity bar's value. onCreate, the BgSubAdapter tap and
     * request 101 call it.
     */
    private void setCroppedIvParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SRecievedBitmapEdit.getWidth(), SRecievedBitmapEdit.getHeight());
        // The container is centred and sized to the received bitmap's pixel width and height.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRlContainerEdit.setLayoutParams(layoutParams);
        // Removing the old view first keeps exactly one child, which the seek bar listener in
        // onCreate reaches as child 0.
        mFlCropIv.removeAllViews();
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(SRecievedBitmapEdit);
        // The image fills the frame's width and is centred in it.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(frameParams);
        // A touch on the cut-out photo opens its opacity bar (onTouch); returning false keeps
        // this to one call per touch.
        imageView.setOnTouchListener((view, event) -> {
            onTouch();
            return false;
        });
        mFlCropIv.addView(imageView, frameParams);
        // Progress above 20 is kept as the alpha, while 20 or below gives full opacity, so the
        // rebuilt image never starts nearly invisible; progress 235 gives alpha 235 and progress
        // 10 gives 255.
        if (mSbCroppedIv.getProgress() > 20) {
            imageView.setImageAlpha(mSbCroppedIv.getProgress());
        }
        else {
            imageView.setImageAlpha(255);
        }
    }

    /**
     * ITListener callback, also called by the cut-out's touch listener: closes every panel, then
     * opens the cut-out's opacity bar.
     */
    @Override
    public void onTouch() {
        hideAll();
        openView(mLlCroppedIvSeekbar);
    }

    /**
     * Resets the shared erase flag for other screens, detaches each RecyclerView adapter and drops
     * the field references; the adapters here are inner classes that hold this activity.
     */
    @Override
    protected void onDestroy() {
        sStickerEraseMode = false;
        // Fields are nulled after detaching, so code running later sees null; closeView and
        // openView return early on null.
        if (mRvButtons != null) {
            mRvButtons.setAdapter(null);
            this.mRvButtons = null;
        }
        if (mRvStickers != null) {
            mRvStickers.setAdapter(null);
            this.mRvStickers = null;
        }
        if (mRvColor != null) {
            mRvColor.setAdapter(null);
            this.mRvColor = null;
        }
        if (mRvBgMain != null) {
            mRvBgMain.setAdapter(null);
            this.mRvBgMain = null;
        }
        if (mRvBgSub != null) {
            mRvBgSub.setAdapter(null);
            this.mRvBgSub = null;
        }
        if (mGmsAdView != null) {
            mGmsAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * An open server background panel is closed first; otherwise a confirm dialog asks before
     * finishing, and its "no" button only cancels the dialog.
     */
    @Override
    public void onBackPressed() {

        if (mLlBgServer.getVisibility() == View.VISIBLE) {
            closeView(mLlBgServer);
        } else {

            final Dialog dialog = new Dialog(EditActivity.this);
            dialog.setContentView(R.layout.dialog_custom);

            CardView yes = dialog.findViewById(R.id.cv_yes);
            CardView no = dialog.findViewById(R.id.cv_no);

            yes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            dialog.show();

        }
    }

    /**
     * Each request code reads back the bitmap its activity left in a static field, and only on
     * RESULT_OK; other results leave everything as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 101 takes the edited bitmap from BeautyActivity's static field and rebuilds the
        // cropped image view.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // Replacing the static bitmap also changes what later beauty hand-offs and
            // setCroppedIvParams calls read.
            SRecievedBitmapEdit = BeautyActivity.SBbeautybitmap;
            setCroppedIvParams();
        }
        // The erased bitmap goes to the sticker selected when the result arrives; with no selected
        // sticker it is dropped.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            try {
                if (mStickerView != null) {
                    mStickerView.setBitmap(EraseCropActivity.finalbitmap);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The painted bitmap likewise replaces the bitmap of whichever sticker is selected when
        // the result arrives.
        if (resultCode == RESULT_OK && requestCode == 1111) {
            try {
                if (mStickerView != null) {
                    mStickerView.setBitmap(StickerPaintActivity.sBitmap);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * LocalBgClickedListener callback from the offline grid: clears the current bitmap, shows the
     * bundled background at that position and hides the grid. A position outside mArrLocalImages
     * throws after the clear, so the background stays empty and the grid stays open.
     */
    @Override
    public void OnLocalBgClickedListener(int position) {
        try {
            this.mIvbackground.setImageBitmap(null);
            this.mIvbackground.setImageResource(this.mArrLocalImages[position]);
            if (local_bg_recycler != null) {
                local_bg_recycler.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the first AppXML Parse object with this refCode, reads its jsonFile URL and queues
     * a Volley request whose response refills serverItemPojoslist. Both steps run in the
     * background, so callers continue at once; with several calls in flight, the last response to
     * arrive decides the list.
     */
    public void loadmoreItems(int refCode) {
        try {
            ParseQuery query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", refCode);
            // A null exception means a match was found; on any error nothing happens and the list
            // keeps its old items.
            query.getFirstInBackground((GetCallback<ParseObject>) (object, parseException) -> {
                if (parseException == null) {
                    try {
                        System.out.println("Jsonnn preview moreapps from server");
                        // Stored in urlJsonObj, which the request built on the next line reads.
                        this.urlJsonObj = ((ParseFile) object.get("jsonFile")).getUrl();
                        // Errors from this request are ignored.
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlJsonObj, null, this::makeJsonObjectRequest, error -> {
                        });
                        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears serverItemPojoslist and fills it from the "Caps" array, each image being the
     * "imageUrl" base plus the item's "image". Every item must have "name", "changeTag" and
     * "image": a missing key throws, the loop stops and the items read so far stay, so for three
     * items where the second lacks "name" the list ends with one item. CommonAdapter reads the
     * list each time it binds.
     */
    private void makeJsonObjectRequest(JSONObject response) {
        try {
            String imageUrl = response.getString("imageUrl");
            String baseUrl = imageUrl.replace("old-media.example", "media.example");
            JSONArray caps = response.getJSONArray("Caps");
            this.serverItemPojoslist.clear();
            for (int i = 0; i < caps.length(); i++) {
                ServerItemPojo serverItemPojo = new ServerItemPojo();
                JSONObject item = caps.getJSONObject(i);
                serverItemPojo.setName(item.getString("name"));
                serverItemPojo.setChangeTag(item.getString("changeTag"));
                serverItemPojo.setImage(baseUrl + item.getString("image"));
                this.serverItemPojoslist.add(serverItemPojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Moves the single highlight: the previous pair gets the inactive colour, the new pair the
     * active colour, and the new pair is remembered; passing the same pair again leaves it active
     * because the reset runs first.
     */
    private void changeClickedImageColor(ImageView imageView, TextView textView) {
        mIvPrev.setColorFilter(getResources().getColor(R.color.deactiveText));
        mTvPrev.setTextColor(getResources().getColor(R.color.deactiveText));
        imageView.setColorFilter(getResources().getColor(R.color.activeText));
        textView.setTextColor(getResources().getColor(R.color.activeText));
        mIvPrev = imageView;
        mTvPrev = textView;
    }

    /**
     * Item list for recyclerView over either a drawable array or the server list. While more is
     * true, binding reads serverItemPojoslist and the count reads serverItemPojo, which are the
     * same list when the adapter is built from serverItemPojoslist as this file does; otherwise
     * both read arrayList.
     */
    private class CommonAdapter extends RecyclerView.Adapter<CommonAdapter.ViewHolder> {
        ArrayList<ServerItemPojo> serverItemPojo;

        private int[] arrayList;

        CommonAdapter(ArrayList<ServerItemPojo> arrayList) {
            this.serverItemPojo = arrayList;
        }

        CommonAdapter(int[] images) {
            this.arrayList = images;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.itemshape, viewGroup, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int position) {

            // more decides both where the image comes from and what a tap adds, so it must agree
            // with the constructor used, or the count and the bound data come from different
            // fields.
            if (!more){
                if (suitmode){
                    // Suit cells are square and half the screen wide, 540 by 540 on a 1080-pixel
                    // display.
                    viewHolder.itemview.setLayoutParams(new RelativeLayout.LayoutParams(mScreenWidth / 2, mScreenWidth / 2));
                    Picasso.get().load(arrayList[viewHolder.getAdapterPosition()]).into(viewHolder.itemview);
                }else{
                    // Other categories load scaled to 250 by 250 pixels.
                    Picasso.get().load(arrayList[viewHolder.getAdapterPosition()]).resize(250, 250).into(viewHolder.itemview);

                }
                viewHolder.itemview.setOnClickListener(view -> {
                    try {

                        // The first true flag in the order hair, beard, mustache, suit sets the
                        // sticker key, which decides whether addSticker replaces an existing
                        // sticker; with none set the tap adds nothing but still closes the list.
                        if (hairmode) {
                            // The drawable is decoded at full size here; addSticker then scales it
                            // to 300 or 400 square.
                            addSticker(BitmapFactory.decodeResource(getResources(),arrayList[viewHolder.getAdapterPosition()]),"Hair");

                        }else if (bearedmode){
                            addSticker(BitmapFactory.decodeResource(getResources(),arrayList[viewHolder.getAdapterPosition()]),"Beard");
                        }else if (mustachemode){
                            addSticker(BitmapFactory.decodeResource(getResources(),arrayList[viewHolder.getAdapterPosition()]),"Mustache");
                        }else if (suitmode){
                            // Suits go through Picasso before becoming a sticker, so the sticker
                            // appears only once the load completes, after the list has closed.
                            Picasso.get().load(arrayList[viewHolder.getAdapterPosition()]).into(new Target() {

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    addSticker(bitmap,"Suits");
                                }

                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                }
                            });
                        }

                        // Runs right after the tap, before any asynchronous load finishes.
                        closeView(recyclerView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }else{
                try {
                    if (suitmode){
                        viewHolder.itemview.setLayoutParams(new RelativeLayout.LayoutParams(mScreenWidth / 2, mScreenWidth / 2));
                        Picasso.get().load(serverItemPojoslist.get(viewHolder.getAdapterPosition()).getImage()).into(viewHolder.itemview);
                    }else{
                        // Server items load at 150 by 150, suits again excepted.
                        Picasso.get().load(serverItemPojoslist.get(viewHolder.getAdapterPosition()).getImage()).resize(150, 150).into(viewHolder.itemview);

                    }
                    viewHolder.itemview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Glide delivers the full image as a Drawable, converted by
                            // drawableToBitmap; the key is chosen in the same flag order as the
                            // bundled branch, using the flags as they are when the image arrives.
                            Glide.with(view.getContext()).load(serverItemPojoslist.get(viewHolder.getAdapterPosition()).getImage()).into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    Bitmap bitmap = drawableToBitmap(resource);
                                    if (hairmode) {
                                        addSticker(bitmap,"Hair");
                                    }else if (bearedmode){
                                        addSticker(bitmap,"Beard");
                                    }else if (mustachemode){
                                        addSticker(bitmap,"Mustache");
                                    }else if (suitmode){
                                        addSticker(bitmap,"Suits");
                                    }
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {

                                }
                            });
                            // Closes at tap time, before Glide delivers.
                            closeView(recyclerView);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


        }

        /**
         * Counts the list for the current mode; if the field that mode needs was never set, the
         * exception is caught and the list shows no items.
         */
        @Override
        public int getItemCount() {
            try {
                if (more)
                    return serverItemPojo.size();

                return arrayList.length;
            } catch (Exception e) {
                e.printStackTrace();

            }
            return 0;
        }

        /**
         * Returns a BitmapDrawable's own bitmap unchanged; any other drawable is drawn into a new
         * ARGB_8888 bitmap of its intrinsic size. Sizes of 0 or below, such as the -1 a drawable
         * without an intrinsic size reports, become 1, so a -1 by 40 drawable yields a 1 by 40
         * bitmap.
         */
        public Bitmap drawableToBitmap(Drawable d) {
            if (d instanceof BitmapDrawable) {
                return ((BitmapDrawable) d).getBitmap();
            }

            int width = d.getIntrinsicWidth();
            width = width > 0 ? width : 1;
            int height = d.getIntrinsicHeight();
            height = height > 0 ? height : 1;

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds match the canvas so the drawable fills the whole bitmap.
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);

            return bitmap;
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView itemview;

            ViewHolder(View itemView) {
                super(itemView);
                this.itemview = itemView.findViewById(R.id.shapeview);
            }
        }
    }

    /**
     * Colour swatch list over mColorArray; a tap stores the index in mCpos, tints the selected
     * sticker and rebinds every swatch so only the one at mCpos shows the tick.
     */
    private class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.item_color, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            try {
                // Each bind first shows the swatch itself, so a recycled view that held the tick
                // is reset before the check below.
                viewHolder.civPaint.setImageResource(mColorArray[position]);
                viewHolder.civPaint.setOnClickListener(view -> {
                    if (viewHolder.getAdapterPosition() >= 0) {
                        mCpos = viewHolder.getAdapterPosition();
                        // Position 0 (no effect) removes the colour from the selected sticker.
                        mStickerView.setBitmapColor(mCpos == 0 ? 0 : getResources().getColor(mColorArray[mCpos]));
                        ColorAdapter.this.notifyDataSetChanged();
                    }
                });
                // The selected swatch is overlaid asynchronously with the tick image.
                if (mCpos == position){
                    Picasso.get().load(R.drawable.tickhighlight2).into(viewHolder.civPaint);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return mColorArray.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private CircleImageView civPaint;

            ViewHolder(View itemView) {
                super(itemView);
                this.civPaint = itemView.findViewById(R.id.civ_color);
            }
        }
    }


    /**
     * Hides panels and sticker borders, captures mRlContainerEdit as a bitmap and hands it to
     * FreeCropActivity through its static field before finishing; a null capture ends the screen
     * with a toast instead.
     */
    @OnClick(R.id.save)
    void saveClick() {

        top = false;

        hideAll();
        changeClickedImageColor(mArrIv[3], mArrTv[3]);

        // Borders are hidden before the capture so they are not drawn into the bitmap.
        if (mFlStickers.getChildCount() > 0)
            for (int i = 0; i < mFlStickers.getChildCount(); i++) {
                NewStickerView stickerView = (NewStickerView) mFlStickers.getChildAt(i);
                stickerView.setBorderVisibility(false);
            }

        Bitmap bitmap = myUtils.loadBitmapFromView(mRlContainerEdit);

        if (bitmap != null) {
            MainActivity.sEditMode = false;
            sStickerEraseMode = false;
            nexterasemode = true;
            // The bitmap is handed over through a static field rather than the Intent, and
            // openFreeCrop is called only after it is set.
            FreeCropActivity.SFreeCropBitmap = bitmap;

            openFreeCrop();
        } else {
            Toast.makeText(this, "Unknown Please Try Again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * Builds the accessory button bar for the current gender and frame, puts the back button above
     * it and opens it through openSelectedPanel; kiddos, beauty and background modes are cleared
     * first so that call takes its last branch.
     */
    @OnClick(R.id.btn_styles)
    void stylesClick() {

        kiddos = false;
        mBeautyMode = false;
        mBackgroundMode = false;
        hideAll();

        if (FirstActivity.boyOrGirl == 0) {
            if (frameNo == 0) {
                // Girls at frame 0 get the four-button set, which the position mapping in
                // ButtonsAdapter expects.
                mButtonsAdapter = new ButtonsAdapter(mButtonsArray1Temp, mNamesStringGirlTemp);
            } else {
                mButtonsAdapter = new ButtonsAdapter(mButtonsArray1Girl, mNamesStringGirl);
            }
        } else {
            mButtonsAdapter = new ButtonsAdapter(mButtonsArray1, mNamesString);
        }
        // 60 by 60 pixels, at the right edge directly above the button bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60, 60);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.rv_buttons);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        backbar.setLayoutParams(layoutParams);

        backbar.setVisibility(View.VISIBLE);
        mRvButtons.setAdapter(mButtonsAdapter);
        mRvButtons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        changeParentButtonColor(mArrIv[0], mArrTv[0]);
        openSelectedPanel();
    }

    /**
     * Highlights the kiddos entry and rebuilds the kiddo bar for the current frame.
     */
    @OnClick(R.id.btn_kiddos)
    void kiddosClick() {
        changeParentButtonColor(mArrIv[4], mArrTv[4]);
        showKiddosBar();
    }


    /**
     * Opens BeautyActivity through openSelectedPanel with request 101; mBeautyMode stays true
     * until stylesClick or an online bgsClick clears it.
     */
    @OnClick(R.id.btn_beauty)
    void beautyClick() {
        changeParentButtonColor(mArrIv[1], mArrTv[1]);
        // mBeautyMode is set before openSelectedPanel so that call can tell a beauty click from a
        // styles or online backgrounds click, which clear the flag.
        mBeautyMode = true;
        openSelectedPanel();
    }

    @OnClick(R.id.btn_bgs)
    void bgsClick() {
        hideAll();
        changeParentButtonColor(mArrIv[2], mArrTv[2]);

        // With a network, the local grid is hidden and server backgrounds load; without one, the
        // local grid is shown and mBackgroundMode is left as it was.
        if (myUtils.isNetworkAvailable()) {
            try {
                local_bg_recycler.setVisibility(View.GONE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // loadMainBackgrounds only starts the lookup; openSelectedPanel opens the panel at
            // once, and both lists fill when the chain of requests completes.
            loadMainBackgrounds();
            mBackgroundMode = true;
            mBeautyMode = false;
            openSelectedPanel();
        } else {
            // Offline, a fresh two-column grid is built on each tap, with this activity as its
            // click listener.
            local_bg_recycler.setLayoutManager(new GridLayoutManager(this, 2));
            LocalBgAdapter localAdap = new LocalBgAdapter(getLayoutInflater(), this);
            local_bg_recycler.setAdapter(localAdap);
            if (local_bg_recycler != null)
                local_bg_recycler.setVisibility(View.VISIBLE);

            Toast.makeText(this, "Please Enable Internet For More BackGround", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Closes the sticker opacity bar, then resets the kiddo bars to suits through
     * suitsFunctionCall, which also starts a new server query for the current frame and gender.
     */
    @OnClick(R.id.ib_ds_close)
    void seekStkCloseClick() {
        closeView(mLlStkSeekbar);

        if (mRvButtons.getVisibility() == View.VISIBLE) {
            backbar.setVisibility(View.VISIBLE);
        }
        suitsFunctionCall();

    }

    @OnClick(R.id.ib_iv_close)
    void seekIvCloseClick() {
        closeView(mLlCroppedIvSeekbar);
    }


    /**
     * Opens the colour list only when a sticker has been selected; the list's mark goes back to
     * "no effect" without changing the sticker's current colour.
     */
    @OnClick(R.id.btn_color)
    void colorClick() {
        hideAll();

        if (mStickerView != null) {
            mCpos = 0;
            mColorAdapter.notifyDataSetChanged();
            openView(mRvColor);
        } else {
            Toast.makeText(this, "Please Add styles First", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hands the selected sticker's bitmap to EraseCropActivity through its static field and starts
     * it with request 4, whose result replaces that bitmap; it needs both a selected sticker and
     * at least one sticker in the frame.
     */
    @OnClick(R.id.ib_erase)
    void eraseClick() {
        hideAll();

        if (mStickerView != null && mFlStickers.getChildCount() > 0) {
            EraseCropActivity.bitmapinformation(mStickerView.getBitmap());
            sStickerEraseMode = true;
            nexterasemode = false;
            startActivityForResult(new Intent(this, EraseCropActivity.class), 4);
        } else {
            Toast.makeText(this, "please add styles...", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Closes both picker lists, hides the hide button, and shows the back button again when either
     * the hair styles bar or the button bar is still visible.
     */
    @OnClick(R.id.ib_hide)
    void hideClick() {

        try {
            closeView(mRvStickers);
            closeView(recyclerView);
            findViewById(R.id.save).setVisibility(View.VISIBLE);

            mIbHide.setVisibility(View.GONE);


            // Either bar being open means the back button has something to close.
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


    /**
     * Fills the main bar arrays in the index order the click handlers rely on; onCreate calls it
     * before makeDefaultActive and before any bar button can be tapped.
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
     * Fills the kiddo bar arrays; for girls (boyOrGirl 0) it swaps all four icons and relabels
     * slots 2 and 3, which showKiddosBar repeats at frames 1 and 2.
     */
    private void setIds2() {
        mArrIv1[0] = findViewById(R.id.suitimage);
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
        // Every main entry except index 3 returns to 0.8 scale and the inactive colour before the
        // chosen one is coloured and animated to 0.9 over 250 ms, so exactly one of these four
        // looks active.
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


    private void changeParentSuitButtonColor(ImageView ivSelected, TextView tvSelected) {
        // Same pattern over all four kiddo bar entries; the chosen one ends active at 0.9 scale.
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
     * Closes every picker panel, both opacity bars and the sticker action bar, hides the
     * no-internet notice and the hide button, and shows save. buttonbar2 and hairstylesbar are
     * left as they are; callers set those themselves.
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
     * Only a VISIBLE view is hidden and animated; GONE and INVISIBLE views are left alone, which
     * is why the INVISIBLE background panel survives the hideAll that makeDefaultActive runs in
     * onCreate.
     */
    private void closeView(final View view) {
        if (view == null)
            return;
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.startAnimation(bottomdown);
        }
    }

    /**
     * Only a GONE view is shown; an INVISIBLE one stays hidden, so mLlBgServer can open only after
     * the pre-draw listener has made it GONE.
     */
    private void openView(final View view) {
        if (view == null)
            return;
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(bottomup);
        }
    }


    /**
     * Same rule as closeView, applied to the sticker action bar.
     */
    private void closeLlStickerView(final View view) {
        if (view == null)
            return;
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.startAnimation(bottomdown);
        }
    }

    /**
     * Shows without animation, again only from GONE.
     */
    private void openLlStickerView(final View view) {
        if (view == null)
            return;
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens one panel chosen by the mode flags; a failure is logged and no panel opens.
     */
    private void openSelectedPanel()
    {
        try {
            // Beauty mode wins over background mode when both are true.
            if (mBeautyMode) {
                BeautyActivity.bitmapPass(SRecievedBitmapEdit);
                startActivityForResult(new Intent(EditActivity.this, BeautyActivity.class),101);

            }
            else if (mBackgroundMode)
                 {
            openView(mLlBgServer);
            }
            else {
                openView(mRvButtons);
                // mButtonsAdapter must already exist; stylesClick creates it before calling here.
                mButtonsAdapter.notifyDataSetChanged();
                  }
        }

         catch (Exception e) {
            e.printStackTrace();
            Log.d("EDITACTIVTIY", e.getMessage());
        }
    }


    /**
     * Sets up the kiddo category bar for the current frameNo and gender: the beards slot's icon
     * and label, the mustache button's visibility and a back button placed above buttonbar2, with
     * the accessory buttons hidden. At frame 0 it also fills recyclerView with baby suits. Each
     * branch starts with hideAll, and the frame selectors follow this call with suitsFunctionCall.
     */
    private void showKiddosBar() {

        changeClickedImageColor(mArrIv[4], mArrTv[4]);

            if(frameNo==0)
            {
                hideAll();
                try {
                    buttonbar2.setVisibility(View.VISIBLE);
                    beardsbtn.setVisibility(View.VISIBLE);
                    // boyOrGirl 0 selects girlbabysuit; any other value selects babysuitarray.
                    adapter = new CommonAdapter(FirstActivity.boyOrGirl == 0 ? girlbabysuit : babysuitarray);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                }catch (NullPointerException npe)
                {
                    npe.printStackTrace();
                    Log.d("EDITACTIVITY",npe.getMessage());
                }
                // At frame 0 the beards slot becomes "Costume" and the mustache button disappears;
                // only the frame 1 and frame 2 branches make it visible again.
                beardsimg.setImageResource(R.drawable.costume);
                beardstext.setText("Costume");
                if (mustacheebtn != null)
                {
                    mustacheebtn.setVisibility(View.GONE);
                }
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(60, 60);
                lp.addRule(RelativeLayout.ABOVE, R.id.buttonbar2);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                backbar.setLayoutParams(lp);
                try {
                    backbar.setVisibility(View.VISIBLE);
                    mRvButtons.setVisibility(View.GONE);
                }catch (NullPointerException npe)
                {
                    npe.printStackTrace();
                    Log.d("EDITACTIVITY",npe.getMessage());
                }

            }
            else if(frameNo==1)
            {
                if(FirstActivity.boyOrGirl==1)
                {
                    hideAll();
                    if (buttonbar2 != null)
                    {
                        buttonbar2.setVisibility(View.VISIBLE);

                    }
                    // Boys keep the beard icon and label in this slot.
                    beardsimg.setImageResource(R.drawable.icon_beard);
                    beardstext.setText("Beards");
                    if (mustacheebtn != null)
                    {
                        mustacheebtn.setVisibility(View.VISIBLE);
                    }
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(60, 60);
                    lp.addRule(RelativeLayout.ABOVE, R.id.buttonbar2);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    backbar.setLayoutParams(lp);
                    try {
                        backbar.setVisibility(View.VISIBLE);
                        mRvButtons.setVisibility(View.GONE);
                    }catch (NullPointerException npe)
                    {
                        npe.printStackTrace();
                        Log.d("EDITACTIVITY",npe.getMessage());
                    }


                }
                else
                {
                    hideAll();
                    if (buttonbar2 != null)
                    {
                        buttonbar2.setVisibility(View.VISIBLE);
                    }
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(60, 60);
                    lp.addRule(RelativeLayout.ABOVE, R.id.buttonbar2);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    backbar.setLayoutParams(lp);
                    beardsimg.setImageResource(R.drawable.girljewelleryicon);
                    beardstext.setText("Jewellery");
                    if (mustacheebtn != null)
                    {
                        mustacheebtn.setVisibility(View.VISIBLE);
                    }
                    // Girls' slot labels are set again here, to the same values setIds2 gave them.
                    mArrTv1[2].setText("Jewellery");
                    mArrTv1[3].setText("Crowns");

                    try {
                        backbar.setVisibility(View.VISIBLE);
                        mRvButtons.setVisibility(View.GONE);
                    }catch (NullPointerException npe)
                    {
                        npe.printStackTrace();
                        Log.d("EDITACTIVITY",npe.getMessage());
                    }


                }
            }
            else if(frameNo==2)
            {
                if(FirstActivity.boyOrGirl==1)
                {
                    hideAll();
                    beardsimg.setImageResource(R.drawable.icon_beard);
                    beardstext.setText("Beards");
                    if (mustacheebtn != null)
                    {
                        mustacheebtn.setVisibility(View.VISIBLE);
                    }
                    if (buttonbar2 != null)
                    {
                        buttonbar2.setVisibility(View.VISIBLE);
                    }
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(60, 60);
                    lp.addRule(RelativeLayout.ABOVE, R.id.buttonbar2);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    backbar.setLayoutParams(lp);
                    try {
                        backbar.setVisibility(View.VISIBLE);
                        mRvButtons.setVisibility(View.GONE);
                    }catch (NullPointerException npe)
                    {
                        npe.printStackTrace();
                        Log.d("EDITACTIVITY",npe.getMessage());
                    }


                }
                else
                {
                    hideAll();
                    if (buttonbar2 != null)
                    {
                        buttonbar2.setVisibility(View.VISIBLE);
                    }
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(60, 60);
                    lp.addRule(RelativeLayout.ABOVE, R.id.buttonbar2);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    backbar.setLayoutParams(lp);
                    beardsimg.setImageResource(R.drawable.girljewelleryicon);
                    beardstext.setText("Jewellery");
                    if (mustacheebtn != null)
                    {
                        mustacheebtn.setVisibility(View.VISIBLE);
                    }
                    mArrTv1[2].setText("Jewellery");
                    mArrTv1[3].setText("Crowns");
                    try {
                        backbar.setVisibility(View.VISIBLE);
                        mRvButtons.setVisibility(View.GONE);
                    }catch (NullPointerException npe)
                    {
                        npe.printStackTrace();
                        Log.d("EDITACTIVITY",npe.getMessage());
                    }

                }
            }

    }

    /**
     * Scales the bitmap to a square, then either reuses the sticker that already carries this key
     * (matched ignoring case) or creates a new NewStickerView with listeners for select, close,
     * erase and paint. Either way that sticker becomes mStickerView with the only visible border,
     * and the sticker opacity bar and action bar open while the cut-out opacity bar closes.
     */
    private void addSticker(final Bitmap bitmap, final String keyValue)
    {
        Log.e("value", keyValue);

        Bitmap bm;
        // Suits, and beards at frame 0, become 400 by 400; everything else 300 by 300. Aspect
        // ratio is not kept, so a 600 by 300 image becomes 300 by 300, and filtering is off.
        if (keyValue.equals("Suits")||(keyValue.equals("Beard") && frameNo==0))
        {
             bm = Bitmap.createScaledBitmap(bitmap, 400, 400, false);
        }
        else
        {
             bm = Bitmap.createScaledBitmap(bitmap, 300, 300, false);
        }

        findViewById(R.id.save).setVisibility(View.VISIBLE);
        mIbHide.setVisibility(View.GONE);
        boolean found = false;
        int foundId = -1;

        if (mFlStickers.getChildCount() > 0)
        {
            for (int i = 0; i < mFlStickers.getChildCount(); i++)
            {
                // The first child with a matching key is used; the comparison ignores case, so
                // "suits" matches "Suits".
                if (((NewStickerView) mFlStickers.getChildAt(i)).getKeyValue().equalsIgnoreCase(keyValue))
                {
                    found = true;
                    foundId = i;
                    break;
                }
            }
        }

        // Tattoo and Eyes stickers are always added as new ones
        if (found) {
            switch (keyValue) {
                case "Tattoo":
                case "Eyes":
                    found = false;
                    break;
            }
        }

        // Clears every border so only the sticker chosen below shows one.
        for (int i = 0; i < mFlStickers.getChildCount(); i++) {
            ((NewStickerView) mFlStickers.getChildAt(i)).setBorderVisibility(false);
        }

        if (found) {
            try {
                NewStickerView csv = (NewStickerView) mFlStickers.getChildAt(foundId);
                // The existing sticker keeps its listener; its bitmap changes, its opacity resets
                // to 255 and bringChildToFront moves it to the end of the child list, on top.
                csv.setBitmap(bm);
                csv.setBorderVisibility(true);
                mFlStickers.bringChildToFront(csv);
                mStickerView = csv;
                mStickerView.setBitmapAlpha(255);
                openView(mLlStkSeekbar);
                openLlStickerView(mLlStickerHorizonatalBar);
                closeView(mLlCroppedIvSeekbar);
                // The opacity bar is set from the sticker so it shows the sticker's current value.
                mSbSticker.setProgress(mStickerView.getBitmapAlpha());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        } else {
            try {
                // New stickers start fully opaque.
                NewStickerView csv = new NewStickerView(this);
                csv.setBitmap(bm);
                csv.setBitmapAlpha(255);
                csv.setListener(new NewStickerView.StickerActionListener()
                {
                    @Override
                    public void onTouch(NewStickerView csv)
                    {
                        // Tapping a sticker makes it the only bordered one and the selection, and
                        // syncs the opacity bar to it.
                        for (int i = 0; i < mFlStickers.getChildCount(); i++) {
                            ((NewStickerView) mFlStickers.getChildAt(i)).setBorderVisibility(false);
                        }
                        csv.setBorderVisibility(true);
                        mStickerView = csv;
                        openView(mLlStkSeekbar);
                        openLlStickerView(mLlStickerHorizonatalBar);
                        closeView(mLlCroppedIvSeekbar);
                        mSbSticker.setProgress(mStickerView.getBitmapAlpha());
                    }

                    @Override
                    public void onCloseButtonClick(NewStickerView csv)
                    {
                        hideAll();
                        // After removal the last remaining child, the top one, becomes selected;
                        // with none left every panel closes.
                        mFlStickers.removeView(csv);
                        if (mFlStickers.getChildCount() > 0) {
                            NewStickerView csv1=(NewStickerView) mFlStickers.getChildAt(mFlStickers.getChildCount()-1);
                            csv1.setBorderVisibility(true);
                            mStickerView=csv1;
                            openView(mLlStkSeekbar);
                            openLlStickerView(mLlStickerHorizonatalBar);
                            closeView(mLlCroppedIvSeekbar);
                            mSbSticker.setProgress(mStickerView.getBitmapAlpha());
                        } else {
                            hideAll();
                        }
                    }

                    @Override
                    public void onFlipButtonClick(NewStickerView newStickerView) {

                    }

                    @Override
                    public void onEraseButtonClick(NewStickerView newStickerView) {
                        // Acts on mStickerView, the selected sticker, not on the view passed in.
                        hideAll();
                        if(mStickerView != null && mFlStickers.getChildCount()>0)
                        {
                            EraseCropActivity.bitmapinformation(mStickerView.getBitmap());
                            sStickerEraseMode = true;
                            nexterasemode = false;
                            startActivityForResult(new Intent(EditActivity.this, EraseCropActivity.class), 4);
                        }
                        else
                            {
                            Toast.makeText(EditActivity.this, "please add styles...", Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onPaintButtonClick(NewStickerView csv) {
                        Intent intent = new Intent(EditActivity.this,StickerPaintActivity.class);
                        // Passes the tapped sticker's bitmap; the 1111 result replaces the bitmap
                        // of whichever sticker is selected when it returns.
                        StickerPaintActivity.sBitmap = csv.getBitmap();
                        startActivityForResult(intent,1111);

                    }
                });

                    // The key is set before the view is added, so the lookup above finds it on the
                    // next call.
                    csv.setKeyValue(keyValue);

                    csv.setBorderVisibility(true);
                    mFlStickers.addView(csv);

                    mStickerView = csv;
                    openView(mLlStkSeekbar);
                    openLlStickerView(mLlStickerHorizonatalBar);
                    closeView(mLlCroppedIvSeekbar);
                    mSbSticker.setProgress(mStickerView.getBitmapAlpha());

                }catch(NullPointerException npe)
                {
                npe.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When online, reads the tapped category's refcode as an integer and starts loading its
     * backgrounds behind a spinner; mBgId moves to the tap either way, so the highlight changes
     * even offline. A refcode that is not numeric throws before the spinner shows.
     */
    private void loadBgCategory(int tag) {
        if (myUtils.isNetworkAvailable()) {
            mBgRefCode = Integer.parseInt(mBGMainList.get(tag).getRefcode());
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setTitle("Loading Backgrounds..");
            mProgressDialog.show();
            loadSubBackgrounds();
        } else {
            Toast.makeText(this, "Please Enable Internet", Toast.LENGTH_SHORT).show();
        }
        mBgId=tag;
    }

    /**
     * finish removes this screen, so going back from FreeCropActivity does not return here.
     */
    private void openFreeCrop() {

        startActivity(new Intent(this, FreeCropActivity.class));
        finish();
    }

    /**
     * First link of the background chain: finds the AppXML object with the fixed refCode and, if
     * still online, fetches its JSON through jsonRequestMainBg; failures are only logged.
     */
    private void loadMainBackgrounds() {
        try {
            ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("AppXML");
            parseQuery.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            parseQuery.whereEqualTo("refCode", 1195);
            parseQuery.getFirstInBackground((object, e) -> {
                if (e == null) {
                    try {
                        ParseFile parseFile = (ParseFile) object.get("jsonFile");
                        mBgMainUrl = parseFile.getUrl();
                        if (myUtils.isNetworkAvailable()) {
                            jsonRequestMainBg(mBgMainUrl);
                        }
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds mBGMainList from "categories", taking each entry's "name" and "id", notifies its
     * adapter, then loads the backgrounds of the first category; index 0 is read, so the array
     * must hold at least one entry.
     */
    private void jsonRequestMainBg(String mBgMainUrl) {
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, mBgMainUrl, null, response -> {
            try {
                Log.i("jsonmainbg", "start");
                JSONArray mainBgArray = response.getJSONArray("categories");
                mBGMainList.clear();
                for (int i = 0; i < mainBgArray.length(); i++) {
                    BgMainPOJO bgMainPojo = new BgMainPOJO();
                    JSONObject bgObj = mainBgArray.getJSONObject(i);
                    if (bgObj.has("name")) {
                        bgMainPojo.setName(bgObj.getString("name"));
                    }
                    if (bgObj.has("id")) {
                        bgMainPojo.setRefcode(bgObj.getString("id"));
                    }
                    Log.i("jsonmainbg", "adding");
                    mBGMainList.add(bgMainPojo);
                }
                bgMainAdapter.notifyDataSetChanged();
                // Loading category 0 here matches mBgId's initial 0, so on first load the
                // highlighted row and the shown backgrounds agree.
                mBgRefCode = Integer.parseInt(mBGMainList.get(0).getRefcode());
                loadSubBackgrounds();
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i("jsonmainbg", "exception" + e.getMessage());
            }
        }, error ->
        {
            error.printStackTrace();
            Log.i("jsonmainbg", "vollery error"+error.getMessage());
        });
        MyApplication.getInstance().addToRequestQueue(objectRequest);
    }

    /**
     * Clears mBgSubList at once, then finds the AppXML object for mBgRefCode and, if still online,
     * fetches its wallpapers through jsonRequestSubBg; a failed lookup dismisses the spinner.
     */
    private void loadSubBackgrounds() {
        mBgSubList.clear();
        try {
            ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("AppXML");
            parseQuery.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            parseQuery.whereEqualTo("refCode", mBgRefCode);
            parseQuery.getFirstInBackground((object, e) -> {
                if (e == null) {
                    try {
                        ParseFile parseFile = (ParseFile) object.get("jsonFile");
                        mBgSubUrl = parseFile.getUrl();
                        if (myUtils.isNetworkAvailable()) {
                            jsonRequestSubBg(mBgSubUrl);
                        }
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    mProgressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns a Gaussian-blurred copy of the bitmap, or null for a null input. Radius 25 is the
     * largest ScriptIntrinsicBlur accepts, and Element.U8_4 describes four 8-bit channels, the
     * layout of ARGB_8888 pixels.
     */
    public Bitmap blur(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }

        // The output is a mutable copy of the input, so both allocations below have the same
        // dimensions, which forEach requires, and the input is never written.
        Bitmap outputBitmap = bitmap.copy(bitmap.getConfig(), true);
        RenderScript renderScript = RenderScript.create(this);
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        //Intrinsic Gausian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        theIntrinsic.setRadius(25);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        renderScript.destroy();

        return outputBitmap;
    }




    /**
     * Sets the five slots for mustache mode, starting from placeholder icons and labels that frame
     * 0 keeps. Frame 1 hides every slot but "More" and fills recyclerView with toddlermustache at
     * once; frame 2 shows three slots that hairstyleclick maps to bdesignerm, bpartym and bteenm.
     */
    public void setMustacheStylesImages() {

        spikyimg.setImageResource(R.drawable.btn_hairstyle);
        designerimg.setImageResource(R.drawable.btn_hairstyle);
        partyimg.setImageResource(R.drawable.btn_hairstyle);
        curlsimg.setImageResource(R.drawable.btn_hairstyle);
        hairimg5.setImageResource(R.drawable.more);

        spikytext.setText("Mustache1");
        designertext.setText("Mustache2");
        partytext.setText("Mustache3");
        curlstext.setText("mustache4");
        hairtext5.setText("More Mustache");




        switch (frameNo){
            case 0:
                break;
            case 1:
                // more is cleared so CommonAdapter binds the bundled array set below.
                more=false;

                spikyimg.setImageResource(R.drawable.bcut);
                designerimg.setImageResource(R.drawable.bparty);
                partyimg.setImageResource(R.drawable.bdesigner);
                curlsimg.setImageResource(R.drawable.btn_hairstyle);
                hairimg5.setImageResource(R.drawable.more);

                spikytext.setText("Cuts");
                designertext.setText("Party");
                partytext.setText("Designer");
                curlstext.setText("Beard4");
                hairtext5.setText("More");

                curlsbtn.setVisibility(View.GONE);
                spikybtn.setVisibility(View.GONE);
                designerbtn.setVisibility(View.GONE);
                partybtn.setVisibility(View.GONE);
                hairbtn5.setVisibility(View.VISIBLE);

                adapter = new CommonAdapter(toddlermustache);
                recyclerView.setAdapter(adapter);
                // Assigned again although the constructor already received it; CommonAdapter reads
                // this field.
                adapter.arrayList=toddlermustache;
                adapter.notifyDataSetChanged();
                try{
                    recyclerView.setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

                break;
            case 2:
                spikyimg.setImageResource(R.drawable.bdesigner_icon);
                designerimg.setImageResource(R.drawable.bparty_icon);
                partyimg.setImageResource(R.drawable.bteen_icon);
                curlsimg.setImageResource(R.drawable.btn_hairstyle);
                hairimg5.setImageResource(R.drawable.more);

                spikytext.setText("Designer");
                designertext.setText("Party");
                partytext.setText("Teen");
                curlstext.setText("mustache4");
                hairtext5.setText("More");

                curlsbtn.setVisibility(View.GONE);

                spikybtn.setVisibility(View.VISIBLE);
                designerbtn.setVisibility(View.VISIBLE);
                partybtn.setVisibility(View.VISIBLE);
                hairbtn5.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows only the "More" slot (hidden for girls at frame 0), clears more and fills recyclerView
     * with the suits for the current frame and gender.
     */
    public void setSuitStylesImages() {

        spikyimg.setImageResource(R.drawable.btn_hairstyle);
        designerimg.setImageResource(R.drawable.btn_hairstyle);
        partyimg.setImageResource(R.drawable.btn_hairstyle);
        curlsimg.setImageResource(R.drawable.btn_hairstyle);
        hairimg5.setImageResource(R.drawable.more);

        spikytext.setText("Suit1");
        designertext.setText("Suit2");
        partytext.setText("Suit3");
        curlstext.setText("Suit4");
        hairtext5.setText("More Suits");

        curlsbtn.setVisibility(View.GONE);
        spikybtn.setVisibility(View.GONE);
        designerbtn.setVisibility(View.GONE);
        partybtn.setVisibility(View.GONE);
        hairbtn5.setVisibility(View.VISIBLE);

        more=false;

        switch (frameNo){
            case 0:
                //Baby
                if(FirstActivity.boyOrGirl==0){
                    hairbtn5.setVisibility(View.GONE);
                    adapter=new CommonAdapter(girlbabysuit);
                }else{
                    hairbtn5.setVisibility(View.VISIBLE);
                    adapter=new CommonAdapter(babysuitarray);
                }


                recyclerView.setAdapter(adapter);

                if(FirstActivity.boyOrGirl==0){
                    adapter.arrayList=girlbabysuit;
                }else{
                    adapter.arrayList=babysuitarray;
                }
                adapter.notifyDataSetChanged();
                try{
                    recyclerView.setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

                break;
            case 1:
                //Toddler
                if(FirstActivity.boyOrGirl==0){//girl
                    adapter=new CommonAdapter(girltoddler);
                    recyclerView.setAdapter(adapter);
                    adapter.arrayList=girltoddler;
                    adapter.notifyDataSetChanged();

                }else{//boy
                    adapter=new CommonAdapter(toddlersuitarray);
                    recyclerView.setAdapter(adapter);
                    adapter.arrayList=toddlersuitarray;
                    adapter.notifyDataSetChanged();

                }

                try{
                    recyclerView.setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

                break;
            case 2:
                //Kiddo

                    if(FirstActivity.boyOrGirl==0){//girl

                        hairtext5.setText("More Suits");

                        adapter=new CommonAdapter(girl);
                        recyclerView.setAdapter(adapter);
                        adapter.arrayList=girl;
                        adapter.notifyDataSetChanged();

                    }else{//boy

                        adapter=new CommonAdapter(boysuitarray);
                        recyclerView.setAdapter(adapter);
                        adapter.arrayList=boysuitarray;
                        adapter.notifyDataSetChanged();

                    }


                try{
                    recyclerView.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Handles the five style slots: it closes panels, shows hairstylesbar, picks an array by slot
     * id, frameNo and mode flags, and shows it, while the "More" slot shows server items instead.
     * The adapter is first built over mbeardarray, so a combination with no matching branch shows
     * that array, for example the spiky slot at frame 2 in suit mode.
     */
    public void hairstyleclick(View v)
    {
        adapter=new CommonAdapter(mbeardarray);
        recyclerView.setAdapter(adapter);

        /**
         * Hide all
         * Now show individual
         */
        hideAll();

        if(hairstylesbar!=null){
            hairstylesbar.setVisibility(View.VISIBLE);
        }


        more=false;


        /* Hair Style button */
        switch (v.getId())
        {

            case R.id.spikybtn:

                changeClickedImageColor(spikyimg,spikytext);

                // At frame 1 the mode is not checked and kspikyarray is shown.
                switch (frameNo){
                    case 0:
                        //Baby
                        if(bearedmode){
                            //beard
                            adapter.arrayList=trendy;
                        }else {
                            if(hairmode){
                                adapter.arrayList=mspikyarray;
                            }
                            else{
                                adapter.arrayList=chevron;
                            }


                        }



                        break;
                    case 1:
                        //Toddler
                        adapter.arrayList=kspikyarray;
                        break;
                    case 2:
                        //Kiddo
                        if(bearedmode){
                            // At frame 2 beard mode is checked first, then hair, then mustache.
                            adapter.arrayList=cuts;
                        }
                        else if(hairmode) {
                            adapter.arrayList = bspikyarray;
                        }
                        else {
                            if(mustachemode){
                                adapter.arrayList = bdesignerm;
                            }


                        }

                        break;
                }
                adapter.notifyDataSetChanged();
                try{
                    recyclerView.setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }


                break;

            case R.id.designerbtn:

                changeClickedImageColor(designerimg,designertext);

                switch (frameNo){
                    case 0:
                        //Baby
                        if(bearedmode){
                            adapter.arrayList=party;
                        }else {
                            if(hairmode){
                                adapter.arrayList=mdesignerarray;
                            }
                            else{
                                adapter.arrayList=horse;
                            }
                        }

                        break;
                    case 1:
                        //Toddler
                        adapter.arrayList=kdesignerarray;
                        break;
                    case 2:
                        //Kiddo
                        if(bearedmode){
                            adapter.arrayList=bparty;
                        }else {
                            if(hairmode){
                                adapter.arrayList=bdesignerarray;
                            }
                            else if(mustachemode){
                                adapter.arrayList=bpartym;
                            }
                        }
                        break;
                }
                adapter.notifyDataSetChanged();
                try{
                    recyclerView.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

                break;

            //Party
            case R.id.partybtn:

                changeClickedImageColor(partyimg,partytext);

                switch (frameNo){
                    case 0:
                        //Baby
                        if(bearedmode){
                            adapter.arrayList=traditional;
                        }else {
                            if(hairmode){
                                adapter.arrayList=mpartyarray;
                            }
                            else{
                                adapter.arrayList=royalm;
                            }


                        }
                        break;
                    case 1:
                        //Toddler
                        adapter.arrayList=kpartyarray;
                        break;
                    case 2:
                        //Kiddo
                        if(bearedmode){
                            adapter.arrayList=bdesigner;
                        }else {
                            if(hairmode){
                                adapter.arrayList=bpartyarray;
                            }
                            else if(mustachemode){
                                adapter.arrayList=bteenm;
                            }


                        }

                        break;
                }
                adapter.notifyDataSetChanged();
                try{
                    recyclerView.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

                break;

            // Frame 1 here checks beard, then mustache, and any frame other than 0 or 1 falls to
            // the default, kcasualarray.
            case R.id.curlsbtn:

                changeClickedImageColor(curlsimg,curlstext);

                switch (frameNo){
                    case 0:

                        //Baby
                        if(bearedmode){
                            adapter.arrayList=royal;
                        }else {
                            if(hairmode){
                                adapter.arrayList=mcurlsarray;
                            }
                            else{
                                adapter.arrayList=traditionalm;
                            }


                        }

                        break;
                    case 1:
                        //Toddler
                        if(bearedmode){
                            adapter.arrayList=chin;
                        }else {
                            if(mustachemode){
                                adapter.arrayList=bthin;
                            }
                            else{
                                adapter.arrayList=kcasualarray;
                            }


                        }

                        break;
                    default:
                        //Kiddo
                        adapter.arrayList=kcasualarray;
                        break;
                }
                adapter.notifyDataSetChanged();
                // Unlike the other style slots, this one does not touch the save button.
                try{
                    recyclerView.setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

                break;

            case R.id.hairstyle5btn:

                // A network is required before anything else; the frame 0 and frame 2 branches
                // check it again, frame 1 does not.
                if(myUtils.isNetworkAvailable()){
                    if (relativeLayoutNoInternet.getVisibility() == View.VISIBLE){
                        relativeLayoutNoInternet.setVisibility(View.GONE);
                    }
                    // more is set first so the adapters created below bind server items.
                    more=true;

                    changeClickedImageColor(hairimg5,hairtext5);


                    switch (frameNo){
                        case 0:
                            //Baby
                            if(myUtils.isNetworkAvailable()){
                                // Every mode flag leads to the same adapter over
                                // serverItemPojoslist; with no flag set, the adapter built at the
                                // top of the method stays.
                                if(bearedmode){
                                    adapter=new CommonAdapter(serverItemPojoslist);
                                    recyclerView.setAdapter(adapter);
                                }
                                else if(hairmode){
                                    adapter=new CommonAdapter(serverItemPojoslist);
                                    recyclerView.setAdapter(adapter);
                                }
                                else if(mustachemode){
                                    adapter=new CommonAdapter(serverItemPojoslist);
                                    recyclerView.setAdapter(adapter);
                                }
                                else if(suitmode){
                                    adapter=new CommonAdapter(serverItemPojoslist);
                                    recyclerView.setAdapter(adapter);
                                }

                            }
                            else{
                                if (relativeLayoutNoInternet.getVisibility() == View.GONE) {
                                    relativeLayoutNoInternet.setVisibility(View.VISIBLE);
                                }
                                Toast.makeText(EditActivity.this, "Plz Enable Your Internet", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 1:
                            //Toddler
                            if(bearedmode){
                                adapter=new CommonAdapter(serverItemPojoslist);
                                recyclerView.setAdapter(adapter);
                            }else if(hairmode){
                                adapter=new CommonAdapter(serverItemPojoslist);
                                recyclerView.setAdapter(adapter);
                            }
                            else if(mustachemode){
                                adapter=new CommonAdapter(serverItemPojoslist);
                                recyclerView.setAdapter(adapter);
                            }
                            else if(suitmode){
                                adapter=new CommonAdapter(serverItemPojoslist);
                                recyclerView.setAdapter(adapter);
                            }

                            break;
                        case 2:
                            //Kiddo
                            if(myUtils.isNetworkAvailable()){
                                if (relativeLayoutNoInternet.getVisibility() == View.VISIBLE){
                                    relativeLayoutNoInternet.setVisibility(View.GONE);
                                }
                                if(bearedmode){
                                    adapter=new CommonAdapter(serverItemPojoslist);
                                    recyclerView.setAdapter(adapter);
                                }
                                else if(hairmode){
                                    adapter=new CommonAdapter(serverItemPojoslist);
                                    recyclerView.setAdapter(adapter);
                                }
                                else if(mustachemode){
                                    adapter=new CommonAdapter(serverItemPojoslist);
                                    recyclerView.setAdapter(adapter);
                                }
                                else if(suitmode){
                                    adapter=new CommonAdapter(serverItemPojoslist);
                                    recyclerView.setAdapter(adapter);
                                }

                            }else{
                                if (relativeLayoutNoInternet.getVisibility() == View.GONE) {
                                    relativeLayoutNoInternet.setVisibility(View.VISIBLE);
                                }
                                Toast.makeText(EditActivity.this, "Plz Enable Your Internet", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                    // adapter is non-null here because the method built one at its start.
                    adapter.notifyDataSetChanged();
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                    try{
                        recyclerView.setVisibility(View.VISIBLE);
                        mIbHide.setVisibility(View.VISIBLE);
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
                else{
                    if (relativeLayoutNoInternet.getVisibility() == View.GONE) {
                        relativeLayoutNoInternet.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(EditActivity.this, "Plz Enable Your Internet", Toast.LENGTH_SHORT).show();
                }


                break;

        }


    }


    /**
     * Wires the six frame selectors: each sets frameNo, highlights itself, rebuilds the kiddo bar
     * and resets it to suits. The girl selectors also set more, but suitsFunctionCall ends in
     * setSuitStylesImages, which clears it, so more is false after every one of these taps.
     */
    private void mainTextViewButtonsFunctions() {
        textViewBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boy selectors set textViewBoy to 0, textViewToddlerBoy to 1 and
                // textViewBabyBoy to 2.
                frameNo = 0;
                makeActiveButton(textViewBoy);
                showKiddosBar();
                suitsFunctionCall();
            }
        });
        textViewToddlerBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameNo = 1;
                makeActiveButton(textViewToddlerBoy);
                showKiddosBar();
                suitsFunctionCall();
            }
        });
        textViewBabyBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameNo = 2;
                makeActiveButton(textViewBabyBoy);
                showKiddosBar();
                suitsFunctionCall();
            }
        });
        textViewGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more = true;
                frameNo = 2;
                makeActiveButton(textViewGirl);
                showKiddosBar();
                suitsFunctionCall();
            }
        });
        textViewToddlerGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more = true;
                frameNo = 1;
                makeActiveButton(textViewToddlerGirl);
                showKiddosBar();
                suitsFunctionCall();
            }
        });
        textViewInfantGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more = false;
                frameNo = 0;
                makeActiveButton(textViewInfantGirl);
                showKiddosBar();
                suitsFunctionCall();
            }
        });
    }

    /**
     * Gives all six selectors the default look and the chosen one the active look: on LOLLIPOP and
     * later through background tint and text colour, earlier through text colour only.
     */
    private void makeActiveButton(TextView activeButton) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textViewBoy.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark1)));
            textViewBabyBoy.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark1)));
            textViewToddlerBoy.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark1)));
            textViewGirl.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark1)));
            textViewToddlerGirl.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark1)));
            textViewInfantGirl.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark1)));
            //change background color to default color and text color to white
            textViewBoy.setTextColor(getResources().getColor(R.color.white));
            textViewToddlerBoy.setTextColor(getResources().getColor(R.color.white));
            textViewBabyBoy.setTextColor(getResources().getColor(R.color.white));
            textViewGirl.setTextColor(getResources().getColor(R.color.white));
            textViewToddlerGirl.setTextColor(getResources().getColor(R.color.white));
            textViewInfantGirl.setTextColor(getResources().getColor(R.color.white));

            // make current button to active by changing background color to white and text color primary color
            activeButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            activeButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            //change text color to white
            textViewBoy.setTextColor(getResources().getColor(R.color.white));
            textViewBabyBoy.setTextColor(getResources().getColor(R.color.white));
            textViewToddlerBoy.setTextColor(getResources().getColor(R.color.white));
            textViewGirl.setTextColor(getResources().getColor(R.color.white));
            textViewToddlerGirl.setTextColor(getResources().getColor(R.color.white));
            textViewInfantGirl.setTextColor(getResources().getColor(R.color.white));
            // make current button to active by changing text color to primary color
            activeButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Resets the kiddo bar to suits: highlights slot 0, closes panels, shows both bars, moves the
     * back button above hairstylesbar and hides it, starts the server query for the frame and
     * gender, sets suit mode alone and fills the list through setSuitStylesImages. The flags are
     * set before that call, so taps in the new list add "Suits" stickers.
     */
    private void suitsFunctionCall() {
        //make first to active
        changeParentSuitButtonColor(mArrIv1[0],mArrTv1[0]);
        hideAll();
        try {
            hairstylesbar.setVisibility(View.VISIBLE);
            buttonbar2.setVisibility(View.VISIBLE);
            backbar.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60, 60);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.hairstylesbar);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        backbar.setLayoutParams(layoutParams);
        backbar.setVisibility(View.GONE);

        // show hair styles
        if (hairstylesbar != null) {
            hairstylesbar.setVisibility(View.VISIBLE);
        }
        // Frame 0 uses one refCode for both genders; frames 1 and 2 choose by gender, and any
        // other frameNo loads nothing.
        if (frameNo == 0) {
            loadmoreItems(1275);
        } else if (frameNo == 1) {
            if (FirstActivity.boyOrGirl == 0) {
                loadmoreItems(1669);
            } else {
                loadmoreItems(1273);
            }
        } else if (frameNo == 2) {
            if (FirstActivity.boyOrGirl == 0) {
                loadmoreItems(1668);
            } else {
                loadmoreItems(1274);
            }
        }
        hairmode = false;
        bearedmode = false;
        mustachemode = false;
        suitmode = true;
        // set images like boytrendy,Designer etc ,,,,
        setSuitStylesImages();
    }

    /**
     * Opens the suits panel on first show; a failure is only logged so onCreate continues.
     */
    private void makeDefaultActive() {
        try {
            suitsFunctionCall();
        } catch (Exception e) {
            Log.d("EDITACTIVITY", e.getMessage());
        }
    }

    /**
     * Sets the five slots for beard mode. Frames 0 and 1 hide everything but "More", clear more
     * and fill recyclerView at once with baby_ascr or toddler_beard; frame 2 shows three slots for
     * hairstyleclick to map.
     */
    public void setBeardStylesImages() {
        spikyimg.setImageResource(R.drawable.btn_hairstyle);
        designerimg.setImageResource(R.drawable.btn_hairstyle);
        partyimg.setImageResource(R.drawable.btn_hairstyle);
        curlsimg.setImageResource(R.drawable.btn_hairstyle);
        hairimg5.setImageResource(R.drawable.more);
        spikytext.setText("Beard1");
        designertext.setText("Beard2");
        partytext.setText("Beard3");
        curlstext.setText("Beard4");
        hairtext5.setText("More Beards");
        if (frameNo == 0) {
            more = false;
            spikyimg.setImageResource(R.drawable.bcut);
            designerimg.setImageResource(R.drawable.bparty);
            partyimg.setImageResource(R.drawable.bdesigner);
            curlsimg.setImageResource(R.drawable.btn_hairstyle);
            hairimg5.setImageResource(R.drawable.more);
            spikytext.setText("Cuts");
            designertext.setText("Party");
            partytext.setText("Designer");
            curlstext.setText("Beard4");
            hairtext5.setText("More");
            curlsbtn.setVisibility(View.GONE);
            spikybtn.setVisibility(View.GONE);
            designerbtn.setVisibility(View.GONE);
            partybtn.setVisibility(View.GONE);
            hairbtn5.setVisibility(View.VISIBLE);
            adapter = new CommonAdapter(baby_ascr);
            recyclerView.setAdapter(adapter);
            adapter.arrayList = baby_ascr;
            adapter.notifyDataSetChanged();
            try {
                this.recyclerView.setVisibility(View.VISIBLE);
                mIbHide.setVisibility(View.VISIBLE);
                findViewById(R.id.save).setVisibility(View.VISIBLE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        } else if (frameNo == 1) {
            more = false;
            spikyimg.setImageResource(R.drawable.bcut);
            designerimg.setImageResource(R.drawable.bparty);
            partyimg.setImageResource(R.drawable.bdesigner);
            curlsimg.setImageResource(R.drawable.btn_hairstyle);
            hairimg5.setImageResource(R.drawable.more);
            spikytext.setText("Cuts");
            designertext.setText("Party");
            partytext.setText("Designer");
            curlstext.setText("Beard4");
            hairtext5.setText("More");
            curlsbtn.setVisibility(View.GONE);
            spikybtn.setVisibility(View.GONE);
            designerbtn.setVisibility(View.GONE);
            partybtn.setVisibility(View.GONE);
            hairbtn5.setVisibility(View.VISIBLE);
            adapter = new CommonAdapter(toddler_beard);
            recyclerView.setAdapter(adapter);
            adapter.arrayList = toddler_beard;
            adapter.notifyDataSetChanged();
            try {
                this.recyclerView.setVisibility(View.VISIBLE);
                mIbHide.setVisibility(View.VISIBLE);
                findViewById(R.id.save).setVisibility(View.VISIBLE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        } else if (frameNo == 2) {
            spikyimg.setImageResource(R.drawable.bcut);
            designerimg.setImageResource(R.drawable.bparty);
            partyimg.setImageResource(R.drawable.bdesigner);
            curlsimg.setImageResource(R.drawable.btn_hairstyle);
            hairimg5.setImageResource(R.drawable.more);
            spikytext.setText("Cuts");
            designertext.setText("Party");
            partytext.setText("Designer");
            curlstext.setText("Beard4");
            hairtext5.setText("More");
            curlsbtn.setVisibility(View.GONE);
            spikybtn.setVisibility(View.VISIBLE);
            designerbtn.setVisibility(View.VISIBLE);
            partybtn.setVisibility(View.VISIBLE);
            hairbtn5.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the slots for hair mode by frame and gender. Girls get no style slots and an immediate
     * list, with "More" shown or hidden per frame; boys at frame 0 also get an immediate list,
     * while boys at frames 1 and 2 get labelled slots to pick from.
     */
    public void setHairStylesImages() {
        hairtext5.setText("More Hair Style");
        if (frameNo == 0) {
            if (FirstActivity.boyOrGirl == 0) {
                more = false;
                curlsbtn.setVisibility(View.GONE);
                spikybtn.setVisibility(View.GONE);
                designerbtn.setVisibility(View.GONE);
                partybtn.setVisibility(View.GONE);
                // Reads MainActivity's static mFrameNo, not this screen's frameNo.
                if (MainActivity.mFrameNo == 0) {
                    hairbtn5.setVisibility(View.GONE);
                } else {
                    hairbtn5.setVisibility(View.VISIBLE);
                }
                adapter = new CommonAdapter(girlBabyHair);
                recyclerView.setAdapter(adapter);
                adapter.arrayList = girlBabyHair;
                adapter.notifyDataSetChanged();
                try {
                    this.recyclerView.setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else {
                more = false;
                spikyimg.setImageResource(R.drawable.bcut);
                designerimg.setImageResource(R.drawable.bparty);
                partyimg.setImageResource(R.drawable.bdesigner);
                curlsimg.setImageResource(R.drawable.btn_hairstyle);
                hairimg5.setImageResource(R.drawable.more);
                spikytext.setText("Cuts");
                designertext.setText("Party");
                partytext.setText("Designer");
                curlstext.setText("Beard4");
                hairtext5.setText("More");
                curlsbtn.setVisibility(View.GONE);
                spikybtn.setVisibility(View.GONE);
                designerbtn.setVisibility(View.GONE);
                partybtn.setVisibility(View.GONE);
                hairbtn5.setVisibility(View.VISIBLE);
                adapter = new CommonAdapter(imagebabyhair);
                recyclerView.setAdapter(adapter);
                adapter.arrayList = imagebabyhair;
                adapter.notifyDataSetChanged();
                try {
                    this.recyclerView.setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } else if (frameNo == 1) {
            if (FirstActivity.boyOrGirl == 0) {
                more = false;
                curlsbtn.setVisibility(View.GONE);
                spikybtn.setVisibility(View.GONE);
                designerbtn.setVisibility(View.GONE);
                partybtn.setVisibility(View.GONE);
                hairbtn5.setVisibility(View.VISIBLE);
                adapter = new CommonAdapter(girlToddlerHair);
                recyclerView.setAdapter(adapter);
                adapter.arrayList = girlToddlerHair;
                adapter.notifyDataSetChanged();
                try {
                    this.recyclerView.setVisibility(View.VISIBLE);

                    mIbHide.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else {
                spikyimg.setImageResource(R.drawable.spikesbtn);
                designerimg.setImageResource(R.drawable.designerhairbtn);
                partyimg.setImageResource(R.drawable.boyparty);
                curlsimg.setImageResource(R.drawable.boytrendy);
                hairimg5.setImageResource(R.drawable.more);
                spikytext.setText("Spikes");
                designertext.setText("Designer");
                partytext.setText("Party");
                curlstext.setText("Casuals");
                hairtext5.setText("More");
                // Boys at frame 1 see all five slots, the curls slot included under the label
                // "Casuals".
                curlsbtn.setVisibility(View.VISIBLE);
                spikybtn.setVisibility(View.VISIBLE);
                designerbtn.setVisibility(View.VISIBLE);
                partybtn.setVisibility(View.VISIBLE);
                hairbtn5.setVisibility(View.VISIBLE);
            }
        } else if (frameNo == 2) {
            if (FirstActivity.boyOrGirl == 0) {
                more = false;
                curlsbtn.setVisibility(View.GONE);
                spikybtn.setVisibility(View.GONE);
                designerbtn.setVisibility(View.GONE);
                partybtn.setVisibility(View.GONE);
                adapter = new CommonAdapter(girlHair);
                recyclerView.setAdapter(adapter);
                adapter.arrayList = girlHair;
                adapter.notifyDataSetChanged();
                try {
                    this.recyclerView.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else {
                curlsbtn.setVisibility(View.GONE);
                spikybtn.setVisibility(View.VISIBLE);
                designerbtn.setVisibility(View.VISIBLE);
                partybtn.setVisibility(View.VISIBLE);
                hairbtn5.setVisibility(View.VISIBLE);
                spikyimg.setImageResource(R.drawable.spikesbtn);
                designerimg.setImageResource(R.drawable.designerhairbtn);
                partyimg.setImageResource(R.drawable.boyparty);
                curlsimg.setImageResource(R.drawable.boytrendy);
                hairimg5.setImageResource(R.drawable.more);
                spikytext.setText("Spikes");
                designertext.setText("Designer");
                partytext.setText("Party");
                curlstext.setText("Hair4");
                hairtext5.setText("More");
                // Boys at frame 2 end with three style slots plus "More"; the repeated visibility
                // calls above reach the same state.
                curlsbtn.setVisibility(View.GONE);
                spikybtn.setVisibility(View.VISIBLE);
                designerbtn.setVisibility(View.VISIBLE);
                partybtn.setVisibility(View.VISIBLE);
                hairbtn5.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the screen: binds views, reads the display width, wires every listener and adapter,
     * applies the received bitmap (finishing at once when there is none), blurs it into the
     * background on SDK M and later, and opens the suits panel. Any exception during this shows a
     * toast and finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        try {

            // ButterKnife fills the annotated fields and binds the click methods; every later step
            // that touches a bound view depends on this running first.
            ButterKnife.bind(this);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            mScreenWidth = displayMetrics.widthPixels;

            // Placeholders so changeClickedImageColor can reset a "previous" pair before any real
            // one exists.
            mIvPrev = new ImageView(this);
            mTvPrev = new TextView(this);
            myUtils = new MyUtils(EditActivity.this);

            ll_main_boy_buttons = findViewById(R.id.ll_main_boy_selected);
            ll_main_girl_buttons = findViewById(R.id.ll_main_girl_selected);
            textViewBoy = findViewById(R.id.textViewBoy);
            textViewToddlerBoy = findViewById(R.id.textViewBoyToddler);
            textViewBabyBoy = findViewById(R.id.textViewBoyBaby);
            textViewGirl = findViewById(R.id.textViewGirl);
            textViewToddlerGirl = findViewById(R.id.textViewGirlToddler);
            textViewInfantGirl = findViewById(R.id.textViewGirlInfant);


            layoutBackgroundImageView = findViewById(R.id.backgroundImage);

            relativeLayoutNoInternet = findViewById(R.id.relativeLayoutNoInternet);

            recyclerView = findViewById(R.id.recycler);
            // Starting adapter, so recyclerView has one before any category is chosen.
            adapter = new CommonAdapter(mbeardarray);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            /** Edit Screen Buttons*/
            hairbtn = findViewById(R.id.hairbtn);
            beardsbtn = findViewById(R.id.beardsbtn);
            mustacheebtn = findViewById(R.id.mustacheebtn);
            suitsbtn = findViewById(R.id.suitbtn);
            hairstylesbar = findViewById(R.id.hairstylesbar);
            /** 5 Btn*/
            spikybtn = findViewById(R.id.spikybtn);
            designerbtn = findViewById(R.id.designerbtn);
            partybtn = findViewById(R.id.partybtn);
            curlsbtn = findViewById(R.id.curlsbtn);
            hairbtn5 = findViewById(R.id.hairstyle5btn);

            spikyimg = findViewById(R.id.spikyimg);
            designerimg = findViewById(R.id.designerimg);
            partyimg = findViewById(R.id.partyimg);
            curlsimg = findViewById(R.id.curlsimg);
            hairimg5 = findViewById(R.id.hairstyle5img);

            spikytext = findViewById(R.id.spikytext);
            designertext = findViewById(R.id.designertext);
            partytext = findViewById(R.id.partytext);
            curlstext = findViewById(R.id.curlstext);
            hairtext5 = findViewById(R.id.hairstyle5text);

            beardsimg = findViewById(R.id.beardsimg);
            beardstext = findViewById(R.id.beardstext);

            mLlStickerHorizonatalBar = findViewById(R.id.ll_stickerbar);
            mLlErase = findViewById(R.id.ll_serase);
            mLlFlip = findViewById(R.id.ll_sflip);
            mLlPaint = findViewById(R.id.ll_spaint);
            mLlDelete = findViewById(R.id.ll_sdelete);
            // Listeners are attached before the gender branch below sets frameNo and the active
            // selector.
            mainTextViewButtonsFunctions();

            // Both genders start at frame 2; girls also start with more true, which
            // makeDefaultActive clears through setSuitStylesImages.
            if (FirstActivity.boyOrGirl == 0) {
                if (ll_main_girl_buttons.getVisibility() == View.GONE) {
                    ll_main_girl_buttons.setVisibility(View.VISIBLE);
                }

                if (ll_main_boy_buttons.getVisibility() == View.VISIBLE) {
                    ll_main_boy_buttons.setVisibility(View.GONE);
                }
                frameNo = 2;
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

            // Paint hands the selected sticker's bitmap to StickerPaintActivity with request 1111.
            mLlPaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mStickerView != null) {
                        Intent intent = new Intent(EditActivity.this, StickerPaintActivity.class);
                        StickerPaintActivity.sBitmap = mStickerView.getBitmap();
                        startActivityForResult(intent, 1111);
                    }
                }
            });

            // Same erase path as eraseClick, for the action bar's erase entry.
            mLlErase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mStickerView != null && mFlStickers.getChildCount() > 0) {
                        EraseCropActivity.bitmapinformation(mStickerView.getBitmap());
                        sStickerEraseMode = true;
                        nexterasemode = false;
              startActivityForResult(new Intent(EditActivity.this, EraseCropActivity.class), 4);

            } else {
                Toast.makeText(EditActivity.this, "please add styles...", Toast.LENGTH_SHORT).show();
                }
            }
            });

            mLlDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the selected sticker; the top remaining one is selected next, or
                    // every panel closes if none remain.
                    mFlStickers.removeView(mStickerView);

                    if (mFlStickers.getChildCount() > 0) {
                        NewStickerView newStickerView = (NewStickerView) mFlStickers.getChildAt(mFlStickers.getChildCount() - 1);
                        newStickerView.setBorderVisibility(true);
                        mStickerView = newStickerView;

                        openView(mLlStkSeekbar);
                        openLlStickerView(mLlStickerHorizonatalBar);
                        closeView(mLlCroppedIvSeekbar);

                        mSbSticker.setProgress(mStickerView.getBitmapAlpha());

                    }

                    else {
                        hideAll();
                    }
                }
            });

            // Flip acts on the selected sticker when there is one.
            mLlFlip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mStickerView != null) {
                        mStickerView.flipBitmap();
                    }
                }
            });

            // Created before the pre-draw listener and bgMainAdapter capture them.
            mBGMainList = new ArrayList<>();
            mBgSubList = new ArrayList<>();

            // INVISIBLE: laid out, so mRvBgSub gets measured, and left as it is by hideAll
            // (makeDefaultActive), which closes only VISIBLE panels.
            if(mLlBgServer!=null){
                mLlBgServer.setVisibility(View.INVISIBLE);
            }


            // Runs once: it removes itself at the first pre-draw, when mRvBgSub has its width,
            // then sizes the cells and attaches the sub adapter.
            mRvBgSub.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    mRvBgSub.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Integer division happens before widening to double, so a width of 721 gives
                    // 360.
                    mSqrhigh = mSqrwid =mRvBgSub.getMeasuredWidth()  / 2;
                    mPortraitWid = mRvBgSub.getMeasuredWidth() / 2;
                    mPortraitHigh = (mPortraitWid * 850) / 612;

                    mLandWid = mRvBgSub.getMeasuredWidth() / 2;
                    mLandHigh = (mLandWid * 612) / 850;

                    // The server background panel is laid out (INVISIBLE) earlier in onCreate so
                    // mRvBgSub gets measured. It is hidden again here once the sizes are known.
                    if(mLlBgServer!=null) {
                        mLlBgServer.setVisibility(View.GONE);
                    }
                    // The sub adapter is created only here, once the cell sizes exist.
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
            // Initial sticker list; ButtonsAdapter replaces it on the first button tap.
            mRvStickers.setAdapter(new StickersAdapter(mStylesArray[0][1]));

            bgMainAdapter=new BgMainAdapter(mBGMainList);
            mRvBgMain.setAdapter(bgMainAdapter);
            mRvBgMain.setLayoutManager(new LinearLayoutManager(EditActivity.this, LinearLayoutManager.VERTICAL, false));

            // Created once and reused by every category load.
            mProgressDialog = new ProgressDialog(EditActivity.this);

            // Both id fills run before makeDefaultActive, which uses mArrIv1 and mArrTv1.
            setIds();
            setIds2();


            // A null bitmap means there is nothing to edit: toast, finish, and return before the
            // remaining setup.
            if(SRecievedBitmapEdit!=null){
                main=SRecievedBitmapEdit;
                setCroppedIvParams();
            }
            else{
                Toast.makeText(EditActivity.this, "Unknown Error Please Try Again", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }


            mSbSticker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress goes straight to the sticker's alpha; with no selected sticker the
                    // bar has no effect.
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


            // Start at 235; setCroppedIvParams reapplies this value whenever it rebuilds the
            // image.
            mSbCroppedIv.setProgress(235);
            mSbCroppedIv.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The child is the ImageView setCroppedIvParams adds.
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

            // Hair: resets the last highlight, marks slot 1, shows both bars with the back button
            // above hairstylesbar, starts the server query for the frame and gender, and sets hair
            // mode before setHairStylesImages fills the slots.
            hairbtn.setOnClickListener(view -> {
                hideAll();
                mIvPrev.setColorFilter(getResources().getColor(R.color.deactiveText));
                mTvPrev.setTextColor(getResources().getColor(R.color.deactiveText));

                changeParentSuitButtonColor(mArrIv1[1], mArrTv1[1]);

                try {
                    hairstylesbar.setVisibility(View.VISIBLE);
                    buttonbar2.setVisibility(View.VISIBLE);
                    backbar.setVisibility(View.VISIBLE);
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60, 60);
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.hairstylesbar);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                backbar.setLayoutParams(layoutParams);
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

            // Beards: girls get costumes at frame 0 or jewellery otherwise, shown at once with no
            // server query and no style slots; boys get a server query for the frame and the beard
            // slots.
            beardsbtn.setOnClickListener(view -> {
                hideAll();
                mIvPrev.setColorFilter(getResources().getColor(R.color.deactiveText));
                mTvPrev.setTextColor(getResources().getColor(R.color.deactiveText));

                changeParentSuitButtonColor(mArrIv1[2], mArrTv1[2]);

                if (FirstActivity.boyOrGirl == 0) {
                    more = false;
                    curlsbtn.setVisibility(View.GONE);
                    spikybtn.setVisibility(View.GONE);
                    designerbtn.setVisibility(View.GONE);
                    partybtn.setVisibility(View.GONE);
                    hairbtn5.setVisibility(View.GONE);
                    if (frameNo == 0) {
                        try {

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
                        mIbHide.setVisibility(View.VISIBLE);
                        findViewById(R.id.save).setVisibility(View.VISIBLE);
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }

                    // The flags are set after the list is shown; they are read only when an item
                    // is tapped.
                    bearedmode = true;
                    hairmode = false;
                    suitmode = false;
                    mustachemode = false;

                } else {
                    try {
                        hairstylesbar.setVisibility(View.VISIBLE);
                        buttonbar2.setVisibility(View.VISIBLE);
                        backbar.setVisibility(View.VISIBLE);
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60, 60);
                    layoutParams.addRule(RelativeLayout.ABOVE, R.id.hairstylesbar);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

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

            // Mustache: girls get crowns at once with no server query; boys get a server query for
            // the frame and the mustache slots.
            mustacheebtn.setOnClickListener(view -> {
                mIvPrev.setColorFilter(getResources().getColor(R.color.deactiveText));
                mTvPrev.setTextColor(getResources().getColor(R.color.deactiveText));
                changeParentSuitButtonColor(mArrIv1[3], mArrTv1[3]);
                hideAll();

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
                            mIbHide.setVisibility(View.VISIBLE);
                            findViewById(R.id.save).setVisibility(View.VISIBLE);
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
                        hairstylesbar.setVisibility(View.VISIBLE);
                        buttonbar2.setVisibility(View.VISIBLE);
                        backbar.setVisibility(View.VISIBLE);
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60, 60);
                    layoutParams.addRule(RelativeLayout.ABOVE, R.id.hairstylesbar);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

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

            // The suit button goes through the same reset as the default panel.
            suitsbtn.setOnClickListener(view -> suitsFunctionCall());

            // Back closes every panel and both kiddo bars, leaving only the main bar.
            backbar.setOnClickListener(view -> {
                hideAll();
                try {
                    buttonbar2.setVisibility(View.GONE);
                    hairstylesbar.setVisibility(View.GONE);
                    backbar.setVisibility(View.GONE);
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
            });

            // Hides sticker borders, captures subContainer when mIvbackground has no drawable and
            // mRlContainerEdit otherwise, hands the bitmap to SpiralActivity through
            // bitmapInformation and finishes; a failed capture finishes with a toast instead.
            findViewById(R.id.save).setOnClickListener(view -> {
                top=true;
                hideAll();

                if (mFlStickers.getChildCount() > 0) {
                    for (int i = 0; i < mFlStickers.getChildCount(); i++) {
                        NewStickerView stickerView = (NewStickerView) mFlStickers.getChildAt(i);
                        stickerView.setBorderVisibility(false);
                    }
                }

                Bitmap bmpFinal = null;
                if (mIvbackground.getDrawable() == null) {
                 bmpFinal = myUtils.loadBitmapFromView(subContainer);

                } else {
                    bmpFinal = myUtils.loadBitmapFromView(mRlContainerEdit);
                }

                if(bmpFinal != null) {
                    MainActivity.sEditMode = false;
                    sStickerEraseMode = false;
                    nexterasemode = true;
                    SpiralActivity.Companion.bitmapInformation(bmpFinal);

                    startActivity(new Intent(EditActivity.this, SpiralActivity.class));
                    finish();
                }
                else{
                    Toast.makeText(EditActivity.this, "Unknown Please Try Again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });


            // The blurred background is made only on SDK M and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Bitmap bmpFinal = null;
                if(SRecievedBitmapEdit!=null){
                    bmpFinal = blur(SRecievedBitmapEdit);

                if (bmpFinal != null) {
                           layoutBackgroundImageView.setImageBitmap(bmpFinal);
                            }
                        }
                    }
            // Opens the suits panel for the starting frame, then makes sure save is visible.
            makeDefaultActive();
            findViewById(R.id.save).setVisibility(View.VISIBLE);
        } catch (Exception exception) {
            // Any failure during setup ends the screen with a toast and a log entry.
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            Log.d("EDITACTIVITY", String.valueOf(exception.getMessage()));
            finish();
        }
    }

}
