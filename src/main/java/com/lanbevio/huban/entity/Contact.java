/*
 * Wraps a Code value and a list of ContactBean department groups.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class Contact implements Serializable {

    public int Code;
    public List<ContactBean> List;


}
