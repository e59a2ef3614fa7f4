// Stand-in for Baidu map SDK's com.baidu.mapapi.map.MapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Where a map looks: its centre and zoom level. */
public final class MapStatus {

    public final LatLng target;
    /** NaN in a status built without zoom: the map keeps its zoom. */
    final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {

        private LatLng mTarget;
        private float mZoom = Float.NaN;

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(mTarget, mZoom);
        }
    }
}
