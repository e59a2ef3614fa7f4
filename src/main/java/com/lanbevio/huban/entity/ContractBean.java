/*
 * One contract record: who added it, customer, title, price, start and end times, remark and add
 * time.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class ContractBean implements Serializable{

    public int Id;
    public int AddMemberId;
    public String UserName;
    public int CustomerId;
    public String CustomerName;
    /**
     * Code is a String here, unlike the int Code fields in the other beans.
     */
    public String Code;
    public String Title;
    public String Price;
    public String StartTime;
    public String EndTime;
    public String Remark;
    public String AddTime;
}
