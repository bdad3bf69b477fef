/*
 * Home screen that loads template previews and promo apps from a Parse backend and starts an
 * editing flow when a tile is tapped. onCreate binds views, asks for storage and camera
 * permissions if any are missing, and sets up a three-column template grid. It then starts two
 * background Parse lookups; each yields a JSON file URL that Volley downloads, and the response
 * fills either the grid or the promo pager. The template JSON is reused from internal storage when
 * its change tag is accepted, while the promo JSON is downloaded every time. Tile clicks set
 * static mode flags and open PreviewActivity; the connectivity receiver lives between onStart and
 * onStop, and onDestroy stops the swipe timer.
 */
package com.telrania.kiddos;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindAnim;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.kiddos.adapter.MainTemplateAdapter;
import com.telrania.kiddos.adapter.PagerAdapter;
import com.telrania.kiddos.broadcastreceiver.NetworkConnectivityReceiver;
import com.telrania.kiddos.pojos.MainKiddosImagePojo;
import com.telrania.kiddos.pojos.MoreAppPOJO;
import com.telrania.kiddos.pojos.PlayStorePOJO;
import com.telrania.kiddos.utils.MyApplication;
import com.telrania.kiddos.utils.MyUtils;
import com.telrania.kiddos.utils.SaveJson;
import com.google.android.gms.ads.MobileAds;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstActivity extends AppCompatActivity implements
        PagerAdapter.OnClickAdApp, NetworkConnectivityReceiver.NetworkConnectivityStatus {

    /**
     * Promo entries parsed from the promo JSON; the same list is handed to PagerAdapter once
     * parsing ends.
     */
    private ArrayList<PlayStorePOJO> mALPromoBtnList;
    /**
     * Shared with mainTemplateAdapter, so items are appended here and the adapter is then
     * notified.
     */
    private ArrayList<MainKiddosImagePojo> arrayListKiddosImages;
    /**
     * Backs both the exit-dialog grid and MoreAppsAdapter; onBackPressed shows that grid only
     * while this list is non-empty.
     */
    ArrayList<MoreAppPOJO> mAlMoreApps;


    /**
     * Change tag of the template JSON, kept so the later Volley callback can store the response
     * under the same tag.
     */
    private String mJsonChangeTagM;
    private String mJsonChangeTagP;
    /**
     * Written by both loaders, so it holds whichever JSON file URL was read last.
     */
    private String mUrl;

    MainTemplateAdapter mainTemplateAdapter;
    ViewPager viewPager;
    PagerAdapter pagerAdapter;
    WormDotsIndicator wormDotsIndicator;


    @BindView(R.id.rootView_main)
    NestedScrollView mRootView;
    @BindView(R.id.rv_moreapps_preview)
    RecyclerView rvTemplates;
    /**
     * Looked up with findViewById in onCreate, not bound by ButterKnife.
     */
    CardView mBackgroundBtn;

    @BindAnim(R.anim.scale)
    Animation mAnimScale;
    @BindAnim(R.anim.slide_right)
    Animation mAnimSlideRight;

    NetworkConnectivityReceiver networkConnectivityReceiver;

    private MyUtils myUtils;

    private Dialog mExitDialog;

    private SaveJson saveJson;
    RVExit rvExit;
    private Handler mHandler;
    /**
     * Created only once the promo JSON has been parsed, so it stays null until then.
     */
    private Timer mSwipeTimer;
    int mCount = 0;
    public static boolean backgroundMode;
    /**
     * Set by startClick to 1 for the boy tile and 0 for the girl tile; being static, the value
     * outlives this activity instance.
     */
    public static int boyOrGirl;
    CardView mBoyBtn, mGirlBtn, mEffectBtn, mEditBtn;
    int mAlSize;
    int mALPos = 0;

    /**
     * Requested together with request code 1 when hasPermissions finds any of them missing.
     */
    private String[] mPermissions={
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Stops at the first permission that is not granted and returns false. Below API 23, or with a
     * null context or array, it returns true without checking, since older versions grant
     * permissions at install.
     */
    private boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, because binding looks up views
        // inside it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        /*Initializing Root View*/
        try {
            // Any exception during setup shows a toast and finishes the activity, so a half-built
            // screen is not left open.
            ButterKnife.bind(this);
            MobileAds.initialize(this);

            saveJson = new SaveJson();
            networkConnectivityReceiver = new NetworkConnectivityReceiver(this);

            if(!hasPermissions(this, mPermissions)){
                // The request is asynchronous; setup continues below without waiting for the
                // user's answer.
                ActivityCompat.requestPermissions(this,mPermissions,1);
            }


            myUtils = new MyUtils(this);
            /*Exit Dialog*/
            mExitDialog = new Dialog(this);
            /*ArrayList*/
            mALPromoBtnList = new ArrayList<>();
            mAlMoreApps = new ArrayList<>();
            arrayListKiddosImages = new ArrayList<>();

            /*AdapterForMainImages & SetAdapter*/
            mainTemplateAdapter = new MainTemplateAdapter(this, arrayListKiddosImages);
            // Three columns per row; the adapter's list starts empty and fills once the template
            // JSON is parsed.
            rvTemplates.setLayoutManager(new GridLayoutManager(this, 3));
            rvTemplates.setAdapter(mainTemplateAdapter);

            /*Button*/
            mBackgroundBtn = findViewById(R.id.cv_background);

            // The pager has no adapter until jsonRequestPromoButtons builds one.
            viewPager = findViewById(R.id.viewPager);
            wormDotsIndicator = findViewById(R.id.dots_indicator);

            /*JSON PARSING*/
            loadKiddosImage();
            loadPromoButtons();

            /*Fonts*/
            myUtils.setFont(mRootView);

            // Only warns; both loads above have already been started anyway.
            if (!myUtils.isNetworkAvailable()) {
                Toast.makeText(this, "Please Enable Internet", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * The clicked view's id picks the mode. For example, the boy tile sets sEditMode and boyOrGirl
     * 1, the girl tile sets sEditMode and boyOrGirl 0, and the background tile sets
     * sBackgroundMode.
     */
    public void startClick(View view) {
        // Every mode flag, the editor's too, is reset before one is set, so only one holds per
        // click and no earlier job's mode sends this one to another screen.
        MainActivity.sFrameEffectMode = false;
        MainActivity.sFilterMode = false;
        MainActivity.sEditMode = false;
        MainActivity.sBackgroundMode = false;
        // The chained assignment sets all three editor flags to false in one statement.
        EditActivity.nexterasemode = EditActivity.top = EditActivity.sStickerEraseMode = false;
        switch (view.getId()) {
            case R.id.cv_boy:
                MainActivity.sEditMode = true;
                boyOrGirl = 1;
                break;
            case R.id.cv_girl:
                MainActivity.sEditMode = true;
                boyOrGirl = 0;
                break;
            case R.id.cv_effects:
                MainActivity.sFrameEffectMode = true;
                break;
            case R.id.cv_edit:
                MainActivity.sFilterMode = true;
                break;
            case R.id.cv_background:
                MainActivity.sBackgroundMode = true;
                break;
            // An unknown id leaves every flag false but still opens the preview.
            default:
                break;
        }
        openPreview();
    }

    /**
     * Starts the Timer that swipes the promo pager; onDestroy cancels it.
     */
    private void autoSwipeViewPager() {
        // Created on the calling thread, which is the main thread when Volley delivers the promo
        // response. The Timer runs on its own thread, so it posts the page change here instead of
        // touching the pager directly.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // At the last page it jumps back to 0 without animation; otherwise it scrolls
                // forward smoothly. With 4 pages the order is 0, 1, 2, 3, 0.
                if (viewPager.getCurrentItem() == pagerAdapter.getCount() - 1) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
            }
        };
        mSwipeTimer = new Timer();
        mSwipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(runnable);
            }
        }, 500, 3000);
    }


    /*INTENT TO PREVIEW ACTIVITY*/

    private void openPreview() {
        Intent intent = new Intent(this, PreviewActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Keeps the Handler in a field so onDestroy can remove mRunnable if it is still pending after
     * the 5-second delay.
     */
    private void useHandler() {
        mHandler = new Handler();
        mHandler.postDelayed(mRunnable, 5000);
    }

    @Override
    public void onBackPressed() {
        // The exit dialog with the app grid needs both a network and at least one entry; otherwise
        // a plain yes/no dialog is shown.
        if (myUtils.isNetworkAvailable() && mAlMoreApps.size() > 0) {
            // The same Dialog object is reused: each back press resets its content and attaches a
            // new RVExit.
            mExitDialog.setContentView(R.layout.custom_exit);
            // Not cancelable, so only the OK and Cancel buttons close it.
            mExitDialog.setCancelable(false);
            RecyclerView recyclerView;
            Button btn_cancel, btn_ok;
            recyclerView = mExitDialog.findViewById(R.id.rv_exit);
            btn_cancel = mExitDialog.findViewById(R.id.bt_cancel);
            btn_ok = mExitDialog.findViewById(R.id.bt_ok);
            btn_ok.setOnClickListener(v -> finish());
            btn_cancel.setOnClickListener(v -> mExitDialog.dismiss());
            rvExit = new RVExit();
            recyclerView.setAdapter(rvExit);
            recyclerView.setLayoutManager(new GridLayoutManager(FirstActivity.this, 3));
            rvExit.notifyDataSetChanged();
            mExitDialog.show();
        } else {
            // The fallback builds a new dialog on every back press; Yes finishes the activity and
            // No cancels the dialog.
            final Dialog dialog = new Dialog(FirstActivity.this);
            dialog.setContentView(R.layout.dialog_custom);
            CardView yes_btn, no_btn;

            yes_btn = dialog.findViewById(R.id.cv_yes);
            no_btn = dialog.findViewById(R.id.cv_no);

            yes_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            no_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }


    /*RunnabThread*/
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Log.e("calling", "Runnable thread");
                mALPromoBtnList.size();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Fills the exit-dialog grid from mAlMoreApps, one name and icon per cell. Tapping a cell
     * opens that entry's appId as a VIEW URI, and a toast appears if no app can handle it.
     */
    public class RVExit extends RecyclerView.Adapter<RVExit.ViewHolder> {
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mItemTxt;
            private ImageView mItemImg;
            private LinearLayout mItemLL;

            ViewHolder(View itemView) {
                super(itemView);
                mItemImg = itemView.findViewById(R.id.iv_exit);
                mItemTxt = itemView.findViewById(R.id.tv_exit);
                mItemLL = itemView.findViewById(R.id.ll_exit);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_exit, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            if (mAlMoreApps.size() > 0) {
                viewHolder.mItemTxt.setText(mAlMoreApps.get(position).getAppName());
                Picasso.get().load(mAlMoreApps.get(position).getAppiconImage()).into(viewHolder.mItemImg);
                viewHolder.mItemLL.setOnClickListener(view -> {
                    try {
                        // The position is read when the click happens rather than captured at bind
                        // time, so a moved item still opens its own entry.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(mAlMoreApps.get(viewHolder.getAdapterPosition()).getAppId()));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(FirstActivity.this, "App not available on playStore", Toast.LENGTH_SHORT).show();
                    }

                });
            }
        }

        @Override
        public int getItemCount() {
            return mAlMoreApps.size();
        }
    }



    /*LOAD KIDDOS IMAGE*/

    public void loadKiddosImage() {
        try {
            // Fetches only the file and tag columns of the first AppXML row with this refCode.
            // When Parse reports an error, the callback does nothing.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", 1894);
            query.getFirstInBackground((object, e) -> {
                if (e == null) {
                    try {
                        // String.valueOf turns a missing tag into the text "null" rather than
                        // throwing.
                        mJsonChangeTagM = String.valueOf(object.get("jsonChangeTag"));
                        // If the stored tag is accepted, the cached JSON is parsed and no download
                        // happens.
                        if (saveJson.checkJsonChangeTag("kiddosImage", mJsonChangeTagM, this)) {
                            jsonRequestKiddosImage(saveJson.getJsonFromInternalStorage("kiddosImage", this));
                        } else {
                            ParseFile fileObject = (ParseFile) object.get("jsonFile");
                            mUrl = fileObject.getUrl();
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, mUrl, null,
                                    response -> {
                                        // The response is saved with its tag before parsing, so
                                        // the next launch with the same tag reads it from storage.
                                        saveJson.saveJsonToInternalStorage("kiddosImage", mJsonChangeTagM, response, this);
                                        jsonRequestKiddosImage(response);
                                    }, volleyError -> Toast.makeText(this, "Something Went Wrong,Try Again!!!",
                                    Toast.LENGTH_SHORT).show());
                            MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void jsonRequestKiddosImage(JSONObject response) {
        try {
            // The host part of the base URL is swapped, and every preview path is appended to that
            // base. For example, base "b/" and previewurl "a.png" give "b/a.png".
            String imageUrl = response.getString("imageUrl").replace("legacy-images.example", "current-images.example");
            JSONArray jsonArray = response.getJSONArray("packages");
            String previewUrl;
            // Flattens the templates of every package into one list, in order. For example, two
            // packages with 3 and 2 templates give 5 grid items.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONArray templates = jsonObject.getJSONArray("templates");
                for (int j = 0; j < templates.length(); j++) {
                    JSONObject template = templates.getJSONObject(j);
                    previewUrl = template.getString("previewurl");
                    previewUrl = imageUrl + previewUrl;
                    MainKiddosImagePojo image = new MainKiddosImagePojo(previewUrl);
                    arrayListKiddosImages.add(image);
                }
            }
            // One notify covers all the additions. If parsing fails part way, the items added so
            // far stay in the list and this line is skipped.
            mainTemplateAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /*PROMO APPS (VIEW PAGER)*/

    @Override
    public void onClickAdApp(PlayStorePOJO promo) {
        // The appId already carries the appUrl prefix from jsonRequestPromoButtons, so it is
        // opened as a complete URI. If no activity can handle it, the exception is only logged.
        try {

            String url = promo.getAppId();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);

        } catch (android.content.ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadPromoButtons() {
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            // Unlike the template loader, this one never checks a cache, so the promo JSON is
            // downloaded on every launch.
            query.whereEqualTo("refCode", 1893);
            query.getFirstInBackground((object, e) -> {
                if (e == null) {
                    try {
                        System.out.println("Jsonnn from server");
                        ParseFile fileObject = (ParseFile) object.get("jsonFile");
                        mUrl = fileObject.getUrl();
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, mUrl, null,
                                this::jsonRequestPromoButtons, volleyError -> Toast.makeText(this,
                                "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show());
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

    private void jsonRequestPromoButtons(JSONObject response) {
        Log.d("PROMOADS", response.toString());
        try {
            // Each promo entry combines these shared prefixes with its own fields. For example,
            // appUrl "s/" and appId "x" give the link "s/x", while setPackageAp keeps the bare
            // "x".
            String iconUrl = response.getString("iconUrl");
            String appUrl = response.getString("appUrl");

            iconUrl = iconUrl.replace("legacy-images.example", "current-images.example");
            JSONArray jsonArray = response.getJSONArray("promoAds2");
            for (int i = 0; i < jsonArray.length(); i++) {
                PlayStorePOJO promo = new PlayStorePOJO();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String bgImage = jsonObject.getString("bg_image");
                String appId = jsonObject.getString("appId");

                promo.setName(name);
                promo.setBgImage(iconUrl + bgImage);
                promo.setAppId(appUrl + appId);
                promo.setPackageAp(appId);
                mALPromoBtnList.add(promo);
            }
            // The adapter exists only after the loop, and the timer starts last, because its
            // runnable calls pagerAdapter.getCount().
            pagerAdapter = new PagerAdapter(this, mALPromoBtnList, this);
            viewPager.setAdapter(pagerAdapter);
            wormDotsIndicator.setViewPager(viewPager);
            autoSwipeViewPager();
        } catch (JSONException e) {
            e.printStackTrace();
            // The empty-string concatenation turns a null message into the text "null".
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
        @Override
        protected void onStart () {
            super.onStart();

            IntentFilter statusIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered here and unregistered in onStop, so the pair stays balanced across each
            // visible period.
            registerReceiver(networkConnectivityReceiver, statusIntentFilter);

            // Posting defers the scroll until after layout, when the scroll view knows its content
            // height.
            mRootView.post(new Runnable() {
                public void run() {
                    mRootView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }

        @Override
        public void connectivityStatus ( boolean isConnected){

        }

        @Override
        protected void onStop () {
            super.onStop();
            unregisterReceiver(networkConnectivityReceiver);
        }

        @Override
        protected void onRestart () {
            super.onRestart();
            mRootView.post(new Runnable() {
                public void run() {
                    mRootView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }


    /*MOREAPPS ADAPTER*/

    public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder> {
        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mItemAppIcon;
            private TextView mItemAppName;

            ViewHolder(View itemView) {
                super(itemView);
                mItemAppIcon = itemView.findViewById(R.id.appicon);
                mItemAppName = itemView.findViewById(R.id.apptext);
            }
        }

        @NonNull
        @Override
        public MoreAppsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.more_app_item, parent, false);
            return new MoreAppsAdapter.ViewHolder(view);
        }

        /**
         * Reads the holder's current adapter position for the icon, name and click target instead
         * of the bound position. A click opens the entry's appId as a VIEW URI, and any failure is
         * only logged.
         */
        @Override
        public void onBindViewHolder(@NonNull MoreAppsAdapter.ViewHolder holder, int position) {
            Picasso.get().load(mAlMoreApps.get(holder.getAdapterPosition()).getAppiconImage()).into(holder.mItemAppIcon);
            holder.mItemAppName.setText(mAlMoreApps.get(holder.getAdapterPosition()).getAppName());
            holder.itemView.setOnClickListener(view -> {
                try {
                    String url = mAlMoreApps.get(holder.getAdapterPosition()).getAppId();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (android.content.ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAlMoreApps.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        // Null if the promos never loaded.
        if (mSwipeTimer != null) {
            mSwipeTimer.cancel();
        }
    }
}
