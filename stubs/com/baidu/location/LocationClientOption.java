// Stand-in for Baidu location SDK's com.baidu.location.LocationClientOption.
package com.baidu.location;

/** Settings of a LocationClient; the stand-in locates the same way whatever they say, so keeps none. */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    }

    public void setOpenGps(boolean openGps) {
    }
}
