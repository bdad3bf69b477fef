package com.telrania.kiddos;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;
import com.telrania.kiddos.utils.ITListener;

public class EditActivity extends AppCompatActivity implements ITListener,LocalBgClickedListener{



    /**
     * Static, so one bitmap is shared by every instance of this activity and outlives any single
     * one; it stays null until bitmapInformation is called, so readers must handle null.
     */
    public static Bitmap SRecievedBitmapEdit;

    /**
     * Each array lists drawable resource IDs for one category, so its length bounds any index into
     * it, for example 0 to 12 here for thirteen entries.
     */
    int girlbabysuit[]={R.drawable.girlbaby01_result,R.drawable.girlbaby02_result
            ,R.drawable.girlbaby03_result,R.drawable.girlbaby04_result,R.drawable.girlbaby05_result
            ,R.drawable.girlbaby06_result,R.drawable.girlbaby07_result,R.drawable.girlbaby08_result
            ,R.drawable.girlbaby09_result,R.drawable.girlbaby10_result,R.drawable. girlbaby11_result
            ,R.drawable.girlbaby12_result,R.drawable.girlbaby13_result};

    int  girltoddler[]={R.drawable.girltodler01_result,R.drawable.girltodler02_result
            ,R.drawable.girltodler03_result,R.drawable.girltodler04_result,R.drawable.girltodler05_result
            ,R.drawable.girltodler06_result,R.drawable.girltodler07_result,R.drawable.girltodler08_result
            ,R.drawable.girltodler09_result};

    int girl[]={R.drawable.girl01_result,R.drawable.girl02_result,
            R.drawable.girl03_result,R.drawable.girl04_result,R.drawable.girl05_result
            ,R.drawable.girl06_result,R.drawable.girl07_result,R.drawable.girl08_result
            ,R.drawable.girl09_result,R.drawable.girl10_result};

    int toddlersuitarray[]={R.drawable.image_toddler_suit01,R.drawable.image_toddler_suit02,R.drawable.image_toddler_suit03
            ,R.drawable.image_toddler_suit04,R.drawable.image_toddler_suit05,R.drawable.image_toddler_suit_06
            ,R.drawable.image_toddler_suit_07,R.drawable.image_toddler_suit_08,R.drawable.image_toddler_suit_09
            ,R.drawable.image_toddler_suit_010};

    int babysuitarray[]={R.drawable.image_baby_suit_01,R.drawable.image_baby_suit_02,R.drawable.image_baby_suit_03
            ,R.drawable.image_baby_suit_04,R.drawable.image_baby_suit_05};
    int girlCostume[]={R.drawable.girlfunny01,R.drawable.girlfunny02,R.drawable.girlfunny03,
            R.drawable.girlfunny04,R.drawable.girlfunny05,R.drawable.girlfunny06,R.drawable.girlfunny07};

    int baby_ascr[] = {R.drawable.baby_ascr1, R.drawable.baby_ascr2, R.drawable.baby_ascr3, R.drawable.baby_ascr4, R.drawable.baby_ascr5
            , R.drawable.baby_ascr6, R.drawable.baby_ascr7};

    /**
     * Starts at 0 for each new instance, since it is not static.
     */
    private int mHelpVal = 0;

    /**
     * Call this before the activity reads SRecievedBitmapEdit; a later call replaces the earlier
     * bitmap, and passing null clears it.
     */
    public static void bitmapInformation(Bitmap bitmap){
        SRecievedBitmapEdit = bitmap;
    }

}
