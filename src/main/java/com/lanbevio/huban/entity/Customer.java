/*
 * Wraps a LinkedList of CustomerBean with an IsMore flag and a Code.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.LinkedList;

public class Customer implements Serializable {

    public boolean IsMore;
    public LinkedList<CustomerBean> List;
    public int Code;
}
