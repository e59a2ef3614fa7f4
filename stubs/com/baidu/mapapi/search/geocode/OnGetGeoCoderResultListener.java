// Stand-in for Baidu map SDK's com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener.
package com.baidu.mapapi.search.geocode;

/** Gets the results of a GeoCoder. */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
