/*
 * Carries one member's profile, job and company data as public fields, plus two selection flags
 * that are not among the sample keys. Field names match the sample keys exactly, so renaming one
 * changes the name that any name-based mapper looks for.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class MemberBean implements Serializable {
    /**
     * Id : 1
     * OperationMemberId : 1
     * CompanyId : 1
     * AddTime : 2018-02-03 15:29:02
     * Code : 1
     * IsManager : 1
     * DepartmentName : 事业发展部55
     * Position : 经理555
     * EntryTime : 2018-02-02
     * LeaveOfficeTime:
     * GraduationTime:
     * Nation:
     * EmergencyContact:
     * EmergencyPhone:
     * HaveChild:
     * MaritalStatus:
     * Address:
     * Gender : 1
     * Status : 1
     * Birthday : 2018-02-02
     * IsRecharge : false
     * ExpireDate : 2018-02-23 15:07:04
     * DepartmentId : 1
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
    public String Nation;
    public String EmergencyContact;
    public String EmergencyPhone;
    public String NativePlace;
    /**
     * MaritalStatus and HaveChild are ints, so an unset value reads as 0 rather than blank, unlike
     * the empty sample entries.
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

    public List<AuthorityCategoryBean> AuthorityCategory;

    /**
     * Both flags start at fixed defaults on every new instance: isSelected is false and canSelect
     * is true.
     */
    public boolean isSelected = false;
    public boolean canSelect = true;
    private boolean isShow = true;
}
