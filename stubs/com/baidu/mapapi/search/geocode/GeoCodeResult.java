// Stand-in for Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCodeResult.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Result of an address-to-point search (the stand-in makes none). */
public class GeoCodeResult extends SearchResult {
}
