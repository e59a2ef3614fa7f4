// Stands in for the IM UI library (cn.jiguang.imui), which can't be had; written from entity.DefaultUser.
package cn.jiguang.imui.commons.models;

/**
 * A chat participant as the chat UI shows it.
 */
public interface IUser {

    String getId();

    String getDisplayName();

    String getAvatarFilePath();
}
