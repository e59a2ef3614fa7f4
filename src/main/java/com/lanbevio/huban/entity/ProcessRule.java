/*
 * Wraps a List of ProcessRuleBean with an IsMore flag and a Code.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class ProcessRule implements Serializable {
    /**
     * IsMore : true
     * Code : 1
     */

    public boolean IsMore;
    public int Code;
    public List<ProcessRuleBean> List;
}
