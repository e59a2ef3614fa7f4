/*
 * Wraps a List of SelectedAuthorityMemberBean with a Code but no IsMore flag.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class SelectedAuthorityMemberList implements Serializable {


    /**
     * Code : 1
     */

    public int Code;
    public List<SelectedAuthorityMemberBean> List;
}
