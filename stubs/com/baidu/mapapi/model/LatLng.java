// Stand-in for Baidu map SDK's com.baidu.mapapi.model.LatLng.
package com.baidu.mapapi.model;

/** A point in degrees. */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
