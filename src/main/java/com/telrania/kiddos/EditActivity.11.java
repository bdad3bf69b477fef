package com.telrania.kiddos;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrania.kiddos.pojos.BgSubPOJO;
import com.telrania.kiddos.pojos.ServerItemPojo;
import com.telrania.kiddos.utils.ITListener;
import com.telrania.kiddos.utils.MyApplication;
import com.telrania.kiddos.view.CircleImageView;
import com.telrania.kiddos.view.NewStickerView;
import com.google.android.gms.ads.AdView;
import com.parse.GetCallback;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditActivity extends AppCompatActivity implements ITListener, LocalBgClickedListener {
    /**
     * The received bitmap is static and shared with other activities. setCroppedIvParams reads it,
     * so it must be set before that method runs.
     */
    public static Bitmap SRecievedBitmapEdit;
    public static boolean sStickerEraseMode = false;
    private BgSubAdapter bgSubAdapter;
    @BindView(R.id.local_bg_recycler)
    RecyclerView local_bg_recycler;
    private ArrayList<BgSubPOJO> mBgSubList;
    @BindView(R.id.fl_croppedIV)
    FrameLayout mFlCropIv;
    @BindView(R.id.fl_stickers)
    FrameLayout mFlStickers;
    private AdView mGmsAdView;
    private ImageView mIvPrev;
    @BindView(R.id.image_background)
    ImageView mIvbackground;
    @BindView(R.id.ll_bg_server)
    LinearLayout mLlBgServer;
    @BindView(R.id.llSbCroppedIv)
    LinearLayout mLlCroppedIvSeekbar;
    @BindView(R.id.rl_container_edit1)
    RelativeLayout mRlContainerEdit;
    @BindView(R.id.rv_tvbg_main)
    RecyclerView mRvBgMain;
    @BindView(R.id.rv_bgimages_sub)
    RecyclerView mRvBgSub;
    @BindView(R.id.rv_buttons)
    RecyclerView mRvButtons;
    @BindView(R.id.rv_color)
    RecyclerView mRvColor;
    @BindView(R.id.rv_stickers)
    RecyclerView mRvStickers;
    @BindView(R.id.sbCroppedIv)
    SeekBar mSbCroppedIv;
    private int mScreenWidth;
    private NewStickerView mStickerView;
    private TextView mTvPrev;
    RecyclerView recyclerView;
    private String urlJsonObj;
    private int mCpos=0;
    ArrayList<ServerItemPojo> serverItemPojoslist = new ArrayList<>();
    boolean kiddos = false;
    boolean hairmode = false;
    boolean suitmode = false;
    boolean bearedmode = false;
    boolean  mustachemode = false;
    public boolean more = false;

    private void jsonRequestSubBg(String url) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String imageUrl = response.getString("imageurl");
                    // Image URLs are built by rewriting the host in the base URL and appending
                    // each item's relative "image" path.
                    String baseUrl = imageUrl.replace("old-media.example", "media.example");
                    JSONArray wallpapers = response.getJSONArray("wallpapers");
                    for (int i = 0; i < wallpapers.length(); i++) {
                        BgSubPOJO bgSubPOJO = new BgSubPOJO();
                        JSONObject item = wallpapers.getJSONObject(i);
                        // The "image" and "type" keys are optional. An item missing them is still
                        // added, with that field left unset.
                        if (item.has("image")) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(baseUrl);
                            sb.append(item.getString("image"));
                            bgSubPOJO.setImage(sb.toString());
                        }
                        if (item.has("type")) {
                            bgSubPOJO.setType(item.getString("type"));
                        }
                        // Items are appended without clearing, so items from earlier requests stay
                        // in the list.
                        mBgSubList.add(bgSubPOJO);
                    }
                    bgSubAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        });
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void setCroppedIvParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SRecievedBitmapEdit.getWidth(), SRecievedBitmapEdit.getHeight());
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the container is centred and sized to the
        // received bitmap's pixel width and height.
        layoutParams.addRule(13);
        mRlContainerEdit.setLayoutParams(layoutParams);
        // Earlier image views are removed first, so calling this again after a new result replaces
        // the cropped image instead of stacking another one.
        mFlCropIv.removeAllViews();
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(SRecievedBitmapEdit);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 17 is Gravity.CENTER. The image
        // fills the frame's width and is centred in it.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -2);
        frameParams.gravity = 17;
        imageView.setLayoutParams(frameParams);
        mFlCropIv.addView(imageView, frameParams);
        // The seek bar progress is used directly as image alpha (0–255). A value of 20 or less is
        // treated as no fading and gives full opacity, so the cropped image never becomes almost
        // invisible.
        if (mSbCroppedIv.getProgress() > 20) {
            imageView.setImageAlpha(mSbCroppedIv.getProgress());
        }
        else {
            imageView.setImageAlpha(255);
        }
    }

    @Override
    public void onTouch() {
        hideAll();
        openView(mLlCroppedIvSeekbar);
    }

    @Override
    protected void onDestroy() {
        // The static erase flag outlives this activity, so it is reset here, or the next editor
        // session would start in erase mode.
        sStickerEraseMode = false;
        // Adapters are detached and the fields nulled so the lists stop referencing their views
        // and this activity once it is destroyed.
        RecyclerView buttons = this.mRvButtons;
        if (buttons != null) {
            buttons.setAdapter(null);
            this.mRvButtons = null;
        }
        RecyclerView stickers = this.mRvStickers;
        if (stickers != null) {
            stickers.setAdapter(null);
            this.mRvStickers = null;
        }
        RecyclerView colors = this.mRvColor;
        if (colors != null) {
            colors.setAdapter(null);
            this.mRvColor = null;
        }
        RecyclerView bgMain = this.mRvBgMain;
        if (bgMain != null) {
            bgMain.setAdapter(null);
            this.mRvBgMain = null;
        }
        RecyclerView bgSub = this.mRvBgSub;
        if (bgSub != null) {
            bgSub.setAdapter(null);
            this.mRvBgSub = null;
        }
        AdView adView = this.mGmsAdView;
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open server-background panel. Only when that panel is hidden does
        // it ask for confirmation before finishing.
        if (mLlBgServer.getVisibility() == View.VISIBLE) {
            closeView(mLlBgServer);
        } else {

            final Dialog dialog = new Dialog(EditActivity.this);
            dialog.setContentView(R.layout.dialog_custom);

            CardView yes = (CardView) dialog.findViewById(R.id.cv_yes);
            CardView no = (CardView) dialog.findViewById(R.id.cv_no);

            yes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    finish();
                }
            });

            no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                }
            });
            dialog.show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is RESULT_OK. Request 101 takes the edited bitmap from BeautyActivity's static field
        // and rebuilds the cropped image view.
        if (requestCode == 101 && resultCode == -1) {
            SRecievedBitmapEdit = BeautyActivity.SBbeautybitmap;
            setCroppedIvParams();
        }
        // Requests 4 and 1111 replace the current sticker's bitmap with the result from
        // EraseCropActivity or StickerPaintActivity. Nothing happens if no sticker is selected.
        if (requestCode == 4 && resultCode == -1) {
            try {
                NewStickerView stickerView = this.mStickerView;
                if (stickerView != null) {
                    stickerView.setBitmap(EraseCropActivity.finalbitmap);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (resultCode == -1 && requestCode == 1111) {
            try {
                NewStickerView stickerView = this.mStickerView;
                if (stickerView != null) {
                    stickerView.setBitmap(StickerPaintActivity.sBitmap);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void OnLocalBgClickedListener(int i) {
        try {
            // The bitmap is cleared before the resource is set, so a previous server background
            // does not remain. An index outside mArrLocalImages is caught and leaves the list
            // visible.
            this.mIvbackground.setImageBitmap(null);
            this.mIvbackground.setImageResource(this.mArrLocalImages[i]);
            RecyclerView recyclerView = this.local_bg_recycler;
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadmoreItems(int refCode) {
        try {
            ParseQuery query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", refCode);
            // This callback runs after the query completes. The result object is only used when
            // there is no exception, and its "jsonFile" ParseFile gives the URL of the JSON that
            // is fetched next.
            query.getFirstInBackground((GetCallback<ParseObject>) (object, parseException) -> {
                if (parseException == null) {
                    try {
                        System.out.println("Jsonnn preview moreapps from server");
                        this.urlJsonObj = ((ParseFile) object.get("jsonFile")).getUrl();
                        // Method 0 is Request.Method.GET. Errors from this request are ignored.
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0, urlJsonObj, null, this::makeJsonObjectRequest, error -> {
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

    private void makeJsonObjectRequest(JSONObject response) {
        try {
            String imageUrl = response.getString("imageUrl");
            String baseUrl = imageUrl.replace("old-media.example", "media.example");
            JSONArray caps = response.getJSONArray("Caps");
            // The list is cleared before filling, so repeated responses replace the server items
            // instead of appending to them.
            this.serverItemPojoslist.clear();
            for (int i = 0; i < caps.length(); i++) {
                ServerItemPojo serverItemPojo = new ServerItemPojo();
                JSONObject item = caps.getJSONObject(i);
                // "name", "changeTag" and "image" are required. A missing key throws
                // JSONException, which stops the loop and keeps only the items parsed so far.
                serverItemPojo.setName(item.getString("name"));
                serverItemPojo.setChangeTag(item.getString("changeTag"));
                StringBuilder sb = new StringBuilder();
                sb.append(baseUrl);
                sb.append(item.getString("image"));
                serverItemPojo.setImage(sb.toString());
                this.serverItemPojoslist.add(serverItemPojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * mIvPrev and mTvPrev must already hold the previously highlighted pair. The clicked pair then
     * becomes the previous one for the next call.
     */
    private void changeClickedImageColor(ImageView imageView, TextView textView) {
        mIvPrev.setColorFilter(getResources().getColor(R.color.deactiveText));
        mTvPrev.setTextColor(getResources().getColor(R.color.deactiveText));
        imageView.setColorFilter(getResources().getColor(R.color.activeText));
        textView.setTextColor(getResources().getColor(R.color.activeText));
        mIvPrev = imageView;
        mTvPrev = textView;
    }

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
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = getLayoutInflater().inflate(R.layout.itemshape, viewGroup, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int i) {

            // The 'more' flag picks the item source. When false, items come from the int[] of
            // drawable resources. When true, they come from serverItemPojoslist. The adapter must
            // have been built with the matching constructor.
            if (!more){
                if (suitmode){
                    // In suit mode each cell is half the screen width square and the image is not
                    // resized. Other modes downscale to a fixed 250×250 (local) or 150×150
                    // (server).
                    viewHolder.itemview.setLayoutParams(new RelativeLayout.LayoutParams((int) mScreenWidth / 2, (int) mScreenWidth / 2));
                    Picasso.get().load(arrayList[viewHolder.getAdapterPosition()]).into(viewHolder.itemview);
                }else{
                    Picasso.get().load(arrayList[viewHolder.getAdapterPosition()]).resize(250, 250).into(viewHolder.itemview);

                }
                viewHolder.itemview.setOnClickListener(view -> {
                    try {

                        // The first mode flag that is set wins: hair, then beard, then mustache,
                        // then suit. With no flag set, nothing is added, but the list is still
                        // closed.
                        if (hairmode) {
                            addSticker(BitmapFactory.decodeResource(getResources(),arrayList[viewHolder.getAdapterPosition()]),"Hair");

                        }else if (bearedmode){
                            addSticker(BitmapFactory.decodeResource(getResources(),arrayList[viewHolder.getAdapterPosition()]),"Beard");
                        }else if (mustachemode){
                            addSticker(BitmapFactory.decodeResource(getResources(),arrayList[viewHolder.getAdapterPosition()]),"Mustache");
                        }else if (suitmode){
                            // Suit images go through Picasso instead of BitmapFactory, so the
                            // sticker is added asynchronously once loading finishes. On failure,
                            // nothing is added.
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

                        closeView(recyclerView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }else{
                try {
                    if (suitmode){
                        viewHolder.itemview.setLayoutParams(new RelativeLayout.LayoutParams((int) mScreenWidth / 2, (int) mScreenWidth / 2));
                        Picasso.get().load(serverItemPojoslist.get(viewHolder.getAdapterPosition()).getImage()).into(viewHolder.itemview);
                    }else{
                        Picasso.get().load(serverItemPojoslist.get(viewHolder.getAdapterPosition()).getImage()).resize(150, 150).into(viewHolder.itemview);

                    }
                    viewHolder.itemview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Server images are loaded with Glide as a Drawable and converted to a
                            // Bitmap, because addSticker takes a Bitmap. The mode flags are read
                            // when loading ends, not when the item is clicked.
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
                            // The list closes right away, before the Glide load has finished.
                            closeView(recyclerView);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


        }

        @Override
        public int getItemCount() {
            // Whichever source was not set is null, and the resulting exception is caught, so a
            // mismatched adapter shows zero items instead of crashing.
            try {
                if (more)
                    return serverItemPojo.size();

                return arrayList.length;
            } catch (Exception e) {
                e.printStackTrace();

            }
            return 0;
        }

        public Bitmap drawableToBitmap(Drawable d) {
            // A BitmapDrawable's own bitmap is returned rather than a copy, so the sticker shares
            // it with the loaded drawable.
            if (d instanceof BitmapDrawable) {
                return ((BitmapDrawable) d).getBitmap();
            }

            int width = d.getIntrinsicWidth();
            // getIntrinsicWidth/Height return -1 for drawables without a size, such as colour
            // drawables. Clamping to 1 keeps Bitmap.createBitmap from throwing on a zero or
            // negative size.
            width = width > 0 ? width : 1;
            int height = d.getIntrinsicHeight();
            height = height > 0 ? height : 1;

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The bounds must be set to the canvas size before drawing, or the drawable would draw
            // at its default bounds and the bitmap could come out blank.
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);

            return bitmap;
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView itemview;

            ViewHolder(View inflate) {
                super(inflate);
                this.itemview = (ImageView) inflate.findViewById(R.id.shapeview);
            }
        }
    }

    private class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.item_color, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            try {
                viewHolder.civPaint.setImageResource(mColorArray[i]);
                viewHolder.civPaint.setOnClickListener(view -> {
                    // getAdapterPosition returns -1 while the holder is not bound to a position,
                    // so clicks in that state are ignored.
                    if (viewHolder.getAdapterPosition() >= 0) {
                        mFlStickers.getChildCount();

                        mCpos = viewHolder.getAdapterPosition();
                        // The whole list is refreshed, so the previously ticked cell is rebound
                        // without its tick.
                        ColorAdapter.this.notifyDataSetChanged();
                    }
                });
                // The selected colour is shown by loading the tick drawable over the swatch.
                // Picasso replaces the colour image, so only the selected cell shows the tick.
                if (mCpos == i){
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
                this.civPaint = (CircleImageView) itemView.findViewById(R.id.civ_color);
            }
        }
    }
}
