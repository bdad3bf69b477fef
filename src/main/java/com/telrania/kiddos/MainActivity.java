/*
 * Home screen with three start buttons and a grid of other apps. onCreate binds the views and asks
 * for the storage and camera permissions when any of them is missing. It also preloads an
 * interstitial ad and starts loadMoreApps. That method looks up a Parse row that holds a change
 * tag and a JSON file. If the tag is unchanged it reuses the JSON stored through SaveJson;
 * otherwise it downloads the file with Volley and stores it. jsonRequestMoreApps then fills
 * mAlMoreApps, which MoreAppsAdapter reads directly. startClick records the chosen frame number
 * and mode flags in static fields, shows the interstitial, and from its callback opens
 * PreviewActivity and closes this screen.
 */
package com.telrania.kiddos;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindAnim;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.kiddos.pojos.MoreAppPOJO;
import com.telrania.kiddos.pojos.PlayStorePOJO;
import com.telrania.kiddos.utils.MyApplication;
import com.telrania.kiddos.utils.MyUtils;
import com.telrania.kiddos.utils.SaveJson;
import com.google.android.gms.ads.MobileAds;
import com.parse.GetCallback;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.telrania.kiddos.admobAds.AdsFunctionsKt.loadInterstitial;
import static com.telrania.kiddos.admobAds.AdsFunctionsKt.showInterstitial;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.rv_moreapps_preview)
    RecyclerView rvMoreApps;
    @BindAnim(R.anim.scale)
    Animation mAnimScale;
    @BindAnim(R.anim.slide_right)
    Animation mAnimSlideRight;

    @BindView(R.id.rootView_main)
    NestedScrollView mRootView;
    @BindView(R.id.txt_moreapps_main)
    TextView mTxtMoreApps;
    /**
     * Reads mAlMoreApps from this activity, so onCreate creates that list before it attaches the
     * adapter.
     */
    MoreAppsAdapter rvMoreAppsAdapter;
    /**
     * Index of the chosen start button (0, 1 or 2), set by startClick; being static, it stays
     * readable after this activity finishes.
     */
    static int mFrameNo;
    int mCount = 0;
    int mAlSize, mALPos = 0;
    String mUrl;
    /**
     * Apps shown in the grid; jsonRequestMoreApps only appends to it and MoreAppsAdapter takes its
     * item count from its size.
     */
    ArrayList<MoreAppPOJO> mAlMoreApps;
    private ArrayList<PlayStorePOJO> mALPromoBtnList;
    private Handler mHandler;

    /**
     * Returns true without checking below API 23 (M) or when context or permissions is null;
     * otherwise it returns false as soon as one listed permission is not granted. Example: on API
     * 30 with storage granted but CAMERA denied it returns false, so onCreate requests all three
     * again.
     */
    private boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Swaps the three button images for the girl variants only when FirstActivity.boyOrGirl is 0,
     * then gives all three views the one shared mAnimScale instance, which exists only after
     * ButterKnife.bind.
     */
    private void loadAnim() {
        if (FirstActivity.boyOrGirl == 0) {
            ((ImageView) findViewById(R.id.btn_toddler_start)).setImageResource(R.drawable.newgirltoddler);
            ((ImageView) findViewById(R.id.btn_boy_start)).setImageResource(R.drawable.newgirl);
            ((ImageView) findViewById(R.id.btn_baby_start)).setImageResource(R.drawable.newgirlbaby);
        }
        findViewById(R.id.btn_baby_start).setAnimation(mAnimScale);
        findViewById(R.id.btn_toddler_start).setAnimation(mAnimScale);
        findViewById(R.id.btn_boy_start).setAnimation(mAnimScale);
    }

    private Dialog mExitDialog;
    private MyUtils myUtils;
    private String mJsonChangeTagM, mJsonChangeTagP;
    private SaveJson saveJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Any exception during setup, such as a bound view missing from the layout, shows a toast
        // and finishes the activity instead of crashing it.
        try {
            // Must come first: rvMoreApps, mRootView and mAnimScale stay null until bound.
            ButterKnife.bind(this);
            MobileAds.initialize(this);
            // Created before loadMoreApps, whose Parse and Volley callbacks use it.
            saveJson = new SaveJson();

            // mPermissions is already set here: field initializers run at construction, even
            // though it is declared at the end of the class.
            if (!hasPermissions(this, mPermissions)) {
                // The result of this request comes back under request code 1.
                ActivityCompat.requestPermissions(this, mPermissions, 1);
            }

            // Starts loading the ad early so startClick can show it; the callback ignores whether
            // loading succeeded.
            loadInterstitial(this, getResources().getString(R.string.admob_full_id), loaded -> null);
            myUtils = new MyUtils(this);
            mExitDialog = new Dialog(this);
            mALPromoBtnList = new ArrayList<>();
            mAlMoreApps = new ArrayList<>();
            // The adapter is attached before loadMoreApps runs, so the notifyDataSetChanged in
            // jsonRequestMoreApps reaches it; the grid has four columns.
            rvMoreAppsAdapter = new MoreAppsAdapter();
            rvMoreApps.setLayoutManager(new GridLayoutManager(this, 4));
            rvMoreApps.setAdapter(rvMoreAppsAdapter);

            loadAnim();
            loadMoreApps();
            myUtils.setFont(mRootView);
            // Only warns: loadMoreApps has already started, and a failed query or download adds no
            // apps.
            if (!myUtils.isNetworkAvailable()) {
                Toast.makeText(this, "Please Enable Internet", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Boxed Booleans, so they hold null until startClick first assigns them.
     */
    static Boolean sFrameEffectMode, sBackgroundMode, sEditMode, sFilterMode;

    /**
     * Clears every mode flag first, then sets edit mode and sets mFrameNo to 0 for baby, 1 for
     * toddler or 2 for boy. Any other view id leaves every flag false and mFrameNo unchanged.
     */
    public void startClick(View v) {
        sFilterMode = sEditMode = sFrameEffectMode = sBackgroundMode = false;
        switch (v.getId()) {
            case R.id.btn_baby_start:
                sEditMode = true;
                mFrameNo = 0;
                break;
            case R.id.btn_toddler_start:
                mFrameNo = 1;
                sEditMode = true;
                break;
            case R.id.btn_boy_start:
                mFrameNo = 2;
                sEditMode = true;
                break;
        }
        // PreviewActivity opens only from this callback, after the ad step reports back. This
        // activity then finishes, so going back from the preview does not land here.
        showInterstitial(this, getResources().getString(R.string.admob_full_id), shown -> {
            startActivity(new Intent(this, PreviewActivity.class));
            finish();
            return null;
        });
    }


    @Override
    protected void onResume() {
        System.out.println("adzzz dialogad mainactivity resumed");

        super.onResume();
    }

    /**
     * Replaces the default back action (super is not called) with a confirmation dialog. With
     * setCancelable(false), only Yes or No closes it, and Yes finishes the activity.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AppTheme_CustomDialog);
        dialog.setTitle("Exit");
        dialog.setIcon(R.mipmap.ic_launcher);
        dialog.setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialogInterface, id) -> MainActivity.this.finish())
                .setNegativeButton("No", (dialogInterface, id) -> dialogInterface.cancel())

                .create();
        dialog.show();
    }


    /**
     * Fetches the first AppXML row with refCode 1528, asking only for the JSON file and its change
     * tag. If SaveJson reports that the tag matches the one stored under key moreapps, the cached
     * JSON is parsed. Otherwise the file is downloaded, saved under the new tag and then parsed. A
     * failed query, a failed download or any thrown exception adds nothing to the grid.
     */
    public void loadMoreApps() {
        try {
            ParseQuery query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", 1528);
            query.getFirstInBackground((GetCallback<ParseObject>) (appListObj, e) -> {
                if (e == null) {
                    try {
                        // String.valueOf turns a missing tag into the text "null" rather than
                        // throwing.
                        mJsonChangeTagM = String.valueOf(appListObj.get("jsonChangeTag"));
                        System.out.println("jsonnnchangetag moreapps " + mJsonChangeTagM);
                        if (saveJson.checkJsonChangeTag("moreapps", mJsonChangeTagM, this)) {
                            System.out.println("Jsonnn moreapps from memory");
                            jsonRequestMoreApps(saveJson.getJsonFromInternalStorage("moreapps", this));

                        } else {
                            System.out.println("Jsonnn moreapps from server");
                            ParseFile fileObject = (ParseFile) appListObj.get("jsonFile");
                            // mUrl is shared with loadPromoButtons, so whichever download starts
                            // last leaves its URL there.
                            mUrl = fileObject.getUrl();
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, mUrl, null, response -> {
                                // Saving happens before parsing, so the cache and its tag are
                                // written even if the JSON then fails to parse.
                                saveJson.saveJsonToInternalStorage("moreapps", mJsonChangeTagM, response, this);
                                jsonRequestMoreApps(response);
                            }, error -> {
                            });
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

    /**
     * Builds each entry by plain concatenation: the icon URL is iconUrl followed by icon, and the
     * link is appUrl followed by appId, with no separator added. Example: two promoAds entries,
     * one whose appId equals this code's package name, append one item. A missing key throws
     * JSONException, which ends the loop, keeps the entries already added and skips the notify.
     */
    private void jsonRequestMoreApps(JSONObject response) {
        JSONArray jsonArray;
        try {
            String iconBaseUrl = response.getString("iconUrl");
            String appBaseUrl = response.getString("appUrl");
            // Rewrites one host name in the icon base URL to another before any icon URL is built;
            // app links keep appUrl as given.
            iconBaseUrl = iconBaseUrl.replace("pixelforcepvtltd.com", "piccellsapp.com");
            jsonArray = response.getJSONArray("promoAds");
            for (int i = 0; i < jsonArray.length(); i++) {
                MoreAppPOJO moreAppPOJO = new MoreAppPOJO();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String icon = jsonObject.getString("icon");
                String appId = jsonObject.getString("appId");
                // Skips the entry whose appId equals this code's package name.
                if (!appId.equals("com.telrania.kiddos")) {
                    moreAppPOJO.setAppName(name);
                    moreAppPOJO.setAppiconImage(iconBaseUrl + icon);
                    moreAppPOJO.setAppId(appBaseUrl + appId);
                    mAlMoreApps.add(moreAppPOJO);
                }
            }
            rvMoreAppsAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same flow as loadMoreApps, but for the AppXML row with refCode 1215, cached under the key
     * playstoreitems and parsed by jsonRequestPromoButtons.
     */
    public void loadPromoButtons() {
        try {
            ParseQuery query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", 1215);
            query.getFirstInBackground((GetCallback<ParseObject>) (appListObj, e) -> {
                if (e == null) {
                    try {
                        // A tag field separate from mJsonChangeTagM keeps the two loaders from
                        // saving under each other's tag.
                        mJsonChangeTagP = String.valueOf(appListObj.get("jsonChangeTag"));
                        System.out.println("jsonnnchangetag " + mJsonChangeTagP);
                        if (saveJson.checkJsonChangeTag("playstoreitems", mJsonChangeTagP, this)) {
                            System.out.println("Jsonnn from memory");
                            jsonRequestPromoButtons(saveJson.getJsonFromInternalStorage("playstoreitems", this));

                        } else {
                            System.out.println("Jsonnn from server");
                            ParseFile fileObject = (ParseFile) appListObj.get("jsonFile");
                            mUrl = fileObject.getUrl();
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, mUrl, null, response -> {
                                saveJson.saveJsonToInternalStorage("playstoreitems", mJsonChangeTagP, response, this);
                                jsonRequestPromoButtons(response);
                            }, error -> {
                            });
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

    /**
     * Reads promoAds2 into mALPromoBtnList with no self-filter. packageAp keeps the bare appId
     * while appId gets the appUrl prefix. mAlSize is refreshed after each add, so three new
     * entries on an empty list leave it at 3. No adapter is notified here.
     */
    private void jsonRequestPromoButtons(JSONObject response) {
        JSONArray jsonArray;
        try {
            String iconBaseUrl = response.getString("iconUrl");
            String appBaseUrl = response.getString("appUrl");
            iconBaseUrl = iconBaseUrl.replace("pixelforcepvtltd.com", "piccellsapp.com");
            jsonArray = response.getJSONArray("promoAds2");
            for (int i = 0; i < jsonArray.length(); i++) {
                PlayStorePOJO playStorePOJO = new PlayStorePOJO();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String icon = jsonObject.getString("icon");
                String appId = jsonObject.getString("appId");
                playStorePOJO.setName(name);
                playStorePOJO.setIcon(iconBaseUrl + icon);
                playStorePOJO.setAppId(appBaseUrl + appId);
                playStorePOJO.setPackageAp(appId);
                mALPromoBtnList.add(playStorePOJO);
                mAlSize = mALPromoBtnList.size();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * As an inner class it uses mAlMoreApps and getLayoutInflater straight from the activity, so
     * its item count is that list's current size.
     */
    public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder> {

        @Override
        public MoreAppsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.app_row_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MoreAppsAdapter.ViewHolder holder, int position) {
            // The adapter position is used instead of the bound position, so the icon and name come
            // from the current index.
            Picasso.get().load(mAlMoreApps.get(holder.getAdapterPosition()).getAppiconImage()).into(holder.mItemAppIcon);
            holder.mItemAppName.setText(mAlMoreApps.get(holder.getAdapterPosition()).getAppName());
            // The position is read again at tap time, and the concatenated appUrl is opened with
            // ACTION_VIEW. When no app handles that URI, the ActivityNotFoundException is only
            // printed.
            holder.itemView.setOnClickListener(v -> {
                try {
                    String appUrl = mAlMoreApps.get(holder.getAdapterPosition()).getAppId();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


        }

        @Override
        public int getItemCount() {
            return mAlMoreApps.size();
        }

        /**
         * Finds the icon and name views once per row, so binding does not search the row layout
         * again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mItemAppIcon;
            private TextView mItemAppName;

            ViewHolder(View itemView) {
                super(itemView);
                this.mItemAppIcon = itemView.findViewById(R.id.appicon);
                this.mItemAppName = itemView.findViewById(R.id.apptext);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted so the scroll runs after the pending layout pass, when the content height is
        // known; the screen returns to the top each time it starts.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                mRootView.fullScroll(View.FOCUS_UP);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStart runs right after onRestart, so a restart posts the scroll to the top twice, with
        // the same result.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                mRootView.fullScroll(View.FOCUS_UP);
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requested all together in onCreate when any one is missing.
     */
    private String[] mPermissions = {WRITE_EXTERNAL_STORAGE, CAMERA, READ_EXTERNAL_STORAGE};
}
