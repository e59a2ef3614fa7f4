/*
 * Defines three menu entries, each pairing a mipmap drawable resource id with a display label.
 */
package com.lanbevio.huban.entity;

import com.lanbevio.huban.R;

public enum CRMMenu
{
    Customer(R.mipmap.icon_customer_mnager, "客户"),
    Contract(R.mipmap.icon_contract, "合同"),
    Project(R.mipmap.icon_project_manager, "项目");

    /**
     * values() returns the entries in declaration order: Customer, Contract, Project.
     */
    private int mipmap;
    private String name;

    public int getMipmap()
    {
        return mipmap;
    }

    public String getName()
    {
        return name;
    }

    CRMMenu(int mipmap, String name)
    {
        this.mipmap = mipmap;
        this.name = name;
    }
}
