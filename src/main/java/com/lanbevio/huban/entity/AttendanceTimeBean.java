/*
 * One attendance time slot with start and end times stored as strings.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class AttendanceTimeBean implements Serializable {

        public int Id;
        public String AddTime;
        public String StartTime;
        public String EndTime;
}
