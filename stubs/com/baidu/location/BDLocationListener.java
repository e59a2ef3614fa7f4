// Stand-in for Baidu location SDK's com.baidu.location.BDLocationListener.
package com.baidu.location;

/** Gets the fixes of a LocationClient it is registered with. */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
