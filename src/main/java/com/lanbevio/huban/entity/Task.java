/*
 * Serializable page of TaskBean entries with a Code and an IsMore flag.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class Task implements Serializable {
    public int Code;
    public boolean IsMore;
    public List<TaskBean> List;
}
