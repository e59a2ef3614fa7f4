/*
 * Wraps a List of MeetingBean with an IsMore flag and a Code.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class Meeting implements Serializable {
    
    public boolean IsMore;

    public List<MeetingBean> List;

    public int Code;
}
