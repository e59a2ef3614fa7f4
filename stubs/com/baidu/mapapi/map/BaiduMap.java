// Stand-in for Baidu map SDK's com.baidu.mapapi.map.BaiduMap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

/**
 * The map of a MapView. Plain: it draws no map; it keeps its status (centre, zoom; at first
 * Beijing, zoom 12), tells the status listener of each change, and snapshots what the view shows.
 */
public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final MapView mView;
    MapStatus mStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private OnMapStatusChangeListener mListener;

    BaiduMap(MapView view) {
        mView = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus asked = update.mStatus;
        mStatus = new MapStatus(asked.target != null ? asked.target : mStatus.target,
                Float.isNaN(asked.zoom) ? mStatus.zoom : asked.zoom);
        OnMapStatusChangeListener listener = mListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(mStatus);
            listener.onMapStatusChange(mStatus);
            listener.onMapStatusChangeFinish(mStatus);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mListener = listener;
    }

    /** Gives, on the main thread, a bitmap of rect (in the view's pixels); null for an empty rect. */
    public void snapshotScope(final Rect rect, final SnapshotReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bitmap snapshot = null;
                if (rect != null && rect.width() > 0 && rect.height() > 0) {
                    snapshot = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(snapshot);
                    canvas.translate(-rect.left, -rect.top);
                    mView.draw(canvas);
                }
                callback.onSnapshotReady(snapshot);
            }
        });
    }
}
