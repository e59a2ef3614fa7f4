/*
 * One step of a rule; Sort gives its position, and the sample starts at 1.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class ProcessStepBean implements Serializable {

    /**
     * Id : 1
     * RuleId : 1
     * Name : 步骤一
     * Sort : 1
     * AddTime : 2018-02-11 10:37:05
     */

    public int Id;
    public int RuleId;
    public String Name;
    public int Sort;
    public String AddTime;
}
