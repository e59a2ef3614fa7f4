/*
 * One process entry with its type, member, voucher, status and time.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class ProcessBean implements Serializable {
    /**
     * Type : 2
     * MemberId : 1
     * UserName : 操作人员
     * AddTime : 2018-02-12 14:52:2
     * VoucherId : 1
     * Status : 1
     */

    public int Type;
    public int MemberId;
    public String UserName;
    /**
     * The sample time has a one-digit seconds part, so parse it leniently.
     */
    public String AddTime;
    public int VoucherId;
    public int Status;
}
