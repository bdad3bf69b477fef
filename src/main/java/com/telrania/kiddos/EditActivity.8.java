package com.telrania.kiddos;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import com.telrania.kiddos.pojos.ServerItemPojo;
import com.telrania.kiddos.utils.ITListener;
import com.telrania.kiddos.utils.MyUtils;

import java.util.ArrayList;

public class EditActivity extends AppCompatActivity
        implements ITListener, LocalBgClickedListener {

    @BindView(R.id.ib_hide)
    ImageButton mIbHide;

    private MyUtils myUtils;

    /**
     * Shared by every server-mode adapter, so refilling this list changes what all of them
     * display.
     */
    ArrayList<ServerItemPojo> serverItemPojoslist=new ArrayList<>();

    CommonAdapter adapter;

    RecyclerView recyclerView;

    /**
     * Starts at 2, which the switches treat as the kiddo group, so the kiddo branches run until
     * something changes it.
     */
    private int frameNo=2;
    LinearLayout hairstylesbar;
    LinearLayout spikybtn;
    LinearLayout designerbtn;
    LinearLayout partybtn;
    LinearLayout curlsbtn;
    LinearLayout hairbtn5;

    TextView spikytext;
    TextView designertext;
    TextView partytext;
    TextView curlstext;
    TextView hairtext5;


    ImageView spikyimg;
    ImageView designerimg;
    ImageView partyimg;
    ImageView curlsimg;
    ImageView hairimg5;

    private RelativeLayout relativeLayoutNoInternet;

    /**
     * True only while the list shows server items from the More button; style and suit setup reset
     * it.
     */
    public boolean more=false;

    int[] bdesigner={R.drawable.bdesigner1, R.drawable.bdesigner2,
            R.drawable.bdesigner3, R.drawable.bdesigner4,
            R.drawable.bdesigner5};
    int[] bdesignerm={R.drawable.besignerm1, R.drawable.besignerm2,
            R.drawable.besignerm3, R.drawable.besignerm4};
    int[] bpartym={R.drawable.bpartym1, R.drawable.bpartym2,
            R.drawable.bpartym3, R.drawable.bpartym4,
            R.drawable.bpartym5};
    int[] bteenm={R.drawable.bteenm1, R.drawable.bteenm2,
            R.drawable.bteenm3, R.drawable.bteenm4,
            R.drawable.bteenm5};



    /**
     * Returns a blurred copy the same size as the input and leaves the input bitmap untouched. A
     * null input gives null, with no RenderScript context created. The U8_4 element means the
     * bitmap must hold four 8-bit channels per pixel, as ARGB_8888 does.
     */
    public Bitmap blur(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }

        // The output is created from the input, so both allocations below have the same
        // dimensions, which forEach requires.
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap);
        RenderScript renderScript = RenderScript.create(this);
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        //Intrinsic Gausian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        // 25 is the largest radius ScriptIntrinsicBlur accepts; larger values throw, so a stronger
        // blur needs a downscaled input instead.
        theIntrinsic.setRadius(25);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // The result lives in the output allocation until it is copied back here; returning before
        // this copy would give an unblurred bitmap.
        tmpOut.copyTo(outputBitmap);

        return outputBitmap;
    }



    /**
     * These flags are read in order beard, hair, mustache, suit. When more than one is true, the
     * first one wins.
     */
    boolean hairmode=false;
    boolean suitmode=false;
    boolean bearedmode=false;
    boolean mustachemode=false;

    /**
     * Fills the five buttons with mustache labels and icons first, then overrides them per frame.
     * Frame 0 keeps these generic values and leaves visibility and the adapter as they were.
     */
    public void setMustacheStylesImages() {

        spikyimg.setImageResource(R.drawable.btn_hairstyle);
        designerimg.setImageResource(R.drawable.btn_hairstyle);
        partyimg.setImageResource(R.drawable.btn_hairstyle);
        curlsimg.setImageResource(R.drawable.btn_hairstyle);
        hairimg5.setImageResource(R.drawable.more);

        spikytext.setText("Mustache1");
        designertext.setText("Mustache2");
        partytext.setText("Mustache3");
        curlstext.setText("mustache4");
        hairtext5.setText("More Mustache");




        switch (frameNo){
            case 0:
                break;
            case 1:
                // Toddler mustaches come only from toddlermustache, so the four category buttons
                // are hidden and just More stays visible.
                more=false;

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

                // The list is passed to the constructor and assigned again. Later code swaps
                // arrayList on this same object, so both must point at the list shown.
                adapter = new CommonAdapter(toddlermustache);
                recyclerView.setAdapter(adapter);
                adapter.arrayList=toddlermustache;
                adapter.notifyDataSetChanged();
                try{
                    recyclerView.setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

                break;
            case 2:
                spikyimg.setImageResource(R.drawable.bdesigner_icon);
                designerimg.setImageResource(R.drawable.bparty_icon);
                partyimg.setImageResource(R.drawable.bteen_icon);
                curlsimg.setImageResource(R.drawable.btn_hairstyle);
                hairimg5.setImageResource(R.drawable.more);

                spikytext.setText("Designer");
                designertext.setText("Party");
                partytext.setText("Teen");
                curlstext.setText("mustache4");
                hairtext5.setText("More");

                // Kiddo shows three categories plus More; the fourth slot is hidden even though
                // its label is set.
                curlsbtn.setVisibility(View.GONE);

                spikybtn.setVisibility(View.VISIBLE);
                designerbtn.setVisibility(View.VISIBLE);
                partybtn.setVisibility(View.VISIBLE);
                hairbtn5.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Suits have no local sub-categories, so the four category buttons are always hidden. The
     * frame and FirstActivity.boyOrGirl pick the list, with 0 meaning girl going by the comments.
     */
    public void setSuitStylesImages() {

        spikyimg.setImageResource(R.drawable.btn_hairstyle);
        designerimg.setImageResource(R.drawable.btn_hairstyle);
        partyimg.setImageResource(R.drawable.btn_hairstyle);
        curlsimg.setImageResource(R.drawable.btn_hairstyle);
        hairimg5.setImageResource(R.drawable.more);

        spikytext.setText("Suit1");
        designertext.setText("Suit2");
        partytext.setText("Suit3");
        curlstext.setText("Suit4");
        hairtext5.setText("More Suits");

        curlsbtn.setVisibility(View.GONE);
        spikybtn.setVisibility(View.GONE);
        designerbtn.setVisibility(View.GONE);
        partybtn.setVisibility(View.GONE);
        hairbtn5.setVisibility(View.VISIBLE);

        // Reset so a later More press starts from local mode again.
        more=false;

        switch (frameNo){
            case 0:
                //Baby
                if(FirstActivity.boyOrGirl==0){
                    // Baby girl suits have no server extension, so More is hidden only in this
                    // case. It is shown again for a baby boy because the line above may have run
                    // earlier.
                    hairbtn5.setVisibility(View.GONE);
                    adapter=new CommonAdapter(girlbabysuit);
                }else{
                    hairbtn5.setVisibility(View.VISIBLE);
                    adapter=new CommonAdapter(babysuitarray);
                }


                // The adapter is attached before arrayList is set again, so the notify call below
                // must follow the assignment.
                recyclerView.setAdapter(adapter);

                if(FirstActivity.boyOrGirl==0){
                    adapter.arrayList=girlbabysuit;
                }else{
                    adapter.arrayList=babysuitarray;
                }
                adapter.notifyDataSetChanged();
                try{
                    recyclerView.setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

                break;
            case 1:
                //Toddler
                if(FirstActivity.boyOrGirl==0){//girl
                    adapter=new CommonAdapter(girltoddler);
                    recyclerView.setAdapter(adapter);
                    adapter.arrayList=girltoddler;
                    adapter.notifyDataSetChanged();

                }else{//boy
                    adapter=new CommonAdapter(toddlersuitarray);
                    recyclerView.setAdapter(adapter);
                    adapter.arrayList=toddlersuitarray;
                    adapter.notifyDataSetChanged();

                }

                try{
                    recyclerView.setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

                break;
            case 2:
                //Kiddo

                    if(FirstActivity.boyOrGirl==0){//girl

                        // This repeats the label already set above; the girl kiddo case keeps
                        // "More Suits".
                        hairtext5.setText("More Suits");

                        adapter=new CommonAdapter(girl);
                        recyclerView.setAdapter(adapter);
                        adapter.arrayList=girl;
                        adapter.notifyDataSetChanged();

                    }else{//boy

                        adapter=new CommonAdapter(boysuitarray);
                        recyclerView.setAdapter(adapter);
                        adapter.arrayList=boysuitarray;
                        adapter.notifyDataSetChanged();

                    }


                // Save is made visible before the hide button here; a null save view leaves
                // mIbHide as it was.
                try{
                    recyclerView.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Shared click handler for the five style buttons. A fresh adapter on mbeardarray is installed
     * first and each branch only swaps its arrayList, so any frame and mode pair that matches no
     * branch keeps showing mbeardarray. For example, frameNo 2 with every mode flag false still
     * shows the beard list after spikybtn.
     */
    public void hairstyleclick(View v)
    {
        adapter=new CommonAdapter(mbeardarray);
        recyclerView.setAdapter(adapter);

        /**
         * Hide all
         * Now show individual
         */
        hideAll();

        if(hairstylesbar!=null){
            hairstylesbar.setVisibility(View.VISIBLE);
        }


        // Only hairstyle5btn sets this back to true, so every other button leaves the activity in
        // local-list mode.
        more=false;


        /* Hair Style button */
        switch (v.getId())
        {

            case R.id.spikybtn:

                changeClickedImageColor(spikyimg,spikytext);

                // frameNo picks the age group (0 baby, 1 toddler, 2 kiddo, going by the case
                // comments). Inside each group bearedmode is tested before hairmode, so when both
                // flags are set the beard list wins.
                switch (frameNo){
                    case 0:
                        //Baby
                        if(bearedmode){
                            //beard
                            adapter.arrayList=trendy;
                        }else {
                            if(hairmode){
                                adapter.arrayList=mspikyarray;
                            }
                            else{
                                adapter.arrayList=chevron;
                            }


                        }



                        break;
                    // Toddler ignores the mode flags for this button and always shows kspikyarray.
                    case 1:
                        //Toddler
                        adapter.arrayList=kspikyarray;
                        break;
                    case 2:
                        //Kiddo
                        if(bearedmode){
                            adapter.arrayList=cuts;
                        }
                        else if(hairmode) {
                            adapter.arrayList = bspikyarray;
                        }
                        else {
                            if(mustachemode){
                                adapter.arrayList = bdesignerm;
                            }


                        }

                        break;
                }
                // The arrayList was replaced after setAdapter, so this call is what makes the
                // RecyclerView redraw with the chosen list.
                adapter.notifyDataSetChanged();
                // Inside this try, a null from findViewById throws only after the earlier lines
                // have run. Keep recyclerView and mIbHide ahead of the save lookup so they are
                // still shown.
                try{
                    recyclerView.setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }


                break;

            case R.id.designerbtn:

                changeClickedImageColor(designerimg,designertext);

                switch (frameNo){
                    case 0:
                        //Baby
                        if(bearedmode){
                            adapter.arrayList=party;
                        }else {
                            if(hairmode){
                                adapter.arrayList=mdesignerarray;
                            }
                            else{
                                adapter.arrayList=horse;
                            }
                        }

                        break;
                    case 1:
                        //Toddler
                        adapter.arrayList=kdesignerarray;
                        break;
                    case 2:
                        //Kiddo
                        if(bearedmode){
                            adapter.arrayList=bparty;
                        }else {
                            if(hairmode){
                                adapter.arrayList=bdesignerarray;
                            }
                            else if(mustachemode){
                                adapter.arrayList=bpartym;
                            }
                        }
                        break;
                }
                adapter.notifyDataSetChanged();
                // Here save is looked up before mIbHide, so a missing save view leaves the hide
                // button hidden.
                try{
                    recyclerView.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

                break;

            //Party
            case R.id.partybtn:

                changeClickedImageColor(partyimg,partytext);

                switch (frameNo){
                    case 0:
                        //Baby
                        if(bearedmode){
                            adapter.arrayList=traditional;
                        }else {
                            if(hairmode){
                                adapter.arrayList=mpartyarray;
                            }
                            else{
                                adapter.arrayList=royalm;
                            }


                        }
                        break;
                    case 1:
                        //Toddler
                        adapter.arrayList=kpartyarray;
                        break;
                    case 2:
                        //Kiddo
                        if(bearedmode){
                            adapter.arrayList=bdesigner;
                        }else {
                            if(hairmode){
                                adapter.arrayList=bpartyarray;
                            }
                            else if(mustachemode){
                                adapter.arrayList=bteenm;
                            }


                        }

                        break;
                }
                adapter.notifyDataSetChanged();
                try{
                    recyclerView.setVisibility(View.VISIBLE);
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

                break;

            case R.id.curlsbtn:

                changeClickedImageColor(curlsimg,curlstext);

                // Unlike the other buttons, toddler mode reads the flags here and kiddo falls to
                // default, which also catches any frameNo other than 0 or 1.
                switch (frameNo){
                    case 0:

                        //Baby
                        if(bearedmode){
                            adapter.arrayList=royal;
                        }else {
                            if(hairmode){
                                adapter.arrayList=mcurlsarray;
                            }
                            else{
                                adapter.arrayList=traditionalm;
                            }


                        }

                        break;
                    case 1:
                        //Toddler
                        if(bearedmode){
                            adapter.arrayList=chin;
                        }else {
                            if(mustachemode){
                                adapter.arrayList=bthin;
                            }
                            else{
                                adapter.arrayList=kcasualarray;
                            }


                        }

                        break;
                    default:
                        //Kiddo
                        adapter.arrayList=kcasualarray;
                        break;
                }
                // This branch never shows the save view, unlike the other buttons.
                adapter.notifyDataSetChanged();
                try{
                    recyclerView.setVisibility(View.VISIBLE);
                    mIbHide.setVisibility(View.VISIBLE);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

                break;

            // The More button loads server items. The outer network check guards the whole branch,
            // and the inner baby and kiddo checks repeat it, so their else parts run only if
            // connectivity drops between the two calls.
            case R.id.hairstyle5btn:

                if(myUtils.isNetworkAvailable()){
                    if (relativeLayoutNoInternet.getVisibility() == View.VISIBLE){
                        relativeLayoutNoInternet.setVisibility(View.GONE);
                    }
                    // Set before the frame switch so that code reading more sees server mode even
                    // if no mode flag matches below.
                    more=true;

                    changeClickedImageColor(hairimg5,hairtext5);


                    switch (frameNo){
                        case 0:
                            //Baby
                            if(myUtils.isNetworkAvailable()){
                                if(bearedmode){
                                    // Every mode builds the same adapter over serverItemPojoslist;
                                    // the flags only decide whether it replaces the mbeardarray
                                    // adapter at all. If all four flags are false, the beard list
                                    // stays.
                                    adapter=new CommonAdapter(serverItemPojoslist);
                                    recyclerView.setAdapter(adapter);
                                }
                                else if(hairmode){
                                    adapter=new CommonAdapter(serverItemPojoslist);
                                    recyclerView.setAdapter(adapter);
                                }
                                else if(mustachemode){
                                    adapter=new CommonAdapter(serverItemPojoslist);
                                    recyclerView.setAdapter(adapter);
                                }
                                else if(suitmode){
                                    adapter=new CommonAdapter(serverItemPojoslist);
                                    recyclerView.setAdapter(adapter);
                                }

                            }
                            else{
                                if (relativeLayoutNoInternet.getVisibility() == View.GONE) {
                                    relativeLayoutNoInternet.setVisibility(View.VISIBLE);
                                }
                                Toast.makeText(EditActivity.this, "Plz Enable Your Internet", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 1:
                            //Toddler
                            if(bearedmode){
                                adapter=new CommonAdapter(serverItemPojoslist);
                                recyclerView.setAdapter(adapter);
                            }else if(hairmode){
                                adapter=new CommonAdapter(serverItemPojoslist);
                                recyclerView.setAdapter(adapter);
                            }
                            else if(mustachemode){
                                adapter=new CommonAdapter(serverItemPojoslist);
                                recyclerView.setAdapter(adapter);
                            }
                            else if(suitmode){
                                adapter=new CommonAdapter(serverItemPojoslist);
                                recyclerView.setAdapter(adapter);
                            }

                            break;
                        case 2:
                            //Kiddo
                            if(myUtils.isNetworkAvailable()){
                                if (relativeLayoutNoInternet.getVisibility() == View.VISIBLE){
                                    relativeLayoutNoInternet.setVisibility(View.GONE);
                                }
                                if(bearedmode){
                                    adapter=new CommonAdapter(serverItemPojoslist);
                                    recyclerView.setAdapter(adapter);
                                }
                                else if(hairmode){
                                    adapter=new CommonAdapter(serverItemPojoslist);
                                    recyclerView.setAdapter(adapter);
                                }
                                else if(mustachemode){
                                    adapter=new CommonAdapter(serverItemPojoslist);
                                    recyclerView.setAdapter(adapter);
                                }
                                else if(suitmode){
                                    adapter=new CommonAdapter(serverItemPojoslist);
                                    recyclerView.setAdapter(adapter);
                                }

                            }else{
                                if (relativeLayoutNoInternet.getVisibility() == View.GONE) {
                                    relativeLayoutNoInternet.setVisibility(View.VISIBLE);
                                }
                                Toast.makeText(EditActivity.this, "Plz Enable Your Internet", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                    // Runs for every frame, including the inner offline paths, so it always acts
                    // on the adapter currently set.
                    adapter.notifyDataSetChanged();
                    findViewById(R.id.save).setVisibility(View.VISIBLE);
                    try{
                        recyclerView.setVisibility(View.VISIBLE);
                        mIbHide.setVisibility(View.VISIBLE);
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }
                else{
                    if (relativeLayoutNoInternet.getVisibility() == View.GONE) {
                        relativeLayoutNoInternet.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(EditActivity.this, "Plz Enable Your Internet", Toast.LENGTH_SHORT).show();
                }


                break;

        }


    }

}
