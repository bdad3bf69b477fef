package com.telrania.kiddos.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Helpers the screens share: network state, the app font, and view snapshots. */
public class MyUtils {

    private final Context mContext;

    public MyUtils(Context context) {
        mContext = context;
    }

    /** False when there is no active network or the active network is not connected. */
    public boolean isNetworkAvailable() {
        // Activity.CONNECTIVITY_SERVICE is the constant Activity inherits from Context, so any
        // context works here.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // This is null when no network is active, which the null check below turns into false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /** Applies the Montserrat font to every TextView under the given view. */
    public void setFont(View view) {
        // Each recursive call fetches the typeface again. Buttons and EditTexts are TextViews, so
        // they get the font too.
        Typeface typeface = MyApplication.getInstance().getAppTypeFace(mContext);
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setFont(vg.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
    }

    /** Draws a laid-out view into a bitmap of its size; null when it has no size yet. */
    public Bitmap loadBitmapFromView(View view) {
        // Bitmap.createBitmap throws for a zero width or height, so a view that has not been laid
        // out gives null.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The view draws at its own origin, whatever its position in its parent.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
