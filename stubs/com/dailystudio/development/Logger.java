/*
 * Stand-in written for this project: a small working replacement for dailystudio devbricks'
 * Logger, which no package registry reachable here serves. Writes a formatted debug line.
 */
package com.dailystudio.development;

import android.util.Log;

public class Logger {
    public static void debug(String format, Object... args) {
        Log.d("Logger", String.format(format, args));
    }
}
