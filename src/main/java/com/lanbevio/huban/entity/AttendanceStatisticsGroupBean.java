/*
 * Groups attendance statistics by department: the department's id and name with one item per
 * member.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class AttendanceStatisticsGroupBean implements Serializable
{

    public int DepartmentId;
    public String DepartmentName;
    public List<AttendanceStatisticsItemBean> MemberResult;
}
