/*
 * One schedule entry with a title, text, Category and Status ints, a day string and picture paths.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class ScheduleBean implements Serializable {
    /**
     * Id : 2
     * Category : 1
     * Status : 1
     * Date : 2018-01-31
     * Code : 1
     */

    public int Id;
    public String Title;
    public String Content;
    public int Category;
    public int Status;
    public String Date;
    public int Code;
    public List<String> PicList;
}
