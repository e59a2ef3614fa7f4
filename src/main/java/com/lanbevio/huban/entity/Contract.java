/*
 * Wraps a Code value, an IsMore flag and a list of ContractBean entries.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class Contract implements Serializable
{
    public int Code;
    public boolean IsMore;
    public List<ContractBean> List;
}
