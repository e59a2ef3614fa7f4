package com.lanbevio.huban.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Wraps a Baidu LocationClient: listeners and options are handed on to it. The screens that pick
 * a place build one each, register their listener, set getDefaultLocationClientOption() and start
 * it; each start() brings a new fix.
 */
public class LocationService {

    private LocationClient client;
    private LocationClientOption mOption;

    public LocationService(Context locationContext) {
        client = new LocationClient(locationContext);
        client.setLocOption(getDefaultLocationClientOption());
    }

    public void registerListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.registerLocationListener(listener);
        }
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public void setLocationOption(LocationClientOption option) {
        if (option != null) {
            client.setLocOption(option);
        }
    }

    /** High accuracy with GPS, Baidu coordinates (bd09ll), with the address and its description. */
    public LocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOption.setCoorType("bd09ll");
            mOption.setOpenGps(true);
            mOption.setIsNeedAddress(true);
            mOption.setIsNeedLocationDescribe(true);
        }
        return mOption;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
