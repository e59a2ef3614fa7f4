// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

/**
 * A location message's content: the point and the place's address; the map's zoom level is not kept.
 */
public class LocationContent extends MessageContent {

    private final double latitude;
    private final double longitude;
    private final String address;

    public LocationContent(double latitude, double longitude, int scale, String address) {
        super(ContentType.location);
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
