// Stand-in for SwipeBackHelper's com.jude.swipbackhelper.SwipeBackPage.
package com.jude.swipbackhelper;

import android.app.Activity;

/** One activity's swipe-back settings. */
public class SwipeBackPage {

    final Activity mActivity;
    boolean mEnable = true;

    SwipeBackPage(Activity activity) {
        mActivity = activity;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        mEnable = enable;
        return this;
    }
}
