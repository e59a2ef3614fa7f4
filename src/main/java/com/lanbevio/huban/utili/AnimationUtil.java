package com.lanbevio.huban.utili;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides for the drop-down search menus (from and to the top) and the bottom choice menus (from
 * and to the bottom), each by the view's own height.
 */
public class AnimationUtil {

    private static final long DURATION = 300;

    public static Animation moveToViewLocationFromTop() {
        return slide(-1.0f, 0.0f);
    }

    public static Animation moveToTopFromViewLocation() {
        return slide(0.0f, -1.0f);
    }

    public static Animation moveToViewLocation() {
        return slide(1.0f, 0.0f);
    }

    public static Animation moveToViewBottom() {
        return slide(0.0f, 1.0f);
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
