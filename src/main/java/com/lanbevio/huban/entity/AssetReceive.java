/*
 * Wraps a Code value, an IsMore flag and a list of AssetReceiveBean records.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class AssetReceive implements Serializable {
    public int Code;
    public boolean IsMore;
    public List<AssetReceiveBean> List;
}
