/*
 * Wraps a LinkedList of MeetingRoomBean with an IsMore flag and a Code.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.LinkedList;

public class MeetingRoom implements Serializable {

    /**
     * IsMore : false
     * Code : 1
     */

    public boolean IsMore;
    public LinkedList<MeetingRoomBean> List;
    public int Code;
}
