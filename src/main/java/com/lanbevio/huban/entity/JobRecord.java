/*
 * Wraps a List of JobRecordBean with an IsMore flag and a Code.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class JobRecord implements Serializable {
    /**
     IsMore : false
     Code : 1
     */

    public boolean IsMore;
    public List<JobRecordBean> List;
    public int Code;
}
