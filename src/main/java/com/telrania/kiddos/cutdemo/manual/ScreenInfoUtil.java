/*
 * Reads the screen size and converts dp to pixels from the context's display metrics. dpToPx
 * rounds, so 16 dp at density 2.625 gives 42 pixels.
 */
package com.telrania.kiddos.cutdemo.manual;

import android.content.Context;

public class ScreenInfoUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
