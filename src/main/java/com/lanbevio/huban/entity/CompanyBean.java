/*
 * One company with id, name, company code, remark and add time, plus a Code value.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class CompanyBean implements Serializable {

    public int Code;
    public int Id;
    public String CompanyName;
    public String CompanyCode;
    public String Remark;
    public String AddTime;
}
