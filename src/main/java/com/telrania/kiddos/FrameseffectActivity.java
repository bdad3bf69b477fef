/*
 * Hosts an image editor for a bitmap that callers place in the static mainbitmap through
 * bitmapInformation. The Effects tab runs GPUImage color filters, and the border, bokeh, lighting
 * and template tabs lay downloaded overlay images over the photo. Each category button calls
 * hideall, sets refcode, contentType and one Boolean mode flag, then loadservercontent finds a
 * Parse row for refcode, whose JSON file makeJsonObjectRequest parses into borderlist and parallel
 * URL and name lists shown by FramesAdapter. The pack button runs DownloadImage, which saves every
 * listed image under a folder named by contentType and calls loadLocalContent to fill the cache
 * list that LocalAdapter picks by the same mode flag. Saving snapshots the container view for
 * FinalActivity, shows an interstitial ad and then opens FinalActivity.
 */
package com.telrania.kiddos;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrania.kiddos.admobAds.AdsFunctionsKt;
import com.telrania.kiddos.model.AfterEffectPojo;
import com.telrania.kiddos.utils.GPUImageFilterTools;
import com.telrania.kiddos.utils.GPUImageFilterTools.FilterType;
import com.telrania.kiddos.utils.MyApplication;
import com.telrania.kiddos.view.TouchImageView;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.telrania.kiddos.utils.GPUImageFilterTools.FilterType.*;

public class FrameseffectActivity extends Activity {
    public static final String TAG = "Frameseffectactivity";
    /**
     * Set by bitmapInformation before this screen starts. It feeds the GPUImage preview, and every
     * overlay is scaled to its width and height, so it must be non-null whenever an overlay is
     * chosen.
     */
    static Bitmap mainbitmap;
    /**
     * Catalog entries parsed from the server JSON. FramesAdapter keeps this same list object, not
     * a copy, so clearing it here also empties what the adapter shows. It is cleared by hideall,
     * by loadservercontent and at the start of every JSON response.
     */
    public ArrayList<AfterEffectPojo> borderlist;
    RelativeLayout container, rootview, mainlayout;
    TouchImageView tv1;
    TouchImageView topiv;
    ImageView frameiv;
    ImageView bokehimg, effectimg, borderimg;
    ImageButton blendbtn, hideview, deleteframe;
    /**
     * activecolor and deactivecolor are the two tints sethighlight applies to the tab icons and
     * labels. The screen sizes come from the display metrics read in onCreate.
     */
    int activecolor, deactivecolor, screenwidth, screenheight;
    LinearLayout bokehbtn, borderbtn, spacebtn, templatesbtn, effectbtn, serverlayout;
    TextView bokehtext, spacetext, templatetext, effecttext, bordertext;
    ImageView spaceimg, templateimg;
    Typeface typeface;
    /**
     * One file list per mode, filled by listfiles from the matching folder and read by
     * LocalAdapter. Each starts empty after hideall, which keeps a second load from appending the
     * same files twice.
     */
    ArrayList<File> bordercachefiles;
    ArrayList<File> bokehcachefiles;
    ArrayList<File> spacecachefiles;
    Button save;
    /**
     * Filled entry by entry in makeJsonObjectRequest and read by DownloadImage with a shared index
     * i. The positions only line up when every JSON item has a name and an image, or for templates
     * a name, thumbnail and foreground.
     */
    ArrayList<String> alGetItemUrls;
    ArrayList<String> alGetItemNames;
    ArrayList<String> alGetItemThumbnail;
    ArrayList<String> alGetItemForeground;
    LocalAdapter localAdapter;
    ArrayList<File> templateforegroundcachefiles;
    RecyclerView recycler;
    RecyclerView serverrecycler;
    RecyclerView effectrecycler;
    /**
     * Does three jobs at once: it labels categorybtn, it names the JSON array to read, and it
     * names the storage folder under /.Kiddos/. The space tab sets it to "lighting", so that tab's
     * files live in a folder called lighting.
     */
    String contentType;
    String urlJsonObj;
    ArrayList<File> templatecachefiles;
    FramesAdapter framesAdapter;
    Button categorybtn;
    /**
     * Matched against the refCode column of the AppXML rows. It is 0 until a tab sets 294
     * (borders), 295 (bokeh), 296 (lighting) or 297 (templates).
     */
    int refcode;
    EffectsAdapter effectsAdapter;
    ImageButton closeseeky;
    LinearLayout seekylayout;
    SeekBar seeky;
    /**
     * mGPUImage renders into the surfaceView found in initeffects. filter holds whichever filter
     * was last set on it, and EffectsAdapter replaces it when a row is selected.
     */
    GPUImage mGPUImage;
    GPUImageFilter filter;
    /**
     * Boxed Booleans that start as null. setfalse in onCreate turns them to false, and code such
     * as LocalAdapter.getItemCount unboxes them, so that reset must happen before any read. At
     * most one is set true, by the tab that was tapped last.
     */
    Boolean bordermode, bokehmode, spacemode, templatemode;
    String shareImageFileName;
    /**
     * Holds 24 filter types, one fewer than the effect list, because list position 0 is "None".
     * Position p above 0 maps to filtersarray[p - 1]: for example "Lomo" at position 9 selects
     * index 8, ACV_LOMO.
     */
    FilterType[] filtersarray = {ACV_AIMEI,ACV_DANHUANG,ACV_DANLAN,ACV_FUGU,ACV_GAOLENG,ACV_HUAIJIU,ACV_JIAOPIAN,
            ACV_KEAI,ACV_LOMO,ACV_MORENJIAQIANG,ACV_NUANXIN,ACV_QINGXIN,ACV_RIXI,ACV_WENNUAN, ACV_CURVES01,ACV_CURVES02,
            ACV_CURVES03,ACV_AQUA,ACV_ARROW,ACV_BERRY,ACV_GREEN,ACV_MIXED,ACV_YELLOW,ACV_ZEEBRA};
    /**
     * Its 25 entries set the effect list length through getItemCount. mEffectName must keep the
     * same length and order, and filtersarray must stay exactly one shorter.
     */
    private int[] filterimages = {R.drawable.noneeffect,
            R.drawable.effect1,R.drawable.effect2,R.drawable.effect3,R.drawable.effect4,R.drawable.effect5,R.drawable.effect6,R.drawable.effect7,R.drawable.effect8,R.drawable.effect9,
            R.drawable.effect10,R.drawable.effect11,R.drawable.effect12,R.drawable.effect13,R.drawable.effect14,R.drawable.effect15,R.drawable.effect16,R.drawable.effect17,
            R.drawable.effect18,R.drawable.effect19,R.drawable.effect20,R.drawable.effect21,R.drawable.effect22,
            R.drawable.effect23, R.drawable.effect24};


