/*
 * Hosts a FreeCropView loaded from the static SFreeCropBitmap, plus a row of five tools (reset,
 * rotate, flip, blur, crop) that forward to that view. onCropMainCategoryClick dispatches each
 * tool and highlights it through setColorFilterForMainCategory. Blur and its seek bar only act
 * once the view reports the image as cropped. A successful crop shows an interstitial whose
 * callback opens EraseCropActivity when one of the static mode flags in MainActivity or
 * EditActivity is set, and otherwise returns RESULT_OK to the caller.
 */
package com.telrania.kiddos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.telrania.kiddos.admobAds.AdsFunctionsKt;
import com.telrania.kiddos.view.FreeCropView;

public final class FreeCropActivity extends Activity implements FreeCropView.ImageTouchListener {

    private TextView mTextReset;
    private TextView mTextRotate;
    private TextView mTextFlip;
    private TextView mTextBlur;
    private TextView mTextCrop;
    private ImageView mImageReset;
    private ImageView mImageRotate;
    private ImageView mImageFlip;
    private ImageView mImageBlur;
    private ImageView mImageCrop;
    private ImageView mImageInstruction;
    private FreeCropView mFreeCropView;

    private SeekBar mSbBlur;

    /**
     * Tint for the selected tool and for all the others; both are read in onCreate before the
     * first highlight call.
     */
    private int mActivatedColor;
    private int mDeactivatedColor;
    /**
     * Input photo set by another screen before this one starts; when it is null the crop view gets
     * no bitmap.
     */
    static Bitmap SFreeCropBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_crop);
