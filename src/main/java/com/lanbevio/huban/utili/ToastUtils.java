/*
 * Shows msg at once as a short toast; makeText needs a looper thread.
 */
package com.lanbevio.huban.utili;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
