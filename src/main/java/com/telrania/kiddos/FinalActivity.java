/*
 * Shows the result screen for a finished picture. onCreate takes the bitmap stored in the static
 * sShareBitmap, stamps a watermark on its bottom-right corner and hands it to SaveFinalBitmapTask,
 * whose callback fills finalImagePath and shareFile; the share handlers read those two fields, so
 * a share can only use a file once that callback has run. Alongside this it loads a native ad, may
 * show a rating dialog based on a visit counter kept in the activity's preferences, and fills a
 * four-column grid of promoted apps fetched through a Parse query and Volley and cached by
 * SaveJson under a change tag. onDestroy cancels the save task if it is still running.
 */
package com.telrania.kiddos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindAnim;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.kiddos.admobAds.NativeAdmobKt;
import com.telrania.kiddos.backgroundtasks.SaveFinalBitmapTask;
import com.telrania.kiddos.dialogs.NativeListener;
import com.telrania.kiddos.dialogs.RatingDialog;
import com.telrania.kiddos.pojos.MoreAppPOJO;
import com.telrania.kiddos.utils.MyApplication;
import com.telrania.kiddos.utils.MyUtils;
import com.telrania.kiddos.utils.SaveJson;
import com.facebook.share.ShareApi;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The NativeListener callback is left empty; showing or hiding the ad container is done by the
 * lambdas passed to loadNativeAdmob in onCreate.
 */
public class FinalActivity extends Activity implements NativeListener {
    private Dialog ratingDialog;
    boolean alreadyGiven;
    int count;
    /**
     * Static, so it outlives any one instance. onCreate replaces it with the watermarked copy, and
     * that copy is what the save task and sharePhotoToFacebook use.
     */
    public static Bitmap sShareBitmap;
    CardView cv_facebook, cv_insta;

    @BindView(R.id.ll_playStore)
    RelativeLayout mPlayStoreLl;
    /**
     * Null until the save callback or SaveImage assigns it; the N and pre-N branches of shareClick
     * build their URI from it.
     */
    private File shareFile;
    @BindView(R.id.rootView_final)
    NestedScrollView mRootView;
    private SaveFinalBitmapTask mSaveFinalBitmapTask;
    private SharedPreferences sharedPreferences;
    /**
     * mJsonChangeTagM holds the change tag read from Parse and is passed to SaveJson both to test
     * and to store the cache; mUrl is the download URL of the JSON file.
     */
    private String mJsonChangeTagM, mUrl;
    private SharedPreferences.Editor editor;
    /**
     * Backing list of the grid adapter. It is created in onCreate before loadMoreApps runs, so the
     * asynchronous callbacks always have a list to append to.
     */
    ArrayList<MoreAppPOJO> mAlMoreApps;
    MoreAppsAdapter rvMoreAppsAdapter;
    @BindView(R.id.rv_moreapps_final)
    RecyclerView rvMoreApps;
    private MyUtils myUtils;
    private SaveJson saveJson;
    AppCompatTextView btSuggestions;
    AppCompatTextView btRating;
    AppCompatTextView btAlreadyGiven;
    AppCompatImageView bt_cancel;
    AppCompatImageView bt_close;
    RelativeLayout rl_star;
    @BindAnim(R.anim.shake)
    Animation mAnimShake;
    /**
     * Sent only as the "sms/body" extra in shareClick.
     */
    private String filename = "Faceover";
    /**
     * Path reported by SaveFinalBitmapTask. On Q and above the share code hands this string to
     * Uri.parse; below Q it wraps it in a File.
     */
    private String finalImagePath;

    /**
     * Stores the reference as given, without copying it. onCreate closes the screen if this is
     * still null or recycled when the activity starts.
     */
    public static void bitmapInformation(Bitmap shareBitmap) {
        sShareBitmap = shareBitmap;
    }

    /**
     * Returns a new bitmap of the same size and config: the source is drawn first, then the
     * watermark is drawn over its bottom-right corner at one third of the source width, keeping
     * the watermark's own aspect ratio. The source bitmap is not changed.
     */
    private Bitmap getBitmapWithWaterMark(Bitmap bitmap) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap newMaskBitmap = Bitmap.createBitmap(
                bitmap.getWidth(), bitmap.getHeight(),
                bitmap.getConfig());
        Bitmap bp = BitmapFactory.decodeResource(FinalActivity.this.getResources(), R.drawable.watermark);

