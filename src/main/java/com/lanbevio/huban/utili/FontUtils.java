package com.lanbevio.huban.utili;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's two faces, read from assets once and shared: Founder Lanting Xihei for text and
 * Lanting Hei for titles.
 */
public class FontUtils {

    private static final Map<String, Typeface> cache = new HashMap<>();

    public static Typeface GetFounderLantingXihei(Context context) {
        return GetFontType(context, "founder_lantingxihei.ttf");
    }

    public static Typeface GetFounderHeiTi(Context context) {
        return GetFontType(context, "lantinghei.ttf");
    }

    public static synchronized Typeface GetFontType(Context context, String fontFile) {
        Typeface typeface = cache.get(fontFile);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontFile);
            cache.put(fontFile, typeface);
        }
        return typeface;
    }
}
