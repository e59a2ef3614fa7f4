/*
 * Links a member to an authority category by MemberId and AuthorityCategoryId, with names and a
 * time; UserName is absent from the sample.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class SelectedAuthorityMemberBean implements Serializable {

    /**
     * Id : 1
     * MemberId : 1
     * AuthorityCategoryId : 1
     * MemberCategoryName : 管理员
     * AddTime : 2018-02-11 15:07:31
     */

    public int Id;
    public int MemberId;
    public int AuthorityCategoryId;
    public String MemberCategoryName;
    public String UserName;
    public String AddTime;
}
