/*
 * Carries the same member fields as MemberBean plus VipStatus, keeping isSelected but not
 * canSelect. Names match the sample keys exactly, so a name-based mapper fills them; when a field
 * is added to one class, keep both classes in step.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class MemberInfo implements Serializable {

    /**
     * Id : 1
     * OperationMemberId : 1
     * CompanyId : 1
     * AddTime : 2018-02-04 11:07:34
     * Code : 1
     * IsManager : 1
     * DepartmentName : 事业发展部55
     * Position : 经理555
     * EntryTime : 2018-02-02
     * LeaveOfficeTime:
     * GraduationTime:
     * EmergencyContact:
     * EmergencyPhone:
     * Nation:
     * NativePlace:
     * MaritalStatus:
     * HaveChild:
     * Address:
     * Gender : 1
     * Status : 1
     * Birthday : 2018-02-02
     * IsRecharge : false
     * ExpireDate : 2018-04-04 15:11:32
     * DepartmentId : 1
     * VipStatus : 1   0 表示非VIP
     */

    public int Id;
    public int OperationMemberId;
    public int CompanyId;
    public String AddTime;
    public int Code;
    public int IsManager;
    public String HeadImage;
    public String UserName;
    public String DepartmentName;
    public String OperationName;
    public String CompanyName;
    public String Token;
    public String Position;
    public String EntryTime;
    public String LeaveOfficeTime;
    public String GraduationTime;
    public String EmergencyContact;
    public String EmergencyPhone;
    public String Nation;
    public String NativePlace;
    /**
     * Unlike the empty values in the sample, these int fields read 0 when absent, which cannot be
     * told apart from an explicit 0.
     */
    public int MaritalStatus;
    public int HaveChild;
    public String Address;
    public String Phone;
    public int Gender;
    public int Status;
    public String Birthday;
    public String IdCard;
    public boolean IsRecharge;
    public String ExpireDate;
    public int DepartmentId;
    public String JobNumber;
    /**
     * This is an int, so a missing key leaves it at 0. The note above gives 0 its own meaning, so
     * an absent value and that value look the same.
     */
    public int VipStatus;

    public List<AuthorityCategoryBean> AuthorityCategory;

    public boolean isSelected = false;
}
