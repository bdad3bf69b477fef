/*
 * Edits a bitmap handed in through a static field and writes the edited version back to that same
 * field. bitmapPass must store the bitmap before the screen starts: onCreate sizes the container,
 * image and drawing layers to it. Six tool buttons switch between swatch painting (foundation or
 * hair dye), clearing strokes, pan and zoom, and background skin smoothing or whitening driven by
 * a seek bar. Swatch rows in the recycler choose the drawing layer's pattern. doneClick renders
 * the container into the static field and returns RESULT_OK.
 */
package com.telrania.kiddos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amnix.skinsmoothness.AmniXSkinSmooth;
import com.telrania.kiddos.utils.ImageTouch;
import com.telrania.kiddos.utils.MultiTouchListener;
import com.telrania.kiddos.utils.MyUtils;
import com.telrania.kiddos.view.CircleImageView;
import com.telrania.kiddos.view.ContainerLayout;
import com.telrania.kiddos.view.DrawView;
import com.squareup.picasso.Picasso;

public class BeautyActivity extends Activity implements ImageTouch {

    /**
     * One shared processing instance serves both background tasks; each task stores the bitmap,
     * initialises, processes, reads the result and uninitialises within a single doInBackground
     * call.
     */
    private final AmniXSkinSmooth amniXSkinSmooth = AmniXSkinSmooth.getInstance();
    @BindView(R.id.rv_beauty)
    RecyclerView rvBeauty;
    @BindView(R.id.iv_main_beauty)
    ImageView ivMainBeauty;
    @BindView(R.id.cl_main_beauty)
    ContainerLayout clMain;
    @BindView(R.id.dv_beauty)
    DrawView mDrawingView;
    @BindView(R.id.rl_rootview_beauty)
    RelativeLayout rlRootView;
    ImageView original;
    SeekBar beutybar;

    private CommonAdapter mCommonAdapter;
    private LinearLayout loadbaritem;
    private Bitmap processed;

    /**
     * Both input and output of the screen: read by onCreate, the original button and both
     * processing tasks, and overwritten only by bitmapPass and doneClick.
     */
    static Bitmap SBbeautybitmap;

    /**
     * Swatch thumbnails shown in hair mode; index 0 is the no-effect button. Row n's painted
     * pattern comes from hairfullarray[n], so both arrays must keep the same order and length (26
     * each).
     */
    private int[] haircolorarray = new int[]{R.drawable.btn_noeffect, R.drawable.image_hair_thumb01, R.drawable.image_hair_thumb02, R.drawable.image_hair_thumb03, R.drawable.image_hair_thumb04,
            R.drawable.image_hair_thumb05, R.drawable.image_hair_thumb06, R.drawable.image_hair_thumb07, R.drawable.image_hair_thumb08, R.drawable.image_hair_thumb09,
            R.drawable.image_hair_thumb10, R.drawable.image_hair_thumb11, R.drawable.image_hair_thumb12, R.drawable.image_hair_thumb13, R.drawable.image_hair_thumb14,
            R.drawable.image_hair_thumb15, R.drawable.image_hair_thumb16, R.drawable.image_hair_thumb17, R.drawable.image_hair_thumb18, R.drawable.image_hair_thumb19,
            R.drawable.image_hair_thumb20, R.drawable.image_hair_thumb21, R.drawable.image_hair_thumb22, R.drawable.image_hair_thumb23, R.drawable.image_hair_thumb24,
            R.drawable.image_hair_thumb25};
    private int[] hairfullarray = new int[]{R.drawable.btn_noeffect, R.drawable.image_hair_full01, R.drawable.image_hair_full02, R.drawable.image_hair_full03, R.drawable.image_hair_full04,
            R.drawable.image_hair_full05, R.drawable.image_hair_full06, R.drawable.image_hair_full07, R.drawable.image_hair_full08, R.drawable.image_hair_full09,
            R.drawable.image_hair_full10, R.drawable.image_hair_full11, R.drawable.image_hair_full12, R.drawable.image_hair_full13, R.drawable.image_hair_full14,
            R.drawable.image_hair_full15, R.drawable.image_hair_full16, R.drawable.image_hair_full17, R.drawable.image_hair_full18, R.drawable.image_hair_full19,
            R.drawable.image_hair_full20, R.drawable.image_hair_full21, R.drawable.image_hair_full22, R.drawable.image_hair_full23, R.drawable.image_hair_full24,
            R.drawable.image_hair_full25};
    /**
     * Used both as the foundation thumbnails and as the painted patterns, so a foundation row
     * shows the same drawable it paints with.
     */
    private int[] foundationfullarray = new int[]{R.drawable.btn_noeffect, R.drawable.image_blush01, R.drawable.image_blush02, R.drawable.image_blush03, R.drawable.image_blush04,
            R.drawable.image_blush05, R.drawable.image_blush06, R.drawable.image_blush07, R.drawable.image_blush08, R.drawable.image_blush09,
            R.drawable.image_blush10, R.drawable.image_blush11, R.drawable.image_blush12, R.drawable.image_blush13, R.drawable.image_blush14,
            R.drawable.image_blush15, R.drawable.image_blush16, R.drawable.image_blush17, R.drawable.image_blush18, R.drawable.image_blush19,
            R.drawable.image_blush20, R.drawable.image_blush21, R.drawable.image_blush22, R.drawable.image_blush23, R.drawable.image_blush24,
            R.drawable.image_blush25};
    private HorizontalScrollView mHs;

