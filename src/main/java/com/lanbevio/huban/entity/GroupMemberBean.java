/*
 * Holds a user name, a nickname and a local avatar File; type starts at 0 as set here.
 */
package com.lanbevio.huban.entity;

import java.io.File;
import java.io.Serializable;

public class GroupMemberBean implements Serializable {

    public int type = 0;  //0:成员   1:底部加减号
    public String UserName;
    public String NickName;
    public File AvatarFile;
}
