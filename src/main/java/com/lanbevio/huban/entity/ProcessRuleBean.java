/*
 * Describes one process rule and nests its steps, copy members and departments, with each list
 * item pointing back to the rule through RuleId.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class ProcessRuleBean implements Serializable {
    /**
     * Id : 1
     * CompanyId : 1
     * Name : 标题
     * Type : 1
     * Remark : 请假内容
     * IsOverStep : 1
     * AddTime : 2018-02-11 10:37:05
     * AddMemberId : 1
     * Code : 1
     * Steps : [{"Id":1,"RuleId":1,"Name":"步骤一","Sort":1,"AddTime":"2018-02-11 10:37:05"}]
     * Departments : [{"Id":1,"RuleId":1,"DepartmentId":1,"DepartmentName":"客服部","AddTime":"2018-02-11 10:37:05"},{"Id":2,"RuleId":1,"DepartmentId":1,"DepartmentName":"客服部","AddTime":"2018-02-11 10:37:05"}]
     */

    public int Id;
    public int CompanyId;
    public String Name;
    public int Type;
    public String Remark;
    public int IsOverStep;
    public String AddTime;
    public int AddMemberId;
    /**
     * AddMemberName, AddUserName and ListCopyMember are absent from the sample, so they stay null
     * when the input lacks them.
     */
    public String AddMemberName;
    public String AddUserName;
    public int Code;
    /**
     * Steps keep the order in which they were received; nothing here sorts them by Sort.
     */
    public List<ProcessStepBean> Steps;
    public List<ProcessMemberBean> ListCopyMember;
    public List<ProcessDepartmentBean> Departments;
}
