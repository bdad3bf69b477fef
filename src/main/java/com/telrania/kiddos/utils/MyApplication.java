/*
 * Sets up the process-wide Application in onCreate: it publishes itself through a static instance,
 * binds the global context wrapper and configures Parse from string resources. The Volley queue
 * and the regular font are created on first use and then reused.
 */
package com.telrania.kiddos.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dailystudio.GlobalContextWrapper;
import com.parse.Parse;
import com.telrania.kiddos.R;

/**
 * The app's Application: connects Parse to the content server named in the settings (strings
 * parse_server_url, parse_app_id, parse_client_key), holds the one Volley queue and the app fonts.
 */
public class MyApplication extends Application {

    private static MyApplication sInstance;
    private RequestQueue mRequestQueue;
    private Typeface mAppTypeFace;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first so that getInstance returns this object to code that runs later; until
        // onCreate runs, it returns null.
        sInstance = this;
        GlobalContextWrapper.bindContext(this);
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        mRequestQueue.add(request);
    }

    public Typeface getAppTypeFace(Context context) {
        if (mAppTypeFace == null) {
            mAppTypeFace = Typeface.createFromAsset(context.getAssets(), "Montserrat-Regular.ttf");
        }
        return mAppTypeFace;
    }

    public Typeface getMediumAppTypeFace(Context context) {
        // This derives a bold style from the regular font. Unlike the regular font, the result is
        // not kept in a field, so each call asks for it again.
        return Typeface.create(getAppTypeFace(context), Typeface.BOLD);
    }
}
