/*
 * One member's attendance record: set and actual sign-in and sign-out times, plus late and
 * leave-early minutes, reasons and photos. The minute counts are ints, while every time is a
 * string.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class AttendanceRecordBean implements Serializable
{

    public int Id;
    public int MemberId;
    public String UserName;
    //当天设置签到时间
    public String StartTimeSet;
    //实际签到时间
    public String StartTime;
    //当天设置签退时间
    public String EndTimeSet;
    //实际签退时间
    public String EndTime;
    //记录添加时间
    public String AddTime;


    //迟到时长
    public int LateMinute;
    //迟到理由
    public String LateReason;
    //迟到照片
    public String LatePic;

    //早退时长
    public int LeaveEarlyMinute;
    //早退理由
    public String LeaveEarlyReason;
    //早退照片
    public String LeaveEarlyPic;

}
