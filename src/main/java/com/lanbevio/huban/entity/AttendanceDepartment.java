/*
 * Wraps a Code value, a linked list of department entries and an int IsAll value.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.LinkedList;

public class AttendanceDepartment implements Serializable
{

    public int Code;
    public LinkedList<AttendanceDepartmentBean> List;
    public int IsAll;
}
