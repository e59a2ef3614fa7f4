/*
 * A menu entry with a Type, a Name and an IsSelected flag that starts false.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class ProcessApprovalMenuBean implements Serializable {

    public boolean IsSelected = false;
    public int Type;
    public String Name;
}
