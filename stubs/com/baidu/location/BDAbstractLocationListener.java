// Stand-in for Baidu location SDK's com.baidu.location.BDAbstractLocationListener.
package com.baidu.location;

/** The class form of BDLocationListener; registered with a LocationClient the same way. */
public abstract class BDAbstractLocationListener implements BDLocationListener {

    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
