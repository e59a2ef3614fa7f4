// Stand-in for Baidu map SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeOption.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/** The point a reverse geocode asks about. */
public class ReverseGeoCodeOption {

    LatLng mLocation;

    public ReverseGeoCodeOption location(LatLng location) {
        mLocation = location;
        return this;
    }
}
