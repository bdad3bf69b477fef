package com.telrania.kiddos;

import android.content.res.ColorStateList;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import com.telrania.kiddos.utils.ITListener;

public class EditActivity extends AppCompatActivity implements ITListener, LocalBgClickedListener {

    @BindView(R.id.buttonbar2)
    LinearLayout buttonbar2;

    @BindView(R.id.backbar)
    ImageButton backbar;
    private TextView[] mArrTv1 = new TextView[4];
    private ImageView[] mArrIv1 = new ImageView[4];
    private TextView textViewBoy, textViewGirl, textViewToddlerBoy, textViewToddlerGirl, textViewBabyBoy, textViewInfantGirl;
    private int frameNo = 2;
    boolean hairmode = false;
    boolean suitmode = false;
    boolean bearedmode = false;
    boolean mustachemode = false;

    @BindView(R.id.ib_hide)
    ImageButton mIbHide;

    public boolean more = false;
    RecyclerView recyclerView;
    CommonAdapter adapter;
    LinearLayout hairbtn5;
    ImageView hairimg5;
    TextView hairtext5;
    LinearLayout hairstylesbar;
    LinearLayout spikybtn;
    ImageView spikyimg;
    TextView spikytext;
    LinearLayout designerbtn;
    ImageView designerimg;
    TextView designertext;
    LinearLayout partybtn;
    ImageView partyimg;
    TextView partytext;
    LinearLayout curlsbtn;
    ImageView curlsimg;
    TextView curlstext;

