/*
 * One department entry with its id, name, add time and IsSet value.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class AttendanceDepartmentBean implements Serializable
{

    public int Id;
    public int DepartmentId;
    public String DepartmentName;
    public String AddTime;
    public int IsSet;
    /**
     * Starts false on every newly constructed instance.
     */
    public boolean IsSelected = false;
}