        float aspectRatio = bp.getWidth() /
                (float) bp.getHeight();

        // Setting a custom height and width for the bitmap.
        int width = bitmap.getWidth() / 3;
        // The watermark is sized from the photo width: a 900 px wide photo gives 300, and with
        // aspect 3.0 the height is 100.
        int height = (int) (width / aspectRatio);

        // Resizing the bitmap according to the requirements.
        Bitmap b = Bitmap.createScaledBitmap(bp, width, height, false);
        Canvas canvas = new Canvas(newMaskBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The offsets put the watermark flush with the corner: a 900x1200 photo with a 300x100
        // watermark gets it drawn at left 600, top 1100.
        canvas.drawBitmap(b, bitmap.getWidth() - b.getWidth(), bitmap.getHeight() - b.getHeight(), paint);
        return newMaskBitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);

        try {
            ButterKnife.bind(this);

            // Lifts every StrictMode check on the main thread, so disk or network work done on it
            // later is not flagged.
            StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(threadPolicy);

            // Drawing a recycled bitmap throws, so a recycled one is treated the same as a missing
            // one.
            if (sShareBitmap != null && !sShareBitmap.isRecycled()) {
                sShareBitmap = getBitmapWithWaterMark(sShareBitmap);
            } else {
                Toast.makeText(this, "Something went wrong,Try Again", Toast.LENGTH_SHORT).show();
                // finish() only schedules the close, so onCreate stops here: with no bitmap there
                // is nothing to save or share.
                finish();
                return;
            }

            // The ad container is made visible only when the ad loads and is hidden when loading
            // fails. Each lambda returns null to satisfy the Kotlin Unit return type of the
            // callback.
            NativeAdmobKt.loadNativeAdmob(this  ,this.findViewById(R.id.native_ad_container_final),
                    getString(R.string.admob_native_id),
                    R.layout.custom_ad_large, nativeAdLoaded -> {
                          findViewById(R.id.native_ad_container_final).setVisibility(View.VISIBLE);
                          return null;
                    }, nativeAdFailedToLoad -> {
                        findViewById(R.id.native_ad_container_final).setVisibility(View.GONE);
                        return null;
                    });


            try {
                saveJson = new SaveJson();
                myUtils = new MyUtils(FinalActivity.this);

                // Only warns; the rest of the setup still runs, and the later network-dependent
                // steps fail on their own.
                if (!myUtils.isNetworkAvailable()) {
                    Toast.makeText(this, "Please Enable Internet", Toast.LENGTH_SHORT).show();
                }

                cv_facebook = findViewById(R.id.cv_facebook);
                cv_insta = findViewById(R.id.cv_insta);
                // From Q on, the Facebook and Instagram cards are removed from the layout, so
                // their Q branches in fbClick and instaClick cannot be reached through these
                // cards.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    cv_facebook.setVisibility(View.GONE);
                    cv_insta.setVisibility(View.GONE);
                }else{
                    cv_facebook.setVisibility(View.VISIBLE);
                    cv_insta.setVisibility(View.VISIBLE);
                }

                // Runs inside this try block, so if building the dialog throws, the return below
                // skips saving the image and building the grid.
                newRatingDialogInit();
            } catch (Exception e) {
                e.printStackTrace();
                // Leaves the screen open with no saved file and no more-apps grid.
                return;
            }

