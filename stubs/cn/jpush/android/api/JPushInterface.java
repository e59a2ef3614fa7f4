// Stand-in for JPush's cn.jpush.android.api.JPushInterface (push notification SDK).
package cn.jpush.android.api;

import android.content.Context;

/** Plain: no push service here, so the device never gets a registration id and aliases go nowhere. */
public class JPushInterface {

    /** "" until the device is registered with JPush, which never happens here. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
