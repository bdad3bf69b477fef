/*
 * Shows the photo held in the static frameBitmap inside one of sixteen frames picked from a
 * horizontal list, then hands the result to FinalActivity. initViews sizes the stage to the screen
 * width and three quarters of its height, and derives scale factors from a 612 by 850 reference
 * layout. onRvFrameClick maps the picked index to a photo window in that layout, and setFrame
 * scales it to pixels and rebuilds the zoomable photo layer there. The done button goes through
 * showStkAd, which sends either the untouched photo or a snapshot of the framed stage, depending
 * on the recorded index.
 */
package com.telrania.kiddos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.kiddos.admobAds.AdsFunctionsKt;
import com.telrania.kiddos.utils.MyUtils;
import com.telrania.kiddos.utils.ResizeImage;
import com.telrania.kiddos.view.TouchImageView;

import java.io.ByteArrayOutputStream;

public class FrameActivity extends Activity implements RvFrameClickedListener {

    private RecyclerView mRvFrames;
    /**
     * Index 0 is a transparent colour meaning no frame; indices 1 to 15 are frame drawables, each
     * pairing with the window rectangle of the same case in onRvFrameClick.
     */
    private int[] mArrFrameImages = new int[]{android.R.color.transparent, R.drawable.kidframe1, R.drawable.kidframe2, R.drawable.kidframe3, R.drawable.kidframe4,
            R.drawable.kidframe5, R.drawable.kidframe6, R.drawable.kidframe7, R.drawable.kidframe8, R.drawable.kidframe9,
            R.drawable.kidframe10, R.drawable.kidframe11, R.drawable.kidframe12, R.drawable.kidframe13, R.drawable.kidframe14,
            R.drawable.kidframe15};
    /**
     * Must be set before this activity starts: onCreate and every setFrame call read it, and
     * showStkAd forwards it when no frame is chosen.
     */
    public static Bitmap frameBitmap = null;
    RelativeLayout container, imageholder, userlayout;

