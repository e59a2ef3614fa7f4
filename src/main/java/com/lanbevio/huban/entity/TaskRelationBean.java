/*
 * Serializable record of one entry tied to a task through TaskId, with its times as strings and a
 * picture list that starts empty rather than null.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskRelationBean implements Serializable{
    public String AddTime;
    public String CompleteTime;
    public String Content;
    public int Id;
    public List<String> PicList = new ArrayList<>();
    public String UserName;
    public String EndTime;
    public String StartTime;
    public int Status;
    public int TaskId;
    public int MemberId;
}
