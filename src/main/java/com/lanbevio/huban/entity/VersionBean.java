package com.lanbevio.huban.entity;

import java.io.Serializable;

/**
 * Answer of GetVersionApp: the newest app version, where to download it, and how many minutes
 * the app must have been installed before the splash ad shows.
 */
public class VersionBean implements Serializable {

    public int Code;
    public int Version;
    public String Url;
    public int AdDelayMinute;

}
