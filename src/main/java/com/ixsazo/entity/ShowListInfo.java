/*
 * Extends GoodsInfo with its own int ids, title and detail text, state ints, time and IP strings,
 * images and number strings. Each accessor reads or writes exactly one field with no check or
 * conversion, so times stay raw strings and flags stay plain ints. No method here touches
 * GoodsInfo's members. Nothing keeps related fields consistent with each other, such as Image,
 * ShareImage and ShareImages, or Number and NumberNow.
 */
package com.ixsazo.entity;

public class ShowListInfo extends GoodsInfo {
    private int ShareID;
    private String Title;
    private String Detail;
    /**
     * State and IsThird accept any int; no allowed values are defined or checked here.
     */
    private int State;
    private int IsThird;
    private int OrderID;
    private int UserID;
    /**
     * Create and update times and IPs are stored as raw text and never parsed or validated, so
     * their format is set by whoever fills the object.
     */
    private String CreateAt;
    private String CreateIP;
    private String UpdateAt;
    private String UpdateIP;
    private String Nick;
    private int GoodsID;
    private String Name;
    /**
     * No defaults are assigned to these int ids, so an unset one reads as 0 and cannot be told
     * apart from a real 0.
     */
    private int LuckID;
    private String Image;
    private String Code;
    private String ShareImage;
    /**
     * ShareImages is independent of the single ShareImage string. Its setter keeps the caller's
     * array reference, so changing that array later also changes what getShareImages returns.
     */
    private String[] ShareImages;

    private int Count;
    private String NumberNow;
    private String Link;

    /**
     * Number and NumberNow are separate strings; updating one leaves the other as it was.
     */
    private String Number;

    public int getShareID() {
        return ShareID;
    }

    public void setShareID(int value) {
        this.ShareID = value;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String value) {
        this.Title = value;
    }

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String value) {
        this.Detail = value;
    }

    public int getState() {
        return State;
    }

    public void setState(int value) {
        this.State = value;
    }

    public int getIsThird() {
        return IsThird;
    }

    public void setIsThird(int value) {
        this.IsThird = value;
    }

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int value) {
        this.OrderID = value;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int value) {
        this.UserID = value;
    }

    public String getCreateAt() {
        return CreateAt;
    }

    public void setCreateAt(String value) {
        this.CreateAt = value;
    }

    public String getCreateIP() {
        return CreateIP;
    }

    public void setCreateIP(String value) {
        this.CreateIP = value;
    }

    public String getUpdateAt() {
        return UpdateAt;
    }

    public void setUpdateAt(String value) {
        this.UpdateAt = value;
    }

    public String getUpdateIP() {
        return UpdateIP;
    }

    public void setUpdateIP(String value) {
        this.UpdateIP = value;
    }

    public String getNick() {
        return Nick;
    }

    public void setNick(String value) {
        this.Nick = value;
    }

    public int getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(int value) {
        this.GoodsID = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public int getLuckID() {
        return LuckID;
    }

    public void setLuckID(int value) {
        this.LuckID = value;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String value) {
        this.Image = value;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String value) {
        this.Code = value;
    }

    public String getShareImage() {
        return ShareImage;
    }

    public void setShareImage(String value) {
        this.ShareImage = value;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int value) {
        this.Count = value;
    }

    public String getNumberNow() {
        return NumberNow;
    }

    public void setNumberNow(String value) {
        this.NumberNow = value;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String value) {
        this.Link = value;
    }

    public String[] getShareImages() {
        return ShareImages;
    }

    public void setShareImages(String[] value) {
        this.ShareImages = value;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String value) {
        this.Number = value;
    }
}
