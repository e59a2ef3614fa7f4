/*
 * Sends the unread message count to the launcher as a badge broadcast. The count is read from
 * MyApplication.unReadMsgCount and addressed to the app's launch activity.
 */
package com.lanbevio.huban.utili;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lanbevio.huban.activity.MyApplication;

/**
 * Shows MyApplication.unReadMsgCount on the launcher icon, through the badge broadcast that
 * launchers supporting badges listen for.
 */
public class BadgeUtils {

    public static void sendIconNumNotification(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent or a component there is no icon to badge, so nothing is sent.
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        ComponentName launcher = launch.getComponent();
        // Negative counts are clamped, e.g. -3 sends 0.
        int count = Math.max(MyApplication.unReadMsgCount, 0);
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
