package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class MeetingBean implements Serializable {
    /**
     Id = 9;
     MemberId = 8;
     DepartmentName = 策划部;
     MeetingTitle = 产品研讨会;
     MeetingContent = 是否做;
     RoomId = 1;
     RoomName = 301会议室;
     StartTime = 2018-02-06 15:38:00;
     EndTime = 2018-02-06 15:38:00;
     Code = 1;
     MeetingRelation
     */

    public int Id;
    /**
     * MemberId and DepartmentName appear in the sample but have no field here, and AddMemberId and
     * UserName are absent from it.
     */
    public int RoomId;
    public String RoomName;
    public String AddTime;
    public int AddMemberId;
    public String UserName;
    public String MeetingTitle;
    public String MeetingContent;
    public String StartTime;
    public String EndTime;
    public int Code;

    /**
     * Holds one entry per related member. MeetingRelation in the sample shows no value.
     */
    public List<MeetingRelationBean> MeetingRelation;
}
