/*
 * Lets the user compose a picture from a cut-out bitmap handed in through the static
 * receivedbitmap field. The cut-out sits over a chosen background, or stands alone when
 * EditActivity.top is set, and the user can add text stickers and downloaded image stickers and
 * overlays on top of it. Sticker and overlay catalogues come in stages: a Parse query on the
 * "AppXML" class gives a JSON file, whose categories fill one grid. Tapping a category loads its
 * item list into a second grid, and tapping an item loads the full bitmap with Picasso and adds it
 * as a StickerView on the shared layer mainstickerview. Callers must call bitmapInformation before
 * starting the activity, and WallpaperBg_Activity must call myBgBitmap before it returns RESULT_OK
 * for request 1001. Saving copies the container's drawing cache into FiltersActivity, starts that
 * activity and finishes this one, which lets onDestroy recycle the static bitmap.
 */
package com.telrania.kiddos;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.kiddos.TextSticker.BitmapStickerIcon;
import com.telrania.kiddos.TextSticker.DeleteIconEvent;
import com.telrania.kiddos.TextSticker.FlipHorizontallyEvent;
import com.telrania.kiddos.TextSticker.FlipVerticallyEvent;
import com.telrania.kiddos.TextSticker.FontProvider;
import com.telrania.kiddos.TextSticker.FontsAdapter;
import com.telrania.kiddos.TextSticker.Sticker;
import com.telrania.kiddos.TextSticker.TextSticker;
import com.telrania.kiddos.TextSticker.TextStickerView;
import com.telrania.kiddos.TextSticker.ZoomIconEvent;
import com.telrania.kiddos.pojos.OverlayCategoryPojo;
import com.telrania.kiddos.pojos.StickerCategoryPojo;
import com.telrania.kiddos.pojos.SubBannerOverlaypojo;
import com.telrania.kiddos.pojos.SubBannerPojo;
import com.telrania.kiddos.utils.ImageTouch;
import com.telrania.kiddos.utils.MultiTouchListener;
import com.telrania.kiddos.utils.MyApplication;
import com.telrania.kiddos.utils.MyUtils;
import com.telrania.kiddos.utils.SaveJson;
import com.telrania.kiddos.view.StickerView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LocalBgClickedListener so LocalBgAdapter can report taps on the offline backgrounds.
 * It implements ImageTouch so the MultiTouchListener on the cut-out can report touches, which show
 * the cut-out's alpha bar.
 */
public class BGActivity extends Activity implements LocalBgClickedListener, ImageTouch {

