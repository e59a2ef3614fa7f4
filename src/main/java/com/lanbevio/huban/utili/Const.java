package com.lanbevio.huban.utili;

import cn.jpush.im.android.api.model.Message;

public class Const {

    /** The chat message being forwarded; set by the chat screen before it opens FriendListActivity. */
    public static Message forwardMsg;
}
