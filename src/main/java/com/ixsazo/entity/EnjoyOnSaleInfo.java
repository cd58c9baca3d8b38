/*
 * Plain record of one activity, with its ID, name, image, text, time window, audit fields and an
 * int open time. Every accessor stores or returns the value as it is. All time fields except
 * OpenMillisecondTime are strings, and nothing here parses or compares them.
 */
package com.ixsazo.entity;

public class EnjoyOnSaleInfo {
    /**
     * 活动编号
     */
    private int SpecID;
    /**
     * 活动名称
     */
    private String Name;
    /**
     * 活动图片
     */
    private String Image;
    /**
     * 活动说明
     */
    private String Explan;
    /**
     * 活动主体信息
     */
    private String Body;
    /**
     * 活动开始时间
     */
    private String StartAt;
    /**
     * 活动结束时间
     */
    private String EndAt;
    /**
     * 创建时间
     */
    private String CreateAt;
    /**
     * 创建IP
     */
    private String CreateIP;
    /**
     * 更新时间
     */
    private String UpdateAt;
    /**
     * 更新IP
     */
    private String UpdateIP;
    /**
     * 开奖时间
     */
    private int OpenMillisecondTime = 0;

    public int getSpecID() {
        return SpecID;
    }

    public void setSpecID(int value) {
        SpecID = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        Name = value;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String value) {
        Image = value;
    }

    public String getExplan() {
        return Explan;
    }

    public void setExplan(String value) {
        Explan = value;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String value) {
        Body = value;
    }

    /**
     * StartAt and EndAt are separate strings, and this class never checks that one comes before
     * the other.
     */
    public String getStartAt() {
        return StartAt;
    }

    public void setStartAt(String value) {
        StartAt = value;
    }

    public String getEndAt() {
        return EndAt;
    }

    public void setEndAt(String value) {
        EndAt = value;
    }

    public String getCreateAt() {
        return CreateAt;
    }

    public void setCreateAt(String value) {
        CreateAt = value;
    }

    public String getCreateIP() {
        return CreateIP;
    }

    public void setCreateIP(String value) {
        CreateIP = value;
    }

    public String getUpdateAt() {
        return UpdateAt;
    }

    public void setUpdateAt(String value) {
        UpdateAt = value;
    }

    public String getUpdateIP() {
        return UpdateIP;
    }

    public void setUpdateIP(String value) {
        UpdateIP = value;
    }

    /**
     * OpenMillisecondTime is an int that starts at 0, so it can hold at most 2147483647. If it
     * counts milliseconds, that covers about 24.8 days, and larger spans would need a wider type.
     */
    public int getOpenMillisecondTime() {
        return OpenMillisecondTime;
    }

    public void setOpenMillisecondTime(int value) {
        OpenMillisecondTime = value;
    }
}
