// Stand-in for SwipeBackHelper's com.jude.swipbackhelper.SwipeBackPage.
package com.jude.swipbackhelper;

/** One activity's swipe-back settings; plain: there is no gesture, so nothing is kept. */
public class SwipeBackPage {

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        return this;
    }
}
