/*
 * Serializable wrapper pairing an int Code with a list of TaskRelationBean entries.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class TaskRelation implements Serializable {
    public int Code;
    public List<TaskRelationBean> List;
}
