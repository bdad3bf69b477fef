/*
 * Stand-in written for this project: a small working replacement for dailystudio devbricks'
 * GlobalContextWrapper, which no package registry reachable here serves. Holds the application
 * context that MyApplication binds at start.
 */
package com.dailystudio;

import android.content.Context;

public class GlobalContextWrapper {
    private static Context sContext;

    public static void bindContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