    /**
     * Each category button sets frameNo before calling suitsFunctionCall, which reads frameNo to
     * pick the item set, so that order must be kept.
     */
    private void mainTextViewButtonsFunctions() {
        textViewBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameNo = 0;
                makeActiveButton(textViewBoy);
                showStkAd1();
                suitsFunctionCall();
            }
        });
        textViewToddlerBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameNo = 1;
                makeActiveButton(textViewToddlerBoy);
                showStkAd1();
                suitsFunctionCall();
            }
        });
        textViewBabyBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameNo = 2;
                makeActiveButton(textViewBabyBoy);
                showStkAd1();
                suitsFunctionCall();
            }
        });
        textViewGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The girl buttons set more to true and reuse frameNo 2 and 1, the same values as
                // baby boy and toddler boy.
                more = true;
                frameNo = 2;
                makeActiveButton(textViewGirl);
                showStkAd1();
                suitsFunctionCall();
            }
        });
        textViewToddlerGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more = true;
                frameNo = 1;
                makeActiveButton(textViewToddlerGirl);
                showStkAd1();
                suitsFunctionCall();
            }
        });
        textViewInfantGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The infant girl button sets more to false and frameNo to 0 but does not call
                // suitsFunctionCall, so the suit bar and item list are not reloaded here.
                more = false;
                frameNo = 0;
                makeActiveButton(textViewInfantGirl);
                showStkAd1();
            }
        });
    }

    /**
     * Resets all six category buttons before highlighting one; the active button is one of the
     * six, so the highlight must come after the reset or it would be overwritten.
     */
    private void makeActiveButton(TextView activeButton) {
        // setBackgroundTintList needs API 21, so older devices only get the text colour change and
        // keep their default backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textViewBoy.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark1)));
            textViewBabyBoy.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark1)));
            textViewToddlerBoy.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark1)));
            textViewGirl.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark1)));
            textViewToddlerGirl.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark1)));
            textViewInfantGirl.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark1)));
            //change background color to default color and text color to white
            textViewBoy.setTextColor(getResources().getColor(R.color.white));
            textViewToddlerBoy.setTextColor(getResources().getColor(R.color.white));
            textViewBabyBoy.setTextColor(getResources().getColor(R.color.white));
            textViewGirl.setTextColor(getResources().getColor(R.color.white));
            textViewToddlerGirl.setTextColor(getResources().getColor(R.color.white));
            textViewInfantGirl.setTextColor(getResources().getColor(R.color.white));

            // make current button to active by changing background color to white and text color primary color
            activeButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            activeButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            //change text color to white
            textViewBoy.setTextColor(getResources().getColor(R.color.white));
            textViewBabyBoy.setTextColor(getResources().getColor(R.color.white));
            textViewToddlerBoy.setTextColor(getResources().getColor(R.color.white));
            textViewGirl.setTextColor(getResources().getColor(R.color.white));
            textViewToddlerGirl.setTextColor(getResources().getColor(R.color.white));
            textViewInfantGirl.setTextColor(getResources().getColor(R.color.white));
            // make current button to active by changing text color to primary color
            activeButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Switches the editor into suit mode: highlights the first suit button, shows the style bars,
     * loads items for the current frameNo and relabels the style buttons.
     */
    private void suitsFunctionCall() {
        //make first to active
        changeParentSuitButtonColor(mArrIv1[0],mArrTv1[0]);
        // hideAll runs before the bars are made visible again, so only the suit-related bars stay
        // shown afterwards.
        hideAll();
        // A bar that was not bound leaves its field null; the catch lets the rest of the method
        // continue.
        try {
            hairstylesbar.setVisibility(View.VISIBLE);
            buttonbar2.setVisibility(View.VISIBLE);
            backbar.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The RelativeLayout.LayoutParams constructor takes raw pixels, so this is 60 by 60 px on
        // every screen density, placed above the hair styles bar against the right edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60, 60);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.hairstylesbar);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        backbar.setLayoutParams(layoutParams);
        // Setting new layout parameters does not change visibility; the back bar stays hidden
        // after the move.
        backbar.setVisibility(View.GONE);

        // show hair styles
        if (hairstylesbar != null) {
            hairstylesbar.setVisibility(View.VISIBLE);
        }
        // The number passed depends on frameNo and, for frames 1 and 2, on
        // FirstActivity.boyOrGirl. Frame 0 uses one value for both, and a frameNo outside 0 to 2
        // loads nothing.
        if (frameNo == 0) {
            loadmoreItems(1275);
        } else if (frameNo == 1) {
            if (FirstActivity.boyOrGirl == 0) {
                loadmoreItems(1669);
            } else {
                loadmoreItems(1273);
            }
        } else if (frameNo == 2) {
            if (FirstActivity.boyOrGirl == 0) {
                loadmoreItems(1668);
            } else {
                loadmoreItems(1274);
            }
        }
        // Exactly one mode flag is true after this call, and it is suitmode.
        hairmode = false;
        bearedmode = false;
        mustachemode = false;
        suitmode = true;
        // set images like boytrendy,Designer etc ,,,,
        setSuitStylesImages();
    }

    /**
     * Any exception from suitsFunctionCall is logged under the EDITACTIVITY tag instead of ending
     * the activity.
     */
    private void makeDefaultActive() {
        try {
            suitsFunctionCall();
        } catch (Exception e) {
            Log.d("EDITACTIVITY", e.getMessage());
        }
    }

    /**
     * The generic beard labels and images are applied first and then overwritten for frameNo 0, 1
     * and 2; only another frameNo keeps them.
     */
    public void setBeardStylesImages() {
        spikyimg.setImageResource(R.drawable.btn_hairstyle);
        designerimg.setImageResource(R.drawable.btn_hairstyle);
        partyimg.setImageResource(R.drawable.btn_hairstyle);
        curlsimg.setImageResource(R.drawable.btn_hairstyle);
        hairimg5.setImageResource(R.drawable.more);
        spikytext.setText("Beard1");
        designertext.setText("Beard2");
        partytext.setText("Beard3");
        curlstext.setText("Beard4");
        hairtext5.setText("More Beards");
        // Frames 0 and 1 hide the four named style buttons, keep only the More button and fill the
        // list straight from a fixed set.
        if (frameNo == 0) {
            more = false;
            spikyimg.setImageResource(R.drawable.bcut);
            designerimg.setImageResource(R.drawable.bparty);
            partyimg.setImageResource(R.drawable.bdesigner);
            curlsimg.setImageResource(R.drawable.btn_hairstyle);
            hairimg5.setImageResource(R.drawable.more);
            spikytext.setText("Cuts");
            designertext.setText("Party");
            partytext.setText("Designer");
            curlstext.setText("Beard4");
            hairtext5.setText("More");
            curlsbtn.setVisibility(View.GONE);
            spikybtn.setVisibility(View.GONE);
            designerbtn.setVisibility(View.GONE);
            partybtn.setVisibility(View.GONE);
            hairbtn5.setVisibility(View.VISIBLE);
            // A new adapter is made for each switch; arrayList is assigned again and
            // notifyDataSetChanged is called after setAdapter.
            adapter = new CommonAdapter(baby_ascr);
            recyclerView.setAdapter(adapter);
            adapter.arrayList = baby_ascr;
            adapter.notifyDataSetChanged();
            // The list, hide button and save button are shown together; a null view stops the rest
            // of this block but not the method.
            try {
                this.recyclerView.setVisibility(View.VISIBLE);
                mIbHide.setVisibility(View.VISIBLE);
                findViewById(R.id.save).setVisibility(View.VISIBLE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        } else if (frameNo == 1) {
            more = false;
            spikyimg.setImageResource(R.drawable.bcut);
            designerimg.setImageResource(R.drawable.bparty);
            partyimg.setImageResource(R.drawable.bdesigner);
            curlsimg.setImageResource(R.drawable.btn_hairstyle);
            hairimg5.setImageResource(R.drawable.more);
            spikytext.setText("Cuts");
            designertext.setText("Party");
            partytext.setText("Designer");
            curlstext.setText("Beard4");
            hairtext5.setText("More");
            curlsbtn.setVisibility(View.GONE);
            spikybtn.setVisibility(View.GONE);
            designerbtn.setVisibility(View.GONE);
            partybtn.setVisibility(View.GONE);
            hairbtn5.setVisibility(View.VISIBLE);
            adapter = new CommonAdapter(toddler_beard);
            recyclerView.setAdapter(adapter);
            adapter.arrayList = toddler_beard;
            adapter.notifyDataSetChanged();
            try {
                this.recyclerView.setVisibility(View.VISIBLE);
                mIbHide.setVisibility(View.VISIBLE);
                findViewById(R.id.save).setVisibility(View.VISIBLE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        } else if (frameNo == 2) {
            spikyimg.setImageResource(R.drawable.bcut);
            designerimg.setImageResource(R.drawable.bparty);
            partyimg.setImageResource(R.drawable.bdesigner);
            curlsimg.setImageResource(R.drawable.btn_hairstyle);
            hairimg5.setImageResource(R.drawable.more);
            spikytext.setText("Cuts");
            designertext.setText("Party");
            partytext.setText("Designer");
            curlstext.setText("Beard4");
            hairtext5.setText("More");
            curlsbtn.setVisibility(View.GONE);
            spikybtn.setVisibility(View.VISIBLE);
            designerbtn.setVisibility(View.VISIBLE);
            partybtn.setVisibility(View.VISIBLE);
            hairbtn5.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the hair style buttons and item list from frameNo and FirstActivity.boyOrGirl;
     * boyOrGirl 0 branches load a girl hair set straight into the list.
     */
    public void setHairStylesImages() {
        // The branches that set hairtext5 again replace this label with "More"; the girl branches
        // keep it.
        hairtext5.setText("More Hair Style");
        if (frameNo == 0) {
            if (FirstActivity.boyOrGirl == 0) {
                more = false;
                curlsbtn.setVisibility(View.GONE);
                spikybtn.setVisibility(View.GONE);
                designerbtn.setVisibility(View.GONE);
                partybtn.setVisibility(View.GONE);
                // For frame 0 with boyOrGirl 0, the More button is hidden whenever
                // MainActivity.mFrameNo is 0.
                if (MainActivity.mFrameNo == 0) {
                    hairbtn5.setVisibility(View.GONE);
                } else {
                    hairbtn5.setVisibility(View.VISIBLE);
                }
                // The list is filled directly and the style buttons stay hidden, so nothing else
                // has to be picked before choosing an item.
                adapter = new CommonAdapter(girlBabyHair);
                recyclerView.setAdapter(adapter);
                adapter.arrayList = girlBabyHair;
                adapter.notifyDataSetChanged();
                try {
                    this.recyclerView.setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else {
                // Frame 0 with a non-zero boyOrGirl uses the beard-style images and labels but
                // loads the baby hair set.
                more = false;
                spikyimg.setImageResource(R.drawable.bcut);
                designerimg.setImageResource(R.drawable.bparty);
                partyimg.setImageResource(R.drawable.bdesigner);
                curlsimg.setImageResource(R.drawable.btn_hairstyle);
                hairimg5.setImageResource(R.drawable.more);
                spikytext.setText("Cuts");
                designertext.setText("Party");
                partytext.setText("Designer");
                curlstext.setText("Beard4");
                hairtext5.setText("More");
                curlsbtn.setVisibility(View.GONE);
                spikybtn.setVisibility(View.GONE);
                designerbtn.setVisibility(View.GONE);
                partybtn.setVisibility(View.GONE);
                hairbtn5.setVisibility(View.VISIBLE);
                adapter = new CommonAdapter(imagebabyhair);
                recyclerView.setAdapter(adapter);
                adapter.arrayList = imagebabyhair;
                adapter.notifyDataSetChanged();
                try {
                    this.recyclerView.setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } else if (frameNo == 1) {
            if (FirstActivity.boyOrGirl == 0) {
                more = false;
                curlsbtn.setVisibility(View.GONE);
                spikybtn.setVisibility(View.GONE);
                designerbtn.setVisibility(View.GONE);
                partybtn.setVisibility(View.GONE);
                hairbtn5.setVisibility(View.VISIBLE);
                adapter = new CommonAdapter(girlToddlerHair);
                recyclerView.setAdapter(adapter);
                adapter.arrayList = girlToddlerHair;
                adapter.notifyDataSetChanged();
                try {
                    this.recyclerView.setVisibility(View.VISIBLE);

                    mIbHide.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else {
                spikyimg.setImageResource(R.drawable.spikesbtn);
                designerimg.setImageResource(R.drawable.designerhairbtn);
                partyimg.setImageResource(R.drawable.boyparty);
                curlsimg.setImageResource(R.drawable.boytrendy);
                hairimg5.setImageResource(R.drawable.more);
                spikytext.setText("Spikes");
                designertext.setText("Designer");
                partytext.setText("Party");
                curlstext.setText("Casuals");
                hairtext5.setText("More");
                curlsbtn.setVisibility(View.VISIBLE);
                spikybtn.setVisibility(View.VISIBLE);
                designerbtn.setVisibility(View.VISIBLE);
                partybtn.setVisibility(View.VISIBLE);
                hairbtn5.setVisibility(View.VISIBLE);
            }
        } else if (frameNo == 2) {
            // Frame 2 with boyOrGirl 0 does not change the More button's visibility, which stays
            // as the last branch left it.
            if (FirstActivity.boyOrGirl == 0) {
                more = false;
                curlsbtn.setVisibility(View.GONE);
                spikybtn.setVisibility(View.GONE);
                designerbtn.setVisibility(View.GONE);
                partybtn.setVisibility(View.GONE);
                adapter = new CommonAdapter(girlHair);
                recyclerView.setAdapter(adapter);
                adapter.arrayList = girlHair;
                adapter.notifyDataSetChanged();
                try {
                    this.recyclerView.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else {
                curlsbtn.setVisibility(View.GONE);
                spikybtn.setVisibility(View.VISIBLE);
                designerbtn.setVisibility(View.VISIBLE);
                partybtn.setVisibility(View.VISIBLE);
                hairbtn5.setVisibility(View.VISIBLE);
                spikyimg.setImageResource(R.drawable.spikesbtn);
                designerimg.setImageResource(R.drawable.designerhairbtn);
                partyimg.setImageResource(R.drawable.boyparty);
                curlsimg.setImageResource(R.drawable.boytrendy);
                hairimg5.setImageResource(R.drawable.more);
                spikytext.setText("Spikes");
                designertext.setText("Designer");
                partytext.setText("Party");
                curlstext.setText("Hair4");
                hairtext5.setText("More");
                curlsbtn.setVisibility(View.GONE);
                spikybtn.setVisibility(View.VISIBLE);
                designerbtn.setVisibility(View.VISIBLE);
                partybtn.setVisibility(View.VISIBLE);
                hairbtn5.setVisibility(View.VISIBLE);
            }
        }
    }
}
