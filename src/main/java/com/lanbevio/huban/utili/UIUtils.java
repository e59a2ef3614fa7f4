package com.lanbevio.huban.utili;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size in dp, as the ad SDK wants the size of an express ad. */
public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    public static float getHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }
}
