package com.lanbevio.huban.utili;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread: now when called from it, else posted to it. */
    public static void runInUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
