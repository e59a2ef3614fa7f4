/*
 * Wraps a List of ProjectBean with an IsMore flag and a Code.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class Project implements Serializable {
    /**
     * IsMore : true
     * Code : 1
     */

    public boolean IsMore;
    public List<ProjectBean> List;
    public int Code;
}
