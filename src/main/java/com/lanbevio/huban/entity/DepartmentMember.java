/*
 * Wraps a LinkedList of MemberBean with a Code but no IsMore flag.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.LinkedList;

public class DepartmentMember implements Serializable {

    public int Code;
    public LinkedList<MemberBean> List;

}
