/*
 * Fixed set of work menu entries, each pairing a mipmap icon resource id with a display name that
 * callers read through the two getters.
 */
package com.lanbevio.huban.entity;

import com.lanbevio.huban.R;

public enum WorkMenu {
    Attendance(R.mipmap.icon_attendance, "考勤"),
    WorkRecord(R.mipmap.icon_record, "工作记录"),
    Task(R.mipmap.icon_task, "任务"),
    Approval(R.mipmap.icon_process_approval, "流程审批"),
    Fieldwork(R.mipmap.icon_fieldwork, "外勤拜访"),
    Schedule(R.mipmap.icon_schedule, "待办事项"),
    Meeting(R.mipmap.icon_meeting, "会议");

    private int mipmap;
    private String name;

    public int getMipmap() {
        return mipmap;
    }

    public String getName() {
        return name;
    }

    /**
     * Arguments arrive in declaration order: icon resource id first, then the display name.
     */
    WorkMenu(int iconId, String name) {
        this.mipmap = iconId;
        this.name = name;
    }
}
