/*
 * Wraps a List of ScheduleBean with an IsMore flag and a Code.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class Schedule implements Serializable {
    /**
     * IsMore : false
     * Code : 1
     */

    public boolean IsMore;
    public List<ScheduleBean> List;
    public int Code;
}
