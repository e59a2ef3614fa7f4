/*
 * Shows a long toast at once and has the main looper cancel it after duration milliseconds; a
 * duration longer than the long toast's own time has no further effect.
 */
package com.lanbevio.huban.utili;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** A toast shown for a given number of milliseconds. */
public class CustomToast {

    public static void showToast(Context context, String msg, int duration) {
        final Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }
}
