/*
 * Wraps a Code value and a list of AttendanceSettingBean entries.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class AttendanceSetting implements Serializable {

    public int Code;
    public List<AttendanceSettingBean> List;


}