    RelativeLayout rootview;
    RelativeLayout container;
    ImageView mainimage, croppedimage;
    /**
     * Becomes true once any image sticker or overlay is added. The save handler checks it before
     * using mCurrentView, which is null until then.
     */
    boolean sticker_set = false;
    Button savebtn,txtopacity,size,textcolor,textfont,italic,underline,bold,shadow;
    RelativeLayout.LayoutParams stickerLayerParams;
    private String TAG = "EditImage ";
    SeekBar alphaseekbar;
    ImageView iv;
    RelativeLayout Rl1;
    /**
     * Records which category grid (sticker or overlay) was opened last, so hide_view knows which
     * one to animate away. Both become false when the background tab is chosen.
     */
    Boolean stickermode=false,overlaymode=false;
    private SeekBar alphaStickerSeekbarBar;
    /**
     * The single image sticker currently in edit mode. setCurrentEdit and onEdit take the previous
     * one out of edit mode before replacing it.
     */
    private StickerView mCurrentView;
    /**
     * Every image sticker added, in insertion order. onDeleteClick removes from it, and onTop
     * moves an entry to the end. Only this list is reordered; the children of mainstickerview keep
     * their order.
     */
    private ArrayList<View> mViews;
    /**
     * The image sticker whose alpha the sticker seek bar changes. It is set by
     * addStickerViewBitmap and by onEdit.
     */
    StickerView current_image;
    private Animation bottomup,bottomup2,bottomdown;
    public  ArrayList<StickerCategoryPojo> stickerGridDataCategory;
    RecyclerView local_bg_recycler;
    private GridView stickerGridViewCategory,stickerGridView,overlayGridViewCategory,overlayGridView;
    public  ArrayList<SubBannerPojo> subbannerGridData;
    public  ArrayList<SubBannerOverlaypojo> subbanneroverlayGridData;
    public  ArrayList<OverlayCategoryPojo> overlayGridDataCategory;
    public   ArrayList<Bitmap> overlayGridData;
    public   ArrayList<Bitmap> stickerGridData;
    /**
     * Last JSON URL taken from a Parse row. Category loads and item loads both overwrite it, so it
     * always holds the most recent lookup.
     */
    private String stickerJsonUrl,overlayJsonUrl;
    /**
     * Change tags read from the Parse rows. They are compared with the stored tag to decide
     * between the cached JSON and a fresh download.
     */
    String jsonchangetagsticker,jsonchangetagoverlay;
    LinearLayout backgroundbtn,textbtn,overlaybtn,stickerbtn,alphalayout,shadowlayout,opacitylayout;
    ImageView backgroundimg,textimg,overlayimg,stickerimg;
    TextView stickertext,texttext,backgroundtext,overlaytext;
    SaveJson saveJson;
    /**
     * Package id and numeric ref code of the category last tapped. The ref code is the key of the
     * Parse row queried for that category's items.
     */
    String stickerPackageId,overlayPackageId;
    int stickerRefCode,overlayRefCode;
    public ImageButton hide_view,hidetextlayout;
    Button addtext;
    private TextSticker textsticker;
    private TextStickerView mainstickerview;
    private FontProvider fontProvider;
    private ImageView mIvPrev;
    private TextView mTvPrev;
    private LinearLayout alphastickerlayout;
    SeekBar opacitybar,shadowbar,sizebar;
    HorizontalScrollView textbuttonscroll;
    Button  sizeok,shadowok,opacityok;
    RelativeLayout sizelayout;
    String newText,oldText;
    Typeface typeface;
    ProgressDialog progressDialog;
    /**
     * Pixel size of the default display, read once in onCreate.
     */
    int screenWidth,screenHeight;
    /**
     * Static hand-off of the cut-out bitmap from the launching screen. It is read in onCreate, and
     * recycled and cleared in onDestroy, so every launch needs a fresh bitmapInformation call.
     */
    public static Bitmap receivedbitmap;
    /**
     * Half of the screen height left after subtracting 80 and the screen width. For example, a
     * 1080 x 1920 screen gives (1920 - 80 - 1080) / 2 = 380.
     */
    int resultheight;
    /**
     * Background picked in WallpaperBg_Activity. It is stored statically through myBgBitmap and
     * read in onActivityResult for request 1001.
     */
    private static Bitmap bgBitmap;
    /** The tapped sticker's or overlay's load, kept here because Picasso holds a Target weakly. */
    private Target mItemTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is measured without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bg);
        ButterKnife.bind(this);

        // Any exception thrown during setup is caught at the end of onCreate, which shows a toast
        // and finishes the activity.
        try {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Detached placeholder views, so the first changeClickedImageColor call has a "previous"
        // tab to reset without a null check.
        mIvPrev = new ImageView(BGActivity.this);
        mTvPrev = new TextView(BGActivity.this);

        saveJson=new SaveJson();

        rootview = findViewById(R.id.rootview);
        container = findViewById(R.id.container);
        mainimage = findViewById(R.id.mainimage);
        croppedimage = findViewById(R.id.croppedimage);
        alphalayout = findViewById(R.id.alphalayout);
        alphaseekbar = findViewById(R.id.alphaseekbar);
        // The font is loaded from assets once and later applied to every TextView in the tree by
        // setfontforchilds.
        typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
        backgroundbtn=findViewById(R.id.backgroundbtn);
        overlaybtn=findViewById(R.id.overlaybtn);
        stickerbtn=findViewById(R.id.stickerbtn);
        textbtn=findViewById(R.id.textbtn);
        savebtn=findViewById(R.id.saveimg);
        backgroundimg=findViewById(R.id.backgroundimg);
        overlayimg=findViewById(R.id.overlayimg);
        stickerimg=findViewById(R.id.stickerimg);
        textimg=findViewById(R.id.textimg);
        backgroundtext=findViewById(R.id.backgroundtext);
        overlaytext=findViewById(R.id.overlaytext);
        stickertext=findViewById(R.id.stickertext);
        texttext=findViewById(R.id.texttext);
        stickerGridDataCategory = new ArrayList<>();
        stickerGridData = new ArrayList<>();
        stickerGridView = findViewById(R.id.stickerGridView);
        stickerGridViewCategory = findViewById(R.id.stickerGridViewCategory);
        hide_view=findViewById(R.id.hide_view);
        overlayGridDataCategory = new ArrayList<>();
        overlayGridData = new ArrayList<>();
        overlayGridView = findViewById(R.id.overlayGridView);
        overlayGridData = new ArrayList<>();
        overlayGridViewCategory = findViewById(R.id.overlayGridViewCategory);
        mViews = new ArrayList<>();
        hidetextlayout=findViewById(R.id.hidetextlayout);
        bottomup = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        bottomup2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up2);
        bottomdown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);

        // The text sticker layer is built in code rather than taken from the layout. It is added
        // to container further down, sized to the bitmap in top mode or to match the parent
        // otherwise.
        mainstickerview = new TextStickerView(this);
        alphastickerlayout=findViewById(R.id.alphalayoutsticker);
        alphaStickerSeekbarBar=findViewById(R.id.alphaseekbarsticker);

        textbuttonscroll=findViewById(R.id.textbuttonsscroll);
        opacitybar=findViewById(R.id.opacitybar);
        shadowbar=findViewById(R.id.shadowbar);
        sizebar=findViewById(R.id.sizebar);
        italic=findViewById(R.id.italicbutton);
        underline=findViewById(R.id.underlinebutton);
        bold=findViewById(R.id.boldbutton);
        txtopacity=findViewById(R.id.textopacity);
        shadow=findViewById(R.id.textshadow);
        textcolor=findViewById(R.id.textcolorbutton);
        textfont=findViewById(R.id.textfont);
        size=findViewById(R.id.textsize);
        addtext=findViewById(R.id.addbutton);
        shadowlayout=findViewById(R.id.shadowlayout);
        shadowok=findViewById(R.id.shadowok);
        opacitylayout=findViewById(R.id.opacitylayout);
        opacityok=findViewById(R.id.opacityok);
        sizelayout=findViewById(R.id.sizelayout);
        sizeok=findViewById(R.id.sizeok);

        fontProvider = new FontProvider(getResources());

        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.icon_delete), 1);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.icon_resize), 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.icon_flip), 0);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        BitmapStickerIcon flipVerticalIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.icon_flip_vertical), 2);
        flipVerticalIcon.setIconEvent(new FlipVerticallyEvent());

        // Each icon's number is its corner: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom.
        mainstickerview.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, flipVerticalIcon));
        mainstickerview.setLocked(false);
        // The current sticker is configured here and stays for the life of the view; stickers
        // added later go onto the same view.
        mainstickerview.setConstrained(true);

        // The textsticker field is a configured template; the stickers shown on screen are the
        // ones added by the add-text button.
        textsticker = new TextSticker(this);
        textsticker.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background)));
        textsticker.setText("Hello, world!");
        textsticker.setTextColor(Color.BLACK);
        textsticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        textsticker.resizeText();
        progressDialog = new ProgressDialog(this);
        // Starts the cut-out at alpha 235 of 255, about 92 percent opaque, with the seek bar
        // matching.
        alphaseekbar.setProgress(235);
        croppedimage.setImageAlpha(235);

            alphaseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // Progress values of 20 or less leave the last alpha in place, so the cut-out
                    // cannot be faded below 21/255 with this bar.
                    if (progress>20) {
                        croppedimage.setImageAlpha(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            alphaStickerSeekbarBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Maps progress to view alpha in tenths. For example, 7 gives 0.7. Values of 5
                    // or less leave the alpha unchanged. current_image is set before this bar is
                    // shown, by addStickerViewBitmap or onEdit.
                    if (progress > 5) {
                        current_image.setAlpha(progress / 10.0f);
                        Log.e("Alpha", "" + progress / 10.0f);
                        Log.e("progress", "" + progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // Most callbacks only log. The two with behaviour are onStickerNotClicked, which
            // redraws, and onStickerDoubleTapped, which opens the text editor for a text sticker.
            mainstickerview.setOnStickerOperationListener(new TextStickerView.OnStickerOperationListener() {
                @Override
                public void onStickerAdded(@NonNull Sticker sticker) {
                }

                @Override
                public void onStickerClicked(@NonNull Sticker sticker) {
                    Log.d(TAG, "onStickerClicked");
                }

                @Override
                public void onStickerDeleted(@NonNull Sticker sticker) {
                    Log.d(TAG, "onStickerDeleted");
                }

                @Override
                public void onStickerDragFinished(@NonNull Sticker sticker) {
                    Log.d(TAG, "onStickerDragFinished");
                }

                @Override
                public void onStickerTouchedDown(@NonNull Sticker sticker) {
                    Log.d(TAG, "onStickerTouchedDown");
                }

                @Override
                public void onStickerZoomFinished(@NonNull Sticker sticker) {
                    Log.d(TAG, "onStickerZoomFinished");
                }

                @Override
                public void onStickerNotClicked() {
                    // A tap outside any sticker redraws the layer when a text sticker is current,
                    // so its selection frame is refreshed.
                    if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                        mainstickerview.invalidate();
                        Log.d(TAG, "onStickerNotClicked");
                    }
                }

                @Override
                public void onStickerFlipped(@NonNull Sticker sticker) {
                    Log.d(TAG, "onStickerFlipped");
                }

                @Override
                public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                    // Double taps on non-text stickers only log; the edit dialog needs a
                    // TextSticker to read and write.
                    if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                        View dialogView = LayoutInflater.from(BGActivity.this).inflate(R.layout.dialog_textsticker, null);
                        // Prefills the dialog with the current text so the user edits rather than
                        // retypes it.
                        oldText = ((TextSticker) mainstickerview.getCurrentSticker()).getText();
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BGActivity.this);
                        alertDialogBuilder.setView(dialogView);
                        final EditText editText = dialogView.findViewById(R.id.dialogEditText);
                        editText.setText(oldText);
                        editText.requestFocus();
                        // The dialog cannot be dismissed by tapping outside, so it closes only
                        // through Update Text or Cancel.
                        alertDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton("Update Text",
                                        (dialog, id) -> {
                                            textsticker = new TextSticker(getApplicationContext());
                                            newText = editText.getText().toString();
                                            ((TextSticker) mainstickerview.getCurrentSticker()).setText("" + newText);
                                            ((TextSticker) mainstickerview.getCurrentSticker()).resizeText();
                                            mainstickerview.invalidate();
                                            float height = textsticker.getHeight();
                                            System.out.println("height of sticker "+height);
                                        })
                                .setNegativeButton("Cancel",
                                        (dialog, id) -> dialog.cancel());
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                    Log.d(TAG, "onDoubleTapped: double tap will be with two click");
                }
            });

            // Both catalogues start loading in the background at creation, so the category grids
            // are usually filled before their buttons are tapped.
            loadStickers();
            loadOverlays();

            iv = new ImageView(BGActivity.this);
            Rl1 = new RelativeLayout(BGActivity.this);

            // Worked example: 1080 x 1920 gives 380.
            resultheight=(screenHeight-80-screenWidth)/2;

            // The image is set before the null check below. With a null bitmap the view is simply
            // empty while finish() runs.
            croppedimage.setImageBitmap(receivedbitmap);
            croppedimage.setOnTouchListener(new MultiTouchListener(this::onImageTouch));

            // With no handed-in bitmap the activity finishes at once.
            if (receivedbitmap != null) {
                // In top mode the text layer gets exactly the bitmap's size and is centred. The
                // container gets the same size further down, so stickers line up with the cut-out.
                if (EditActivity.top){
                    stickerLayerParams = new RelativeLayout.LayoutParams(receivedbitmap.getWidth(), receivedbitmap.getHeight());
                    stickerLayerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mainstickerview.setLayoutParams(stickerLayerParams);
                    container.addView(mainstickerview);
                }
            }else {
                finish();
                return;
            }

             if (receivedbitmap != null) {
                 // A blurred copy of the cut-out fills image_blur as a backdrop. blur returns null
                 // only for a null input, which is excluded just above.
                 Bitmap bitmap =blur(receivedbitmap);
                 if (bitmap != null) {
                     ImageView blur_view = findViewById(R.id.image_blur);
                     blur_view.setImageBitmap(bitmap);
                 }
             }
            // Runs after every view is in place so the recursive walk reaches all TextViews,
            // including Buttons.
            setfontforchilds(rootview);

            local_bg_recycler=findViewById(R.id.local_bg_recycler);

            // Top mode has no background. The background tab, alpha bar, background image and
            // local grid are hidden, touch moves on the cut-out are turned off, and the cut-out is
            // drawn fully opaque.
            if (EditActivity.top){
                backgroundbtn.setVisibility(View.GONE);
                croppedimage.setOnTouchListener(null);
                alphalayout.setVisibility(View.GONE);
                mainimage.setVisibility(View.GONE);
                local_bg_recycler.setVisibility(View.GONE);
                croppedimage.setImageAlpha(255);
                // Sizing the container to the bitmap also sets the size of the drawing cache
                // captured on save.
                RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(receivedbitmap.getWidth(), receivedbitmap.getHeight());
                lparams.addRule(RelativeLayout.CENTER_IN_PARENT);
                container.setLayoutParams(lparams);
            }else {
                // Outside top mode the cut-out stays movable, and a background must be chosen
                // first, so defaultBg runs immediately.
                croppedimage.setOnTouchListener(new MultiTouchListener(this::onImageTouch));
                // The text and sticker layer covers the container until a picked wallpaper sizes it.
                container.addView(mainstickerview, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                backgroundbtn.setVisibility(View.VISIBLE);
                mainimage.setVisibility(View.VISIBLE);
                alphalayout.setVisibility(View.VISIBLE);
                defaultBg();
                croppedimage.setImageAlpha(235);
            }

        // Closes the alpha bar and save button, then reopens the background picker through
        // defaultBg, the same way onCreate did.
        backgroundbtn.setOnClickListener(v ->{

            if (alphalayout.getVisibility()==View.VISIBLE){
                alphalayout.setVisibility(View.GONE);
            }
            if (savebtn.getVisibility()==View.VISIBLE){
                savebtn.setVisibility(View.GONE);
            }
            defaultBg();
           });

        // The overlay data was already requested in onCreate. The network check here only decides
        // whether the category grid is shown or a toast is shown instead.
        overlaybtn.setOnClickListener(v -> {

            if (alphalayout.getVisibility()==View.VISIBLE){
                alphalayout.setVisibility(View.GONE);
            }
            if (savebtn.getVisibility()==View.VISIBLE){
                savebtn.setVisibility(View.GONE);
            }

            hideall();
            changeClickedImageColor(overlayimg,overlaytext);
            // overlaymode is set so that hide_view later plays the slide-down on the overlay
            // category grid.
            overlaymode=true;
            stickermode=false;
            if (isNetworkAvailable()){
                overlayGridViewCategory.startAnimation(bottomup);
                overlayGridViewCategory.setVisibility(View.VISIBLE);
                overlayGridView.setVisibility(View.GONE);
                hide_view.setVisibility(View.VISIBLE);
            }else{
                Toast.makeText(BGActivity.this, "please enable internet for overlays", Toast.LENGTH_SHORT).show();
            }

        });

        // The same flow as overlays, for the sticker category grid.
        stickerbtn.setOnClickListener(v -> {

            if (savebtn.getVisibility()==View.VISIBLE){
                savebtn.setVisibility(View.GONE);
            }
            if (alphalayout.getVisibility()==View.VISIBLE){
                alphalayout.setVisibility(View.GONE);
            }

            hideall();
            changeClickedImageColor(stickerimg,stickertext);
            stickermode = true;
            overlaymode = false;
            if (isNetworkAvailable()){
                stickerGridView.setVisibility(View.GONE);
                stickerGridViewCategory.startAnimation(bottomup);
                stickerGridViewCategory.setVisibility(View.VISIBLE);
                hide_view.setVisibility(View.VISIBLE);
            }else{
                Toast.makeText(BGActivity.this, "please enable internet for stickers", Toast.LENGTH_SHORT).show();
            }

        });

        // Opening the text toolbar also brings back the save button, which the sticker and overlay
        // tabs hide.
        textbtn.setOnClickListener(v -> {

            hideall();
            changeClickedImageColor(textimg,texttext);
            textbuttonscroll.setVisibility(View.VISIBLE);
            textbuttonscroll.startAnimation(bottomup2);
            if (savebtn.getVisibility()==View.GONE){
                savebtn.setVisibility(View.VISIBLE);
            }

        });

        // The steps run in a fixed order before capture. Panels are hidden, the current image
        // sticker leaves edit mode, and the text layer is locked. Only then is the container's
        // drawing cache copied and handed to FiltersActivity.
        savebtn.setOnClickListener(v -> {


            if (alphalayout.getVisibility()==View.VISIBLE){
                alphalayout.setVisibility(View.GONE);
            }
            hideall();
            // mCurrentView is null until the first sticker is added, so the flag guards the call.
            if (sticker_set) {
                mCurrentView.setInEdit(false);
            }
            mainstickerview.setLocked(true);
            container.setDrawingCacheEnabled(true);
            // createBitmap copies the cache, so the bitmap handed on outlives destroyDrawingCache
            // on the next line.
            FiltersActivity.bitmapInformation(Bitmap.createBitmap(container.getDrawingCache()));
            container.destroyDrawingCache();
            // openFilters starts FiltersActivity and finishes this one; the static bitmap is then
            // recycled in onDestroy.
            openFilters();

        });

        // A tap on the canvas closes the shadow, size and opacity panels. It slides the text
        // toolbar down only when it is open, so no animation plays on a hidden view.
        container.setOnClickListener(v -> {

            opacitylayout.setVisibility(View.GONE);
            sizelayout.setVisibility(View.GONE);
            shadowlayout.setVisibility(View.GONE);
            if (textbuttonscroll.getVisibility()==View.VISIBLE){
                textbuttonscroll.setVisibility(View.GONE);
                textbuttonscroll.startAnimation(bottomdown);
            }

        });

        hidetextlayout.setOnClickListener(v ->{
            textbuttonscroll.setVisibility(View.GONE);
            textbuttonscroll.startAnimation(bottomdown);
        });

        // Restores the save button, closes everything with hideall, and plays the slide-down on
        // whichever category grid was opened last. After the background tab both mode flags are
        // false and no animation plays.
        hide_view.setOnClickListener(v -> {

            if (savebtn.getVisibility()==View.GONE) {
                savebtn.setVisibility(View.VISIBLE);
            }
            hideall();

            if (stickermode){
                stickerGridViewCategory.startAnimation(bottomdown);
            }
            if (overlaymode){
                overlayGridViewCategory.startAnimation(bottomdown);
            }

        });

        // Each tap adds a new, independent text sticker with placeholder text; editing it is done
        // with a double tap.
        addtext.setOnClickListener(v -> {

            TextSticker text = new TextSticker(this);
            text.setText("Hello, world!");
            text.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background)));
            text.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            text.resizeText();
            mainstickerview.addSticker(text);
            Toast.makeText(this, "Double tap text to edit text", Toast.LENGTH_LONG).show();

        });

        // Each style button acts only on the currently selected text sticker, then redraws the
        // layer. With no text sticker selected it only shows a toast.
        italic.setOnClickListener(v -> {
            if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) mainstickerview.getCurrentSticker();
                textSticker.setStyle(-0.25f);
                mainstickerview.invalidate();
            }else {
                Toast.makeText(this, "please add text sticker", Toast.LENGTH_SHORT).show();
            }
        });

        underline.setOnClickListener(v -> {
            if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) mainstickerview.getCurrentSticker();
                textSticker.setUnderline(true);
                mainstickerview.invalidate();
            }else {
                Toast.makeText(this, "please add text sticker", Toast.LENGTH_SHORT).show();
            }
        });

        bold.setOnClickListener(v -> {
            if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) mainstickerview.getCurrentSticker();
                textSticker.setBold(true);
                mainstickerview.invalidate();
            }else {
                Toast.makeText(this, "please add text sticker", Toast.LENGTH_SHORT).show();
            }
        });

        // Lists FontProvider's names. The chosen name plus ".ttf" is loaded from assets, for
        // example "Roboto" becomes "Roboto.ttf", and applied to the current sticker before
        // resizeText refits it.
        textfont.setOnClickListener(v -> {
            if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                final List<String> fontNames = fontProvider.getFontNames();
                FontsAdapter fontsAdapter = new FontsAdapter(this, fontNames, fontProvider);
                new AlertDialog.Builder(this)
                        .setTitle("SELECT FONT")
                        .setAdapter(fontsAdapter, (dialog, which) -> {
                            // The null check is on the textsticker field, which onCreate has
                            // already set. The font itself goes to the sticker that is current
                            // when the item is tapped.
                            if (textsticker != null) {
                                // Apply the selected font to the current text sticker
                                String fontName = fontNames.get(which) + ".ttf";
                                Typeface typeface = Typeface.createFromAsset(getAssets(), fontName);
                                ((TextSticker) mainstickerview.getCurrentSticker()).setTypeface(typeface);
                                ((TextSticker) mainstickerview.getCurrentSticker()).resizeText();
                                mainstickerview.invalidate();
                            }
                        })
                        .show();
            }else {
                Toast.makeText(this, "please add text sticker", Toast.LENGTH_SHORT).show();
            }
        });

        // The shadow, opacity and size panels exclude one another. Opening one hides the other two
        // and the toolbar's hide button.
        shadow.setOnClickListener(v -> {
            if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                shadowlayout.setVisibility(View.VISIBLE);
                shadowlayout.startAnimation(bottomup2);
                opacitylayout.setVisibility(View.GONE);
                sizelayout.setVisibility(View.GONE);
                hidetextlayout.setVisibility(View.GONE);
            }else {
                Toast.makeText(this, "please add text sticker", Toast.LENGTH_SHORT).show();
            }
        });

        shadowok.setOnClickListener(v -> {

            shadowlayout.setVisibility(View.GONE);
            shadowlayout.startAnimation(bottomdown);

        });

        txtopacity.setOnClickListener(v -> {

            if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                opacitylayout.setVisibility(View.VISIBLE);
                opacitylayout.startAnimation(bottomup2);
                sizelayout.setVisibility(View.GONE);
                shadowlayout.setVisibility(View.GONE);
                hidetextlayout.setVisibility(View.GONE);
            }else {
                Toast.makeText(this, "please add text sticker", Toast.LENGTH_SHORT).show();
            }
        });

        opacityok.setOnClickListener(v -> {
            opacitylayout.setVisibility(View.GONE);
            opacitylayout.startAnimation(bottomdown);
        });

        size.setOnClickListener(v -> {

            if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                sizelayout.setVisibility(View.VISIBLE);
                sizelayout.startAnimation(bottomup2);
                shadowlayout.setVisibility(View.GONE);
                opacitylayout.setVisibility(View.GONE);
                hidetextlayout.setVisibility(View.GONE);
            }else {
                Toast.makeText(this, "please add text sticker", Toast.LENGTH_SHORT).show();
            }

        });

        sizeok.setOnClickListener(v -> {

            sizelayout.setVisibility(View.GONE);
            sizelayout.startAnimation(bottomdown);
        });

        // The picker starts at white. The OK handler checks again that a text sticker is current,
        // since the selection can change while the dialog is open.
        textcolor.setOnClickListener(v -> {
            if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                ColorPickerDialogBuilder
                        .with(this)
                        .setTitle("select color")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(8)
                        .setPositiveButton("ok", (dialog, selectedColor, allColors) -> {
                            if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                                ((TextSticker) mainstickerview.getCurrentSticker()).setTextColor(selectedColor);
                                mainstickerview.invalidate();
                            }
                        })
                        .setNegativeButton("cancel", (dialog, which) -> {
                        })
                        .build()
                        .show();
            }else {
                Toast.makeText(this, "please add text sticker", Toast.LENGTH_SHORT).show();
            }
        });

        // The bar starts at 255. The listener divides by 1.2 and truncates, so 255 gives alpha 212
        // and 120 gives 100.
        opacitybar.setProgress(255);
        opacitybar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                try {
                    if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                        ((TextSticker) mainstickerview.getCurrentSticker()).setAlpha((int) (progress / 1.2));
                        mainstickerview.invalidate();
                    }
                } catch (Exception e) {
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

        shadowbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    if (mainstickerview.getCurrentSticker() instanceof TextSticker) {
                        ((TextSticker) mainstickerview.getCurrentSticker()).setShadow(progress / 8);
                        mainstickerview.invalidate();
                    }
                } catch (Exception e) {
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

        sizebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    ((TextSticker) mainstickerview.getCurrentSticker()).setTextsize(progress + 64);
                    mainstickerview.invalidate();
                } catch (Exception e) {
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
        } catch (Exception e) {
            // Reached for any exception in setup; the activity closes instead of showing a
            // half-built editor.
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Finishing after startActivity removes this screen from the back stack, so back from the
     * filters does not return here.
     */
    public void openFilters(){
        Intent intent = new Intent(BGActivity.this, FiltersActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Every panel, grid, category list, local background grid and sticker alpha bar is hidden. Tab
     * handlers call this first so that only the panel they then show is visible.
     */
    public void hideall(){
        textbuttonscroll.setVisibility(View.GONE);
        stickerGridView.setVisibility(View.GONE);
        stickerGridViewCategory.setVisibility(View.GONE);
        opacitylayout.setVisibility(View.GONE);
        shadowlayout.setVisibility(View.GONE);
        stickerGridViewCategory.setVisibility(View.GONE);
        stickerGridView.setVisibility(View.GONE);
        sizelayout.setVisibility(View.GONE);
        hide_view.setVisibility(View.GONE);
        hidetextlayout.setVisibility(View.GONE);
        overlayGridView.setVisibility(View.GONE);
        overlayGridViewCategory.setVisibility(View.GONE);
        local_bg_recycler.setVisibility(View.GONE);
        alphastickerlayout.setVisibility(View.GONE);
    }

    /**
     * Must be called before the activity starts. onCreate finishes at once when this is still
     * null.
     */
    public static void bitmapInformation(Bitmap incomingbitmap) {
        receivedbitmap = incomingbitmap;
    }

    /**
     * Back first closes the offline background grid if it is showing. Otherwise it asks for
     * confirmation, and only the yes card finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (local_bg_recycler.getVisibility()==View.VISIBLE){
            local_bg_recycler.setVisibility(View.GONE);
        }else{
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_custom);
            CardView cv_yes = dialog.findViewById(R.id.cv_yes);
            CardView cv_no = dialog.findViewById(R.id.cv_no);
            cv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    /**
     * Wraps a loaded bitmap in a StickerView and adds it to the text sticker layer. It then makes
     * the new sticker the alpha target and the one in edit mode, shows the sticker alpha bar and
     * hides the cut-out's.
     */
    public void addStickerViewBitmap(Bitmap loadedBitmap) {

        if (savebtn.getVisibility()==View.GONE) {
            savebtn.setVisibility(View.VISIBLE);
        }
        sticker_set = true;
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageBitmap(loadedBitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // The sticker alpha bar is hidden only when the layer has no child views left.
                mViews.remove(stickerView);
                mainstickerview.removeView(stickerView);
                if (mainstickerview.getChildCount() <= 0) {
                    alphastickerlayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onEdit(StickerView stickerView1) {
                // mCurrentView is non-null here because setCurrentEdit ran when this sticker was
                // added.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView1;
                current_image = stickerView1;
                alphalayout.setVisibility(View.GONE);
                alphastickerlayout.setVisibility(View.VISIBLE);
                // Syncs the bar to the tapped sticker: alpha 0.7 sets progress 7.
                alphaStickerSeekbarBar.setProgress((int) (stickerView1.getAlpha() * 10));
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews. A sticker already last returns early.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }

                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }

        });

        mainstickerview.addView(stickerView);
        current_image = stickerView;
        alphastickerlayout.setVisibility(View.VISIBLE);
        alphalayout.setVisibility(View.GONE);
        // Progress 100 starts above the 5 cut-off, so the listener applies it to the new sticker.
        alphaStickerSeekbarBar.setProgress(100);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Keeps at most one image sticker in edit mode by clearing the previous one first.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }

        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which is treated the same as a
     * disconnected network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Looks up the Parse row with refCode 270 and reads only its JSON file and change tag. If a
     * Parse error occurs nothing further happens and the overlay category grid stays empty.
     */
    public void loadOverlays() {

        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", 270);
            query.getFirstInBackground((object, e) -> {
                if (e == null) {
                    try {
                        jsonchangetagoverlay = String.valueOf(object.get("jsonChangeTag"));
                        System.out.println("jsonnnchangetag overlay " + jsonchangetagoverlay);
                        // When checkJsonChangeTag returns true for "overlays", the JSON read back
                        // from internal storage is parsed with no download. Otherwise the file URL
                        // is fetched, and the response is saved under the new tag and then parsed.
                        if (saveJson.checkJsonChangeTag("overlays", jsonchangetagoverlay, this)) {
                            System.out.println("Jsonnn overlay from memory");
                            makeJsonObjectRequestOverlays(saveJson.getJsonFromInternalStorage("overlays", this));
                        } else {
                            System.out.println("Jsonnn overlay from server");
                            ParseFile file = (ParseFile) object.get("jsonFile");
                            overlayJsonUrl = file.getUrl();
                            JsonObjectRequest overlayreq = new JsonObjectRequest
                                    (Request.Method.GET, overlayJsonUrl, null,
                                            response -> {
                                                saveJson.saveJsonToInternalStorage("overlays", jsonchangetagoverlay, response, this);
                                                makeJsonObjectRequestOverlays(response);
                                            }, error -> {
                                    });

                            // Adding request to request queue
                            MyApplication.getInstance().addToRequestQueue(overlayreq);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void makeJsonObjectRequestOverlays(JSONObject response) {

        try {
            // One host string inside the base URL is replaced with another before any item URL is
            // built from it.
            String imageUrl = response.getString("imageUrl").replace("legacy-cdn.example","cdn.example");
            JSONArray categories = response.getJSONArray("categories");

            for (int i = 0; i < categories.length(); i++) {

                OverlayCategoryPojo item = new OverlayCategoryPojo();
                JSONObject cat_list = categories.getJSONObject(i);

                if (cat_list.has("name")) {
                    item.setName(cat_list.getString("name"));
                }
                if (cat_list.has("version")) {
                    item.setVersion(cat_list.getString("version"));
                }
                if (cat_list.has("packageId")) {
                    item.setPackageId(cat_list.getString("packageId"));
                }
                if (cat_list.has("id")) {
                    item.setId(cat_list.getString("id"));
                }
                if (cat_list.has("image")) {
                    item.setImage(imageUrl + cat_list.getString("image"));
                }
                // Items are appended to the existing list, which is not cleared first.
                overlayGridDataCategory.add(item);
                System.out.println("LISTTTTAPPSETTING" + overlayGridDataCategory);
            }
            // The adapter is attached on the UI thread and only when at least one category was
            // parsed.
            runOnUiThread(() -> {
                if(overlayGridDataCategory.size() != 0) {
                    settingoverlayAdapterCategory(overlayGridDataCategory);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the list and attaches a new adapter each time it is called.
     */
    public void settingoverlayAdapterCategory(ArrayList<OverlayCategoryPojo> overlayGridDataCategory) {

        this.overlayGridDataCategory = overlayGridDataCategory;
        OverlayGridViewAdapterCategory adapterCategory = new OverlayGridViewAdapterCategory(this, R.layout.category_overlay_layout, this.overlayGridDataCategory);
        adapterCategory.setGridData(this.overlayGridDataCategory);
        overlayGridViewCategory.setAdapter(adapterCategory);

    }

    /**
     * The six offline backgrounds offered when there is no network; OnLocalBgClickedListener
     * indexes this array.
     */
    private int[] mArrLocalImages = new int[]{
            R.drawable.kdbg1,
            R.drawable.kdbg2,
            R.drawable.kdbg3,
            R.drawable.kdbg4,
            R.drawable.kdbg5,
            R.drawable.kdbg6,
    };

    /**
     * position is an index into mArrLocalImages and must be between 0 and 5.
     */
    @Override
    public void OnLocalBgClickedListener(int position) {
        if (savebtn.getVisibility()==View.GONE) {
            savebtn.setVisibility(View.VISIBLE);
        }
        // Clearing the bitmap first drops a wallpaper that was set from onActivityResult before
        // the local drawable is shown.
        mainimage.setImageBitmap(null);
        mainimage.setImageResource(mArrLocalImages[position]);
        local_bg_recycler.setVisibility(View.GONE);
    }

    /**
     * Touching the cut-out switches the visible alpha control from the sticker's bar to the
     * cut-out's bar.
     */
    @Override
    public void onImageTouch() {
        alphalayout.setVisibility(View.VISIBLE);
        alphastickerlayout.setVisibility(View.GONE);
    }

    /**
     * Grid adapter for overlay categories. Rows are recycled through a ViewHolder stored as the
     * row's tag, and tapping a row's image opens that category's items.
     */
    public  class OverlayGridViewAdapterCategory extends ArrayAdapter<OverlayCategoryPojo> {
        private Context context;
        private int layoutResourceId;
        private ArrayList<OverlayCategoryPojo> appGridData;

        OverlayGridViewAdapterCategory(Context context, int layoutResourceId, ArrayList<OverlayCategoryPojo> appGridData) {
            super(context, layoutResourceId, appGridData);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.appGridData = appGridData;
        }

        void setGridData(ArrayList<OverlayCategoryPojo> gridData) {
            this.appGridData = gridData;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder;
            // Inflates a row only when the GridView has none to recycle; otherwise it reuses the
            // holder saved in the tag.
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new ViewHolder();
                holder.appIcon = row.findViewById(R.id.overlay_image);
                holder.overlay_image_text = row.findViewById(R.id.overlay_image_text);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            OverlayCategoryPojo items = appGridData.get(position);
            // The thumbnail loads asynchronously with a spinner placeholder until Picasso
            // finishes.
            Picasso.get().load(items.getImage()).placeholder(R.drawable.progspin).into(holder.appIcon);
            holder.overlay_image_text.setText(items.getName());

            holder.appIcon.setOnClickListener(v -> {


                // The category id is parsed as the integer refCode of the Parse row that lists its
                // items.
                String refCode = items.getId();
                System.out.println("REFFFFFCODEEEE" +refCode);
                overlayRefCode = Integer.parseInt(refCode);
                overlayPackageId=items.getPackageId();
                overlayGridViewCategory.setVisibility(View.GONE);
                overlayGridView.setVisibility(View.VISIBLE);
                // A fresh list is made before loading, so items from a previously opened category
                // are not mixed in.
                subbanneroverlayGridData = new ArrayList<>();
                LoadSubCategoryOverlay(overlayRefCode);

            });

            return row;
        }


        class ViewHolder {
            ImageView appIcon;
            TextView overlay_image_text;
        }

    }

    /**
     * Queries the Parse row for the given refCode and requests its JSON over the network each
     * time. There is no change-tag cache here, and no request is made while offline.
     */
    public void LoadSubCategoryOverlay(int refCode) {
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", refCode);
            query.getFirstInBackground((object, e) -> {

                if (e == null) {
                    try {
                        System.out.println("XML FILE:" + object.get("jsonFile"));
                        System.out.println("changeTag:" + object.get("jsonChangeTag"));
                        try {
                            ParseFile file = (ParseFile) object.get("jsonFile");
                            overlayJsonUrl = file.getUrl();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        System.out.println("PARSEOBJECTURLLL" + overlayJsonUrl);
                        if (isNetworkAvailable()) {
                            makeJsonObjectRequestSubOverlay(overlayJsonUrl);
                        }
                    } catch (IllegalStateException exception) {
                        exception.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Reads the "overlays" array of the response into SubBannerOverlaypojo items and appends them
     * to the list created when the category was tapped. Each image URL is the base "imageUrl" plus
     * the item's "image". Request errors are only logged.
     */
    private void makeJsonObjectRequestSubOverlay(String urll) {

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                urll, null,
                response -> {
                    Log.d(TAG, response.toString());
                    try {
                        String imageUrl = response.getString("imageUrl");
                        String overlaysText = response.getString("overlays");
                        System.out.println("ICONURLLLL" + imageUrl);
                        System.out.println("APPURLLLL" + overlaysText);
                        JSONArray applications = response.getJSONArray("overlays");

                        for (int i = 0; i < applications.length(); i++) {
                            SubBannerOverlaypojo item = new SubBannerOverlaypojo();
                            JSONObject app_list = applications.getJSONObject(i);

                            if (app_list.has("name")) {
                                item.setName(app_list.getString("name"));
                            }
                            if (app_list.has("changeTag")) {
                                item.setChangeTag(app_list.getString("changeTag"));
                            }
                            if (app_list.has("image")) {
                                item.setImage(imageUrl + app_list.getString("image"));
                            }
                            if (app_list.has("productId")) {
                                item.setProductId(app_list.getString("productId"));
                            }
                            subbanneroverlayGridData.add(item);
                            System.out.println("LISTTTTAPPSETTING" + subbanneroverlayGridData);
                        }
                        // The item grid is filled on the UI thread once the whole array is parsed.
                        runOnUiThread(() -> settingAdapterSubOverlay(subbanneroverlayGridData));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> VolleyLog.d(TAG, "Error: " + error.getMessage()));
        // add the request object to the queue to be executed
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Stores the list and attaches a new item adapter to overlayGridView.
     */
    public void settingAdapterSubOverlay(ArrayList<SubBannerOverlaypojo> subbanneroverlayGridData) {

        this.subbanneroverlayGridData = subbanneroverlayGridData;
        SubcatgOverlayGridViewAdapter subAdapter = new SubcatgOverlayGridViewAdapter(this, R.layout.sub_overlay_row_layout, this.subbanneroverlayGridData);
        subAdapter.setGridData(this.subbanneroverlayGridData);
        overlayGridView.setAdapter(subAdapter);

    }



    /**
     * Grid adapter for the items of one overlay category. Tapping an item loads its full bitmap
     * and adds it as a sticker.
     */
    public  class SubcatgOverlayGridViewAdapter extends ArrayAdapter<SubBannerOverlaypojo> {
        private Context context;
        private int layoutResourceId;
        private ArrayList<SubBannerOverlaypojo> appGridData;

        SubcatgOverlayGridViewAdapter(Context context, int layoutResourceId, ArrayList<SubBannerOverlaypojo> appGridData) {
            super(context, layoutResourceId, appGridData);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.appGridData = appGridData;
        }

        void setGridData(ArrayList<SubBannerOverlaypojo> gridData) {
            this.appGridData = gridData;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            SubcatgOverlayGridViewAdapter.ViewHolder holder;
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new SubcatgOverlayGridViewAdapter.ViewHolder();
                holder.overlay_image = row.findViewById(R.id.overlay_image);
                row.setTag(holder);
            } else {
                holder = (SubcatgOverlayGridViewAdapter.ViewHolder) row.getTag();
            }

            SubBannerOverlaypojo items = appGridData.get(position);
            // Thumbnail load with a spinner placeholder, as in the category grid.
            Picasso.get().load(items.getImage()).placeholder(R.drawable.progspin).into(holder.overlay_image);


            holder.overlay_image.setOnClickListener(v ->
                    Picasso.get().load(appGridData.get(position).getImage()).into(mItemTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            sticker_set = true;
                            addStickerViewBitmap(bitmap);
                            hideall();
                        }

                        // A failed load is ignored; nothing is added and the grid stays open.
                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }

                    }));

            return row;
        }


        class ViewHolder {
            ImageView overlay_image;
        }

    }

    /**
     * The same flow as loadOverlays, with refCode 201 and the storage key "stickers".
     */
    public void loadStickers() {
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", 201);
            query.getFirstInBackground((object, e) -> {

                if (e == null) {
                    try {

                        jsonchangetagsticker = String.valueOf(object.get("jsonChangeTag"));
                        System.out.println("jsonnnchangetag sticker " + jsonchangetagsticker);
                        // A stored JSON with a matching change tag is parsed directly. Otherwise
                        // the file is downloaded, saved under the new tag and parsed.
                        if (saveJson.checkJsonChangeTag("stickers",jsonchangetagsticker,this)){
                            System.out.println("Jsonnn sticker from memory");
                            makeJsonObjectRequestStickers(saveJson.getJsonFromInternalStorage("stickers",this));
                        }else{
                            System.out.println("Jsonnn sticker from server");
                            ParseFile file = (ParseFile) object.get("jsonFile");
                            stickerJsonUrl = file.getUrl();
                            JsonObjectRequest jsonObjReq = new JsonObjectRequest
                                    (Request.Method.GET, stickerJsonUrl, null,
                                            response -> {
                                                saveJson.saveJsonToInternalStorage("stickers",jsonchangetagsticker,response,this);
                                                makeJsonObjectRequestStickers(response);
                                            }, error -> {
                                            });

                            // Adding request to request queue
                            MyApplication.getInstance().addToRequestQueue(jsonObjReq);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Parses sticker categories like the overlay version, with the same host replacement in the
     * base URL. Entries are appended to stickerGridDataCategory without clearing it first.
     */
    private void makeJsonObjectRequestStickers(JSONObject response) {
        try {
            // Parsing json object response
            String imageUrl = response.getString("imageUrl").replace("legacy-cdn.example","cdn.example");
            JSONArray categories = response.getJSONArray("categories");

            for (int i = 0; i < categories.length(); i++) {

                StickerCategoryPojo item = new StickerCategoryPojo();
                JSONObject cat_list = categories.getJSONObject(i);

                if (cat_list.has("name")) {
                    item.setName(cat_list.getString("name"));
                }
                if (cat_list.has("version")) {
                    item.setVersion(cat_list.getString("version"));
                }
                if (cat_list.has("image")) {
                    item.setImage(imageUrl + cat_list.getString("image"));
                }
                if (cat_list.has("packageId")) {
                    item.setPackageId(cat_list.getString("packageId"));
                }
                if (cat_list.has("id")) {
                    item.setId(cat_list.getString("id"));
                }
                stickerGridDataCategory.add(item);
            }
            // Attached on the UI thread, and only when at least one category was parsed.
            runOnUiThread(() -> {
                if(stickerGridDataCategory.size() != 0) {
                    settingAdapterCategory(stickerGridDataCategory);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the list and attaches a new category adapter each call.
     */
    public void settingAdapterCategory(ArrayList<StickerCategoryPojo> stickerGridDataCategory) {

        this.stickerGridDataCategory = stickerGridDataCategory;
        StickerGridViewAdapterCategory adapterCategory = new StickerGridViewAdapterCategory(this, R.layout.category_sticker_layout, this.stickerGridDataCategory);
        adapterCategory.setGridData(this.stickerGridDataCategory);
        stickerGridViewCategory.setAdapter(adapterCategory);

    }

    /**
     * Grid adapter for sticker categories. It recycles rows through a ViewHolder, and a tap opens
     * the category's stickers.
     */
    public  class StickerGridViewAdapterCategory extends ArrayAdapter<StickerCategoryPojo> {
        private Context context;
        private int layoutResourceId;
        private ArrayList<StickerCategoryPojo> appGridData;

        StickerGridViewAdapterCategory(Context context, int layoutResourceId, ArrayList<StickerCategoryPojo> appGridData) {
            super(context, layoutResourceId, appGridData);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.appGridData = appGridData;
        }

        void setGridData(ArrayList<StickerCategoryPojo> gridData) {
            this.appGridData = gridData;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder;
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new ViewHolder();
                holder.appIcon = row.findViewById(R.id.sticker_image);
                holder.sticker_image_text = row.findViewById(R.id.sticker_image_text);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            StickerCategoryPojo items = appGridData.get(position);
            Picasso.get().load(items.getImage()).placeholder(R.drawable.progspin).into(holder.appIcon);
            holder.sticker_image_text.setText(items.getName());
            holder.appIcon.setOnClickListener(v -> {

                // The category id becomes the integer refCode used to query the Parse row that
                // lists its stickers.
                String refCode = items.getId();
                System.out.println("REFFFFFCODEEEE" +refCode);
                stickerRefCode = Integer.parseInt(refCode);
                stickerPackageId=items.getPackageId();
                stickerGridViewCategory.setVisibility(View.GONE);
                stickerGridView.setVisibility(View.VISIBLE);
                // A fresh list per tap keeps stickers from a previously opened category out of the
                // grid.
                subbannerGridData = new ArrayList<>();
                LoadSubCategorySticker(stickerRefCode);

            });

            return row;
        }


        class ViewHolder {
            ImageView appIcon;
            TextView sticker_image_text;
        }

    }

    /**
     * Finds the Parse row for the category and requests its sticker JSON, but only while a network
     * is available.
     */
    public void LoadSubCategorySticker(int refCode) {
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", refCode);
            query.getFirstInBackground((object, e) -> {

                if (e == null) {
                    try {
                        System.out.println("XML FILE:" + object.get("jsonFile"));
                        System.out.println("changeTag:" + object.get("jsonChangeTag"));
                        try {
                            // As for overlays: a failed file lookup leaves stickerJsonUrl unchanged,
                            // so the request goes to the previous URL.
                            ParseFile file = (ParseFile) object.get("jsonFile");
                            stickerJsonUrl = file.getUrl();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        System.out.println("PARSEOBJECTURLLL" + stickerJsonUrl);
                        if (isNetworkAvailable()) {
                            makeJsonObjectRequestSubSticker(stickerJsonUrl);
                        }
                    } catch (IllegalStateException exception) {
                        exception.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Reads the "stickers" array into SubBannerPojo items and appends them to the current list.
     * Each image URL is built from the base "imageUrl" and the item's "image", and errors are only
     * logged.
     */
    private void makeJsonObjectRequestSubSticker(String urll) {

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                urll, null,
                response -> {
                    Log.d(TAG, response.toString());
                    try {
                        String imageUrl = response.getString("imageUrl");
                        String stickersText = response.getString("stickers");
                        System.out.println("ICONURLLLL" + imageUrl);
                        System.out.println("APPURLLLL" + stickersText);
                        JSONArray applications = response.getJSONArray("stickers");

                        for (int i = 0; i < applications.length(); i++) {
                            SubBannerPojo item = new SubBannerPojo();
                            JSONObject app_list = applications.getJSONObject(i);

                            if (app_list.has("name")) {
                                item.setName(app_list.getString("name"));
                            }
                            if (app_list.has("changeTag")) {
                                item.setChangeTag(app_list.getString("changeTag"));
                            }
                            if (app_list.has("image")) {
                                item.setImage(imageUrl + app_list.getString("image"));
                            }
                            if (app_list.has("productId")) {
                                item.setProductId(app_list.getString("productId"));
                            }
                            subbannerGridData.add(item);
                            System.out.println("LISTTTTAPPSETTING" + subbannerGridData);
                        }
                        // The sticker item grid is filled on the UI thread once parsing ends.
                        runOnUiThread(() -> settingAdapterSubSticker(subbannerGridData));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> VolleyLog.d(TAG, "Error: " + error.getMessage()));
        // add the request object to the queue to be executed
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Stores the list and attaches a new adapter to stickerGridView.
     */
    public void settingAdapterSubSticker(ArrayList<SubBannerPojo> subbannerGridData) {

        this.subbannerGridData = subbannerGridData;
        SubcatgStickerGridViewAdapter subAdapter = new SubcatgStickerGridViewAdapter(this, R.layout.sub_banner_row_layout, this.subbannerGridData);
        subAdapter.setGridData(this.subbannerGridData);
        stickerGridView.setAdapter(subAdapter);

    }



    /**
     * Grid adapter for the stickers of one category. It mirrors the overlay item adapter, with its
     * own row layout.
     */
    public  class SubcatgStickerGridViewAdapter extends ArrayAdapter<SubBannerPojo> {
        private Context context;
        private int layoutResourceId;
        private ArrayList<SubBannerPojo> appGridData;

        SubcatgStickerGridViewAdapter(Context context, int layoutResourceId, ArrayList<SubBannerPojo> appGridData) {
            super(context, layoutResourceId, appGridData);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.appGridData = appGridData;
        }

        void setGridData(ArrayList<SubBannerPojo> gridData) {
            this.appGridData = gridData;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder;
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new ViewHolder();
                holder.sticker_image = row.findViewById(R.id.sticker_image);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            SubBannerPojo items = appGridData.get(position);
            Picasso.get().load(items.getImage()).placeholder(R.drawable.progspin).into(holder.sticker_image);


            holder.sticker_image.setOnClickListener(v ->
                    Picasso.get().load(appGridData.get(position).getImage()).into(mItemTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            sticker_set = true;
                            addStickerViewBitmap(bitmap);
                            hideall();
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }

                    }));

            return row;
        }


        class ViewHolder {
            ImageView sticker_image;
        }

    }

    /**
     * Walks the view tree depth first. Containers are recursed into, and any other TextView,
     * including Buttons and EditTexts, gets the asset typeface. Exceptions are printed and stop
     * only the current branch.
     */
    public void setfontforchilds(View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    setfontforchilds(vg.getChildAt(i));
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(typeface);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the static bitmap's pixels and clearing the field makes the next launch
        // depend on a new bitmapInformation call.
        if (receivedbitmap != null) {
            receivedbitmap.recycle();
            receivedbitmap=null;
        }
    }

    /**
     * Must be called before the wallpaper screen returns RESULT_OK for request 1001, because
     * onActivityResult reads this field.
     */
    public static void myBgBitmap(Bitmap incomingbitmap) {
        bgBitmap = incomingbitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result for request 1001 from defaultBg is handled; a cancelled picker
        // leaves the background unchanged.
        if (resultCode==RESULT_OK && requestCode==1001) {
            if (savebtn.getVisibility()==View.GONE) {
                savebtn.setVisibility(View.VISIBLE);
            }
            mainimage.setImageBitmap(bgBitmap);
            // The text layer is resized to the wallpaper and centred. For example, a 1080 x 1350
            // wallpaper gives a 1080 x 1350 layer, so stickers stay inside the background.
            stickerLayerParams = new RelativeLayout.LayoutParams(bgBitmap.getWidth(), bgBitmap.getHeight());
            stickerLayerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mainstickerview.setLayoutParams(stickerLayerParams);
            // The sticker layer is already in the container (added in onCreate). addView then
            // throws because the view already has a parent, and the exception is ignored so that
            // only the new layout params apply.
            try {
                container.addView(mainstickerview);
            }catch (Exception ignored){

            }
        }
    }

    /**
     * Returns a Gaussian-blurred copy of the image, or null for null input. The input itself is
     * not modified.
     */
    public Bitmap blur( Bitmap image) {
        if (null == image) return null;

        // A mutable copy: for an immutable input createBitmap would return the input itself.
        Bitmap outputBitmap = image.copy(image.getConfig(), true);
        RenderScript renderScript = RenderScript.create(this);
        // The input and the mutable copy each get an allocation. Element.U8_4 is the
        // four-bytes-per-pixel format that ARGB_8888 bitmaps use.
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, image);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        //Intrinsic Gausian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        theIntrinsic.setRadius(25f);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // Copies the blurred pixels back into the mutable copy before the RenderScript context is
        // destroyed.
        tmpOut.copyTo(outputBitmap);
        // Frees the native context and the allocations and script made in it.
        renderScript.destroy();

        return outputBitmap;
    }


    /**
     * Online, it opens WallpaperBg_Activity for request 1001, and the result is handled in
     * onActivityResult. Offline, it shows the six local backgrounds in a two-column grid, with a
     * new adapter each call, and reports taps through OnLocalBgClickedListener.
     */
    public void defaultBg(){
        hideall();
        changeClickedImageColor(backgroundimg,backgroundtext);
        overlaymode=false;stickermode = false;
        if (new MyUtils(this).isNetworkAvailable()){
            Intent backgroundintent = new Intent(this, WallpaperBg_Activity.class);
            startActivityForResult(backgroundintent,1001);
        }else{
            local_bg_recycler.setVisibility(View.VISIBLE);
            local_bg_recycler.setLayoutManager(new GridLayoutManager(this, 2));
            LocalBgAdapter localBgAdapter = new LocalBgAdapter(getLayoutInflater(), this);
            local_bg_recycler.setAdapter(localBgAdapter);
            local_bg_recycler.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Please Enable Internet For More BackGround", Toast.LENGTH_SHORT).show();
            Toast.makeText(this, "Please Enable Internet For More BackGround", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets the previously highlighted tab to the inactive colour and 0.8 scale, then highlights
     * the new tab with a 250 ms scale to 0.9. The new tab is remembered so the next call can reset
     * it.
     */
    private void changeClickedImageColor(ImageView frameImg, TextView textView) {
        mIvPrev.setBackgroundResource(0);
        mIvPrev.setScaleX(0.8f);
        mIvPrev.setScaleY(0.8f);
        mTvPrev.setScaleX(0.8f);
        mTvPrev.setScaleY(0.8f);
        mIvPrev.setColorFilter(getResources().getColor(R.color.deactiveText));
        mTvPrev.setTextColor(getResources().getColor(R.color.deactiveText));
        frameImg.setColorFilter(getResources().getColor(R.color.activeText));
        textView.setTextColor(getResources().getColor(R.color.activeText));
        frameImg.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
        textView.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
        mIvPrev = frameImg;
        mTvPrev = textView;
    }
}
