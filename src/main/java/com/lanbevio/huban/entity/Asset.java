/*
 * Pairs a Code value with a list of AssetCategoryBean entries, each of which holds its own assets.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class Asset implements Serializable {

    public int Code;
    /**
     * This field shares its name with its type; Java keeps field and type names apart, so both
     * resolve.
     */
    public List<AssetCategoryBean> List;


}
