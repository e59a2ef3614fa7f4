/*
 * Wraps a Code value, an IsMore flag and a list of AttendanceRecordBean entries.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class AttendanceRecord implements Serializable
{

    public int Code;
    public boolean IsMore;
    public List<AttendanceRecordBean> List;


}
