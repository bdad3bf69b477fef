/*
 * Lets the user paint over a sticker bitmap that is passed in through the static sBitmap field.
 * The user picks brush colours from a horizontal list, switches between single- and multi-colour
 * modes, and can undo and redo. onCreate wires up the toolbar views, fills the colour list and
 * loads sBitmap into the paint view. Toolbar taps go to onStickerPaintActivityClick, which
 * highlights the tapped row through setColorFilter and forwards the action to the paint view. On
 * done, the painted view is copied back into sBitmap at the sticker's own size and the activity
 * finishes with RESULT_OK, so the caller sets sBitmap before starting it and reads it afterwards.
 */
package com.telrania.kiddos;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.kiddos.view.CircleImageView;
import com.telrania.kiddos.view.KtStickerPaintView;

public class StickerPaintActivity extends Activity {
    /**
     * Carries the sticker in both directions: onCreate reads it as the image to paint, and the
     * done branch replaces it with the painted copy.
     */
    public static Bitmap sBitmap;
    /**
     * Holds the swatch tints shown in the list, parallel by index to mArrHairColors, so list row n
     * shows thumbnail n and paints with hair colour n; both arrays hold twenty entries.
     */
    private final int[] mArrHairThumbnailColors = new int[]{R.color.colorBrownThumbnail, R.color.colorCoffeeThumbnail,
            R.color.colorMochaThumbnail, R.color.colorPeanutThumbnail, R.color.colorCarobThumbnail, R.color.colorHickoryThumbnail,
            R.color.colorWoodThumbnail, R.color.colorPecanThumbnail, R.color.colorWalnutThumbnail, R.color.colorCaramelThumbnail,
            R.color.colorGingerBreadThumbnail, R.color.colorSyrupThumbnail, R.color.colorChocolateThumbnail, R.color.colorTortillaThumbnail,
            R.color.colorUmberThumbnail, R.color.colorTawnyThumbnail, R.color.colorBrunetteThumbnail, R.color.colorCinnamonThumbnail,
            R.color.colorPennyThumbnail, R.color.colorCedarThumbnail};

