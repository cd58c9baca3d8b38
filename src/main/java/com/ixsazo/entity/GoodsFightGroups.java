/*
 * Holds one group-buy offer for a product as plain mutable properties: the offer's price and
 * timing alongside product fields such as name, stock and detail text. Accessors mostly mirror
 * field names, except that the Detail_PC field is exposed as getDetail and setDetail.
 */
package com.ixsazo.entity;

/**
 * 商品拼团信息
 */
public class GoodsFightGroups {
    private int PGID;
    private double Price;
    private int PinID;
    private int Score;
    private  String Explan;
    /**
     * StartAt and EndAt are strings, so nothing here parses either value or checks that EndAt
     * falls after StartAt.
     */
    private  String StartAt;
    private  String EndAt;
    private  int GoodsID;
    private  String Name;
    private  String Image;
    private  int Stock;
    /**
     * Market, Price and Shipping are doubles with no enforced relation; a Price above Market is
     * stored as given.
     */
    private  double Market;
    private  double Shipping;
    private  String Detail_Mobile;
    private  String Detail_PC;
    private  int Voucher;
    //参团人数
    private int Count;
    /**
     * Independent of GoodsBase's IsBuy; nothing here copies one into the other.
     */
    private int IsBuy;

    public int getPGID() {
        return PGID;
    }

    public void setPGID(int PGID) {
        this.PGID = PGID;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public int getPinID() {
        return PinID;
    }

    public void setPinID(int pinID) {
        PinID = pinID;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public String getExplan() {
        return Explan;
    }

    public void setExplan(String explan) {
        Explan = explan;
    }

    public String getStartAt() {
        return StartAt;
    }

    public void setStartAt(String startAt) {
        StartAt = startAt;
    }

    public String getEndAt() {
        return EndAt;
    }

    public void setEndAt(String endAt) {
        EndAt = endAt;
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

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public int getStock() {
        return Stock;
    }

    public void setStock(int stock) {
        Stock = stock;
    }

    public double getMarket() {
        return Market;
    }

    public void setMarket(double market) {
        Market = market;
    }

    public double getShipping() {
        return Shipping;
    }

    public void setShipping(double shipping) {
        Shipping = shipping;
    }

    public String getDetail_Mobile() {
        return Detail_Mobile;
    }

    public void setDetail_Mobile(String detail_Mobile) {
        Detail_Mobile = detail_Mobile;
    }

    /**
     * Reads Detail_PC, so the property seen through accessors is named detail, while the mobile
     * text keeps the Detail_Mobile name.
     */
    public String getDetail() {
        return Detail_PC;
    }

    /**
     * Writes Detail_PC; there is no setDetail_PC, so code looking for that name will not find it.
     */
    public void setDetail(String detail) {
        Detail_PC = detail;
    }

    public int getVoucher() {
        return Voucher;
    }

    public void setVoucher(int voucher) {
        Voucher = voucher;
    }

    public int getIsBuy() {
        return IsBuy;
    }

    public void setIsBuy(int isBuy) {
        IsBuy = isBuy;
    }
}
