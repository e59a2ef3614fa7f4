/*
 * One company's attendance settings: wifi, job-record and distance values, with lists of times,
 * addresses, wifi names, exception members, view-allowed members and departments.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class AttendanceSettingBean implements Serializable {

    public int Id;
    public int CompanyId;
    public String AddTime;
    public int IsConnectWifi;
    public int IsRecordJob;
    public int Distance;

    public List<AttendanceTimeBean> AttendanceTime;
    public List<AttendanceAddressBean> AttendanceAddress;
    public List<AttendanceWifiBean> AttendanceWifi;
    /**
     * AttendanceException and AttendanceAllowView both use the AttendanceMemberBean type, so each
     * entry carries a member id and user name.
     */
    public List<AttendanceMemberBean> AttendanceException;
    public List<AttendanceMemberBean> AttendanceAllowView;
    public List<AttendanceDepartmentBean> AttendanceDepartment;


}
