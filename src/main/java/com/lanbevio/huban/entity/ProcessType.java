/*
 * Lists process kinds, each with a numeric id and a display name.
 */
package com.lanbevio.huban.entity;

public enum ProcessType {

    Leave(1,"请假"),
    ExtraWork(2,"加班"),
    Reimburse(3,"报销"),
    Business(4,"出差"),
    Expense(5,"费用申请"),
    OfficialSeal(6,"用章申请"),
    CarApply(7,"用车申请"),
    OtherProcess(8,"其他申请")
    ;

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

    private ProcessType(int id, String name){
        this.id = id;
        this.name = name;
    }
}
