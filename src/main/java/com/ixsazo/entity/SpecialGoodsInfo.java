/*
 * Holds one goods record with descriptive text, start and end strings, stock, three money amounts,
 * and separate mobile and PC detail texts. Each accessor is a direct read or write of one field,
 * and nothing validates, converts or relates values. Unset strings are null and unset numbers are
 * 0.
 */
package com.ixsazo.entity;

public class SpecialGoodsInfo {
    private int SpecID;
    /**
     * Several String fields share this one declaration. StartAt and EndAt are raw text that is
     * never parsed, so nothing checks that the start comes before the end.
     */
    private String Name, Image, Explan, Body, StartAt, EndAt;
    private String CreateAt, CreateIP, UpdateAt, UpdateIP;
    /**
     * Stock is a plain int that nothing here decrements or bounds, so negative values are stored
     * as given.
     */
    private int Stock;
    /**
     * Market, Shipping and Price are doubles, so an amount such as 0.1 is a binary approximation
     * and sums of them may show rounding error. Round them before display or equality checks.
     */
    private double Market, Shipping;
    /**
     * The mobile and PC detail texts are held separately, and setting one does not fill the other.
     */
    private String Detail_Mobile;
    private String Detail_PC;
    private int GoodsID;
    private double Price;
    /**
     * IsBuy is an int rather than a boolean and accepts any value, not only 0 or 1.
     */
    private int IsBuy;

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public int getSpecID() {
        return SpecID;
    }

    public void setSpecID(int value) {
        this.SpecID = value;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String value) {
        this.Image = value;
    }

    public String getExplan() {
        return Explan;
    }

    public void setExplan(String value) {
        this.Explan = value;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String value) {
        this.Body = value;
    }

    public String getStartAt() {
        return StartAt;
    }

    public void setStartAt(String value) {
        this.StartAt = value;
    }

    public String getEndAt() {
        return EndAt;
    }

    public void setEndAt(String value) {
        this.EndAt = value;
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

    public int getStock() {
        return Stock;
    }

    public void setStock(int value) {
        this.Stock = value;
    }

    public double getMarket() {
        return Market;
    }

    public void setMarket(double value) {
        this.Market = value;
    }

    public double getShipping() {
        return Shipping;
    }

    public void setShipping(double value) {
        this.Shipping = value;
    }

    public String getDetail_Mobile() {
        return Detail_Mobile;
    }

    public void setDetail_Mobile(String value) {
        this.Detail_Mobile = value;
    }

    public String getDetail_PC() {
        return Detail_PC;
    }

    public void setDetail_PC(String value) {
        this.Detail_PC = value;
    }

    public int getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(int value) {
        this.GoodsID = value;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double value) {
        this.Price = value;
    }

    public int getIsBuy() {
        return IsBuy;
    }

    public void setIsBuy(int value) {
        this.IsBuy = value;
    }
}
