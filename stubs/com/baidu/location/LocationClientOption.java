// Stand-in for Baidu location SDK's com.baidu.location.LocationClientOption.
package com.baidu.location;

/** Settings of a LocationClient; the stand-in keeps them but locates the same way whatever they say. */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode mLocationMode = LocationMode.Hight_Accuracy;
    String mCoorType = "gcj02";
    boolean mIsNeedAddress;
    boolean mIsNeedLocationDescribe;
    boolean mOpenGps;

    public void setLocationMode(LocationMode mode) {
        mLocationMode = mode;
    }

    /** "bd09ll", "bd09" or "gcj02". */
    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        mIsNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }
}
