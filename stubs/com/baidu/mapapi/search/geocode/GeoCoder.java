// Stand-in for Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCoder.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding through android.location.Geocoder (with the context SDKInitializer was given):
 * each address it finds near the point becomes a PoiInfo. When it finds none, the one place is
 * the point itself, named by its coordinates. The result comes on the main thread.
 */
public class GeoCoder {

    private static final int MAX_RESULTS = 10;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /** No result is reported after this. */
    public void destroy() {
        mListener = null;
    }

    /** Looks up option's point; false when there is no point to look up. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option != null ? option.mLocation : null;
        if (point == null) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ReverseGeoCodeResult result = new ReverseGeoCodeResult(point, lookUp(point));
                if (mListener != null) {
                    mListener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    private static List<PoiInfo> lookUp(LatLng point) {
        List<PoiInfo> places = new ArrayList<>();
        Context context = SDKInitializer.getContext();
        if (context != null && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(point.latitude, point.longitude, MAX_RESULTS);
                if (addresses != null) {
                    for (Address address : addresses) {
                        PoiInfo place = new PoiInfo();
                        place.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
                        place.name = address.getFeatureName() != null ? address.getFeatureName() : place.address;
                        place.location = address.hasLatitude() && address.hasLongitude()
                                ? new LatLng(address.getLatitude(), address.getLongitude()) : point;
                        places.add(place);
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                // no geocoder answer: the point stands for itself
            }
        }
        if (places.isEmpty()) {
            PoiInfo place = new PoiInfo();
            place.name = String.format(Locale.US, "%.6f, %.6f", point.latitude, point.longitude);
            place.address = place.name;
            place.location = point;
            places.add(place);
        }
        return places;
    }
}
