/*
 * Wraps a List of ProcessBean with an IsMore flag and a Code.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class Process implements Serializable {

    /**
     * List : [{"Type":2,"MemberId":1,"UserName":"操作人员","AddTime":"2018-02-12 14:52:2","VoucherId":1,"Status":1},{"Type":2,"MemberId":1,"UserName":"操作人员","AddTime":"2018-02-12 14:52:2","VoucherId":2,"Status":0}]
     * IsMore : true
     * Code : 1
     */

    public boolean IsMore;
    /**
     * The two items in the sample differ only in VoucherId and Status.
     */
    public List<ProcessBean> List;
    public int Code;
}
