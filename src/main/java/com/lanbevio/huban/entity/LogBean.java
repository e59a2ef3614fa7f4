package com.lanbevio.huban.entity;

import java.io.Serializable;

public class LogBean implements Serializable {

    /**
     * Id : 1
     * MemberId : 1
     * UserName : 操作人员
     * Type : 操作类型
     * Content : 日志内容
     * AddTime : 2018-02-11 15:03:15
     */

    public int Id;
    public int MemberId;
    public String UserName;
    /**
     * Type is free text here, unlike the int Type on other beans.
     */
    public String Type;
    public String Content;
    public String AddTime;
}
