/*
 * One asset hand-out record: who received the asset, when, and who recorded it, a status, and the
 * matching return time, recorder and remark.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class AssetReceiveBean implements Serializable {
    public int Id;
    public int AssetId;
    public int MemberId;
    public String MemberName;
    public String ReceiveTime;
    public int AddMemberId;
    public String AddMemberName;
    public String ReceiveRemark;
    public int Status;
    public String ReturnTime;
    public int ReturnAddMemberId;
    public String ReturnAddMemberName;
    public String ReturnRemark;
    public String AddTime;

    public int Code;
}
