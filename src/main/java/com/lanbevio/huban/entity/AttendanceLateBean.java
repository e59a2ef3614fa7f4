/*
 * Carries a Code value, an int IsLate value and a TimeId.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class AttendanceLateBean implements Serializable {

    public int Code;
    public int IsLate;
    public int TimeId;
}
