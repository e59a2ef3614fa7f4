// Stand-in for SwipeBackHelper's com.jude.swipbackhelper.SwipeBackHelper (swipe right to close a screen).
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one SwipeBackPage for each activity between onCreate and onDestroy. Plain: no swipe
 * gesture closes a screen here.
 */
public class SwipeBackHelper {

    private static final Map<Activity, SwipeBackPage> PAGES = new HashMap<>();

    public static void onCreate(Activity activity) {
        if (!PAGES.containsKey(activity)) {
            PAGES.put(activity, new SwipeBackPage(activity));
        }
    }

    public static void onPostCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        PAGES.remove(activity);
    }

    /** The activity's page; onCreate(activity) must have been called first. */
    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = PAGES.get(activity);
        if (page == null) {
            throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        }
        return page;
    }
}
