/*
 * Pairs a Url string with an int Source, which is 0 in the sample.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class Picture implements Serializable {

    /**
     * Source : 0
     */

    public String Url;
    public int Source;
}
