/*
 * Carries one customer's contact, owner and company data as public fields whose names match the
 * sample keys above exactly, capitalisation included.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class CustomerBean implements Serializable {
    /**
     Code = 1;
     AddMemberId = 1;
     AddTime = "2018-02-07 17:11:30";
     Address = ;
     CompanyId = 104;
     Features = 0;
     Id = 214;
     Phone = ;
     Remark = ;
     WeiXin = ;
     */

    public int Code;

    public int AddMemberId;
    public String AddMemberName;
    public String AddTime;
    public String Address;
    public int CompanyId;
    public String CustomerName;
    /**
     * Features is an int, so a missing value reads as 0, the same as the sample's explicit 0.
     */
    public int Features;
    public String HeadImage;
    public int Id;
    public String LinkMan;
    public String Mobile;
    public String Phone;
    public String Remark;
    public String WeiXin;

}
