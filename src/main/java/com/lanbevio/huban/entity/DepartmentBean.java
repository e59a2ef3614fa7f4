/*
 * Describes one department by id, company id and name.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class DepartmentBean implements Serializable {
    /**
     * Id : 1
     * CompanyId : 1
     * DepartmentName : 客服部
     * Code : 1
     */

    public int Id;
    public int CompanyId;
    public String DepartmentName;
    public int Code;

    /**
     * Not among the sample keys; it starts false on each new instance.
     */
    public boolean isSelected = false;
}
