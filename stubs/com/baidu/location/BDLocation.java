// Stand-in for Baidu location SDK's com.baidu.location.BDLocation.
package com.baidu.location;

/**
 * One fix of a LocationClient. Without a fix, latitude and longitude are Double.MIN_VALUE and the
 * texts are empty, as in the SDK.
 */
public class BDLocation {

    /** The location server failed. */
    public static final int TypeServerError = 167;
    static final int TypeGpsLocation = 61;
    static final int TypeCriteriaException = 62;
    static final int TypeNetWorkLocation = 161;

    int mLocType = TypeCriteriaException;
    double mLatitude = Double.MIN_VALUE;
    double mLongitude = Double.MIN_VALUE;
    String mAddrStr = "";
    String mLocationDescribe = "";

    BDLocation() {
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /** The full address, e.g. "中国北京市东城区东长安街"; "" when unknown. */
    public String getAddrStr() {
        return mAddrStr;
    }

    /** Where the fix is, in words: "在…附近"; "" when unknown. */
    public String getLocationDescribe() {
        return mLocationDescribe;
    }

    public int getLocType() {
        return mLocType;
    }
}
