/*
 * Serializable holder pairing a Code with a ValidCode string and its Mobile.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class ValidCode implements Serializable {
    public int Code;
    public String ValidCode;
    public String Mobile;
}
