/*
 * Holds an Id, a Code and a Message, which is empty in the sample.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class ResultTaskAdd implements Serializable {

    /**
     * Id : 1
     * Code : 1
     * Message :
     */

    public int Id;
    public int Code;
    public String Message;
}
