/*
 * Lists leave kinds, each with a numeric id and a display name.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public enum LeaveType implements Serializable {
    AffairLeave(1, "事假"), SickLeave(2, "病假"),
    PaidLeave(3, "调休"), AnnualLeave(4, "年假"),
    MarriageLeave(5, "婚假"), MaternityLeave(6, "产假"),
    FuneralLeave(7, "丧假"), Others(8, "其他");

    /**
     * Ids run from 1 to 8 in declaration order, so each id is ordinal() plus 1.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    private LeaveType(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
