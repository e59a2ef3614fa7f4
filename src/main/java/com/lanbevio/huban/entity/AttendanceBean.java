/*
 * Combines a company's attendance flags with lists of addresses, records, time slots and wifi
 * entries. Every field is public, and the class has no logic.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class AttendanceBean implements Serializable
{    /**
 * 考勤信息
 */
    public int IsException;//否是异常 1为是
    public int JobRecord;//剩余完成工作记录数
    public int IsConnectWifi;//0表示未开启；1表示开启
    public int Id;
    public int IsRecordJob;//0：未开启 1：开启
    public int Distance;//距离
    public int Code;
    public String AddTime;
    public int CompanyId;
    public int IsAllowView;//0表示没有限制，1表示有权限。

    public List<AttendanceAddressBean> AttendanceAddress;
    public List<AttendanceRecordBean> AttendanceRecord;
    public List<AttendanceTimeBean> AttendanceTime;
    public List<AttendanceWifiBean> AttendanceWifi;
}
