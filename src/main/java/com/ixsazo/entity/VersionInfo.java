/*
 * Describes one app version for an app type, with its numeric code, display name, description,
 * download address and creation time. Accessors store and return values unchanged.
 */
package com.ixsazo.entity;

public class VersionInfo {

    private int Id;
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    private int AppType;

    public int getAppType() {
        return AppType;
    }

    public void setAppType(int appType) {
        AppType = appType;
    }

    /**
     * VersionCode is an int, so versions can be compared numerically, whereas VersionName is free
     * text; compared as strings, "10" sorts before "9".
     */
    private int VersionCode;

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }


    private String VersionName;

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }


    private String Description;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }


    private String Download;

    public String getDownload() {
        return Download;
    }

    public void setDownload(String download) {
        Download = download;
    }


    private String CreateTime;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * Forced is an int flag rather than a boolean; any int is stored as given.
     */
    private int Forced;

    public int getForced() {
        return Forced;
    }

    public void setForced(int forced) {
        Forced = forced;
    }
}
