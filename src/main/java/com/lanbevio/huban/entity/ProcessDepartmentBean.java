/*
 * Ties a department to a rule. ProcessRuleBean.Departments lists these, and its sample repeats one
 * DepartmentId under two different Ids.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class ProcessDepartmentBean implements Serializable {

    /**
     * Id : 2
     * RuleId : 1
     * DepartmentId : 1
     * DepartmentName : 客服部
     * AddTime : 2018-02-11 10:37:05
     */

    public int Id;
    public int RuleId;
    public int DepartmentId;
    public String DepartmentName;
    public String AddTime;
}
