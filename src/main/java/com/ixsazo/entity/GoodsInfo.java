/*
 * Holds one product's catalogue data together with client-side purchase state: a quantity, a
 * cart-selection flag, a destroyed flag and an optional SKU. Most accessors carry @Override, so
 * the getters and setters declared by GoodsBase read and write these fields. The VIP price,
 * purchase-state and count accessors carry no @Override. Java serialization of a whole instance
 * also writes goodsSKU when one is set; GoodsSKU implements Serializable, so it can be written.
 */
package com.ixsazo.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GoodsInfo extends GoodsBase implements Serializable {
    private int GoodsID;

    private String Code;

    private String Name;

    private String Explan;

    private String Image;

    private int Stock;

    private int Cost;

    private double Price;

    private double VipPrice;

    private int Unit;

    private double Shipping;

    private String SKU;

    private String Detail_Mobile;

    private String Detail_PC;

    private int State;

    private int IsTop;
    private int Type;
    private String ShareWeiXinImgPath;

    private double Market;

    /**
     * Stays null until setGoodsSKU is called; getGoodsSKU hides that null from callers.
     */
    private GoodsSKU goodsSKU = null;

    /**
     * Starts at 1, so a newly constructed item never given a quantity counts as a single unit
     * rather than zero.
     */
    private int PurchaseNumber = 1;
    /**
     * New items start selected; the flag turns false only through setIsCartCheck(false). isDestroy
     * starts false and changes only through setIsDestroy.
     */
    private boolean isCartCheck = true;
    private boolean isDestroy = false;

    @Override
    public int getGoodsID() {

        return GoodsID;
    }

    @Override
    public void setGoodsID(int goodsID) {
        GoodsID = goodsID;
    }

    @Override
    public String getCode() {
        return Code;
    }

    @Override
    public void setCode(String code) {
        Code = code;
    }

    @Override
    public String getName() {
        return Name;
    }

    @Override
    public void setName(String name) {
        Name = name;
    }

    @Override
    public String getExplan() {
        return Explan;
    }

    @Override
    public void setExplan(String explan) {
        Explan = explan;
    }

    @Override
    public String getImage() {
        return Image;
    }

    @Override
    public void setImage(String image) {
        Image = image;
    }

    @Override
    public int getStock() {
        return Stock;
    }

    @Override
    public void setStock(int stock) {
        Stock = stock;
    }

    @Override
    public int getCost() {
        return Cost;
    }

    @Override
    public void setCost(int cost) {
        Cost = cost;
    }

    @Override
    public double getPrice() {
        return Price;
    }

    @Override
    public void setPrice(double price) {
        Price = price;
    }

    @Override
    public int getUnit() {
        return Unit;
    }

    @Override
    public void setUnit(int unit) {
        Unit = unit;
    }

    @Override
    public double getShipping() {
        return Shipping;
    }

    @Override
    public void setShipping(double shipping) {
        Shipping = shipping;
    }

    @Override
    public String getSKU() {
        return SKU;
    }

    @Override
    public void setSKU(String sku) {
        SKU = sku;
    }

    @Override
    public String getDetail_Mobile() {
        return Detail_Mobile;
    }

    @Override
    public void setDetail_Mobile(String detailMobile) {
        Detail_Mobile = detailMobile;
    }

    @Override
    public String getDetail_PC() {
        return Detail_PC;
    }

    @Override
    public void setDetail_PC(String detailPC) {
        Detail_PC = detailPC;
    }

    @Override
    public int getState() {
        return State;
    }

    @Override
    public void setState(int state) {
        State = state;
    }

    @Override
    public int getIsTop() {
        return IsTop;
    }

    @Override
    public void setIsTop(int isTop) {
        IsTop = isTop;
    }

    @Override
    public int getType() {
        return Type;
    }

    @Override
    public void setType(int type) {
        Type = type;
    }

    @Override
    public String getShareWeiXinImgPath() {
        return ShareWeiXinImgPath;
    }

    @Override
    public void setShareWeiXinImgPath(String shareWeiXinImgPath) {
        ShareWeiXinImgPath = shareWeiXinImgPath;
    }

    public int getPurchaseNumber() {
        return PurchaseNumber;
    }

    public void setPurchaseNumber(int purchaseNumber) {
        PurchaseNumber = purchaseNumber;
    }

    public boolean isCartCheck() {
        return isCartCheck;
    }

    /**
     * Under bean naming, the getter isCartCheck yields the property name cartCheck, while this
     * setter alone would yield isCartCheck. The annotation makes fastjson feed the JSON key
     * cartCheck into this setter, so the value written out is the one read back in.
     */
    @JSONField(name = "cartCheck")
    public void setIsCartCheck(boolean isCartCheck) {
        this.isCartCheck = isCartCheck;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    public void setIsDestroy(boolean isDestroy) {
        this.isDestroy = isDestroy;
    }

    public GoodsSKU getGoodsSKU() {
        // Returns a new empty GoodsSKU instead of null when none has been set, so callers can
        // chain getters without a null check. That fallback is not stored, so each call while
        // goodsSKU is null gives a different object. Values set on a fallback are therefore lost;
        // call setGoodsSKU to attach one that persists.
        return null == goodsSKU ? new GoodsSKU() : goodsSKU;
    }

    public void setGoodsSKU(GoodsSKU goodsSKU) {
        this.goodsSKU = goodsSKU;
    }

    @Override
    public double getMarket() {
        return Market;
    }

    @Override
    public void setMarket(double market) {
        Market = market;
    }

    /**
     * Independent of PurchaseNumber; nothing in this class copies or compares the two counts.
     */
    private int GoodsCount;

    public int getGoodsCount() {
        return GoodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        GoodsCount = goodsCount;
    }

    public double getVipPrice() {
        return VipPrice;
    }

    public void setVipPrice(double vipPrice) {
        VipPrice = vipPrice;
    }
}
