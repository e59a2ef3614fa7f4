/*
 * One submitted text with its reply. The sample pairs an empty Reply with a filled ReplyTime, so
 * test Reply to find items that have no answer.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class SuggestionBean implements Serializable {
    /**
     * Id : 3
     * MemberId : 87
     * Content : test2
     * AddTime : 2018-02-01 16:55:25
     * Reply :
     * ReplyTime : 1900-01-01 00:00:00
     */

    public int Id;
    public int MemberId;
    public String Content;
    public String AddTime;
    public String Reply;
    public String ReplyTime;

}
