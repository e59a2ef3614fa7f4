/*
 * Groups AuthorityCategoryBean entries under a single GroupId.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class AuthorityCategoryGroup implements Serializable {

    public int GroupId;
    public List<AuthorityCategoryBean> CategoryList;

}
