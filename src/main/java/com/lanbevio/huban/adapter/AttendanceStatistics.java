/*
 * Holds a response code and the department groups that fill the attendance statistics list.
 */
package com.lanbevio.huban.adapter;

import com.lanbevio.huban.entity.AttendanceStatisticsGroupBean;

import java.io.Serializable;
import java.util.List;

/**
 * 名称　：AttendanceStatistics
 */
public class AttendanceStatistics implements Serializable {
    public int Code;
    public List<AttendanceStatisticsGroupBean> List;


}
