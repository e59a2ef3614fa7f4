/*
 * A plain Id and Name pair, with Id 1 in the sample.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class ProcessTypeBean implements Serializable {

    /**
     * Id : 1
     * Name : 请假
     */

    public int Id;
    public String Name;
}
