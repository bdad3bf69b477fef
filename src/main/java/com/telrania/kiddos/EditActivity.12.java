package com.telrania.kiddos;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindColor;
import butterknife.BindView;
import com.telrania.kiddos.pojos.BgMainPOJO;
import com.telrania.kiddos.pojos.BgSubPOJO;
import com.telrania.kiddos.utils.ITListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class EditActivity extends AppCompatActivity implements ITListener, LocalBgClickedListener {
    @BindColor(R.color.seekbarUnSelected) int mActivePinkColor;
    @BindView(R.id.rv_stickers) RecyclerView mRvStickers;
    @BindView(R.id.llSbStickers) LinearLayout mLlStkSeekbar;
    @BindView(R.id.llSbCroppedIv) LinearLayout mLlCroppedIvSeekbar;
    @BindView(R.id.backbar)
    ImageButton backbar;
    @BindView(R.id.ll_bg_server) LinearLayout mLlBgServer;
    @BindView(R.id.rl_container_edit1) RelativeLayout mRlContainerEdit;
    @BindView(R.id.image_background) ImageView mIvbackground;
    private int mBgId = 0;
    private ArrayList<BgMainPOJO> mBGMainList;
    private ArrayList<BgSubPOJO> mBgSubList;
    private int mButtonPosition;
    private int mScreenWidth;
    private final String[] mNamesString0 = new String[]{"Hair", "Beard", "Mustache", "Suits"};
    private final String[] mNamesString = new String[]{"SunGlass", "Watch", "Tattoo", "Caps", "Tie", "FaceMask", "Eyes"};
    private int frameNo = 2;
    @BindView(com.telrania.kiddos.R.id.ib_hide)
    ImageButton mIbHide;
    private ProgressDialog mProgressDialog;
    private double mPortraitWid;
    private double mPortraitHigh;
    private double mLandWid;
    private double mLandHigh;
    private double mSqrwid;
    private double mSqrhigh;
    boolean kiddos = false;

    /**
     * Adapter for background thumbnails; each item is resized by its type and set as the full
     * background when tapped.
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
                // A null type leaves the item at its inflated size and hides the type badge; a
                // non-numeric type throws and is swallowed by the catch below, and a number other
                // than 1 to 3 only skips the badge and resizing.
                if (mBgSubList.get(holder.getAdapterPosition()).getType() != null) {
                    switch (Integer.parseInt(mBgSubList.get(holder.getAdapterPosition()).getType())) {
                        case 1:

                            Log.i("imagetype", "square"+ mSqrhigh);
                            holder.mImgType.setImageResource(R.drawable.thumb_square);
                            holder.mRlItem.setLayoutParams(new RelativeLayout.LayoutParams((int) mSqrwid, (int) mSqrhigh));
                            break;
                        case 2:

                            Log.i("imagetype", "portrait"+ mPortraitHigh);
                            holder.mImgType.setImageResource(R.drawable.thumb_potrait);
                           holder.mRlItem.setLayoutParams(new RelativeLayout.LayoutParams((int) mPortraitWid, (int) mPortraitHigh));
                            break;

                        case 3:

                            Log.i("imagetype", "landscape"+ mLandHigh);
                            holder.mImgType.setImageResource(R.drawable.thumb_landscape);
                            holder.mRlItem.setLayoutParams(new RelativeLayout.LayoutParams((int) mLandWid, (int) mLandHigh));
                            break;
                    }
                } else {
                    holder.mImgType.setVisibility(View.GONE);
                }
                Picasso.get().load(mBgSubList.get(holder.getAdapterPosition()).getImage())
                        .placeholder(R.drawable.image_loading_portrait).into(holder.mBgItemImg, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The dialog closes once any item past position 3 has loaded, or once the
                        // last item has loaded in a list of four or fewer, so short lists still
                        // dismiss it.
                        if(holder.getAdapterPosition() >3)
                            mProgressDialog.dismiss();
                        else if (holder.getAdapterPosition() == (mBgSubList.size()-1))
                            mProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
                // The adapter position is read again when the click fires, because the holder may
                // have been rebound; -1 means the item is gone and the click is ignored.
                holder.mBgItemImg.setOnClickListener(view -> {
                    if (holder.getAdapterPosition() >= 0) {
                        Picasso.get().load(mBgSubList.get(holder.getAdapterPosition()).getImage()).into(new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                // The bitmap goes into mIvbackground before the container is reset
                                // to MATCH_PARENT and centred, and setCroppedIvParams runs last so
                                // it sees the new container size.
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
                        // The panel closes at once, before the background image has finished
                        // loading.
                        closeView(mLlBgServer);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the list given to the constructor, while binding reads
            // mBgSubList, so the two must be the same list or the same length.
            return arrayList.size();
        }

    }

    /**
     * Adapter for background category names; tapping a category shows its backgrounds and
     * highlights it.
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
                // Binding reads mBGMainList while the count comes from the constructor list, so
                // both must hold the same entries.
                holder.bgitemtext.setText(mBGMainList.get(holder.getAdapterPosition()).getName());
                holder.bgitemtext.setOnClickListener(view -> {
                    showBgAds(holder.getAdapterPosition());
                    notifyDataSetChanged();

                });
                // The highlight compares mBgId with the bound position; notifyDataSetChanged after
                // a click rebinds every row so only one stays highlighted.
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
            Picasso.get().load(arrImages[holder.getAdapterPosition()]).into(holder.mStickerIv);
            holder.mStickerIv.setOnClickListener(view -> {
                if (holder.getAdapterPosition() >= 0) {
                    // The sticker name comes from mNamesString even in kiddos mode, indexed by
                    // mButtonPosition, which the button adapter sets when this list is opened.
                    addSticker(BitmapFactory.decodeResource(getResources(), arrImages[holder.getAdapterPosition()]), mNamesString[mButtonPosition]);
                    if(mIbHide!=null)
                        mIbHide.setVisibility(View.GONE);
                    closeView(mRvStickers);
                }

            });
        }

        @Override
        public int getItemCount() {
            return arrImages.length;
        }
    }

    /**
     * Adapter for the category buttons; tapping one fills mRvStickers with that category's
     * stickers for the current frame.
     */
    private class ButtonsAdapter extends RecyclerView.Adapter<ButtonsAdapter.ViewHolder> {
        private int[] arrayList;
        private String[] mNames;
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
                // Each button takes a fifth of the screen width less 10 px, so about five buttons
                // fit across; mScreenWidth must be set before the first holder is created.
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
            if(kiddos){
                // In kiddos mode labels come from mNamesString0, which has four names, so a button
                // array longer than four throws here and ends the activity through the catch
                // below.
                holder.mButtonTv.setText(mNamesString0[holder.getAdapterPosition()]);
            }else{

            holder.mButtonTv.setText(mNames[holder.getAdapterPosition()]);}
            holder.mButtonIv.setOnClickListener(view -> {
                try{
                    if (holder.getAdapterPosition() >= 0) {
                        // Open seek bars are hidden first so that only the sticker list stays
                        // open.
                        if (mLlStkSeekbar.getVisibility() == View.VISIBLE) {
                            mLlStkSeekbar.setVisibility(View.GONE);
                        }
                        if (mLlCroppedIvSeekbar.getVisibility() == View.VISIBLE) {
                            mLlCroppedIvSeekbar.setVisibility(View.GONE);
                        }
                        if(kiddos){
                                // The sticker set is chosen by button position and frameNo; both
                                // must be within the bounds of mStylesArray0, or the catch only
                                // prints the error.
                                mRvStickers.setAdapter(new StickersAdapter(mStylesArray0[holder.getAdapterPosition()][frameNo]));
                                openView(mRvStickers);
                                mButtonPosition = holder.getAdapterPosition();
                                if(mIbHide!=null)
                                    mIbHide.setVisibility(View.VISIBLE);
                                // mPos marks the selected button; a full rebind recolours the old
                                // and new selections through the tint at the end of
                                // onBindViewHolder.
                                mPos = holder.getAdapterPosition();
                                notifyDataSetChanged();
                            }else {
                            // Girl stickers depend on the button position and the current frame
                            if (FirstActivity.boyOrGirl == 0 && (holder.getAdapterPosition() == 2)) {
                               if(frameNo == 0){
                                   mRvStickers.setAdapter(new StickersAdapter(girllens));

                               }else
                                   mRvStickers.setAdapter(new StickersAdapter(girltatoo));
                            } else if (FirstActivity.boyOrGirl == 0 && (holder.getAdapterPosition() == 3)) {
                                if(frameNo == 0){
                                    mRvStickers.setAdapter(new StickersAdapter(girlfacepaint));

                                }else
                                    mRvStickers.setAdapter(new StickersAdapter(girllens));
                            }  else if (FirstActivity.boyOrGirl == 0 && (holder.getAdapterPosition() == 1)){
                                if(frameNo == 0){
                                    mRvStickers.setAdapter(new StickersAdapter(girltatoo));

                                }else
                                    mRvStickers.setAdapter(new StickersAdapter(girlwatch));
                            } else if (FirstActivity.boyOrGirl == 0 && (holder.getAdapterPosition() == 0)){
                                mRvStickers.setAdapter(new StickersAdapter(girlsunglass));

                            }
                            else if (FirstActivity.boyOrGirl == 0 && (holder.getAdapterPosition() == 4)){
                                if(frameNo != 0)
                                mRvStickers.setAdapter(new StickersAdapter(girlfacepaint));
                            }
                            else {
                                // Every other case indexes mStylesArray by button position and
                                // frameNo.
                                mRvStickers.setAdapter(new StickersAdapter(mStylesArray[holder.getAdapterPosition()][frameNo]));

                            }
                            // The save button appears only after the first sticker category is
                            // opened, and only outside kiddos mode.
                            findViewById(R.id.save).setVisibility(View.VISIBLE);
                            openView(mRvStickers);
                            mButtonPosition = holder.getAdapterPosition();
                            if(mIbHide!=null)
                                mIbHide.setVisibility(View.VISIBLE);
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
            // The selected button is tinted colorPrimary and all others deactiveText; mPos starts
            // at -1, so nothing is tinted before the first click.
            holder.mButtonIv.setColorFilter(mPos == holder.getAdapterPosition()?getResources().getColor(R.color.colorPrimary):getResources().getColor(R.color.deactiveText));
            holder.mButtonTv.setTextColor(mPos == holder.getAdapterPosition()?getResources().getColor(R.color.colorPrimary):getResources().getColor(R.color.deactiveText));}
            catch (Exception e){
                // Any failure while binding, such as an index past the name arrays, shows a toast
                // and closes the activity instead of leaving a half-built row.
                Toast.makeText(EditActivity.this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        public int getItemCount() {
            int array_length;
            // When frameNo is 0 and boyOrGirl is not 0, the last button is dropped from the count,
            // so that frame shows one button fewer than the icon array holds.
            if(frameNo == 0 && !(FirstActivity.boyOrGirl == 0)){
                array_length = arrayList.length-1;
            }else
                array_length = arrayList.length;
            return array_length ;
        }
    }
}
