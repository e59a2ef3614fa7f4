/*
 * Lists four priority levels, each with an id and a display name.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public enum  SchedulePriority implements Serializable{

    UrgencyImportant(0,"紧急重要"),
    UrgencyNoImportant(1,"紧急不重要"),
    NoUrgencyImportant(2,"不紧急重要"),
    NoUrgencyNoImportant(3,"不紧急不重要");


    /**
     * Ids run from 0 to 3 in declaration order, so each id equals ordinal(), unlike LeaveType's
     * ids, which start at 1.
     */
    private int id;
    private String name;

    private SchedulePriority(int id, String name){
        this.name = name;
        this.id=id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
