package com.lanbevio.huban.utili;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public class AppUtils {

    /**
     * This installation's id, made once and kept. It is sent as the login token, so the member
     * stored on the server shows which device signed in last.
     */
    public static synchronized String getUuId(Context context) {
        String uuId = (String) SPUtils.get(context, "UuId", "");
        if (uuId.isEmpty()) {
            uuId = UUID.randomUUID().toString();
            SPUtils.put(context, "UuId", uuId);
        }
        return uuId;
    }

    /** versionName of the manifest; "" when the package can't be read. */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** versionCode of the manifest; 0 when the package can't be read. */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