try {
    mActivatedColor = getResources().getColor(R.color.colorPrimary);
    mDeactivatedColor = getResources().getColor(R.color.black);
    AdsFunctionsKt.loadInterstitial(this, getResources().getString(R.string.admob_full_id),(s)->null);

    mImageReset = findViewById(R.id.image_reset);
    mImageRotate = findViewById(R.id.image_rotate);
    mImageFlip = findViewById(R.id.image_flip);
    mImageBlur = findViewById(R.id.image_blur);
    mImageCrop = findViewById(R.id.image_crop);
    mTextReset = findViewById(R.id.text_reset);
    mTextRotate = findViewById(R.id.text_rotate);
    mTextFlip = findViewById(R.id.text_flip);
    mTextBlur = findViewById(R.id.text_blur);
    mTextCrop = findViewById(R.id.text_crop);

    // -1 matches no case, so every tool starts in the unselected colour.
    setColorFilterForMainCategory(-1);

    mImageInstruction = findViewById(R.id.image_instruction);

    mFreeCropView = findViewById(R.id.fcv);
    // This activity receives the view's touch and completion callbacks.
    mFreeCropView.setListener(getInstance());
    if (SFreeCropBitmap != null) {
        mFreeCropView.setOriginalBitmap(SFreeCropBitmap);
    }

    mSbBlur = findViewById(R.id.sb_blur);
    mSbBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Fires for any change of progress, including setProgress. Before a crop only the
            // toast shows, and progress 0 is ignored, so the blur is never set to 0 from here.
            if (!mFreeCropView.isImageCropped()) {
                showToast();
            } else if (progress > 0) {
                mFreeCropView.setBlur(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    });


}catch (Exception e){
    Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
    finish();
}
    }

    @Override
    public void onImageTouch() {
        // Hides the instruction overlay on the first touch; later touches find it gone and do
        // nothing.
        if (mImageInstruction.getVisibility() == View.VISIBLE) {
            mImageInstruction.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompleted() {
        // Only records the result; the activity stays open.
        setResult(RESULT_OK);
    }

    @Override
    public int getVisibilityOfImageInstruction() {
        // Lets the crop view check whether the instruction is still shown.
        return mImageInstruction.getVisibility();
    }

    private void showToast() {
        Toast.makeText(this, "Please Crop the Image...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Dispatches on the clicked view's id. The blur bar is hidden first so that only the blur tool
     * shows it again.
     */
    public void onCropMainCategoryClick(View view) {
        mSbBlur.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.ll_blur:
                setColorFilterForMainCategory(4);
                if (mFreeCropView.isImageCropped()) {
                    mSbBlur.setVisibility(View.VISIBLE);
                    // setBlur is also called directly because setProgress fires no change callback
                    // when the bar already stands at 40.
                    mSbBlur.setProgress(40);
                    mFreeCropView.setBlur(40);
                } else {
                    showToast();
                }
                return;
            case R.id.ll_crop:
                setColorFilterForMainCategory(5);
                // The crop is attempted first; if the view still reports no crop, the user is told
                // and the view is reset.
                mFreeCropView.onCropClick();
                if (!mFreeCropView.isImageCropped()) {
                    showToast();
                    mFreeCropView.onResetClick();
                    return;
                } else {
                    // Navigation happens in the ad callback. The flags are checked in the order
                    // sEditMode, nexterasemode, sBackgroundMode; any one that is set leads to
                    // EraseCropActivity, and with none set the caller gets RESULT_OK.
                    AdsFunctionsKt.showInterstitial(FreeCropActivity.this,getResources().getString(R.string.admob_full_id),(s)->{

                        if (MainActivity.sEditMode) {
                            Intent intent = new Intent(FreeCropActivity.this, EraseCropActivity.class);
                            startActivity(intent);
                            finish();

                        } else if (EditActivity.nexterasemode) {
                            Intent intent = new Intent(FreeCropActivity.this, EraseCropActivity.class);
                            startActivity(intent);
                            finish();

                        } else if (MainActivity.sBackgroundMode) {
                            Intent intent = new Intent(FreeCropActivity.this, EraseCropActivity.class);
                            startActivity(intent);
                            finish();

                        } else {
                            FreeCropActivity.this.setResult(RESULT_OK);
                            finish();

                        }

                        return null;
                    });



                    return;
                }
            case R.id.ll_flip:
                setColorFilterForMainCategory(3);
                mFreeCropView.onFlipClick();
                return;
            case R.id.ll_reset:
                setColorFilterForMainCategory(1);
                mFreeCropView.onResetClick();
                return;
            case R.id.ll_rotate:
                setColorFilterForMainCategory(2);
                mFreeCropView.onRotateClick();
                return;
            default:
                return;
        }
    }

    /**
     * Sets all five icons and labels to the unselected colour, then tints the one for the code: 1
     * reset, 2 rotate, 3 flip, 4 blur, 5 crop. Any other code leaves none selected.
     */
    private void setColorFilterForMainCategory(int currentCategory) {
        mImageReset.setColorFilter(mDeactivatedColor);
        mImageRotate.setColorFilter(mDeactivatedColor);
        mImageFlip.setColorFilter(mDeactivatedColor);
        mImageBlur.setColorFilter(mDeactivatedColor);
        mImageCrop.setColorFilter(mDeactivatedColor);
        mTextReset.setTextColor(mDeactivatedColor);
        mTextRotate.setTextColor(mDeactivatedColor);
        mTextFlip.setTextColor(mDeactivatedColor);
        mTextBlur.setTextColor(mDeactivatedColor);
        mTextCrop.setTextColor(mDeactivatedColor);
        switch (currentCategory) {
            case 1:
                mImageReset.setColorFilter(mActivatedColor);
                mTextReset.setTextColor(mActivatedColor);
                return;
            case 2:
                mImageRotate.setColorFilter(mActivatedColor);
                mTextRotate.setTextColor(mActivatedColor);
                return;
            case 3:
                mImageFlip.setColorFilter(mActivatedColor);
                mTextFlip.setTextColor(mActivatedColor);
                return;
            case 4:
                mImageBlur.setColorFilter(mActivatedColor);
                mTextBlur.setTextColor(mActivatedColor);
                return;
            case 5:
                mImageCrop.setColorFilter(mActivatedColor);
                mTextCrop.setTextColor(mActivatedColor);
                return;
            default:
                return;
        }
    }

    /**
     * Back opens a confirmation dialog: yes closes it and finishes, no only closes it.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_custom);

        CardView cvYes = dialog.findViewById(R.id.cv_yes);
        CardView cvNo = dialog.findViewById(R.id.cv_no);

        cvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        cvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Returns this activity, which is used as the crop view's listener.
     */
    private FreeCropActivity  getInstance(){
        return this;
    }
}
