/*
 * Holds the Title, Id, user name and time for one item in ProjectBean's ListContract, ListOut or
 * ListTask.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class ProjectRelationBean implements Serializable {

    /**
     * Title : 我是标题
     * Id : 1
     * UserName : 成员名称
     * AddTime : 2018-02-07 18:14:24
     */

    public String Title;
    public int Id;
    public String UserName;
    public String AddTime;

}
