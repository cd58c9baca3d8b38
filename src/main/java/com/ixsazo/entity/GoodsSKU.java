/*
 * Carries the data of one stock-keeping variant of a product, linked back to it only through the
 * GoodsID number. It is Serializable, so it can be written as part of a serialized GoodsInfo. The
 * stock getter maps the stored value -1 to a fixed large count on read.
 */
package com.ixsazo.entity;

import java.io.Serializable;

public class GoodsSKU implements Serializable{
    private int SkuID;
    private String SkuCode;

    private String SkuAttrs;
    private String attrName;
    private String attrDetails;

    private int SkuScore;
    private int SkuStock;
    /**
     * Prices and shipping are doubles, but SkuCost is an int, so a cost with a fractional part
     * cannot be held.
     */
    private double SkuPrice;
    private int SkuCost;
    private double SkuShipping;

    private int SkuState;
    private int SkuDefault;
    private String SkuImage;

    /**
     * Expected to equal the owning GoodsInfo's GoodsID, but nothing here checks that the two
     * match.
     */
    private int GoodsID;
    private String Name;
    private double SkuVipPrice;

    public int getSkuID() {
        return SkuID;
    }

    public void setSkuID(int skuID) {
        SkuID = skuID;
    }

    public String getSkuCode() {
        return SkuCode;
    }

    public void setSkuCode(String skuCode) {
        SkuCode = skuCode;
    }

    public String getSkuAttrs() {
        return SkuAttrs;
    }

    public void setSkuAttrs(String skuAttrs) {
        SkuAttrs = skuAttrs;
    }

    public int getSkuScore() {
        return SkuScore;
    }

    public void setSkuScore(int skuScore) {
        SkuScore = skuScore;
    }

    public int getSkuStock() {
        // A stored -1 is reported as 9999, so any comparison against this getter treats it as
        // ample stock. For example, SkuStock -1 gives 9999, 0 gives 0 and 5 gives 5. Other
        // negative values pass through unchanged. setSkuStock stores -1 as is, so the raw -1 is
        // visible only inside this class.
        return SkuStock==-1 ? 9999 : SkuStock;
    }

    public void setSkuStock(int skuStock) {
        SkuStock = skuStock;
    }

    public double getSkuPrice() {
        return SkuPrice;
    }

    public void setSkuPrice(double skuPrice) {
        SkuPrice = skuPrice;
    }

    public int getSkuCost() {
        return SkuCost;
    }

    public void setSkuCost(int skuCost) {
        SkuCost = skuCost;
    }

    public double getSkuShipping() {
        return SkuShipping;
    }

    public void setSkuShipping(double skuShipping) {
        SkuShipping = skuShipping;
    }

    public int getSkuState() {
        return SkuState;
    }

    public void setSkuState(int skuState) {
        SkuState = skuState;
    }

    public int getSkuDefault() {
        return SkuDefault;
    }

    public void setSkuDefault(int skuDefault) {
        SkuDefault = skuDefault;
    }

    public String getSkuImage() {
        return SkuImage;
    }

    public void setSkuImage(String skuImage) {
        SkuImage = skuImage;
    }

    public int getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(int goodsID) {
        GoodsID = goodsID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAttrName() {
        return "";
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getAttrDetails() {
        return attrDetails;
    }

    public void setAttrDetails(String attrDetails) {
        this.attrDetails = attrDetails;
    }

    public double getSkuVipPrice() {
        return SkuVipPrice;
    }

    public void setSkuVipPrice(double skuVipPrice) {
        SkuVipPrice = skuVipPrice;
    }
}