  /**
   * The selected effect row. It starts at 1, and the effects tab resets it to 1, so binding that
   * row applies the first real filter instead of the pass-through one set in onCreate.
   */
  private int Pos = 1;
    private int flag = 1;
    private String[] mEffectName = {"None", "Aimei", "Danhuang", "Danlan", "Fugu", "Gaoleng", "Huijiu", "Jiaopian", "Keai", "Lomo", "Moren", "NuanXin", "Qingxin", "Rixi", "Wennuan", "Curves1", "Curves2", "Curves3","Aqua","Arrow","Berry","Green","Mixed","Yellow","Zebra"};
    RelativeLayout  Rl2, Rl3, Rl1;
    ImageView done;
    GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    LinearLayout effectlayout;
    int resultHeight;
    TouchImageView tv2;
    RelativeLayout.LayoutParams relativeparams;
    ImageView loadingimg;
    /**
     * Opens an HTTP connection and decodes the body straight into a bitmap. It returns null on an
     * IOException, and also when BitmapFactory cannot decode the stream. The call blocks, so
     * DownloadImage runs it on its background thread.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url1 = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;

        }
    }
    /**
     * Stores the reference the caller passes in. The activity reads it in onCreate, so a caller
     * must call this before starting the activity.
     */
    public static void bitmapInformation(Bitmap bitmap){
        mainbitmap = bitmap;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every setup step runs inside this try. Any exception, such as a missing view id, shows a
        // toast and closes the screen instead of leaving it half built.
        try {
            setContentView(R.layout.activity_frameseffect);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenwidth = dm.widthPixels;
            screenheight = dm.heightPixels;
            // A permit-all thread policy turns off StrictMode's checks, so network or disk work on
            // the main thread is not rejected by the policy.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // Loads the interstitial now so that showad can display it when the user saves. The
            // empty callback ignores the load result.
            AdsFunctionsKt.loadInterstitial(this, getResources().getString(R.string.admob_full_id), b -> null);
            mainlayout = findViewById(R.id.mainview);
            container = findViewById(R.id.container);
            rootview = findViewById(R.id.rootview);
            frameiv = findViewById(R.id.frameiv);
            topiv =  findViewById(R.id.topiv);
            tv1 = findViewById(R.id.touch);
            tv2 = new TouchImageView(this);
            recycler = findViewById(R.id.recycler);
            serverrecycler = findViewById(R.id.serverrecycler);
            loadingimg = findViewById(R.id.loadingimg);
            categorybtn = findViewById(R.id.categorybtn);
            activecolor = getResources().getColor(R.color.blue);
            deactivecolor = getResources().getColor(R.color.black);
            effectbtn =  findViewById(R.id.effectsbtn);
            borderbtn = findViewById(R.id.borderbtn);
            bokehbtn = findViewById(R.id.bokehbtn);
            spacebtn = findViewById(R.id.spacebtn);
            templatesbtn = findViewById(R.id.templatesbtn);
            effectbtn = findViewById(R.id.effectsbtn);
            effectimg = findViewById(R.id.effectimg);
            borderimg = findViewById(R.id.borderimg);
            bokehimg = findViewById(R.id.bokehimg);
            spaceimg = findViewById(R.id.spaceimg);
            templateimg = findViewById(R.id.templatesimg);
            effecttext = findViewById(R.id.effecttext);
            bordertext = findViewById(R.id.bordertext);
            bokehtext = findViewById(R.id.bokehtext);
            spacetext = findViewById(R.id.spacetext);
            templatetext = findViewById(R.id.templatestext);
            typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
            save = findViewById(R.id.savebtn);
            hideview = findViewById(R.id.hideview);
            deleteframe =  findViewById(R.id.deleteframe);
            blendbtn =  findViewById(R.id.blendbtn);
            serverlayout = findViewById(R.id.serverlayout);
            // Stays 0 until a category tab picks the Parse row to query.
            refcode = 0;
            seeky =  findViewById(R.id.seeky);
            seekylayout = findViewById(R.id.seekylayout);
            closeseeky = findViewById(R.id.closeseeky);
            borderlist = new ArrayList<>();
            alGetItemNames = new ArrayList<>();
            alGetItemForeground = new ArrayList<>();
            alGetItemThumbnail = new ArrayList<>();
            alGetItemUrls = new ArrayList<>();
            bordercachefiles = new ArrayList<>();
            bokehcachefiles = new ArrayList<>();
            spacecachefiles = new ArrayList<>();
            templatecachefiles = new ArrayList<>();
            templateforegroundcachefiles = new ArrayList<>();
            // Must run before the next lines. It binds effectrecycler, done and effectlayout and
            // creates mGPUImage, and all of them are used below without null checks.
            initeffects();
            effectsAdapter = new EffectsAdapter();
            effectrecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            effectrecycler.setAdapter(effectsAdapter);
            effectsAdapter.notifyDataSetChanged();
            // Computes the height left over above and below a square the width of the screen,
            // after taking 80 pixels off. For example, a 1080 by 1920 screen gives (1920 - 80 -
            // 1080) / 2 = 380.
            resultHeight = (screenheight - 80 - screenwidth) / 2;
            localAdapter = new LocalAdapter();
            // With the templates tab hidden it cannot be tapped, so templatemode stays false
            // unless this visibility changes.
            templatesbtn.setVisibility(View.GONE);
            // Layout params sized to the photo are only built when the bitmap exists and has a
            // non-zero width and height.
            if (mainbitmap != null && mainbitmap.getHeight() != 0 && mainbitmap.getWidth() != 0){
                relativeparams = new RelativeLayout.LayoutParams(mainbitmap.getWidth(), mainbitmap.getHeight());
            }
            tv1.setImageBitmap(mainbitmap);
            recycler.setLayoutManager(new GridLayoutManager(this, 3));
            // framesAdapter is still null at this point. loadservercontent attaches a real adapter
            // when a category opens. The 3 is the column count of the grid.
            serverrecycler.setLayoutManager(new WrapContentLinearLayoutManager(this,3));
            recycler.setAdapter(localAdapter);
            serverrecycler.setAdapter(framesAdapter);
            // by default
            sethighlight(0);
            setfalse();
            effectlayout.setVisibility(View.VISIBLE);
            try {

                // The GPUImage preview starts on the untouched photo with a white background
                // behind it.
                mGPUImage.setImage(mainbitmap);
                mGPUImage.setBackgroundColor(255,255,255);
                // The vertex shader passes the position and texture coordinate through, and the
                // fragment shader samples the texture unchanged. The preview therefore matches the
                // source until a real filter is picked.
                filter = new GPUImageFilter("attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}","varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}");
                // The adjuster wraps the filter that was just created. Later filter changes in
                // EffectsAdapter do not replace it.
                mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
                mGPUImage.setFilter(filter);
            } catch (Exception e) {
                // On failure the screen keeps running with whatever filter the GPUImage already
                // had.
                e.getStackTrace();
            }
            // Marks the Effects tab active, since the effect strip is the panel shown first.
            sethighlight(1);
            // Applies the Montserrat typeface to every TextView under rootview. Button is a
            // TextView subclass, so the buttons get it too.
            setfontforchilds(rootview);
            // setImageAlpha takes 0 to 255, so a progress of 80 makes the overlay about 31% opaque
            // (80 / 255).
            seeky.setProgress(80);
            effectbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save is hidden while filters are being chosen and comes back after done.
                    // Filters are applied to the original photo again, not to the last filtered
                    // result, and Pos returns to row 1.
                    save.setVisibility(View.GONE);
                    hideall();
                    sethighlight(1);
                    effectlayout.setVisibility(View.VISIBLE);
                    mGPUImage.setImage(mainbitmap);
                    Pos = 1;
                    try {
                        effectsAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Renders the current filter into a new bitmap and shows it. mainbitmap is left as it
            // was, so overlays are still scaled to the original size.
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideall();
                    try {
                        Bitmap bitmap = mGPUImage.getBitmapWithFilterApplied();
                        tv1.setImageBitmap(bitmap);
                        save.setVisibility(View.VISIBLE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Each category tab calls hideall first, which resets every flag and list, so only the
            // flag set here is true.
            borderbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideall();
                    sethighlight(2);
                    // Row 294 of AppXML holds the border catalog, and "borders" names both its
                    // JSON array and its storage folder.
                    refcode = 294;
                    contentType = "borders";
                    bordermode = true;
                    // Only the active connection state is checked, so the load can still fail on a
                    // network without internet access.
                    if (isNetworkAvailable())
                        loadservercontent();
                    else
                        Toast.makeText(FrameseffectActivity.this, "please enable internet", Toast.LENGTH_SHORT).show();
                }
            });
            bokehbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideall();
                    sethighlight(3);
                    // Row 295 holds the bokeh catalog. Bokeh images go into topiv as a blendable
                    // layer rather than into the frame view.
                    refcode = 295;
                    contentType = "bokeh";
                    bokehmode = true;
                    if (isNetworkAvailable())
                        loadservercontent();
                    else
                        Toast.makeText(FrameseffectActivity.this, "please enable internet", Toast.LENGTH_SHORT).show();
                }
            });
            spacebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideall();
                    sethighlight(4);
                    // Row 296 feeds the space tab, but its array and folder are named "lighting".
                    refcode = 296;
                    contentType = "lighting";
                    spacemode = true;
                    if (isNetworkAvailable())
                        loadservercontent();
                    else
                        Toast.makeText(FrameseffectActivity.this, "please enable internet", Toast.LENGTH_SHORT).show();
                }
            });
            templatesbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideall();
                    sethighlight(5);
                    // Row 297 holds templates, whose JSON items also carry thumbnail and
                    // foreground paths.
                    refcode = 297;
                    contentType = "templates";
                    templatemode = true;
                    if (isNetworkAvailable())
                        loadservercontent();
                    else
                        Toast.makeText(FrameseffectActivity.this, "please enable internet", Toast.LENGTH_SHORT).show();
                }
            });
            // Snapshots the container, with the photo, frame and overlay drawn together, from its
            // drawing cache. The bitmap is handed to FinalActivity before the cache is destroyed,
            // and showad then moves on to FinalActivity.
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sethighlight(0);
                    container.setDrawingCacheEnabled(true);
                    Bitmap b = Bitmap.createBitmap(container.getDrawingCache());
                    effectlayout.setVisibility(View.GONE);
                    FinalActivity.bitmapInformation(b);
                    container.destroyDrawingCache();
                    showad();
                }
            });

            // Opens the opacity slider for the current overlay and hides the local grid that would
            // otherwise cover it.
            blendbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seekylayout.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                }
            });

            seeky.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only topiv, the bokeh or lighting layer, changes opacity. The frame view
                    // stays fully opaque.
                    topiv.setImageAlpha(progress);
                    System.out.println("seeeekyy value alpha"+ progress + "alpha" +progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }


                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            closeseeky.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seekylayout.setVisibility(View.GONE);
                }
            });
            // Closes the local grid but keeps whatever overlay is already shown.
            hideview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sethighlight(0);
                    recycler.setVisibility(View.GONE);
                    hideview.setVisibility(View.GONE);
                    deleteframe.setVisibility(View.GONE);
                    save.setVisibility(View.VISIBLE);
                }
            });
            // Clears the layer the current mode writes to: frameiv for borders and templates,
            // topiv for bokeh and lighting. The flags are false rather than null here, because
            // setfalse ran in onCreate.
            deleteframe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("coming", "delete");
                    sethighlight(0);
                    if(templatemode || bordermode){
                        frameiv.setImageBitmap(null);
                    }else if(bokehmode || spacemode){
                        topiv.setImageDrawable(null);
                    }
                    deleteframe.setVisibility(View.GONE);
                    hideview.setVisibility(View.GONE);
                    recycler.setVisibility(View.GONE);
                    save.setVisibility(View.VISIBLE);
                }
            });
            // The pack's button downloads the shown pack and opens it in the local grid.
            categorybtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // DownloadImage works from the lists that makeJsonObjectRequest filled. If
                    // they are still empty, nothing is fetched and the grid shows whatever the
                    // folder already holds.
                    new DownloadImage().execute();
                }
            });
        } catch (Exception e) {
            // A failure anywhere in setup closes the screen, since later handlers assume every
            // view and adapter exists.
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }

    }
    /**
     * Shows the interstitial loaded in onCreate. Its callback opens FinalActivity and closes this
     * screen, so the snapshot set in the save handler must already be stored when this runs.
     */
    public void showad() {

        AdsFunctionsKt.showInterstitial(
                this,
                getResources().getString(R.string.admob_full_id),
                b -> {
                    Intent intent = new Intent(FrameseffectActivity.this, FinalActivity.class);
                    startActivity(intent);
                    // The lambda returns null because Java code must return a value for a Kotlin
                    // function type that returns Unit.
                    finish();
                    return null;
                }
        );
    }

    /**
     * Returns the screen to a blank state before a new category: it hides every panel and the
     * blend and delete controls, empties every cache and URL list, and sets all mode flags to
     * false.
     */
    public void hideall() {
        recycler.setVisibility(View.GONE);
        deleteframe.setVisibility(View.GONE);
        effectlayout.setVisibility(View.GONE);
        serverlayout.setVisibility(View.GONE);
        hideview.setVisibility(View.GONE);
        blendbtn.setVisibility(View.GONE);
        seekylayout.setVisibility(View.GONE);
        bordercachefiles.clear();
        bokehcachefiles.clear();
        spacecachefiles.clear();
        templatecachefiles.clear();
        templateforegroundcachefiles.clear();
        borderlist.clear();
        alGetItemUrls.clear();
        alGetItemThumbnail.clear();
        alGetItemForeground.clear();
        alGetItemNames.clear();
        templatemode = bokehmode = spacemode = bordermode = false;
    }
    /**
     * Checks that a request to a 204 endpoint comes back with HTTP 204 and an empty body. It
     * returns false when no network is active or the request throws. The call blocks, with a
     * connect timeout of 1500 ms.
     */
    public boolean hasInternetAccess() {
        if (isNetworkAvailable()) {
            try {
                HttpURLConnection urlc = (HttpURLConnection) (new URL("http://clients3.google.com/generate_204").openConnection());
                urlc.setRequestProperty("User-Agent", "Android");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(1500);
                urlc.connect();
                return (urlc.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT && urlc.getContentLength() == 0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Creates the GPUImage and attaches it to the GLSurfaceView, so filtered previews are drawn
     * there. onCreate calls it before the effect list and the done button are wired.
     */
    public void initeffects() {
        done = findViewById(R.id.ib_done);
        effectlayout = findViewById(R.id.effectlayout);
        mGPUImage = new GPUImage(this);
        mGPUImage.setGLSurfaceView(findViewById(R.id.surfaceView));
        effectrecycler = findViewById(R.id.effectsrecycler);
    }

    /**
     * Resets only the mode flags and the four server lists. Visibility and the cache file lists
     * are left as they are, unlike hideall.
     */
    public void setfalse() {
        bokehmode = bordermode = spacemode = templatemode = false;
        alGetItemUrls.clear();
        alGetItemThumbnail.clear();
        alGetItemForeground.clear();
        alGetItemNames.clear();
    }

    /**
     * First sets all five tabs to the inactive tint, then tints one: 1 effects, 2 borders, 3
     * bokeh, 4 space, 5 templates. State 0, or any other value, leaves all of them inactive.
     */
    public void sethighlight(int state) {
        effectimg.setColorFilter(deactivecolor);
        borderimg.setColorFilter(deactivecolor);
        bokehimg.setColorFilter(deactivecolor);
        spaceimg.setColorFilter(deactivecolor);
        templateimg.setColorFilter(deactivecolor);
        effecttext.setTextColor(deactivecolor);
        bordertext.setTextColor(deactivecolor);
        bokehtext.setTextColor(deactivecolor);
        spacetext.setTextColor(deactivecolor);
        templatetext.setTextColor(deactivecolor);
        switch (state) {
            case 0:
                effectimg.setColorFilter(deactivecolor);
                borderimg.setColorFilter(deactivecolor);
                bokehimg.setColorFilter(deactivecolor);
                spaceimg.setColorFilter(deactivecolor);
                templateimg.setColorFilter(deactivecolor);
                effecttext.setTextColor(deactivecolor);
                bordertext.setTextColor(deactivecolor);
                bokehtext.setTextColor(deactivecolor);
                spacetext.setTextColor(deactivecolor);
                templatetext.setTextColor(deactivecolor);
                break;
            case 1:
                effectimg.setColorFilter(activecolor);
                effecttext.setTextColor(activecolor);
                break;
            case 2:
                borderimg.setColorFilter(activecolor);
                bordertext.setTextColor(activecolor);
                break;
            case 3:
                bokehimg.setColorFilter(activecolor);
                bokehtext.setTextColor(activecolor);
                break;
            case 4:
                spaceimg.setColorFilter(activecolor);
                spacetext.setTextColor(activecolor);
                break;
            case 5:
                templateimg.setColorFilter(activecolor);
                templatetext.setTextColor(activecolor);
                break;
            default:

        }
    }


    /**
     * Opens the server panel with an empty adapter so thumbnails from the last category disappear
     * while this one loads. It then asks Parse for the first AppXML row whose refCode matches,
     * fetching only the two listed keys.
     */
    public void loadservercontent() {
        serverlayout.setVisibility(View.VISIBLE);
        categorybtn.setText(contentType);
        borderlist.clear();
        framesAdapter = new FramesAdapter(borderlist);
        serverrecycler.setAdapter(framesAdapter);
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", refcode);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {

                    // When the query fails or finds no row, e is set and nothing else happens, so
                    // the panel stays open with an empty grid.
                    if (e == null) {
                        try {
                            System.out.println("XML FILE:" + object.get("jsonFile"));
                            System.out.println("changeTag:" + object.get("jsonChangeTag"));

                            try {
                                // urlJsonObj is a field. If this cast or lookup fails, it keeps
                                // the URL from the previous load, or null on the first.
                                ParseFile jsonFile = (ParseFile) object.get("jsonFile");
                                urlJsonObj = jsonFile.getUrl();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (isNetworkAvailable()) {
                                makeJsonObjectRequest(urlJsonObj);
                            }
                        } catch (IllegalStateException ex) {
                            ex.printStackTrace();
                        }

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fetches the catalog JSON with Volley. It expects imageUrl and banner strings plus an array
     * named after contentType, whose items may hold name, changeTag, image, productId and, for
     * templates, thumbnail and foreground. Every path is appended to imageUrl by plain string
     * concatenation.
     */
    private void makeJsonObjectRequest(String urlJsonObj) {

        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, urlJsonObj, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                borderlist.clear();
                AfterEffectPojo pojo;
                try {
                    String baseurl = "";
                    String bannerurl = "";
                    // Missing imageUrl or banner keys throw JSONException, which skips the whole
                    // list.
                    baseurl = response.getString("imageUrl");
                    bannerurl = response.getString("banner");
                    // image host served in the json is swapped for the current one
                    baseurl = baseurl.replace("old-images-host.example", "images-host.example");
                    // Shows the pack's banner image in loadingimg while the grid fills.
                    Picasso.get().load(baseurl + bannerurl).into(loadingimg);
                    // The array name is contentType itself, so the space tab reads the "lighting"
                    // array.
                    JSONArray jsonArray = response.getJSONArray(contentType);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        pojo = new AfterEffectPojo();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.has("name")) {
                            String name = jsonObject.getString("name");
                            pojo.setName(name);
                            alGetItemNames.add(name);
                        }

                        if (jsonObject.has("changeTag"))
                            pojo.setChangeTag(jsonObject.getString("changeTag"));

                        if (jsonObject.has("image")) {
                            String imagepath = jsonObject.getString("image");
                            // Paths are joined with no separator, so imageUrl must end with a
                            // slash: "base/" plus "b1.png" gives "base/b1.png".
                            pojo.setImage(baseurl + imagepath);
                            alGetItemUrls.add(baseurl + imagepath);
                        }

                        if (jsonObject.has("productId"))
                            pojo.setProductId(jsonObject.getString("productId"));

                        // Only templates read thumbnail and foreground, which DownloadImage saves
                        // into two separate folders.
                        if (contentType.equalsIgnoreCase("templates")) {
                            if (jsonObject.has("thumbnail")) {
                                String thumbnailpath = jsonObject.getString("thumbnail");
                                pojo.setThumbnail(baseurl + thumbnailpath);
                                alGetItemThumbnail.add(baseurl + thumbnailpath);
                            }

                            if (jsonObject.has("foreground")) {
                                String foregroundpath = jsonObject.getString("foreground");
                                pojo.setForeground(baseurl + foregroundpath);
                                alGetItemForeground.add(baseurl + foregroundpath);
                            }
                        }
                        // Every item is added, even one with no image key. That item's thumbnail
                        // then loads a null path.
                        borderlist.add(pojo);

                    }
                    try {
                        // A new adapter is bound once the list is complete, rather than notifying
                        // the old one.
                        framesAdapter = new FramesAdapter(borderlist);
                        serverrecycler.setAdapter(framesAdapter);

                        try {
                            // Requests the first entry's image into an empty Target, which only
                            // warms Picasso's cache. With an empty list, get(0) throws and the
                            // catch below absorbs it.
                            Picasso.get().load(borderlist.get(0).getImage()).into(new Target() {

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                }

                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                }

                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            // Request errors are ignored, which leaves the server grid empty.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The request runs on the application-wide Volley queue kept by MyApplication.
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);

    }


    /**
     * Shows the remote catalog as a grid of thumbnails. Tapping one fetches the full image and
     * places it according to the current mode flag.
     */
    private class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.ViewHolder> {
        /**
         * The same list object the activity fills, so its size tracks borderlist.
         */
        private ArrayList<AfterEffectPojo> borderlist;
        /**
         * Replaced on every tap, so only the most recent load is held until its image arrives.
         */
        private Target serverTarget;

        public FramesAdapter(ArrayList<AfterEffectPojo> borderlist) {
            this.borderlist = borderlist;
        }

        @Override
        public FramesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.itemserver, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(FramesAdapter.ViewHolder holder, final int position) {
            try {
                // fit() scales each thumbnail to the ImageView. Any exception while binding closes
                // the whole activity.
                Picasso.get().load(borderlist.get(position).getImage()).placeholder(R.drawable.progress).fit().into(holder.serverimg);

            } catch (Exception e) {
                e.printStackTrace();
                FrameseffectActivity.this.finish();
            }
            holder.serverimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Picasso holds its target weakly, so the field keeps it until the image arrives.
                        Picasso.get().load(borderlist.get(holder.getAdapterPosition()).getImage()).into(serverTarget = new Target() {

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                // Stretches the overlay to exactly the photo's size so it lines up
                                // pixel for pixel. For a 1080 by 1350 photo, a square 800 by 800
                                // border becomes 1080 by 1350. The false argument turns off
                                // bilinear filtering.
                                Bitmap bp = Bitmap.createScaledBitmap(bitmap, mainbitmap.getWidth(), mainbitmap.getHeight(), false);

                                // Borders replace the frame layer. Bokeh and lighting go to topiv
                                // and enable the blend slider.
                                if (bordermode) {
                                    frameiv.setImageBitmap(bp);
                                }
                                else if (bokehmode || spacemode) {
                                    topiv.setImageBitmap(bp);
                                    blendbtn.setVisibility(View.VISIBLE);
                                }
                                else if (templatemode) {
                                    // Templates skip the scaled bitmap and load the same URL
                                    // straight into frameiv.
                                    Picasso.get().load(borderlist.get(holder.getAdapterPosition()).getImage()).into(frameiv);
                                }
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                Toast.makeText(FrameseffectActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                Toast.makeText(FrameseffectActivity.this, "Loading...", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // The panel closes right after the load starts, and the image appears
                        // later when the callback fires.
                        serverlayout.setVisibility(View.GONE);
                        recycler.setVisibility(View.GONE);
                        hideview.setVisibility(View.GONE);
                        deleteframe.setVisibility(View.GONE);
                        save.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        FrameseffectActivity.this.finish();
                        e.printStackTrace();
                    }
                }

            });

        }

        @Override

        public int getItemCount() {
            return borderlist.size();
        }

        /**
         * A BitmapDrawable gives back its own bitmap. Any other drawable is drawn onto a new
         * ARGB_8888 bitmap of its intrinsic size.
         */
        public Bitmap drawableToBitmap(Drawable drawable) {
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }

            int width = drawable.getIntrinsicWidth();
            // Drawables with no intrinsic size report -1, so 1 is used instead and the bitmap is 1
            // by 1 rather than invalid.
            width = width > 0 ? width : 1;

            int height = drawable.getIntrinsicHeight();
            height = height > 0 ? height : 1;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;

        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView serverimg;


            ViewHolder(View itemView) {
                super(itemView);
                serverimg = itemView.findViewById(R.id.itemserver);
            }

        }

    }

    /**
     * Reports whether an active network exists and is connected. It does not prove the internet is
     * reachable.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }




    /**
     * Downloads every image of the current catalog to storage off the main thread, then opens the
     * local grid. It returns 1 when the loop finishes and 0 when an exception escapes it.
     */
    class DownloadImage extends AsyncTask<Void, Void, Integer> {
        /**
         * Built when the task object is created, which happens on the main thread in the pack
         * button's handler.
         */
        ProgressDialog serverdownload = new ProgressDialog(FrameseffectActivity.this);
        Bitmap bitmap,thumbnail,foreground;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            serverdownload.show();
            // Made non-cancelable so the user cannot leave the screen state half changed during
            // the download.
            serverdownload.setCancelable(false);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                // Non-template packs save one file per item, named after the item. Templates save
                // the thumbnail under contentType and the foreground under contentType plus
                // "foreground", both with the same item name.
                if (!contentType.equalsIgnoreCase("templates")) {
                    for (int i = 0; i < alGetItemUrls.size(); i++) {
                        bitmap = getBitmapFromURL(alGetItemUrls.get(i));
                        // A failed or undecodable download is skipped, and the loop carries on.
                        if (bitmap != null)
                            SaveImage(alGetItemNames.get(i), 100, bitmap, contentType);
                    }
                }else{
                    for (int i =0;i<alGetItemThumbnail.size();i++){
                        thumbnail = getBitmapFromURL(alGetItemThumbnail.get(i));
                        // Thumbnail and foreground share index i, so both lists must be the same
                        // length or get throws and the task returns 0.
                        foreground = getBitmapFromURL(alGetItemForeground.get(i));
                        if(thumbnail!=null)
                            SaveImage(alGetItemNames.get(i), 100, thumbnail, contentType);
                        if(foreground!=null)
                            SaveImage(alGetItemNames.get(i),100,foreground,contentType+"foreground");
                    }
                }

                // Returns 1 even when some images failed, because those were only skipped.
                return 1;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // On success the server panel closes and loadLocalContent reads back what was just
            // written. On failure the screen shows a toast and closes.
            if (integer == 1) {
                try {
                    serverdownload.dismiss();
                    serverlayout.setVisibility(View.GONE);
                    loadLocalContent();
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }

            } else {
                Toast.makeText(FrameseffectActivity.this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Writes the bitmap as <external storage>/.Kiddos/<Filename>/<name>.png. For example, folder
     * "bokeh" and name "b1" give .Kiddos/bokeh/b1.png. An existing file of that name is
     * overwritten. Android ignores the quality value for PNG output, which is lossless.
     */
    public void SaveImage(String name, int quality, Bitmap bitmap, String Filename) {
        try {
            String extr = Environment.getExternalStorageDirectory().toString() + "/.Kiddos/" + Filename;

            File mFolder = new File(extr);

            // Creates the folder chain on first use. When it already exists, nothing changes.
            mFolder.mkdirs();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;
            shareImageFileName = extr + name + ".png";
            isfile = new File(extr, name + ".png");
            FileOutputStream fos = new FileOutputStream(isfile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
                bos.flush();

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            bos.close();

            // Registers the new file with the media scanner. The completion callback does nothing.
            MediaScannerConnection.scanFile(this, new String[]{isfile.toString()},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();

        }

    }
    /**
     * The file written by the latest SaveImage call.
     */
    File isfile;

    /**
     * Lists the folder for the current mode into its cache list, then shows the grid with the
     * delete and hide buttons and hides save. It relies on hideall having emptied the list, since
     * listfiles only appends.
     */
    public void loadLocalContent() {
        String localpath = Environment.getExternalStorageDirectory().toString() + "/.Kiddos/" + contentType;
        String localforegroundpath = Environment.getExternalStorageDirectory().toString() + "/.Kiddos/" + contentType +"foreground";
        try {
            if (bordermode) {
                listfiles(localpath, bordercachefiles);
            } else if (bokehmode) {
                listfiles(localpath, bokehcachefiles);
            } else if (spacemode) {
                listfiles(localpath, spacecachefiles);
            }else if(templatemode){
                listfiles(localpath,templatecachefiles);
                // Templates fill two lists from sibling folders, and LocalAdapter pairs them by
                // index.
                listfiles(localforegroundpath,templateforegroundcachefiles);
            }
            recycler.setVisibility(View.VISIBLE);
            deleteframe.setVisibility(View.VISIBLE);
            hideview.setVisibility(View.VISIBLE);
            save.setVisibility(View.GONE);
            try {
                localAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends every regular file under localpath to files, going into subfolders depth first.
     * listFiles returns null when the path does not exist or is not a folder, and the loop then
     * throws a NullPointerException.
     */
    public void listfiles(String localpath, ArrayList<File> files) {
        File dir = new File(localpath);
                File[] filesarray = dir.listFiles();
                for (File file : filesarray) {
                    Log.e("path : ", "  " + file);
                    if (file.isFile()) {
                        files.add(file);

                    } else if (file.isDirectory()) {
                        listfiles(file.getAbsolutePath(), files);
                    }
                }


    }

    /**
     * Shows the downloaded files for the current mode. Both the count and the row images come from
     * whichever cache list matches the true mode flag.
     */
    private class LocalAdapter extends RecyclerView.Adapter<LocalAdapter.ViewHolder> {


        // Create new views (invoked by the layout manager)

        @Override
        public LocalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.itemserver, parent, false);
            return new ViewHolder(v);
        }
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            try {
                // Borders load through Glide, and the other modes load the File through Picasso.
                if (bordermode){
                    Glide.with(FrameseffectActivity.this.getBaseContext()).load(bordercachefiles.get(holder.getAdapterPosition())).into(holder.localimg);
                }else if(bokehmode){
                    Picasso.get().load(bokehcachefiles.get(holder.getAdapterPosition())).into(holder.localimg);
                }else if(spacemode){
                    Picasso.get().load(spacecachefiles.get(holder.getAdapterPosition())).into(holder.localimg);
                }else if(templatemode){
                    Picasso.get().load(templatecachefiles.get(holder.getAdapterPosition())).into(holder.localimg);
                }
                holder.localimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // A tap decodes the file through Glide, converts it to a bitmap and
                            // scales it to the photo's size before placing it. The target is an
                            // anonymous CustomTarget, so the result arrives after this handler has
                            // already closed the grid.
                            if ((bordermode )){
                                Glide.with(v.getContext()).load(bordercachefiles.get(holder.getAdapterPosition())).into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                        Bitmap bitmap = drawableToBitmap(drawable);
                                        Bitmap b = Bitmap.createScaledBitmap(bitmap,mainbitmap.getWidth(), mainbitmap.getHeight(),false);
                                        frameiv.setImageBitmap(b);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                            }else if (bokehmode ){
                                Glide.with(v.getContext()).load(bokehcachefiles.get(holder.getAdapterPosition())).into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                        Bitmap bitmap = drawableToBitmap(drawable);

                                        Bitmap b = Bitmap.createScaledBitmap(bitmap,mainbitmap.getWidth(), mainbitmap.getHeight(),false);
                                        topiv.setImageBitmap(b);
                                        topiv.animate();
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                                // The blend slider becomes available as soon as a bokeh layer is
                                // chosen.
                                blendbtn.setVisibility(View.VISIBLE);

                            }else if(spacemode){
                                Glide.with(v.getContext()).load(spacecachefiles.get(holder.getAdapterPosition())).into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                        Bitmap bitmap = drawableToBitmap(drawable);
                                        Bitmap b = Bitmap.createScaledBitmap(bitmap,mainbitmap.getWidth(), mainbitmap.getHeight(),false);
                                        topiv.setImageBitmap(b);
                                        topiv.animate();
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                                blendbtn.setVisibility(View.VISIBLE);
                            }
                            else if (templatemode){
                                // A template tap shows the foreground file with the same index as
                                // the tapped thumbnail.
                                Picasso.get().load(templateforegroundcachefiles.get(holder.getAdapterPosition())).into(frameiv);
                            }
                            // The grid closes and save returns at once, before the image has
                            // finished loading.
                            recycler.setVisibility(View.GONE);
                            hideview.setVisibility(View.GONE);
                            deleteframe.setVisibility(View.GONE);
                            save.setVisibility(View.VISIBLE);

                        } catch (Exception e) {
                            // Any failure here, such as a stale index, closes the activity.
                            FrameseffectActivity.this.finish();
                            e.printStackTrace();
                        }

                    }
                });
            } catch (Exception e) {
                FrameseffectActivity.this.finish();
                e.printStackTrace();
            }

        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // Counts the cache list of the first true mode flag, checked in the same order as
            // onBindViewHolder. It is 0 when no mode is set.
            if (bordermode) {
                return bordercachefiles.size();
            } else if (bokehmode) {
                return bokehcachefiles.size();
            } else if (spacemode) {
                return spacecachefiles.size();
            } else if(templatemode){
                return templatecachefiles.size();
            }
            return 0;
        }
        /**
         * Same conversion as FramesAdapter's: a BitmapDrawable returns its bitmap, and anything
         * else is drawn onto a new bitmap of at least 1 by 1.
         */
        public Bitmap drawableToBitmap(Drawable drawable) {
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }

            int width = drawable.getIntrinsicWidth();
            width = width > 0 ? width : 1;

            int height = drawable.getIntrinsicHeight();
            height = height > 0 ? height : 1;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;

        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView localimg;


            ViewHolder(View itemView) {
                super(itemView);
                localimg = itemView.findViewById(R.id.itemserver);
            }

        }

    }

    /**
     * Walks the view tree recursively and sets the typeface on every TextView leaf. The ViewGroup
     * check comes first, so containers are searched rather than styled.
     */
    public void setfontforchilds(View view) {
        try {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    setfontforchilds(viewGroup.getChildAt(i));
                }
            } else if (view instanceof TextView) {

                ((TextView) view).setTypeface(typeface);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The first back press only closes an open server panel. Otherwise a confirmation dialog asks
     * before the screen is closed.
     */
    @Override
    public void onBackPressed() {
        if (serverlayout.getVisibility() == View.VISIBLE) {
            serverlayout.setVisibility(View.GONE);
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_custom);
            CardView yes,no;
            yes = dialog.findViewById(R.id.cv_yes);
            no = dialog.findViewById(R.id.cv_no);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the adapters drops the recyclers' references to them and, through them, to
        // this activity's views.
        recycler.setAdapter(null);
        serverrecycler.setAdapter(null);
        effectrecycler.setAdapter(null);
        framesAdapter = null;
        localAdapter = null;
        effectsAdapter = null;
        if (mainbitmap != null && isFinishing()) {
            // mainbitmap is static and is shared with the caller through bitmapInformation; it is
            // recycled only when the screen closes, since a screen re-created after a rotation
            // shows it again.
            mainbitmap.recycle();
            mainbitmap = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    /**
     * Lists the 25 effect previews. The selected row gets colorPrimary text and, while it is being
     * bound, sets its filter on the GPUImage, so a tap only needs to update Pos and rebind.
     */
    public class EffectsAdapter extends RecyclerView.Adapter<EffectsAdapter.ViewHolder>{
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_effect, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            try {
            holder.itemeffect.setImageResource(filterimages[position]);
            holder.textEffect.setText(mEffectName[position]);

                holder.itemeffect.setOnClickListener(new View.OnClickListener()

                    {
                        @Override
                        public void onClick(View view){
                            try {
                                // notifyDataSetChanged rebinds the visible rows, and binding the
                                // new Pos row is what actually applies its filter.
                                Pos = holder.getAdapterPosition();
                                notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


            if (Pos == position) {
                holder.textEffect.setTextColor(getResources().getColor(R.color.colorPrimary));
                // Row 0, "None", rebuilds the pass-through shader so the preview shows the photo
                // unfiltered.
                if (holder.getAdapterPosition() == 0) {
                    try {
                        filter = new GPUImageFilter("attribute vec4 position;\n" +
                                "attribute vec4 inputTextureCoordinate;\n" +
                                " \n" +
                                "varying vec2 textureCoordinate;\n" +
                                " \n" +
                                "void main()\n" +
                                "{\n" +
                                "    gl_Position = position;\n" +
                                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                                "}", "varying highp vec2 textureCoordinate;\n" +
                                " \n" +
                                "uniform sampler2D inputImageTexture;\n" +
                                " \n" +
                                "void main()\n" +
                                "{\n" +
                                "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                                "}");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // The row index minus one selects the filter type, because filtersarray
                        // has no entry for "None".
                        filter = GPUImageFilterTools.createFilterForType(FrameseffectActivity.this, filtersarray[holder.getAdapterPosition() - 1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                    try{
                        // Setting the filter makes the GLSurfaceView render the preview again with
                        // the new effect.
                        mGPUImage.setFilter(filter);
                        } catch (Exception e) {
                        e.getStackTrace();
                    }
            } else {
                // Every unselected row shows white text.
                holder.textEffect.setTextColor(getResources().getColor(R.color.white));
            }
            }catch (Exception e){
                Toast.makeText(FrameseffectActivity.this,"Something Went Wrong Try Again",Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        public int getItemCount() {
            return filterimages.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView itemeffect;
            private TextView textEffect;

            ViewHolder(View view) {

                super(view);
                itemeffect = view.findViewById(R.id.itemeffect);
                textEffect = view.findViewById(R.id.teffect);

            }

        }

    }

    /**
     * A grid layout manager that catches IndexOutOfBoundsException during layout and logs it. When
     * the adapter data and the recycler's view of it disagree, the server grid skips that layout
     * pass instead of crashing.
     */
    public static class WrapContentLinearLayoutManager extends GridLayoutManager {

        public WrapContentLinearLayoutManager(Context context, int cols) {
            super(context, cols);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e("Error", "IndexOutOfBoundsException in RecyclerView happens");
            }
        }

    }

}
