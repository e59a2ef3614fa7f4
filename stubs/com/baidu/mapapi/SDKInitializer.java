// Stand-in for Baidu map SDK's com.baidu.mapapi.SDKInitializer.
package com.baidu.mapapi;

import android.content.Context;

/** Keeps the application context for the map SDK's classes that are made without one (GeoCoder). */
public class SDKInitializer {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setHttpsEnable(boolean enable) {
    }

    /** The context given to initialize, or null before it (the stand-in's own link for GeoCoder). */
    public static Context getContext() {
        return sContext;
    }
}