    /**
     * mHairMode picks which list is shown and which index, mhair or mfound, the bind reads. Both
     * indexes start at 1 so the first real style is ticked rather than no-effect, and each mode
     * keeps its own choice across switches.
     */
    private boolean mHairMode = false;
    private int mfound = 1, mhair = 1;
    /**
     * Set by a style click and a mode switch; only the bind that follows applies the selected
     * pattern, so a plain rebind of the selected row leaves the strokes painted so far.
     */
    private boolean mApplySelection = true;
    private TextView[] mArrTv = new TextView[6]; // foundation, hairdye, remove, zoom, blemish, whitening
    private ImageView[] mArrIv = new ImageView[6]; // foundation, hairdye, remove, zoom, blemish, whitening

    /**
     * Detached placeholder views, so the first changeClickedImageColor call has a previous button
     * to reset without a null check.
     */
    private ImageView mIvPrev;
    private TextView mTvPrev;

    boolean beauty = false;
    /**
     * Default slider positions for blemish (range 0 to 1000) and whitening (range 0 to 20); the
     * original button restores them. The beauty flag picks which one a released slider updates.
     */
    int beauty_value = 500, whitening_value = 5;

    /**
     * Must run before the activity starts; every instance reads the same static bitmap.
     */
    public static void bitmapPass(Bitmap sBbeautybitmap) {
        SBbeautybitmap = sBbeautybitmap;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_beauty);
        try {
            ButterKnife.bind(this);
            new MyUtils(this).setFont(rlRootView);
            mIvPrev = new ImageView(this);
            mTvPrev = new TextView(this);
            original = findViewById(R.id.original);
            beutybar = findViewById(R.id.beutybar);
            loadbaritem = findViewById(R.id.loadbaritem);
            rvBeauty.setLayoutManager(new LinearLayoutManager(this,
                    LinearLayoutManager.HORIZONTAL, false));

            // The touch callback passed in is onImageTouch, which does nothing here.
            clMain.setOnTouchListener(new MultiTouchListener(this::onImageTouch));
            // The zoom flag is static, so a zoom left on by an earlier visit would keep the brush
            // from painting: the screen starts on foundation, with zoom off.
            clMain.enableTouch(false);
            // Starts on the foundation list with mfound = 1 and mApplySelection true, so the first
            // bind of row 1 ticks it, clears the strokes and sets foundationfullarray[1] as the
            // pattern again.
            mCommonAdapter = new CommonAdapter(foundationfullarray);
            ivMainBeauty.setImageBitmap(SBbeautybitmap);
            ViewGroup.LayoutParams lp = clMain.getLayoutParams();
            // The container is sized in pixels to the bitmap. finish() does not return, so on null
            // the rest of onCreate still runs with the layout's own size.
            if (SBbeautybitmap != null) {
                lp.width = SBbeautybitmap.getWidth();
                lp.height = SBbeautybitmap.getHeight();
            } else {
                finish();
            }
            ((ImageView) findViewById(R.id.image_remove)).setColorFilter(getResources().getColor(R.color.black));
            ((TextView) findViewById(R.id.text_remove)).setTextColor(getResources().getColor(R.color.black));
            clMain.setLayoutParams(lp);
            ivMainBeauty.setLayoutParams(lp);
            // The drawing view takes the same params object as the image, so all three layers
            // share one size and the painted layer covers the image exactly.
            mDrawingView.setLayoutParams(ivMainBeauty.getLayoutParams());
            rvBeauty.setAdapter(mCommonAdapter);
            mCommonAdapter.notifyDataSetChanged();
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), foundationfullarray[1]);
            mDrawingView.setPattern(bitmap);
            mDrawingView.setAlpha(100);
            setIds();


            // Shows the unprocessed bitmap and resets both stored values; the slider itself moves
            // to them only on the next blemish or whitening click.
            original.setOnClickListener(v -> {
                beauty_value = 500;
                whitening_value = 5;
                beutybar.setVisibility(View.GONE);
                ivMainBeauty.setImageBitmap(SBbeautybitmap);

            });

            beutybar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Works only on release, so one drag runs one background job; a progress of 0
                    // is ignored and the shown image stays. Example: blemish slider released at
                    // 700 stores beauty_value = 700 and calls BeutifySetUp(700).
                    if (seekBar.getProgress() > 0) {
                        if (beauty) {
                            beauty_value = seekBar.getProgress();
                            BeutifySetUp(seekBar.getProgress());
                        } else {
                            whitening_value = seekBar.getProgress();
                            WhitningSetUp(seekBar.getProgress());
                        }
                    }
                }
            });

            mHs = findViewById(R.id.ll_buttonbar_beauty);
            // Scrolls the tool bar to its right end after one second and back to the left after
            // two.
            mHs.postDelayed(() -> mHs.fullScroll(HorizontalScrollView.FOCUS_RIGHT), 1000);
            mHs.postDelayed(() -> mHs.fullScroll(HorizontalScrollView.FOCUS_LEFT), 2000);
            changeClickedImageColor(mArrIv[0], mArrTv[0]);
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Always starts from SBbeautybitmap, not from the shown image, so smoothing and whitening
     * replace each other rather than stack. strength is the raw slider value, 1 to 1000, with
     * whiteness held at 0.
     */
    public void BeutifySetUp(final float strength) {
        if (SBbeautybitmap == null) return;
        loadbaritem.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                amniXSkinSmooth.storeBitmap(SBbeautybitmap, false);
                amniXSkinSmooth.initSdk();
                amniXSkinSmooth.startFullBeauty(strength, 0);
                amniXSkinSmooth.startSkinSmoothness(strength);
                amniXSkinSmooth.startSkinWhiteness(0);
                // processed is written on the background thread and read in onPostExecute on the
                // UI thread; a null result shows the failure toast.
                processed = amniXSkinSmooth.getBitmapAndFree();
                amniXSkinSmooth.unInitSdk();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                loadbaritem.setVisibility(View.GONE);
                // Only the displayed image changes; SBbeautybitmap keeps the unprocessed bitmap
                // until doneClick.
                if (processed != null)
                    ivMainBeauty.setImageBitmap(processed);
                else Toast.makeText(BeautyActivity.this, "Process Failed!", Toast.LENGTH_LONG).show();
            }
        }.execute();
    }


    /**
     * Mirrors BeutifySetUp with smoothing at 0 and whiteness set to the raw slider value, 1 to 20.
     */
    public void WhitningSetUp(final float strength) {
        if (SBbeautybitmap == null) return;
        loadbaritem.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                amniXSkinSmooth.storeBitmap(SBbeautybitmap, false);
                amniXSkinSmooth.initSdk();
                amniXSkinSmooth.startFullBeauty(0, strength);
                amniXSkinSmooth.startSkinSmoothness(0);
                amniXSkinSmooth.startSkinWhiteness(strength);
                processed = amniXSkinSmooth.getBitmapAndFree();
                amniXSkinSmooth.unInitSdk();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                loadbaritem.setVisibility(View.GONE);
                if (processed != null)
                    ivMainBeauty.setImageBitmap(processed);
                else
                    Toast.makeText(BeautyActivity.this, "Process Failed!", Toast.LENGTH_LONG).show();
            }
        }.execute();
    }


    // Foundation Click
    @OnClick(R.id.il_foundation)
    void foundationClick() {
        // Touch on the container goes off so strokes reach the drawing layer instead of panning.
        clMain.enableTouch(false);
        changeClickedImageColor(mArrIv[0], mArrTv[0]);
        mHairMode = false;
        beutybar.setVisibility(View.GONE);
        // Swapping the array changes both item count and thumbnails; the notifyDataSetChanged in
        // setup rebinds every row.
        mCommonAdapter.arrayList = foundationfullarray;
        setup();
    }

    // Hair Dye Click
    @OnClick(R.id.il_hairdye)
    void hairDyeCick() {
        clMain.enableTouch(false);
        changeClickedImageColor(mArrIv[1], mArrTv[1]);
        original.setVisibility(View.GONE);
        beutybar.setVisibility(View.GONE);
        mHairMode = true;
        // Thumbnails come from haircolorarray, while the bind draws patterns from hairfullarray.
        mCommonAdapter.arrayList = haircolorarray;
        setup();
    }

    // Remove Click
    @OnClick(R.id.il_remove)
    void removeClick() {
        changeClickedImageColor(mArrIv[2], mArrTv[2]);
        original.setVisibility(View.GONE);
        beutybar.setVisibility(View.GONE);
        rvBeauty.setVisibility(View.GONE);
        clMain.enableTouch(false);
        // The pattern becomes the unedited bitmap and all strokes are cleared. The stored
        // selections are kept, so returning to a swatch mode through setup applies them again.
        mDrawingView.setPattern(SBbeautybitmap);
        mDrawingView.clearPath();
    }

    // Zoom Click
    @OnClick(R.id.il_zoom)
    void zoomClick() {
        changeClickedImageColor(mArrIv[3], mArrTv[3]);
        original.setVisibility(View.GONE);
        beutybar.setVisibility(View.GONE);
        rvBeauty.setVisibility(View.GONE);
        // The only tool that turns container touch on; every other tool click turns it off.
        clMain.enableTouch(true);
    }

    // Blemish  Click
    @OnClick(R.id.blemish)
    void blemishClick() {
        original.setVisibility(View.VISIBLE);
        beutybar.setVisibility(View.VISIBLE);
        // setMax comes before setProgress so the stored value of 500 is not clamped to the
        // whitening maximum of 20 left from an earlier whitening click.
        beutybar.setMax(1000);
        beutybar.setProgress(beauty_value);
        changeClickedImageColor(mArrIv[4], mArrTv[4]);
        beauty = true;
        rvBeauty.setVisibility(View.GONE);
        clMain.enableTouch(false);
    }

    // Whitning Click
    @OnClick(R.id.whitning)
    void whitningClick() {
        original.setVisibility(View.VISIBLE);
        beutybar.setVisibility(View.VISIBLE);
        // Setting the maximum to 20 clamps any larger blemish progress before the whitening value
        // is applied.
        beutybar.setMax(20);
        beutybar.setProgress(whitening_value);
        changeClickedImageColor(mArrIv[5], mArrTv[5]);
        beauty = false;
        rvBeauty.setVisibility(View.GONE);
        clMain.enableTouch(false);
    }


    // Done Click
    @OnClick(R.id.il_done)
    void doneClick() {
        // Renders the whole container through its drawing cache; the bitmap must be created before
        // destroyDrawingCache releases the cache. The result intent carries no data, as the image
        // is left in the static field.
        clMain.setDrawingCacheEnabled(true);
        SBbeautybitmap = Bitmap.createBitmap(clMain.getDrawingCache());
        clMain.destroyDrawingCache();
        setResult(RESULT_OK, new Intent());
        finish();
    }


    /**
     * Clears the pattern to transparent, then arms mApplySelection so the next bind of the
     * selected row clears the strokes and applies the stored style. Example: hair mode with mhair
     * = 3 makes row 3's bind set hairfullarray[3].
     */
    public void setup() {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_transparent);
            mDrawingView.setPattern(bitmap);
            mDrawingView.setAlpha(100);
            mApplySelection = true;
            mCommonAdapter.notifyDataSetChanged();
            rvBeauty.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the arrays in the order given by their field comments: foundation, hair dye, remove,
     * zoom, blemish, whitening.
     */
    private void setIds() {
        mArrIv[0] = findViewById(R.id.image_foundation);
        mArrIv[1] = findViewById(R.id.image_hairdye);
        mArrIv[2] = findViewById(R.id.image_remove);
        mArrIv[2].setColorFilter(getResources().getColor(R.color.black));
        mArrIv[3] = findViewById(R.id.image_zoom);
        mArrIv[4] = findViewById(R.id.blemishimg);
        mArrIv[5] = findViewById(R.id.whitningimg);
        mArrTv[0] = findViewById(R.id.text_foundation);
        mArrTv[1] = findViewById(R.id.text_hairdye);
        mArrTv[2] = findViewById(R.id.text_remove);
        mArrTv[3] = findViewById(R.id.text_zoom);
        mArrTv[4] = findViewById(R.id.blemishtext);
        mArrTv[5] = findViewById(R.id.whitningtext);
    }

    /**
     * Resets the previous button to 0.8 scale, black, with no background, then highlights the new
     * one and animates it to 0.9. Clicking the same button twice resets it and highlights it
     * again.
     */
    private void changeClickedImageColor(ImageView iv, TextView tv) {
        mIvPrev.setBackgroundResource(0);
        mIvPrev.setScaleX(0.8f);
        mIvPrev.setScaleY(0.8f);
        mTvPrev.setScaleX(0.8f);
        mTvPrev.setScaleY(0.8f);
        mIvPrev.setColorFilter(getResources().getColor(R.color.black));
        mTvPrev.setTextColor(getResources().getColor(R.color.black));
        iv.setBackgroundResource(R.drawable.focused_bg);
        iv.setColorFilter(getResources().getColor(R.color.white));
        tv.setTextColor(getResources().getColor(R.color.colorPrimary));

        iv.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
        tv.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
        mIvPrev = iv;
        mTvPrev = tv;

    }

    @Override
    public void onImageTouch() {

    }


    // Common Adapter
    private class CommonAdapter extends RecyclerView.Adapter<CommonAdapter.ViewHolder> {

        /**
         * Replaced by the foundation and hair-dye clicks; only the field is swapped, so callers
         * must notify the adapter afterwards.
         */
        int[] arrayList;
        Context context;

        CommonAdapter(int[] arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_blush,
                    parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                // Loads the 60 by 60 thumbnail; for the selected row the later tick load into the
                // same view replaces this request.
                Picasso.get().load(arrayList[holder.getAdapterPosition()]).resize(60, 60).into(holder.beautyitem);
                holder.beautyitem.setOnClickListener(view -> {
                    try {
                        // getAdapterPosition is -1 while the row is detached or its position is
                        // pending, and that would index outside the array.
                        if (holder.getAdapterPosition() >= 0) {
                            // Stores the clicked row for the current mode; notifyDataSetChanged
                            // then rebinds every row, so the old tick goes and the new row applies
                            // its pattern.
                            if (mHairMode) mhair = holder.getAdapterPosition();
                            else mfound = holder.getAdapterPosition();
                            mApplySelection = true;
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                });
                // Only the row matching the stored selection gets the tick; it sets the pattern and
                // resets the drawing only after a style click or a mode switch.
                if (mHairMode) {
                    if (mhair == position)
                        try {
                            Picasso.get().load(R.drawable.tickhighlight2).into(holder.beautyitem);
                            // A rebind caused by scrolling or another notify stops here, after the
                            // tick, and keeps the strokes painted so far.
                            if (!mApplySelection) return;
                            mApplySelection = false;
                            mDrawingView.clearPath();
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_transparent);
                            mDrawingView.setPattern(bitmap);
                            // Row 0 is the no-effect button and keeps the transparent pattern.
                            if (holder.getAdapterPosition() != 0) {
                                // Indexed by row but taken from hairfullarray, as arrayList holds
                                // only the hair thumbnails.
                                bitmap = BitmapFactory.decodeResource(getResources(), hairfullarray[holder.getAdapterPosition()]);
                                mDrawingView.setPattern(bitmap);
                                mDrawingView.setAlpha(100);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                } else {
                    if (mfound == position)
                        try {
                            Picasso.get().load(R.drawable.tickhighlight2).into(holder.beautyitem);
                            if (!mApplySelection) return;
                            mApplySelection = false;
                            mDrawingView.clearPath();
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_transparent);
                            mDrawingView.setPattern(bitmap);
                            if (holder.getAdapterPosition() != 0) {
                                // In foundation mode arrayList is foundationfullarray, so
                                // thumbnail and pattern share one drawable.
                                bitmap = BitmapFactory.decodeResource(getResources(), arrayList[holder.getAdapterPosition()]);
                                mDrawingView.setPattern(bitmap);
                                mDrawingView.setAlpha(100);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            } catch (Exception e) {
                // Any bind failure outside the inner blocks closes the screen.
                Toast.makeText(BeautyActivity.this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        public int getItemCount() {
            // Each of the three arrays has 26 entries, so the count changes only through the array
            // swap.
            return arrayList.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CircleImageView beautyitem;

            ViewHolder(final View itemView) {
                super(itemView);
                // The holder's only view, used for both the thumbnail and the tick and as the
                // click target.
                this.beautyitem = itemView.findViewById(R.id.itemblush);
            }
        }
    }

    /**
     * Confirms before leaving. Exit finishes without setResult, so the caller gets the default
     * RESULT_CANCELED and the static bitmap is left as passed in.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.AppTheme_CustomDialog);
        builder.setTitle("Exit!");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton(
                        "Exit",
                        (dialog, id) -> finish())
                .setNegativeButton("Cancel",
                        (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }
}
