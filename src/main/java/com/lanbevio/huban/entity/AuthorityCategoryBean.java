/*
 * One authority category entry linking a member and group to a category id, with names, remark and
 * add time.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class AuthorityCategoryBean implements Serializable {

    public int Id;
    public int GroupId;
    public int AuthorityCategoryId;
    public String Remark;
    public String AddTime;
    public String CategoryName;
    public String MemberCategoryName;
    public int MemberId;
    public int Code;

}
