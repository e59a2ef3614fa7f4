/*
 * Wraps a List of OutsideOfficeBean with an IsMore flag and a Code.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class OutsideOffice implements Serializable {

    /**
     * IsMore : true
     * Code : 1
     */

    public boolean IsMore;
    public List<OutsideOfficeBean> List;
    public int Code;
}
