package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so changing the fields breaks reading back instances serialized
 * before the change.
 */
public class ContractDetailBean implements Serializable {
    /**
     * Id : 1
     * Title : 我是标题
     * Price : 88.88
     * Remark : 备注内容
     * ProjectId : 1
     * CustomerId : 1
     * CustomerName : 客户名称
     * StartTime : 17:30
     * EndTime : 2018-02-08 17:30
     * AddTime : 2018-02-08 17:30
     * AddMemberId : 1
     * UserName : 用户名
     * Code : 1
     */
    public int Id;
    public String Title;
    public String Price;
    public String Remark;
    public int ProjectId;
    public String ProjectName;
    public String ContractCode;
    public List<String> ContractImage;
    public int CustomerId;
    public String CustomerName;
    /**
     * The sample StartTime is 17:30 but EndTime has a date, so one pattern cannot parse both.
     */
    public String StartTime;
    public String EndTime;
    public String AddTime;
    public int AddMemberId;
    public String UserName;
    public int Code;
}
