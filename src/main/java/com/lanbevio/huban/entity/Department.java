/*
 * Wraps a LinkedList of DepartmentBean with a top-level Code; the sample shows that each item also
 * carries its own Code.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.LinkedList;

public class Department implements Serializable {
    /**
     * List : [{"Id":1,"CompanyId":1,"DepartmentName":"客服部","Code":1},{"Id":2,"CompanyId":1,"DepartmentName":"技术部","Code":1},{"Id":3,"CompanyId":1,"DepartmentName":"公关部","Code":1},{"Id":4,"CompanyId":1,"DepartmentName":"策划部","Code":1}]
     * Code : 1
     */

    public int Code;
    public LinkedList<DepartmentBean> List;

}
