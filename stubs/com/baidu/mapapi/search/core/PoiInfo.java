// Stand-in for Baidu map SDK's com.baidu.mapapi.search.core.PoiInfo.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** A place: its name, address and point. */
public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;

    public String getName() {
        return name;
    }

    public LatLng getLocation() {
        return location;
    }
}
