/*
 * Holds one outside visit record that links a member, a customer and a project, with a location,
 * text, times and picture paths.
 */
package com.lanbevio.huban.entity;

import java.io.Serializable;
import java.util.List;

public class OutsideOfficeBean implements Serializable {

    /**
     * Id : 4
     * MemberId : 67
     * Content : 罚款肯定
     * CustomerId : 32
     * Code : 1
     * ProjectId : 30
     * ProjectName : 管理员
     * ReturnVisitTime : 2018-02-07 18:19:01
     * OutsideOfficePic : ["Files/WxImage/7c20d4849aaf4185a6d7bb3a66b53fc8.png","Files/WxImage/f5c680adb8f1453bbbb30476235086a1.png"]
     * AddTime : 2018-02-07 18:19:52
     */

    public int Id;
    public int MemberId;
    public String UserName;
    public String Content;
    public int CustomerId;
    public String CustomerName;
    public String Address;
    /**
     * Coordinates are Strings, so they must be parsed to numbers before any numeric use; they are
     * null if absent.
     */
    public String Latitude;
    public String Longitude;
    public String HeadImage;
    public int Code;
    public int ProjectId;
    public String ProjectName;
    public String ReturnVisitTime;
    public String AddTime;
    /**
     * The sample entries are relative paths, not full addresses.
     */
    public List<String> OutsideOfficePic;

}
