package com.lanbevio.huban.JMessage;

import android.graphics.Bitmap;

import com.lanbevio.huban.activity.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers of the chat.
 */
public class BitmapLoader {

    /**
     * Saves the bitmap as a PNG named name in the app's picture folder
     * (MyApplication.THUMP_PICTURE_DIR) and returns the file's path, or null when it can't be
     * written.
     */
    public static String saveBitmapToLocal(Bitmap bitmap, String name) {
        File dir = new File(MyApplication.THUMP_PICTURE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
