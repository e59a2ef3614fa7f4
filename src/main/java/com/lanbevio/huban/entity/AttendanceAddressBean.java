/*
 * One attendance location: latitude and longitude kept as strings, with an address text and add
 * time.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class AttendanceAddressBean implements Serializable {

    public int Id;
    public String Latitude;
    public String Longitude;
    public String Address;
    public String AddTime;

}
