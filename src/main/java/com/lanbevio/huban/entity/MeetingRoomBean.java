/*
 * Describes one meeting room: its id, owning company id and name, room name, creation time and
 * remark.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class MeetingRoomBean implements Serializable {
    /**
     * Id : 1
     * CompanyId : 1
     * RoomName : 办公室
     * AddTime : 2018-02-10 18:48:49
     * Remark : 你真帅
     */


    public int Id;
    public int CompanyId;
    public String CompanyName;
    public String RoomName;
    public String AddTime;
    public String Remark;
}
