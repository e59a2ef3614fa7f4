/*
 * Holds one approval entry as public fields with no logic: its step, remark and status, the
 * member's name and head image, and add and update times.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class ApprovalInfoBean implements Serializable {
    public int Id;
    public int Type;
    public int VoucherId;
    public int StepId;
    public String StepName;
    public String Remark;
    public int Status;
    public int MemberId;
    public String AddTime;
    public String UpdateTime;
    public String UserName;
    public String HeadImage;
}
