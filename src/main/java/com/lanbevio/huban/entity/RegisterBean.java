/*
 * Holds only an Id and a Code as public ints.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class RegisterBean implements Serializable{

    /**
     * Id : 2
     * Code : 1
     */

    public int Id;
    public int Code;
}