    RelativeLayout.LayoutParams fLayoutparams;
    TouchImageView cropimage;
    private int displaywidth, displayheight;
    ImageView frameimage, effectimage;
    ResizeImage resizeImage;
    Bitmap main;
    Button done;
    /**
     * Screen pixels per reference unit; they stay 0 until initViews runs, and setFrame would then
     * size every window to 0.
     */
    private float scaleX = 0, scaleY = 0;
    /**
     * Last index picked; it is 0 until the user picks a frame, which makes showStkAd forward the
     * original photo.
     */
    private int famePosition = 0;
    LinearLayout llFrame;
    private MyUtils myUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        // Any failure during setup shows a toast and closes the screen instead of leaving it half
        // built.
        try {
            // Runs first because everything below uses the views and scale factors it sets.
            initViews();
            AdsFunctionsKt.loadInterstitial(this, getResources().getString(R.string.admob_full_id), (s) -> null);
            myUtils = new MyUtils(FrameActivity.this);
            mRvFrames.setLayoutManager(new LinearLayoutManager(FrameActivity.this, LinearLayoutManager.HORIZONTAL, false));
            cropimage = new TouchImageView(this);
            cropimage.setImageBitmap(frameBitmap);
            mRvFrames.setAdapter(new RvFramesAdapter(getLayoutInflater(), this));
            mRvFrames.setVisibility(View.VISIBLE);

            main = frameBitmap;
            frameimage.setImageResource(android.R.color.transparent);


            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showStkAd();

                }
            });
        }catch (Exception exception){

            Toast.makeText(FrameActivity.this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();


        }

    }


    private void initViews() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        displaywidth = dm.widthPixels;
        displayheight = dm.heightPixels;
        // Keeps three quarters of the height for the stage, e.g. 1920 becomes 1920 - 480 = 1440.
        displayheight = displayheight - displayheight / 4;

        resizeImage = new ResizeImage(this);
        frameimage = findViewById(R.id.frameimage);
        effectimage = findViewById(R.id.effectimage);
        container = findViewById(R.id.container);


        llFrame = findViewById(R.id.llFrames);

        mRvFrames = findViewById(R.id.rv_frames);

        RelativeLayout.LayoutParams userlp = new RelativeLayout.LayoutParams(displaywidth, displayheight);
        userlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(userlp);
        imageholder = findViewById(R.id.imageholder);
        imageholder.setLayoutParams(userlp);

        // Frame windows are given in a 612 by 850 space; a 1080 by 1440 stage gives scaleX of
        // about 1.765 and scaleY of about 1.694.
        scaleX = displaywidth / (float) 612;
        scaleY = displayheight / (float) 850;
        done = findViewById(R.id.done);


    }

    /**
     * Inserts the bitmap into the shared image collection under the title "Title" and returns the
     * path string from insertImage parsed as a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    @Override
    public void onBackPressed() {
        // Back only asks for confirmation: yes cancels the dialog and finishes, no just cancels
        // it.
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



    @Override
    public void onRvFrameClick(int position) {
        famePosition = position;
        // Each case is the left, top, width and height of the photo window in the 612 by 850
        // space, with case 0 covering all of it. On the 1080 by 1440 stage, case 1 becomes left
        // 127, top 263, width 898 and height 991. An index above 15 skips every case and then
        // fails on the array lookup below.
        switch (position) {
            case 0:
                setFrame(0, 0, 612, 850);

                break;
            case 1:
                setFrame(72, 155, 509, 585);
                break;
            case 2:
                setFrame(252, 304, 335, 520);
                break;
            case 3:
                setFrame(90, 64, 522, 734);
                break;
            case 4:
                setFrame(9, 152, 555, 355);
                break;
            case 5:
                setFrame(69, 137, 470, 471);
                break;
            case 6:
                setFrame(9, 71, 578, 421);
                break;
            case 7:
                setFrame(99, 47, 473, 534);
                break;
            case 8:
                setFrame(52, 115, 524, 622);
                break;
            case 9:
                setFrame(25, 52, 425, 406);
                break;
            case 10:
                setFrame(121, 101, 491, 453);
                break;
            case 11:
                setFrame(73, 77, 479, 589);
                break;
            case 12:
                setFrame(27, 16, 555, 659);
                break;
            case 13:
                setFrame(46, 85, 545, 638);
                break;
            case 14:
                setFrame(0, 346, 612, 504);
                break;
            case 15:
                setFrame(150, 64, 383, 382);
                break;
        }
        // Index 0 sets a transparent colour, so no frame shows.
        frameimage.setImageResource(mArrFrameImages[position]);
    }

    /**
     * Alpha goes from 1 to 0 over 250 ms; REVERSE with 3 repeats gives four passes (out, in, out,
     * in), ending fully visible.
     */
    public void BlinkAnimation(View v) {
        Animation animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
        animation.setDuration(250);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(3);
        v.startAnimation(animation);
    }

    public void setFrame(int left, int top, int width, int height) {

        RelativeLayout.LayoutParams userlp = new RelativeLayout.LayoutParams(displaywidth, displayheight);
        userlp.addRule(RelativeLayout.CENTER_IN_PARENT);

        imageholder = findViewById(R.id.imageholder);
        imageholder.setLayoutParams(userlp);
        // A new view is made on each call, so pan and zoom from the previous frame are dropped.
        cropimage = new TouchImageView(this);

        cropimage.setImageBitmap(frameBitmap);
        left = Math.round(left * scaleX);
        top = Math.round(top * scaleY);
        width = Math.round(width * scaleX);
        height = Math.round(height * scaleY);

        userlayout = new RelativeLayout(this);
        fLayoutparams = new RelativeLayout.LayoutParams(width, height);

        fLayoutparams.leftMargin = left;
        fLayoutparams.topMargin = top;
        userlayout.setLayoutParams(fLayoutparams);
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(width, height);
        cropimage.setLayoutParams(llp);
        userlayout.addView(cropimage);
        BlinkAnimation(userlayout);
        cropimage.setZoom(1);

        // Clearing first keeps a single photo layer in imageholder.
        imageholder.removeAllViews();
        imageholder.addView(userlayout);


    }

    /**
     * The hand-off runs in the ad callback: each branch passes a bitmap to bitmapInformation,
     * starts FinalActivity and finishes this screen.
     */
    private void showStkAd() {
        AdsFunctionsKt.showInterstitial(FrameActivity.this,getResources().getString(R.string.admob_full_id),(s)->{
            if (frameimage.getDrawable() == null) {
                FinalActivity.bitmapInformation(FrameActivity.frameBitmap);
                Intent intent = new Intent(FrameActivity.this, FinalActivity.class);
                startActivity(intent);
                finish();

            } else {
                // No frame is chosen, so the original photo is sent rather than a stage-sized
                // snapshot.
                if (famePosition == 0) {
                    FinalActivity.bitmapInformation(FrameActivity.frameBitmap);
                    Intent intent = new Intent(FrameActivity.this, FinalActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // With a frame chosen, the container is captured through its drawing cache, so
                    // the bitmap has the stage's pixel size, not the photo's.
                    container.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(container.getDrawingCache());
                    FinalActivity.bitmapInformation(bitmap);
                    Intent intent = new Intent(FrameActivity.this, FinalActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            return null;
        });
    }



}
