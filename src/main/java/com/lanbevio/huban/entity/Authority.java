/*
 * Lists twelve permission kinds, each pairing a fixed numeric id from 1 to 12 with a display name.
 */
package com.lanbevio.huban.entity;

public enum Authority {
    DepartmentManager(1, "部门管理"),
    EmployeeManager(2,"员工管理"),
    MeetingRoomManager(3,"会议室管理"),
    AttendanceSetting(4,"考勤设置"),
    DeleteJobRecord(5,"删除工作记录"),
    SeeAllMembersOutsideOffice(6,"查看所有员工外勤记录"),
    SeeAllMeetings(7,"会议管理"),
    AssetCategory(8,"资产分类"),
    AssetManager(9,"资产管理"),
    CustomerManager(10,"客户管理"),
    ProcessApprovalManager(11,"流程审批管理"),
    ContractManager(12,"合同管理");

    private int id;
    private String name;

    Authority(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Returns the id boxed as Integer. Ids equal ordinal() plus one; for example,
     * DepartmentManager has ordinal 0 and id 1.
     */
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
