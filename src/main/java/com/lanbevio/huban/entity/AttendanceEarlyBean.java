/*
 * Carries a Code value and an int IsEarly value, with no logic.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class AttendanceEarlyBean implements Serializable {

    public int Code;
    public int IsEarly;
}
