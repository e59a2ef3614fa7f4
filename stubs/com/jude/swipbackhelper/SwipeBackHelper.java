// Stand-in for SwipeBackHelper's com.jude.swipbackhelper.SwipeBackHelper (swipe right to close a screen).
package com.jude.swipbackhelper;

import android.app.Activity;

/** Plain: no swipe gesture closes a screen here. */
public class SwipeBackHelper {

    public static void onCreate(Activity activity) {
    }

    public static void onPostCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        return new SwipeBackPage();
    }
}
