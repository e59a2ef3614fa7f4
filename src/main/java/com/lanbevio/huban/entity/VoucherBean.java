/*
 * Serializable record of one voucher: times and text as strings, the CurrentStep alongside the
 * full Steps list, check entries, copy members and pictures. Flags such as IsEdit and IsOverStep
 * are ints, not booleans.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class VoucherBean implements Serializable{
    public String AddTime;
    public String CarName;
    public int Code;
    public ProcessStepBean CurrentStep;
    public int DaysCount;
    public String DepartmentName;
    public String EndTime;
    public int Fee;
    public int Id;
    public int IsCheckMember; // 是否为整个审批节点的审批人
    public int IsOverStep;
    public int IsLastCheck; // 是否是流程的最后审批人
    public int IsEdit;
    public String HeadImage;
    /**
     * Unlike PicList in the task beans, these lists have no initializer and start null.
     */
    public List<ApprovalInfoBean> ListCheck;
    public List<String> ListCopyMember;
    public List<String> ListPic;
    public String OrderNo;
    public String Position;
    public String Reason;
    public String Remark;
    public String StartTime;
    public List<ProcessStepBean> Steps;
    public int Type;
    public String UserName;
    public int MemberId;
}