            try {
                // The callback is the only place in onCreate that sets finalImagePath and
                // shareFile. Until it runs, every share path sees null.
                mSaveFinalBitmapTask = new SaveFinalBitmapTask(this, new SaveFinalBitmapTask.ISavingFinishedListener() {
                    @Override
                    public void onSavingFinished(String finalImgPath) {
                        finalImagePath = finalImgPath;
                        shareFile = new File(finalImagePath);
                    }
                });
                // The watermarked bitmap is what gets saved. The task is cancelled in onDestroy if
                // the screen closes first.
                mSaveFinalBitmapTask.execute(sShareBitmap);
            } catch (Exception exception) {
                exception.printStackTrace();
                Toast.makeText(this, "" + exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }

            try {
                // Walks the whole view tree from the root scroll view and sets the font on every
                // TextView it finds, including subclasses such as buttons.
                setFont(mRootView);

                mAlMoreApps = new ArrayList<>();
                rvMoreAppsAdapter = new MoreAppsAdapter();

                rvMoreApps.setLayoutManager(new GridLayoutManager(FinalActivity.this, 4));
                rvMoreApps.setAdapter(rvMoreAppsAdapter);

                // Called after the adapter is attached, so notifyDataSetChanged in
                // jsonRequestMoreApps reaches a live RecyclerView.
                loadMoreApps();

                // The gallery button closes the screen directly, without the confirmation dialog
                // that back shows.
                findViewById(R.id.ll_gallery).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Any exception not caught by the inner blocks shows its message and closes the
            // screen.
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * Builds a dialog that cannot be dismissed by back or an outside tap. It reads a visit counter
     * and a "Given" flag from this activity's private preferences, shows the dialog when the
     * counter is a multiple of 3 and the flag is unset, then stores the counter plus one. The
     * listeners either dismiss the dialog, set the flag, or leave the app for mail or the store.
     */
    private void newRatingDialogInit() {
        ratingDialog = new Dialog(FinalActivity.this);
        ratingDialog.setContentView(R.layout.rating_dialog);
        ratingDialog.setCancelable(false);

        btSuggestions = ratingDialog.findViewById(R.id.btSuggestions);
        btRating = ratingDialog.findViewById(R.id.btRating);
        btAlreadyGiven = ratingDialog.findViewById(R.id.btAlreadyGiven);
        bt_cancel = ratingDialog.findViewById(R.id.bt_cancel);
        bt_close = ratingDialog.findViewById(R.id.bt_ok);
        rl_star = ratingDialog.findViewById(R.id.rl_star);

        sharedPreferences = getPreferences(MODE_PRIVATE);
        count = sharedPreferences.getInt("count", 0);
        alreadyGiven = sharedPreferences.getBoolean("Given", false);

        // Worked example: stored counts 0, 1, 2, 3 on successive visits show the dialog on the
        // first and fourth visits only.
        if (count % 3 == 0 && !alreadyGiven)
            ratingDialog.show();

        // The counter goes up on every creation, whether or not the dialog was shown.
        editor = sharedPreferences.edit();
        editor.putInt("count", count + 1);
        editor.apply();

        // Setting "Given" stops the dialog from showing on any later visit.
        btAlreadyGiven.setOnClickListener(view -> {
            editor = sharedPreferences.edit();
            editor.putBoolean("Given", true);
            editor.apply();
            ratingDialog.dismiss();
        });

        // Closing the dialog leaves "Given" unset, so it appears again three visits later.
        bt_cancel.setOnClickListener(view -> ratingDialog.dismiss());
        bt_close.setOnClickListener(view -> ratingDialog.dismiss());

        // Opens a plain-text send intent with a preset recipient and subject; no chooser is used,
        // so the system picks or asks.
        btSuggestions.setOnClickListener(view -> {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            i.putExtra(Intent.EXTRA_SUBJECT, "Kiddos Suggestions");
            startActivity(i);
            ratingDialog.dismiss();
        });

        // Tries the store's market: scheme first and falls back to the web store page when no app
        // handles it.
        btRating.setOnClickListener(view -> {
            String appPackageName = getPackageName();

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            ratingDialog.dismiss();
        });

        // Tapping the stars does exactly what the rating button does.
        rl_star.setOnClickListener(view -> {
            String appPackageName = getPackageName();

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            ratingDialog.dismiss();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Posted so the scroll runs after layout has given the content its height; scrolling
        // earlier would have nothing to scroll.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                // Scroll to the top of the Layout
                mRootView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Needs network and the Facebook app; until the save task has reported finalImagePath there is
     * no file to share, and the tap only says so.
     */
    @OnClick(R.id.cv_facebook)
    void fbClick() {
        if (finalImagePath == null) {
            Toast.makeText(this, "Unable to Share!", Toast.LENGTH_SHORT).show();
        } else if (myUtils.isNetworkAvailable()) {

            // When the Facebook app is missing, the tap does nothing and shows no message.
            if (appInstalledOrNot("com.facebook.katana")) {
                Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                facebookIntent.setType("image/jpeg");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri uri = Uri.parse(finalImagePath);
                    facebookIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    facebookIntent.setPackage("com.facebook.katana");
                    try {
                        // The photo is shared through ShareApi and the send intent is also
                        // started, so both run when the Facebook app resolves the intent.
                        if (facebookIntent.resolveActivity(getPackageManager()) != null) {
                            sharePhotoToFacebook();
                            startActivity(facebookIntent);
                        } else {
                            Toast.makeText(FinalActivity.this, "Facebook app not available", Toast.LENGTH_SHORT).show();
                        }
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Toast.makeText(this, "Unable to find play store app", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    File file = new File(finalImagePath);
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        uri = FileProvider.getUriForFile(FinalActivity.this, getPackageName() + ".provider", file);
                    else
                        uri = Uri.fromFile(file);

                    facebookIntent.putExtra(Intent.EXTRA_STREAM, uri);

                    facebookIntent.setPackage("com.facebook.katana");
                    try {
                        if (facebookIntent.resolveActivity(getPackageManager()) != null) {
                            sharePhotoToFacebook();
                            startActivity(facebookIntent);
                        } else {
                            Toast.makeText(FinalActivity.this, "Facebook app not available", Toast.LENGTH_SHORT).show();
                        }
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Toast.makeText(this, "Unable to find play store app", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        } else {
            Toast.makeText(this, "Please enable Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requires network and the Instagram app. It does not check finalImagePath first: before the
     * save has reported a path, building the URI throws and the generic catch only prints the
     * trace, so the tap shows nothing.
     */
    @OnClick(R.id.cv_insta)
    void instaClick() {
        if (myUtils.isNetworkAvailable()) {
            if (appInstalledOrNot("com.instagram.android")) {
                try {
                    Intent instaIntent = new Intent(Intent.ACTION_SEND);
                    instaIntent.setType("image/jpeg");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Uri uri = Uri.parse(finalImagePath);
                        instaIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        instaIntent.setPackage("com.instagram.android");
                        startActivity(instaIntent);
                    } else {
                        File file = new File(finalImagePath);
                        Uri uri = null;
                        // Same URI rule as in fbClick: a FileProvider content URI from N on, a raw
                        // file URI below it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            uri = FileProvider.getUriForFile(FinalActivity.this, getPackageName() + ".provider", file);
                        else uri = Uri.fromFile(file);
                        instaIntent.putExtra(Intent.EXTRA_STREAM, uri);

                        instaIntent.setPackage("com.instagram.android");
                        startActivity(instaIntent);
                    }
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(this, "Unable to share", Toast.LENGTH_SHORT).show();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            } else {
                Toast.makeText(this, "App not installed", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Please enable Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the saved image through the system chooser; does not check network. The Q and N
     * branches use finalImagePath and shareFile, which stay null when the save failed, and that
     * case falls into the catch with a toast.
     */
    @OnClick(R.id.cv_share)
    void shareClick() {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra("sms/body", filename);
        share.setType("image/png");

        share.putExtra(Intent.EXTRA_SUBJECT, "Made with Android App - Kiddos... ");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                Uri uri = Uri.parse(finalImagePath);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share image by..."));
            } catch (Exception e) {
                Toast.makeText(this, "Unable to Share!", Toast.LENGTH_SHORT).show();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Uri imageUri = FileProvider.getUriForFile(FinalActivity.this, getPackageName() + ".provider", shareFile);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(share, "Share image by..."));

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Unable to Share!", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Below N a plain "file:" URI is built from the File's path string. This branch has no
            // try block.
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:" + shareFile));
            startActivity(Intent.createChooser(share, "Share image by..."));
        }
    }

    /**
     * Opens the store's developer page in whatever app handles the https link, but only when a
     * network is available.
     */
    @OnClick(R.id.ll_playStore)
    void playStoreClick() {
        if (myUtils.isNetworkAvailable()) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Please Enable Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the separate RatingDialog, which cannot be cancelled by back or an outside tap.
     */
    private void rateApp() {
        RatingDialog dialog = new RatingDialog(this);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Uses a package lookup as the install test: a NameNotFoundException, or any other failure,
     * counts as not installed.
     */
    private boolean appInstalledOrNot(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shares the in-memory sShareBitmap rather than the saved file. The null callback means no
     * success or failure is reported back.
     */
    private void sharePhotoToFacebook() {

        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(sShareBitmap)
                .setCaption("share photo to facebook")
                .build();

        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();

        ShareApi.share(content, null);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 under a random UUID name into a Kiddos folder at
     * the external storage root, points shareFile at it, then asks the media scanner to index it.
     * If the folder neither exists nor can be created, nothing is written and shareFile keeps its
     * old value.
     */
    private void SaveImage(Bitmap bitmap) {
        String ran = UUID.randomUUID().toString();
        String root = Environment.getExternalStorageDirectory().toString() + "/Kiddos/";
        File myDir = new File(root);

        boolean isDirectoryReady = myDir.exists() || myDir.mkdirs();

        if (isDirectoryReady) {
            try {
                shareFile = new File(root, ran + ".jpg");
                FileOutputStream fos = new FileOutputStream(shareFile);
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                // The stream is closed before the scan, so the scanner sees a complete file. An
                // exception before this point skips the scan but leaves shareFile pointing at the
                // new name.
                bos.close();

                MediaScannerConnection.scanFile(this, new String[]{shareFile.toString()}, null, (path, uri) -> {
                });
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Copies the bitmap and draws the watermark squeezed to a fixed 250x70 over the bottom-right
     * corner, so on a 1000x800 image it lands at 750,730. An image narrower than 250 gets a
     * negative offset and part of the mark falls outside the canvas. On any exception the
     * untouched input is returned.
     */
    private Bitmap addWaterMark(Bitmap bitmap) {
        try {
            int w, h;
            Canvas c;
            Bitmap bmp, watermark;

            w = bitmap.getWidth();
            h = bitmap.getHeight();

            bmp = Bitmap.createBitmap(w, h, bitmap.getConfig());
            c = new Canvas(bmp);
            c.drawBitmap(bitmap, 0, 0, null);

            watermark = BitmapFactory.decodeResource(FinalActivity.this.getResources(), R.drawable.watermark);

            watermark = Bitmap.createScaledBitmap(watermark, 250, 70, false);
            c.drawBitmap(watermark, w - 250, h - 70, null);

            return bmp;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asks Parse for the first AppXML row whose refCode is 1529, fetching only the JSON file and
     * its change tag. If the stored tag matches, the cached JSON is used; otherwise the file is
     * downloaded with Volley, cached under the new tag, and then parsed.
     */
    public void loadMoreApps() {

        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", 1529);

            query.getFirstInBackground((parseObject, e) -> {
                // A query error, including no matching row, is ignored and the grid stays empty.
                if (e == null) {
                    try {
                        mJsonChangeTagM = String.valueOf(parseObject.get("jsonChangeTag"));
                        System.out.println("jsonnnchangetag moreapps " + mJsonChangeTagM);

                        // checkJsonChangeTag decides cache or network. When it returns true, the
                        // JSON saved earlier under "moreapps" is parsed without a download.
                        if (saveJson.checkJsonChangeTag("moreapps", mJsonChangeTagM, FinalActivity.this)) {
                            System.out.println("Jsonnn moreapps from memory");
                            JSONObject jsonObject = saveJson.getJsonFromInternalStorage("moreapps", FinalActivity.this);

                            jsonRequestMoreApps(jsonObject);
                        } else {
                            System.out.println("Jsonnn moreapps from server");

                            ParseFile parseFile = (ParseFile) parseObject.get("jsonFile");
                            mUrl = parseFile.getUrl();

                            // The response is saved before it is parsed, so the cache is filled
                            // even if parsing later fails. Volley errors are dropped and the grid
                            // stays empty.
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, mUrl, null,
                                    response -> {
                                        saveJson.saveJsonToInternalStorage("moreapps", mJsonChangeTagM, response, FinalActivity.this);
                                        jsonRequestMoreApps(response);
                                    },
                                    error -> {
                                    }
                            );
                            MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
                        }

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds each grid entry by joining base URLs with per-app values. For example, an icon base
     * "X/" and an icon "a.png" give "X/a.png", and the app id is prefixed the same way with
     * appUrl. Entries whose appId is this app's own package are skipped. A missing key throws a
     * JSONException that ends the loop: entries already added stay in the list but
     * notifyDataSetChanged is not called.
     */
    private void jsonRequestMoreApps(JSONObject response) {
        try {
            String iconUrl = response.getString("iconUrl");
            String appUrl = response.getString("appUrl");
            // Swaps one host name in the icon base URL for another before any icon URL is built.
            iconUrl = iconUrl.replace("old-assets.example", "new-assets.example");

            JSONArray jsonArray = response.getJSONArray("promoAds");

            for (int i = 0; i < jsonArray.length(); i++) {

                MoreAppPOJO moreAppsPOJO = new MoreAppPOJO();

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String appName = jsonObject.getString("name");
                String appiconImage = jsonObject.getString("icon");
                String appId = jsonObject.getString("appId");

                if (!appId.equals("com.telrania.kiddos")) {
                    moreAppsPOJO.setAppName(appName);
                    moreAppsPOJO.setAppiconImage(iconUrl + appiconImage);
                    // appId now holds a full link, which the adapter's click handler opens
                    // directly as a URI.
                    moreAppsPOJO.setAppId(appUrl + appId);
                    mAlMoreApps.add(moreAppsPOJO);
                }
            }

            // Called once after the loop, so the grid redraws with all entries at once.
            rvMoreAppsAdapter.notifyDataSetChanged();
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    /**
     * Recurses depth-first through ViewGroups and sets the typeface on each TextView it reaches.
     * The typeface is loaded from assets again on every call, once per visited view.
     */
    private void setFont(View view) {
        final Typeface typeface = Typeface.createFromAsset(FinalActivity.this.getAssets(), "Montserrat-Regular.ttf");
        try {
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    setFont(child);
                }
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels with interruption allowed; a task that is already cancelled is left alone.
        if (mSaveFinalBitmapTask != null && !mSaveFinalBitmapTask.isCancelled()) {
            mSaveFinalBitmapTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Does not call super, so back only closes the screen through the dialog's yes card; the no
     * card just hides the dialog.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_custom);

        CardView yesCard = dialog.findViewById(R.id.cv_yes);
        CardView noCard = dialog.findViewById(R.id.cv_no);

        yesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        noCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    @Override
    public void onNativeAdLoaded() {

    }

    /**
     * Inner, non-static class, so it reads the activity's mAlMoreApps and uses its inflater and
     * startActivity directly.
     */
    public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder> {
        Context context;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View structureRow = getLayoutInflater().inflate(R.layout.app_row_layout, parent, false);
            return new ViewHolder(structureRow);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            try {

                // Uses the holder's current adapter position rather than the position argument.
                // Picasso loads the icon asynchronously into the view.
                Picasso.get().load(mAlMoreApps.get(holder.getAdapterPosition()).getAppiconImage()).into(holder.mItemAppIcon);

                holder.mItemAppName.setText(mAlMoreApps.get(holder.getAdapterPosition()).getAppName());

                holder.itemView.setOnClickListener(view -> {

                    try {

                        // The position is read again at tap time, so the entry currently shown in
                        // the row is opened. If the row has no position, the lookup throws and the
                        // catch only prints the trace.
                        String appId = mAlMoreApps.get(holder.getAdapterPosition()).getAppId();

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appId));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

            } catch (Exception e) {
                // Any failure while binding a row closes the whole screen.
                finish();
            }
        }

        @Override
        public int getItemCount() {
            // Reads the live list size, so the count follows every append made in
            // jsonRequestMoreApps.
            return mAlMoreApps.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView mItemAppIcon;
            private TextView mItemAppName;

            /**
             * Looks up the icon and name views once per row, so binding does not search the layout
             * again.
             */
            ViewHolder(View view) {
                super(view);
                mItemAppIcon = view.findViewById(R.id.appicon);
                mItemAppName = view.findViewById(R.id.apptext);
            }

        }
    }

}
