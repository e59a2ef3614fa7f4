/*
 * Wraps a Code value and a list of AuthorityCategoryGroup entries.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class AuthorityCategory implements Serializable {

    public int Code;
    public List<AuthorityCategoryGroup> List;

}
