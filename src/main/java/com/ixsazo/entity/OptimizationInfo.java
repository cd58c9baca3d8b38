/*
 * Holds one piece of product content (detail text, images and title) with the product's id, image
 * and prices, and builds a share link for it. getWxLink computes its result on every call from
 * IsBuy, GoodsID and the user held by AccountManager's singleton. getUser() must therefore return
 * a non-null user whenever the link is read. That includes serialization by a getter-based library
 * such as fastjson.
 */
package com.ixsazo.entity;

import com.ixsazo.utils.AccountManager;

import java.util.ArrayList;

public class OptimizationInfo {
    private int GDID;

    private String Detail;

    /**
     * Images and imgList are separate; setting one never fills or changes the other.
     */
    private String Images;

    private String Title;

    private int GoodsID;

    private int IsBuy;

    private String Image;

    private double Price;

    private double Market;

    /**
     * Starts as an empty list rather than null, so callers can add to it at once; setImgList(null)
     * replaces it with null.
     */
    private ArrayList<String> imgList = new ArrayList<>();

    private String wxLink = "";

    private int stepCount = 0;

    public int getGDID() {
        return GDID;
    }

    public void setGDID(int GDID) {
        this.GDID = GDID;
    }

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    public String getImages() {
        return Images;
    }

    public void setImages(String images) {
        Images = images;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(int goodsID) {
        GoodsID = goodsID;
    }

    public int getIsBuy() {
        return IsBuy;
    }

    public void setIsBuy(int isBuy) {
        IsBuy = isBuy;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public double getMarket() {
        return Market;
    }

    public void setMarket(double market) {
        Market = market;
    }

    public String getWxLink() {

        // IsBuy 0 or 1 adds a tid parameter before uid, both set to the current user's id; any
        // other IsBuy, such as 2, gives only uid. For user 7, IsBuy 1 yields the query tid=7&uid=7
        // and IsBuy 2 yields uid=7, each after the path built from GoodsID. getUser() is called
        // once per id that appears in the query.
        if (0 == IsBuy || 1 == IsBuy) {
            return "http://m.shop.example/item/" + GoodsID + ".html?tid=" + AccountManager.getInstance().getUser().getUserID() + "&uid=" + AccountManager.getInstance().getUser().getUserID();
        } else
            return "http://m.shop.example/item/" + GoodsID + ".html?uid=" + AccountManager.getInstance().getUser().getUserID();
    }

    public void setWxLink(String wxLink) {
        this.wxLink = wxLink;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }
}
