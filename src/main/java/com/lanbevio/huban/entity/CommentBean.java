/*
 * One comment: content, add time, a JobRecordId, and the author's name and head image.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;

public class CommentBean implements Serializable {
    public int Id;
    public String Content;
    public String AddTime;
    public int JobRecordId;
    public String UserName;
    public String HeadImage;
}
