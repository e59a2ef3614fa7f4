/*
 * Describes one project with its charge member, customer, creator and picture paths, plus three
 * lists of related items that share one item type.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class ProjectBean implements Serializable {
    /**
     * Id : 1
     * Name : 开发项目
     * Remark : 开始开发一个项目
     * ProjectNo : N0883692
     * ChargeMemberId : 1
     * PicList : ["Files/WxImage/b78f863f5ed942a286193fa9e6e5aac0.png"]
     * ListTask : []
     * ListContract : []
     * ListOut : []
     * AddTime : 2018-02-07 18:18:45
     * AddMemberId : 1
     * Code : 1
     */

    public int Id;
    public String Name;
    public String Remark;
    public String ProjectNo;
    public int ChargeMemberId;
    public String ChargeMemberName;
    public int CustomerId;
    public String CustomerName;
    public String AddTime;
    public int AddMemberId;
    public String AddMemberName;
    public int Code;
    public List<String> PicList;
    /**
     * The sample sends these as empty arrays, but a missing key leaves the field null, so check
     * for both cases.
     */
    public List<ProjectRelationBean> ListContract;
    public List<ProjectRelationBean> ListOut;
    public List<ProjectRelationBean> ListTask;

}
