/*
 * Adapts a user id, display name and avatar string to the IMUI IUser interface: the constructor
 * stores the three values as given, and each getter returns one of them unchanged, with no
 * setters.
 */
package com.lanbevio.huban.entity;

import cn.jiguang.imui.commons.models.IUser;

import java.io.Serializable;

public class DefaultUser implements IUser,Serializable {

    private String Id;
    private String DisplayName;
    private String Avatar;

    public DefaultUser(String Id,String DisplayName,String Avatar){
        this.Id=Id;
        this.DisplayName=DisplayName;
        this.Avatar=Avatar;
    }

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public String getDisplayName() {
        return DisplayName;
    }

    @Override
    public String getAvatarFilePath() {
        return Avatar;
    }
}
