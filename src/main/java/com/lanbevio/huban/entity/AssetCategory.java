/*
 * Same shape as Asset: a Code value and a list of AssetCategoryBean entries.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class AssetCategory implements Serializable {

    public int Code;
    public List<AssetCategoryBean> List;

}
