/*
 * Ties a member to a rule by RuleId; ProcessRuleBean.ListCopyMember holds a list of these.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class ProcessMemberBean implements Serializable {

    /**
     * Id : 1
     * RuleId : 1
     * MemberId : 1
     * AddTime : 2018-02-11 10:37:05
     */

    public int Id;
    public int RuleId;
    public int MemberId;
    public String UserName;
    public String AddTime;
}