    /**
     * Holds the colours the brush actually paints with, looked up by the tapped row's position.
     */
    private final int[] mArrHairColors = new int[]{R.color.colorBrown, R.color.colorCoffee, R.color.colorMocha, R.color.colorPeanut,
            R.color.colorCarob, R.color.colorHickory, R.color.colorWood, R.color.colorPecan, R.color.colorWalnut, R.color.colorCaramel,
            R.color.colorGingerBread, R.color.colorSyrup, R.color.colorChocolate, R.color.colorTortilla, R.color.colorUmber,
            R.color.colorTawny, R.color.colorBrunette, R.color.colorCinnamon, R.color.colorPenny, R.color.colorCedar};
    private RecyclerView mRvHairColors;
    private ImageView mImageUndo;
    private ImageView mImageRedo;
    private ImageView mImageSingleMode;
    private ImageView mImageMultiMode;
    private ImageView mImageDone;
    private TextView mTextUndo;
    private TextView mTextRedo;
    private TextView mTextSingleMode;
    private TextView mTextMultiMode;
    private TextView mTextDone;
    /**
     * Resolved once in onCreate and shared by the toolbar highlight and the colour list labels, so
     * the selected toolbar entry and the selected colour name use the same accent.
     */
    private int mActivatedColor;
    private int mDeactivatedColor;
    private KtStickerPaintView mStickerPaintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_paint);
        // Any failure while binding views or loading the bitmap shows a toast and closes the
        // activity instead of leaving a half-built screen.
        try {
            mActivatedColor = ContextCompat.getColor(this, R.color.colorPrimary);
            mDeactivatedColor = ContextCompat.getColor(this, R.color.black);

            mImageUndo = findViewById(R.id.image_undo);
            mImageRedo = findViewById(R.id.image_redo);
            mImageSingleMode = findViewById(R.id.image_single_mode);
            mImageMultiMode = findViewById(R.id.image_multi_mode);
            mImageDone = findViewById(R.id.image_done);

            mTextUndo = findViewById(R.id.text_undo);
            mTextRedo = findViewById(R.id.text_redo);
            mTextSingleMode = findViewById(R.id.text_single_mode);
            mTextMultiMode = findViewById(R.id.text_multi_mode);
            mTextDone = findViewById(R.id.text_done);

            // Highlights the single-colour row before any tap, so the toolbar shows a selected
            // mode from the start.
            setColorFilter(R.id.ll_single_mode);

            mRvHairColors = findViewById(R.id.rv_hair_colors);
            mRvHairColors.setLayoutManager(new LinearLayoutManager(StickerPaintActivity.this, RecyclerView.HORIZONTAL, false));
            mRvHairColors.setAdapter(new RvHairColorsAdapter());

            mStickerPaintView = findViewById(R.id.sticker_paint_view);
            // The first colour is highlighted at start, so the brush starts with it.
            mStickerPaintView.setBrushColor(ContextCompat.getColor(this, mArrHairColors[0]));
            if (sBitmap != null) {
                mStickerPaintView.setBitmap(sBitmap);
            }
        } catch (Exception e) {
            Toast.makeText(StickerPaintActivity.this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the adapter, an inner class whose row click listeners reach back into this
        // activity, before the activity is torn down.
        mRvHairColors.setAdapter(null);
        super.onDestroy();
    }

    /**
     * Handles taps on the five toolbar rows, matched by the row ids. Each branch first highlights
     * its row and then calls the paint view, so undo and redo stay highlighted after use until
     * another row is tapped.
     */
    public void onStickerPaintActivityClick(View view) {
        switch (view.getId()) {
            case R.id.ll_undo:
                setColorFilter(R.id.ll_undo);
                mStickerPaintView.onUndoClick();
                break;
            case R.id.ll_redo:
                setColorFilter(R.id.ll_redo);
                mStickerPaintView.onRedoClick();
                break;
            case R.id.ll_single_mode:
                setColorFilter(R.id.ll_single_mode);
                mStickerPaintView.setMultiColorMode(false);
                break;
            case R.id.ll_multi_mode:
                setColorFilter(R.id.ll_multi_mode);
                mStickerPaintView.setMultiColorMode(true);
                break;
            case R.id.ll_done:
                setColorFilter(R.id.ll_done);

                // hide the brush
                mStickerPaintView.setBrushVisibility(false);

                // exporting the paint bitmap
                mStickerPaintView.setDrawingCacheEnabled(true);
                // getDrawingCache returns a bitmap the view may recycle once the cache is disabled
                // on the next line, so it is copied first, at the size of the sticker handed in (the
                // view shows it fitted to the screen); sBitmap then holds the painted result for
                // whoever started this activity.
                sBitmap = Bitmap.createScaledBitmap(mStickerPaintView.getDrawingCache(), sBitmap.getWidth(), sBitmap.getHeight(), true);
                // The cache is switched off only after the scaled copy exists, so the copy never
                // reads a released cache bitmap.
                mStickerPaintView.setDrawingCacheEnabled(false);
                // RESULT_OK tells the caller that sBitmap now holds the painted sticker.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Works in two passes: it resets every icon and label to the deactivated colour, then
     * activates only the pair that matches the row id. Passing an id not listed leaves all five
     * deactivated. It expects the ll_ row ids, not the image ids.
     */
    private void setColorFilter(int id) {
        mImageUndo.setColorFilter(mDeactivatedColor);
        mImageRedo.setColorFilter(mDeactivatedColor);
        mImageSingleMode.setColorFilter(mDeactivatedColor);
        mImageMultiMode.setColorFilter(mDeactivatedColor);
        mImageDone.setColorFilter(mDeactivatedColor);

        mTextUndo.setTextColor(mDeactivatedColor);
        mTextRedo.setTextColor(mDeactivatedColor);
        mTextSingleMode.setTextColor(mDeactivatedColor);
        mTextMultiMode.setTextColor(mDeactivatedColor);
        mTextDone.setTextColor(mDeactivatedColor);

        switch (id) {
            case R.id.ll_undo:
                mImageUndo.setColorFilter(mActivatedColor);
                mTextUndo.setTextColor(mActivatedColor);
                break;
            case R.id.ll_redo:
                mImageRedo.setColorFilter(mActivatedColor);
                mTextRedo.setTextColor(mActivatedColor);

                break;
            case R.id.ll_single_mode:

                mImageSingleMode.setColorFilter(mActivatedColor);
                mTextSingleMode.setTextColor(mActivatedColor);
                break;
            case R.id.ll_multi_mode:

                mImageMultiMode.setColorFilter(mActivatedColor);
                mTextMultiMode.setTextColor(mActivatedColor);
                break;
            case R.id.ll_done:

                mImageDone.setColorFilter(mActivatedColor);
                mTextDone.setTextColor(mActivatedColor);
                break;
        }
    }

    /**
     * Fills the colour list. mViewPosition marks the selected row, and its starting value of 0
     * matches the first colour that onCreate gives the brush.
     */
    private class RvHairColorsAdapter extends RecyclerView.Adapter<RvHairColorsAdapter.ViewHolder> {
        /**
         * Loaded when the adapter is built. Its length alone sets the item count, so it has to
         * line up with the two colour arrays.
         */
        private final String[] mArrHairColorNames = getResources().getStringArray(R.array.hair_color_names);
        private int mViewPosition = 0;

        @NonNull
        @Override
        public RvHairColorsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RvHairColorsAdapter.ViewHolder(getLayoutInflater().inflate(R.layout.item_rv_hair_colors, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RvHairColorsAdapter.ViewHolder holder, final int position) {
            try {
                // Tints the circular swatch with SCREEN blending. An index beyond the thumbnail
                // array is caught and only logged, leaving that row unthemed.
                holder.mCiv.setColorFilter(ContextCompat.getColor(StickerPaintActivity.this, mArrHairThumbnailColors[position]), PorterDuff.Mode.SCREEN);
                holder.mTextName.setText(mArrHairColorNames[position]);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener is attached again on every bind and reads getAdapterPosition when the
            // row is tapped rather than using the bound position, so it follows the row if the
            // list moves. For example, tapping row 3 sets the brush to mArrHairColors[3] and
            // mViewPosition to 3. notifyDataSetChanged then rebinds every row, which lights up
            // label 3 and dims the previously selected one.
            holder.mLl.setOnClickListener(view -> {
                try {
                    // getAdapterPosition returns NO_POSITION (-1) for a row being removed. That
                    // index throws, the exception is caught, and the brush and selection are left
                    // unchanged.
                    mStickerPaintView.setBrushColor(ContextCompat.getColor(StickerPaintActivity.this, mArrHairColors[holder.getAdapterPosition()]));
                    mViewPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Sets the label colour on every bind, because recycled rows would otherwise keep the
            // highlight of whatever row they showed before.
            holder.mTextName.setTextColor(mViewPosition == position ? mActivatedColor : mDeactivatedColor);
        }

        @Override
        public int getItemCount() {
            return mArrHairColorNames.length;
        }

        /**
         * Looks up the row's container, swatch and label once per inflated row so binding does not
         * search the view tree again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private final LinearLayout mLl;
            private final CircleImageView mCiv;
            private final TextView mTextName;

            ViewHolder(View view) {
                super(view);
                mLl = view.findViewById(R.id.ll);
                mCiv = view.findViewById(R.id.civ_hair_color);
                mTextName = view.findViewById(R.id.text_name);
            }
        }
    }
}
