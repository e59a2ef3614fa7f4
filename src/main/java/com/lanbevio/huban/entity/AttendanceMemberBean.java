/*
 * One member entry: record id, member id, user name and add time.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class AttendanceMemberBean implements Serializable {

    public int Id;
    public int MemberId;
    public String UserName;
    public String AddTime;
}
