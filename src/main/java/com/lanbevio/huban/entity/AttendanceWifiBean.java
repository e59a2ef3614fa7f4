/*
 * One wifi entry, given by name and add time, with two selection-state flags.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class AttendanceWifiBean implements Serializable {

    public String WifiName;
    public String AddTime;

    public int Code;
    /**
     * IsConnecting starts false explicitly, and IsSelected starts false by Java's default for
     * boolean fields.
     */
    public boolean IsConnecting = false;

    public boolean IsSelected;

}
