/*
 * Wraps a List of LogBean with an IsMore flag and a Code.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class Logs implements Serializable {

    /**
     * List : [{"Id":1,"MemberId":1,"UserName":"操作人员","Type":"操作类型","Content":"日志内容","AddTime":"2018-02-11 15:03:15"},{"Id":1,"MemberId":1,"UserName":"操作人员","Type":"操作类型","Content":"日志内容","AddTime":"2018-02-11 15:03:15"}]
     * IsMore : true
     * Code : 1
     */

    public boolean IsMore;
    /**
     * Nothing here drops entries with a repeated Id, as seen in the sample.
     */
    public List<LogBean> List;
    public int Code;
}
