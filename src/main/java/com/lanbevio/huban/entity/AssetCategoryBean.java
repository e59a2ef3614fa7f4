/*
 * One asset category with id, company, names and add time. Its List field nests the AssetBean
 * entries of that category.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class AssetCategoryBean implements Serializable{

    public int Id;
    public int CompanyId;
    public String Name;
    public String CategoryName;
    public String AddTime;
    public int Code;
    public int CategoryId;

    public List<AssetBean> List;
}
