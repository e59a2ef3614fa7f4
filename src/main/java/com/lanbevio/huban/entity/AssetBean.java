/*
 * Serializable record of one asset: name, asset code, category id and name, price and purchase
 * time kept as strings, and a list of picture strings.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class AssetBean implements Serializable {

    public int Id;
    public String Name;
    public String AssetCode;
    public String Remark;
    public int CategoryId;
    public String CategoryName;
    public int Code;
    public String Price;
    public String PurchaseTime;
    public String AddTime;
    public List<String> PicList;


}
