/*
 * Plain record tying a group order code to its payer, group, product, order and money figures.
 * Every getter returns its field and every setter overwrites it, with no logic between them. The
 * product's name, image, price and score are held in G-prefixed fields next to GoodsID rather than
 * looked up through it. Unlike GoodsInfo it does not implement Serializable, so Java serialization
 * of an instance throws NotSerializableException.
 */
package com.ixsazo.entity;

public class GroupsCodeInfo {

    /**
     * POID, UserID, PinID, GoodsID and OrderID are plain ints that default to 0, so 0 cannot be
     * told apart from an id that was never set.
     */
    private int POID;

    private String Code;

    /**
     * IsLeader and State are ints with no range enforced here; any value passed to the setters is
     * kept.
     */
    private int IsLeader;
    private int State;

    /**
     * Money, Discount, Shipping and Total are stored independently, and Total is never computed
     * from the others. For example, Money 100, Discount 10 and Shipping 5 leave Total at whatever
     * was last set, not 95, so whoever fills the object keeps them consistent.
     */
    private double Money;
    private double Discount;
    private double Shipping;
    private double Total;

    private int Score;

    private String PayNumber;

    private int UserID;
    private int PinID;
    private int GoodsID;

    private String GName;
    private String GImage;
    private double GPrice;
    private int GScore;
    private int OrderID;
    /**
     * Text form of the chosen SKU, kept as a string rather than a GoodsSKU reference, so none of
     * that SKU's numeric fields are reachable from here.
     */
    private String SkuTxt;

    public int getPOID() {
        return POID;
    }

    public void setPOID(int POID) {
        this.POID = POID;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public int getIsLeader() {
        return IsLeader;
    }

    public void setIsLeader(int isLeader) {
        IsLeader = isLeader;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double money) {
        Money = money;
    }

    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double discount) {
        Discount = discount;
    }

    public double getShipping() {
        return Shipping;
    }

    public void setShipping(double shipping) {
        Shipping = shipping;
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(double total) {
        Total = total;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public String getPayNumber() {
        return PayNumber;
    }

    public void setPayNumber(String payNumber) {
        PayNumber = payNumber;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getPinID() {
        return PinID;
    }

    public void setPinID(int pinID) {
        PinID = pinID;
    }

    public int getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(int goodsID) {
        GoodsID = goodsID;
    }

    public String getGName() {
        return GName;
    }

    public void setGName(String GName) {
        this.GName = GName;
    }

    public String getGImage() {
        return GImage;
    }

    public void setGImage(String GImage) {
        this.GImage = GImage;
    }

    public double getGPrice() {
        return GPrice;
    }

    public void setGPrice(double GPrice) {
        this.GPrice = GPrice;
    }

    public int getGScore() {
        return GScore;
    }

    public void setGScore(int GScore) {
        this.GScore = GScore;
    }

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int orderID) {
        OrderID = orderID;
    }

    public String getSkuTxt() {
        return SkuTxt;
    }

    public void setSkuTxt(String skuTxt) {
        SkuTxt = skuTxt;
    }
}
