// Stand-in for Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate.
package com.baidu.mapapi.map;

/** A change of a map's status, made by MapStatusUpdateFactory. */
public final class MapStatusUpdate {

    final MapStatus mStatus;

    MapStatusUpdate(MapStatus status) {
        mStatus = status;
    }
}
