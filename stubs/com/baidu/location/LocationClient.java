// Stand-in for Baidu location SDK's com.baidu.location.LocationClient.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A device, so a plain stand-in: each start() reports one fix, on the main thread, to the
 * registered listeners: Android's LocationManager last known location (GPS provider, else network
 * provider; no conversion to Baidu coordinates), with the address android.location.Geocoder gives
 * for it, or the coordinates written out when it gives none. With no last known location the fix
 * is empty (see BDLocation).
 */
public class LocationClient {

    private final Context mContext;
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            report();
        }
    };
    private boolean mStarted;

    public LocationClient(Context context) {
        mContext = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    /** Starts locating; the fix comes once the main thread is free. */
    public void start() {
        mStarted = true;
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
    }

    /** Stops locating; a fix not yet delivered is dropped. */
    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    private void report() {
        if (!mStarted) {
            return;
        }
        BDLocation location = locate();
        for (BDLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (int i = 0; i < providers.length && fix == null && manager != null; i++) {
            try {
                fix = manager.getLastKnownLocation(providers[i]);
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: try the next one
            }
        }
        if (fix == null) {
            return location;
        }
        location.mLocType = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        location.mLatitude = fix.getLatitude();
        location.mLongitude = fix.getLongitude();

        Address address = null;
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(mContext, Locale.getDefault())
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    address = addresses.get(0);
                }
            } catch (IOException | IllegalArgumentException e) {
                // no geocoder answer: the coordinates stand for the address
            }
        }
        if (address != null) {
            location.mAddrStr = addressText(address);
            String place = address.getFeatureName() != null ? address.getFeatureName()
                    : address.getThoroughfare() != null ? address.getThoroughfare() : location.mAddrStr;
            location.mLocationDescribe = "在" + place + "附近";
        } else {
            String coordinates = String.format(Locale.US, "%.6f, %.6f", fix.getLatitude(), fix.getLongitude());
            location.mAddrStr = coordinates;
            location.mLocationDescribe = "在" + coordinates + "附近";
        }
        return location;
    }

    /** The address's first line, else its parts from the country down. */
    private static String addressText(Address address) {
        if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
            return address.getAddressLine(0);
        }
        StringBuilder text = new StringBuilder();
        String[] parts = {address.getCountryName(), address.getAdminArea(), address.getLocality(),
                address.getSubLocality(), address.getThoroughfare(), address.getSubThoroughfare()};
        for (String part : parts) {
            if (part != null) {
                text.append(part);
            }
        }
        return text.toString();
    }
}
