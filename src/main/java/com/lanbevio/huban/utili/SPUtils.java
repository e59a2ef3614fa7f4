package com.lanbevio.huban.utili;

import android.content.Context;

/**
 * Small values the app keeps between runs (install time, push id, validation code, the member's
 * authorities, …) in one preferences file, as text.
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, value == null ? null : value.toString()).commit();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void remove(Context context, String key) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).commit();
    }
}
