/*
 * One member's attendance counts within a department group, with position, name, head image,
 * status and IsManager value.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class AttendanceStatisticsItemBean implements Serializable
{

    public int Id;
    public String Position;
    public String UserName;
    public String HeadImage;
    public int Status;
    public int IsManager;

    //正常签到次数
    public int NormalCount;
    //迟到次数
    public int LateCount;
    //请假次数
    public int LeaveCount;
}
