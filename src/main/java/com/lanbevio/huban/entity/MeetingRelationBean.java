/*
 * One attendee entry; MeetingBean.MeetingRelation holds lists of these.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class MeetingRelationBean implements Serializable {

    public int MemberId;
    public String UserName;
    public String HeadImage;
}
