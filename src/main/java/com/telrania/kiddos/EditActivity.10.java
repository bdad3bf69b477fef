package com.telrania.kiddos;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.kiddos.pojos.BgMainPOJO;
import com.telrania.kiddos.pojos.BgSubPOJO;
import com.telrania.kiddos.utils.ITListener;
import com.telrania.kiddos.utils.MyApplication;
import com.telrania.kiddos.utils.MyUtils;
import com.telrania.kiddos.view.NewStickerView;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditActivity extends AppCompatActivity implements ITListener, LocalBgClickedListener
{

    public static boolean sStickerEraseMode = false;
    public static boolean nexterasemode = false;
    RecyclerView recyclerView;
    LinearLayout beardsbtn;
    ImageView beardsimg;
    TextView beardstext;
    LinearLayout mustacheebtn;

    @BindView(R.id.fl_stickers)
    FrameLayout mFlStickers;
    @BindView(R.id.ib_hide)
    ImageButton mIbHide;
    @BindView(R.id.llSbStickers)
    LinearLayout mLlStkSeekbar;
    @BindView(R.id.sbStickers)
    SeekBar mSbSticker;
    @BindView(R.id.llSbCroppedIv)
    LinearLayout mLlCroppedIvSeekbar;
    @BindView(R.id.rv_buttons)
    RecyclerView mRvButtons;
    @BindView(R.id.ll_bg_server)
    LinearLayout mLlBgServer;


    @BindView(R.id.backbar)
    ImageButton backbar;
    @BindView(R.id.buttonbar2)
    LinearLayout buttonbar2;
    LinearLayout mLlStickerHorizonatalBar;
    private NewStickerView mStickerView;
    CommonAdapter adapter;
    private TextView mArrTv[] = new TextView[5];

    private ImageView mArrIv[] = new ImageView[5];

    private TextView  mArrTv1[] = new TextView[4];

    private BgMainAdapter bgMainAdapter;
    private ArrayList<BgMainPOJO> mBGMainList;
    private ArrayList<BgSubPOJO> mBgSubList;

    private String mBgMainUrl, mBgSubUrl;
    private int mBgRefCode,mBgId=0;

    private MyUtils myUtils;

    private boolean mBackgroundAdmode;
    private ButtonsAdapter mButtonsAdapter;
    private int frameNo=2;
    private ProgressDialog mProgressDialog;
    private boolean mBeautyAdMode;
    public static Bitmap SRecievedBitmapEdit;

    boolean kiddos=false;

    /**
     * Only one panel opens, checked in this order: the beauty screen (request code 101) comes
     * first, then the server background list, then the button list.
     */
    private void showStkAd()
    {
        try {
            if (mBeautyAdMode) {
                BeautyActivity.bitmapPass(SRecievedBitmapEdit);
                startActivityForResult(new Intent(EditActivity.this, BeautyActivity.class),101);

            }
            else if (mBackgroundAdmode)
                 {
            openView(mLlBgServer);
            }
            else {
                openView(mRvButtons);
                mButtonsAdapter.notifyDataSetChanged();
                  }
        }

         catch (Exception e) {
            e.printStackTrace();
            Log.d("EDITACTIVTIY", e.getMessage());
        }
    }


    /**
     * The bottom bar is configured by frameNo (0, 1 or 2) and by FirstActivity.boyOrGirl, where 1
     * picks the beard set and anything else picks jewellery. Any other frameNo only highlights tab
     * 4.
     */
    private void showStkAd1() {

        changeClickedImageColor(mArrIv[4], mArrTv[4]);

            if(frameNo==0)
            {
                hideAll();
                try {
                    buttonbar2.setVisibility(View.VISIBLE);
                    beardsbtn.setVisibility(View.VISIBLE);
                    adapter = new CommonAdapter(girlbabysuit);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                }catch (NullPointerException npe)
                {
                    npe.printStackTrace();
                    Log.d("EDITACTIVITY",npe.getMessage());
                }
                beardsimg.setImageResource(R.drawable.costume);
                beardstext.setText("Costume");
                if (mustacheebtn != null)
                {
                    mustacheebtn.setVisibility(View.GONE);
                }
                // The back button is fixed at 60x60 px, not dp, and sits above buttonbar2 at the
                // right edge. Every branch repeats this layout.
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
                    // In the girl branches the last two labels of the second bar are renamed. This
                    // needs mArrTv1 to hold views at indexes 2 and 3.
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

    private void addSticker(final Bitmap bitmap, final String keyValue)
    {
        Log.e("value", keyValue);

        Bitmap bm;
        // Suits, and Beard when frameNo is 0 (the costume frame), are scaled to 400x400. Every
        // other sticker is scaled to 300x300. Scaling ignores aspect ratio, so a 600x300 source
        // becomes a square.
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

        // Stickers are matched by key value, case-insensitively, so each category normally holds
        // one sticker that a new pick replaces in place. The cast assumes every child of
        // mFlStickers is a NewStickerView.
        if (mFlStickers.getChildCount() > 0)
        {
            for (int i = 0; i < mFlStickers.getChildCount(); i++)
            {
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

        // Borders are cleared on all stickers before one is selected, so at most one sticker shows
        // a border at a time.
        for (int i = 0; i < mFlStickers.getChildCount(); i++) {
            ((NewStickerView) mFlStickers.getChildAt(i)).setBorderVisibility(false);
        }

        // This reuses the existing sticker for the category. It swaps the bitmap, brings the view
        // to the front and resets alpha to 255, so an earlier opacity change is dropped.
        if (found) {
            try {
                NewStickerView csv = (NewStickerView) mFlStickers.getChildAt(foundId);
                csv.setBitmap(bm);
                csv.setBorderVisibility(true);
                // bringChildToFront moves the view to the last child index. Later "last child"
                // lookups, such as after a close, then pick this sticker.
                mFlStickers.bringChildToFront(csv);
                mStickerView = csv;
                mStickerView.setBitmapAlpha(255);
                openView(mLlStkSeekbar);
                openLlStickerView(mLlStickerHorizonatalBar);
                closeView(mLlCroppedIvSeekbar);
                // The seekbar is synced to the selected sticker's alpha so that dragging it
                // continues from the current opacity.
                mSbSticker.setProgress(mStickerView.getBitmapAlpha());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        } else {
            // A new sticker starts fully opaque. Its listener keeps mStickerView pointing at
            // whichever sticker the user last touched.
            try {
                NewStickerView csv = new NewStickerView(this);
                csv.setBitmap(bm);
                csv.setBitmapAlpha(255);
                csv.setListener(new NewStickerView.StickerActionListener()
                {
                    @Override
                    public void onTouch(NewStickerView csv)
                    {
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
                        // After removing a sticker, the topmost remaining one (the last child)
                        // becomes the selection. When none are left, all panels stay hidden.
                        hideAll();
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
                        hideAll();
                        // Erasing works on mStickerView, the current selection, and not
                        // necessarily on the view whose button was pressed. The bitmap is handed
                        // over through a static before the activity starts, and the result comes
                        // back with request code 4.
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
                        // The bitmap goes to StickerPaintActivity through a static field that must
                        // be set before startActivityForResult. The result returns with request
                        // code 1111.
                        StickerPaintActivity.sBitmap = csv.getBitmap();
                        startActivityForResult(intent,1111);

                    }
                });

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
     * tag indexes mBGMainList. mBgId is recorded even when offline, although nothing is loaded in
     * that case. The refcode must parse as an int, or a NumberFormatException is thrown.
     */
    private void showBgAds(int tag) {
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
     * Finishing here removes the editor from the back stack, so returning from FreeCropActivity
     * does not come back to this screen.
     */
    private void showAd() {

        startActivity(new Intent(this, FreeCropActivity.class));
        finish();
    }

    /**
     * Fetches the file pointer for the category list from the Parse class AppXML, using refCode
     * 1195. A failed query is ignored silently, and the list then stays empty.
     */
    private void loadMainBackgrounds() {
        try {
            ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("AppXML");
            parseQuery.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            parseQuery.whereEqualTo("refCode", 1195);
            // The callback runs after the query completes. The JSON is requested only if the
            // network is still available at that point.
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

    private void jsonRequestMainBg(String mBgMainUrl) {
        // Expects a "categories" array. An entry without "id" leaves refcode unset. After the list
        // is appended, the first category's sub-backgrounds load by default, which needs at least
        // one entry with a numeric id.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, mBgMainUrl, null, response -> {
            try {
                Log.i("jsonmainbg", "start");
                JSONArray mainBgArray = response.getJSONArray("categories");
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
                    // Entries are appended without clearing the list, so calling this again
                    // duplicates the categories.
                    mBGMainList.add(bgMainPojo);
                }
                bgMainAdapter.notifyDataSetChanged();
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
     * The old sub-list is cleared before the Parse lookup starts, so the previous backgrounds
     * disappear even if the lookup then fails.
     */
    private void loadSubBackgrounds() {
        mBgSubList.clear();
        try {
            ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("AppXML");
            parseQuery.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            // mBgRefCode must be set before this call. The lambda reads nothing else from the
            // caller.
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
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
