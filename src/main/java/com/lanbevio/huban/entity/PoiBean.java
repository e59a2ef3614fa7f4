/*
 * A named point with string Lat and Lng and an isSelected flag that starts false.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class PoiBean implements Serializable {

    public String Name;
    public String Lat;
    public String Lng;
    public boolean isSelected = false;

}
