/*
 * Three int counts plus a Code; a count missing from the input stays 0.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class ProcessCountBean implements Serializable {

    /**
     * Code : 1
     * ApplyCount : 2
     * CheckCount : 1
     * CopyCount : 7
     */

    public int Code;
    public int ApplyCount;
    public int CheckCount;
    public int CopyCount;
}
