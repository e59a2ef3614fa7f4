/*
 * Holds one work record: its author, text, type, picture paths and two time strings.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class JobRecordBean implements Serializable {
    /**
     * Id : 2
     * MemberId : 67
     * Type : 0
     * Content : 工作记录内容！
     * Code : 1
     * Date : 2018-02-07
     * AddTime : 2018-02-07 18:09:48
     */

    public int Id;
    public int MemberId;
    public String UserName;
    public int Type;
    public String Content;
    public String HeadImage;
    public int Code;
    /**
     * Per the sample, Date holds only a day, while AddTime holds both day and time.
     */
    public String Date;
    public String AddTime;
    public List<String> JobPic;

}
