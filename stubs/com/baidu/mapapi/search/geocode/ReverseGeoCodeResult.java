// Stand-in for Baidu map SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeResult.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** Result of a point-to-address search: the point asked about and the places at it. */
public class ReverseGeoCodeResult extends SearchResult {

    private final LatLng mLocation;
    private final List<PoiInfo> mPoiList;

    ReverseGeoCodeResult(LatLng location, List<PoiInfo> poiList) {
        mLocation = location;
        mPoiList = poiList;
    }

    public List<PoiInfo> getPoiList() {
        return mPoiList;
    }

    public LatLng getLocation() {
        return mLocation;
    }
}
