/*
 * Holds a shop's profile, its money totals and its audit fields as a serializable bean. Every
 * accessor stores or returns the field unchanged, except getIcon, which falls back to a fixed
 * default image when the stored icon is empty. Because all fields are String, int or double, Java
 * serialization can write the whole object.
 */
package com.ixsazo.entity;

import com.ixsazo.utils.StringUtils;

import java.io.Serializable;

public class UserShopInfo implements Serializable {

    //用户头像
    private String Icon;
    public String getIcon() {
        // The fallback is applied on each read and never stored. After setIcon with a value that
        // StringUtils.isEmpty treats as empty, the field keeps that value while getIcon returns
        // the default address.
        return StringUtils.isEmpty(Icon)?"http://img06.shop.example/upload/goods/1468035877.png":Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    private int ShopID;

    public int getShopID() {
        return ShopID;
    }

    public void setShopID(int shopID) {
        ShopID = shopID;
    }

    //店铺名
    private String Name;
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    //店铺标识
    private String Image;
    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    //出售中商品件数
    private int Count;
    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    private int UserID;
    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    private String CreateAt;
    public String getCreateAt() {
        return CreateAt;
    }

    public void setCreateAt(String createAt) {
        CreateAt = createAt;
    }

    private String CreateIP;
    public String getCreateIP() {
        return CreateIP;
    }

    public void setCreateIP(String createIP) {
        CreateIP = createIP;
    }

    private String UpdateAt;
    public String getUpdateAt() {
        return UpdateAt;
    }

    public void setUpdateAt(String updateAt) {
        UpdateAt = updateAt;
    }

    private String UpdateIP;
    public String getUpdateIP() {
        return UpdateIP;
    }

    public void setUpdateIP(String updateIP) {
        UpdateIP = updateIP;
    }

    private String ExpireDate;
    public String getExpireDate() {
        return ExpireDate;
    }

    public void setExpireDate(String expireDate) {
        ExpireDate = expireDate;
    }

    /**
     * codeImg and Qrcode below are separate fields with no link between them; setting one leaves
     * the other unchanged.
     */
    private String codeImg ;

    public String getCodeImg() {
        return codeImg;
    }

    public void setCodeImg(String codeImg) {
        this.codeImg = codeImg;
    }

    /**
     * TotalMoney and UnBalanceMoney are doubles with no relation enforced between them here;
     * nothing checks that one stays within the other.
     */
    private double TotalMoney;
    public double getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        TotalMoney = totalMoney;
    }

    private double UnBalanceMoney;
    public double getUnBalanceMoney() {
        return UnBalanceMoney;
    }

    public void setUnBalanceMoney(double unBalanceMoney) {
        UnBalanceMoney = unBalanceMoney;
    }

    /**
     * AutoSale is an int rather than a boolean, and any value is stored as given.
     */
    private int AutoSale;
    public int getAutoSale() {
        return AutoSale;
    }

    public void setAutoSale(int autoSale) {
        AutoSale = autoSale;
    }

    private String Qrcode;
    public String getQrcode() {
        return Qrcode;
    }

    public void setQrcode(String qrcode) {
        Qrcode = qrcode;
    }
}
