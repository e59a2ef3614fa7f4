/*
 * Defines three menu entries pairing a mipmap resource id with a label; values() lists them in
 * declaration order: Department, MeetingRoom, Asset.
 */
package com.lanbevio.huban.entity;

import com.lanbevio.huban.R;

public enum CompanyManagerMenu {
    Department(R.mipmap.icon_department, "部门"),
    MeetingRoom(R.mipmap.icon_meetingroom, "会议室"),
    Asset(R.mipmap.icon_asset, "资产");

    private int mipmap;
    private String name;

    public int getMipmap() {
        return mipmap;
    }

    public String getName() {
        return name;
    }

    CompanyManagerMenu(int mipmap, String name) {
        this.mipmap = mipmap;
        this.name = name;
    }
}
