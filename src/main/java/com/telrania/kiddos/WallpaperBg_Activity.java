/*
 * Lets the user pick a wallpaper and hands the chosen bitmap back to BGActivity. A Parse query for
 * refCode 1195 gives the URL of a JSON file of categories, which Volley fetches to fill the left
 * list, with any "Kids" entry moved to the front. The first category's id then drives a second
 * Parse query and Volley request that fill a two-column grid of thumbnails, whose cell sizes come
 * from the grid's measured width. Both adapters read the activity's lists directly, so each loader
 * refills a list in place and then notifies its adapter. Tapping a category reloads the grid
 * behind a progress dialog, and tapping a thumbnail loads the full bitmap, passes it on, sets
 * RESULT_OK and finishes.
 */
package com.telrania.kiddos;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.kiddos.pojos.BgMainPOJO;
import com.telrania.kiddos.pojos.BgSubPOJO;
import com.telrania.kiddos.utils.MyApplication;
import com.telrania.kiddos.utils.MyUtils;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperBg_Activity extends Activity {
    BgMainAdapter bgMainAdapter;
    ProgressDialog mProgressDialog;
    //ArrayList For BgMainRecycler
    ArrayList<BgMainPOJO> mBGMainList;
    /**
     * Wallpaper items for the current category. BgSubAdapter holds this same list object, so it is
     * always cleared and refilled in place and never replaced.
     */
    ArrayList<BgSubPOJO> mBgSubList;
    /**
     * mRvWid is half the grid's measured width. mBgRefCode is the refCode of the category whose
     * wallpapers are queried next: it is set from the first category after the main load, then
     * again on each category tap.
     */
    int mRvWid, mBgRefCode;
    /**
     * Cell sizes in pixels, set once in the pre-draw listener and read on every thumbnail bind.
     */
    double mSqrwid, mSqrhigh, mPortraitWid, mPortraitHigh, mLandWid, mLandHigh;
    BgSubAdapter bgSubAdapter;
    /**
     * Index of the highlighted category row. It starts at 0 because the first category is the one
     * loaded initially.
     */
    int mSelectedPos = 0;
    private RecyclerView mRvBgSub;
    private LinearLayout mLlBgServer;
    /**
     * Background colour of the highlighted category row. Every other row gets lightblack.
     */
    private int mActiveColor;
    private String mBgMainUrl;
    private String mBgSubUrl;
    /** The tapped wallpaper's full-size load, kept here because Picasso holds a Target weakly. */
    private Target mFullTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_bg);
        try {
            mLlBgServer = findViewById(R.id.ll_bg_server);
            RecyclerView bgMainRecycler = findViewById(R.id.rv_tvbg_main);
            mRvBgSub = findViewById(R.id.rv_bgimages_sub);
            mBGMainList = new ArrayList<>();
            mBgSubList = new ArrayList<>();
            // Created here but shown only on a category tap, so the initial load runs without a
            // spinner.
            mProgressDialog = new ProgressDialog(this);
            mActiveColor = getResources().getColor(R.color.blue);
            bgMainAdapter = new BgMainAdapter(mBGMainList);
            bgMainRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            bgMainRecycler.setAdapter(bgMainAdapter);
            mLlBgServer.setVisibility(View.VISIBLE);
            // The grid's width is known only once it has been measured, and both the cell sizes
            // and the grid adapter depend on it, so they are set up just before the first draw.
            mRvBgSub.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    try {
                        // Removed first so the setup runs a single time. Returning true lets the
                        // pending draw go ahead.
                        mRvBgSub.getViewTreeObserver().removeOnPreDrawListener(this);
                        mRvWid = mRvBgSub.getMeasuredWidth() / 2;
                        // getMeasuredWidth() / 2 is integer division done before widening to
                        // double. A width of 1081 gives 540 for both square sides.
                        mSqrhigh = mSqrwid = mRvBgSub.getMeasuredWidth() / 2;
                        mPortraitWid = mRvBgSub.getMeasuredWidth() / 2;
                        // Portrait cells use an 850:612 height-to-width ratio. A 1080 px grid
                        // gives 540 wide and 540 * 850 / 612 = 750 high.
                        mPortraitHigh = mPortraitWid * 850 / 612;
                        mLandWid = mRvBgSub.getMeasuredWidth() / 2;
                        // Landscape uses the inverse ratio. For 540 wide, 540 * 612 / 850 = 388.8,
                        // which the int cast at bind time cuts to 388.
                        mLandHigh = mLandWid * 612 / 850;
                        mLlBgServer.setVisibility(View.VISIBLE);
                        bgSubAdapter = new BgSubAdapter(mBgSubList);
                        // A staggered grid with two spans, so square, portrait and landscape cells
                        // of different heights pack without gaps.
                        mRvBgSub.setLayoutManager(new WrapContentLinearLayoutManager(2, LinearLayoutManager.VERTICAL));
                        mRvBgSub.setAdapter(bgSubAdapter);
                    } catch (Exception e) {
                        finish();
                    }
                    return true;
                }
            });
            // Starts straight away, in parallel with the first layout pass.
            loadMainBackgrounds();
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void loadMainBackgrounds() {

        try {
            // Looks up the AppXML row with refCode 1195 and fetches only the jsonFile and
            // jsonChangeTag columns.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", 1195);
            query.getFirstInBackground((object, e) -> {
                // The callback runs only when the query fails or returns a row. On failure the
                // category list stays empty and nothing retries.
                if (e == null) {
                    try {
                        ParseFile jsonFile = (ParseFile) object.get("jsonFile");
                        mBgMainUrl = jsonFile.getUrl();
                        // When offline, the request is never sent and the list stays empty.
                        if (new MyUtils(WallpaperBg_Activity.this).isNetworkAvailable()) {
                            jsonRequestMainBg(mBgMainUrl);
                        }
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jsonRequestMainBg(String url) {

        // A Volley GET with no request body. The JSON root must hold a "categories" array.
        JsonObjectRequest bgMainrequest = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        Log.i("jsonmainbg", "start");
                        JSONArray jsonArray = response.getJSONArray("categories");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BgMainPOJO bgMainPOJO = new BgMainPOJO();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // If an entry has no "name" or "id", getString throws, and that single
                            // entry is skipped.
                            try {
                                String name = jsonObject.getString("name");
                                String refcode = jsonObject.getString("id");
                                // "Kids" is inserted at index 0 and everything else is appended.
                                // [Animals, Kids, Space] becomes [Kids, Animals, Space]. If two
                                // entries are named "Kids", the later one ends up first.
                                if (!name.equals("Kids")) {
                                    bgMainPOJO.setName(name);
                                    bgMainPOJO.setRefcode(refcode);
                                    mBGMainList.add(bgMainPOJO);
                                } else {
                                    bgMainPOJO.setName(name);
                                    bgMainPOJO.setRefcode(refcode);
                                    mBGMainList.add(0, bgMainPOJO);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        bgMainAdapter.notifyDataSetChanged();
                        // The first category's id, which must be a numeric string, becomes the
                        // refCode for the initial wallpaper load.
                        mBgRefCode = Integer.parseInt(mBGMainList.get(0).getRefcode());
                        loadSubBackgrounds();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.i("jsonmainbg", "exception" + e.getMessage());
                    }
                }, error -> {
            error.printStackTrace();
            Log.i("jsonmainbg", "vollery error" + error.getMessage());
        });
        MyApplication.getInstance().addToRequestQueue(bgMainrequest);
    }

    public void loadSubBackgrounds() {
        // Cleared before the query, and again as each response is read, so a category switch never
        // mixes old and new items. The adapter is not notified until the new response arrives.
        mBgSubList.clear();
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            // Reads mBgRefCode at call time, so callers must set it beforehand.
            query.whereEqualTo("refCode", mBgRefCode);
            query.getFirstInBackground((object, e) -> {
                if (e == null) {
                    try {
                        ParseFile jsonFile = (ParseFile) object.get("jsonFile");
                        mBgSubUrl = jsonFile.getUrl();
                        if (new MyUtils(WallpaperBg_Activity.this).isNetworkAvailable()) {
                            jsonRequestSubBg(mBgSubUrl);
                        }
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // The only way out of the spinner when the query fails.
                    mProgressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jsonRequestSubBg(String url) {

        JsonObjectRequest bgSubrequest = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        // "imageurl" is a base prefix. Each wallpaper's "image" value is appended
                        // to it.
                        String imageurl = response.getString("imageurl");
                        // Every occurrence of the old host text is replaced with the new one
                        // before the prefix is used.
                        String imageBaseUrl = imageurl.replace("old-images.example", "images.example");
                        JSONArray jsonArray = response.getJSONArray("wallpapers");
                        mBgSubList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BgSubPOJO bgSubPOJO = new BgSubPOJO();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // "image" and "type" are both optional. An item without them is still
                            // added, with null fields.
                            if (jsonObject.has("image")) {
                                bgSubPOJO.setImage(imageBaseUrl + jsonObject.getString("image"));
                            }
                            if (jsonObject.has("type")) {
                                bgSubPOJO.setType(jsonObject.getString("type"));
                            }
                            mBgSubList.add(bgSubPOJO);
                        }
                        // Rebinds the whole grid. The progress dialog is dismissed later, by the
                        // thumbnail callbacks.
                        bgSubAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            error.printStackTrace();
            // A failed request leaves the previous grid cleared but not yet redrawn, and dismisses
            // the spinner.
            mProgressDialog.dismiss();
        });
        MyApplication.getInstance().addToRequestQueue(bgSubrequest);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly. A custom dialog asks first: yes finishes the
        // activity, and no just closes the dialog.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_custom);
        CardView yes = dialog.findViewById(R.id.cv_yes);
        CardView no = dialog.findViewById(R.id.cv_no);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                WallpaperBg_Activity.this.finish();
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

    private void showBG(int pos) {
        // Offline, only a toast is shown, and neither the refCode nor the highlight changes.
        if (new MyUtils(this).isNetworkAvailable()) {
            loadCategory(pos);
        } else {
            Toast.makeText(this, "Please Enable Internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadCategory(int pos) {
        // Parses the tapped category's id. This must succeed before any loading state is touched.
        mBgRefCode = Integer.parseInt(mBGMainList.get(pos).getRefcode());
        // Highlighted only here, so offline the highlight stays on the category shown.
        mSelectedPos = pos;
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setTitle("Loading Backgrounds..");
        // The progress dialog is dismissed by the sub adapter once enough thumbnails have loaded
        // or failed, or when the query or request for the category fails.
        mProgressDialog.show();
        loadSubBackgrounds();
    }

    /**
     * Grid adapter for the wallpaper thumbnails. It counts items from the list it was given but
     * reads items from mBgSubList, which is the same object.
     */
    private class BgSubAdapter extends RecyclerView.Adapter<BgSubAdapter.ViewHolder> {
        private ArrayList arrayList;

        BgSubAdapter(ArrayList arrayList) {
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View rootview = getLayoutInflater().inflate(R.layout.item_bg, viewGroup, false);
            return new ViewHolder(rootview);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            try {
                // With no type, the badge is hidden and the cell keeps whatever size the holder
                // already had. A type outside 1 to 3 shows the badge without changing its image or
                // size. A non-numeric type throws and skips the rest of the bind, including the
                // image load.
                if (mBgSubList.get(holder.getAdapterPosition()).getType() != null) {
                    int type = Integer.parseInt(mBgSubList.get(holder.getAdapterPosition()).getType());
                    holder.mImgType.setVisibility(View.VISIBLE);
                    switch (type) {
                        case 1:
                            holder.mImgType.setImageResource(R.drawable.thumb_square);
                            holder.mRlItem.setLayoutParams(new RelativeLayout.LayoutParams((int) mSqrwid, (int) mSqrhigh));
                            break;
                        case 2:
                            holder.mImgType.setImageResource(R.drawable.thumb_potrait);
                            holder.mRlItem.setLayoutParams(new RelativeLayout.LayoutParams((int) mPortraitWid, (int) mPortraitHigh));
                            break;
                        case 3:
                            holder.mImgType.setImageResource(R.drawable.thumb_landscape);
                            holder.mRlItem.setLayoutParams(new RelativeLayout.LayoutParams((int) mLandWid, (int) mLandHigh));
                            break;
                    }
                } else {
                    holder.mImgType.setVisibility(View.GONE);
                }
                Picasso.get().load(mBgSubList.get(holder.getAdapterPosition()).getImage()).placeholder(R.drawable.progspin).into(holder.mBgItemImg, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The spinner closes when a thumbnail past position 3 loads, or when the
                        // last item loads. With 10 items, either position 4 or position 9
                        // dismisses it. With 3 items, position 2 does. If the holder has been
                        // unbound, the position is -1 and nothing happens.
                        if (holder.getAdapterPosition() > 3 || holder.getAdapterPosition() == (mBgSubList.size()) - 1)
                            mProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        // A failed thumbnail ends the wait as a loaded one does.
                        onSuccess();
                    }
                });
                holder.mBgItemImg.setOnClickListener(view -> {
                    // -1 means the holder is no longer bound to an item, so the tap is ignored.
                    if (holder.getAdapterPosition() >= 0) {
                        try {
                            // The full image is loaded, not the thumbnail.
                            Picasso.get().load(mBgSubList.get(holder.getAdapterPosition()).getImage()).into(mFullTarget = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    if (bitmap != null) {
                                        // Network is checked again after the bitmap arrives. When
                                        // offline, a toast is shown and the screen stays open.
                                        if (new MyUtils(WallpaperBg_Activity.this).isNetworkAvailable()) {
                                            setResult(RESULT_OK);
                                            // The bitmap is handed over through a static method on
                                            // BGActivity, and the result is set before finishing.
                                            BGActivity.myBgBitmap(bitmap);
                                            finish();
                                        } else {
                                            Toast.makeText(WallpaperBg_Activity.this, "Plz Enable Internet", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                }
                            });
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView mBgItemImg;
            ImageView mImgType;
            RelativeLayout mRlItem;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                mBgItemImg = itemView.findViewById(R.id.iv_bg_item);
                mImgType = itemView.findViewById(R.id.iv_image_type);
                mRlItem = itemView.findViewById(R.id.rl_item_bg);
            }
        }
    }

    /**
     * Despite its name, a two-span staggered grid. It catches IndexOutOfBoundsException during
     * layout and logs it. loadSubBackgrounds clears the list before the adapter is told, so a
     * layout pass in between can see fewer items than it expects; that pass is then left
     * unfinished instead of crashing.
     */
    public static class WrapContentLinearLayoutManager extends StaggeredGridLayoutManager {
        public WrapContentLinearLayoutManager(int spanCount, int orientation) {
            super(spanCount, orientation);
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

    /**
     * Category list adapter. Each row shows a name, loads its category on tap, and is highlighted
     * when its position equals mSelectedPos.
     */
    private class BgMainAdapter extends RecyclerView.Adapter<BgMainAdapter.ViewHolder> {
        private ArrayList arrayList;

        BgMainAdapter(ArrayList arrayList) {
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View root_view = getLayoutInflater().inflate(R.layout.item_bg_main, viewGroup, false);
            return new ViewHolder(root_view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            try {
                holder.bgitemtext.setText(mBGMainList.get(holder.getAdapterPosition()).getName());
                // Tapping loads the category, then rebinds every row so the highlight follows
                // mSelectedPos. Offline, the rebind still runs, but the highlight stays where it
                // was.
                holder.bgitemtext.setOnClickListener(view -> {
                    if (holder.getAdapterPosition() >= 0) {
                        showBG(holder.getAdapterPosition());
                        notifyDataSetChanged();
                    }
                });
                // Compares against the bind position, while the text is read by adapter
                // position. The two are normally equal after a full rebind.
                if (mSelectedPos == position) {
                    holder.bgitemtext.setBackgroundColor(mActiveColor);
                } else {
                    // Resets rows that are not selected, since recycled holders may still carry
                    // the active colour.
                    holder.bgitemtext.setBackgroundColor(getResources().getColor(R.color.lightblack));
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

            ViewHolder(View itemview) {
                super(itemview);
                bgitemtext = itemview.findViewById(R.id.bg_main_text);
            }
        }
    }
}
