/*
 * Serializable record of one task, with times kept as strings and a ChildList of the same type, so
 * tasks can nest into a tree.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskBean implements Serializable {
    public String AddTime;
    public String CompleteTime;
    public String Content;
    public int Id;
    /**
     * PicList starts as an empty list, while ChildList starts null until assigned.
     */
    public List<String> PicList = new ArrayList<>();
    public String ProjectName;//项目
    public String ChargeUserName;//负责人
    public String Title;
    public int ChargeMemberId;
    public String AddUserName;
    public String EndTime;
    public String StartTime;
    public int Status;
    public int ProjectId;
    public int Code;
    public int AddMemberId;
    public List<TaskBean> ChildList;
}
