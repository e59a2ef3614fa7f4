/*
 * Carries a numeric Code and a Message string, with no logic.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class Code implements Serializable {

    public int Code;
    public String Message;


}
