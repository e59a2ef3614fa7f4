/*
 * One department group: its id and name, with a list of MemberBean entries.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class ContactBean implements Serializable {

    public int DepartmentId;
    public String DepartmentName;
    public List<MemberBean> MemberResult;
}
