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

    public LocationService(Context locationContext) {
        client = new LocationClient(locationContext);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    /** High accuracy with GPS, Baidu coordinates (bd09ll), with the address and its description. */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        return option;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
