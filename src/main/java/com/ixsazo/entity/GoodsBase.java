/*
 * Holds one product record as plain mutable properties, read and written only through matching
 * getter and setter pairs with no checks, conversion or derived values. Money fields mix types:
 * Price, Shipping and Market are doubles while Cost is an int, so arithmetic between them widens
 * Cost to double. Every field except GoodsDetailCount starts at its Java default (0, 0.0 or null)
 * until a setter runs.
 */
package com.ixsazo.entity;

public class GoodsBase {
    /**
     * Fields keep capitalized names while accessors use camel case, so setters with a lowercase
     * parameter can assign without this. The exceptions are setSKU, setGCID and setGCName: their
     * parameter has the field's exact name, so they need this., or the assignment would target the
     * parameter itself.
     */
    private int GoodsID;
    private String Code;
    private String Name;
    private String Explan;
    private String Image;
    private int Stock;
    /**
     * Stored as a whole number, unlike Price, so a fractional cost cannot be held here.
     */
    private int Cost;
    private double Price;
    private int Unit;
    private int Score;
    private double Shipping;
    private String SKU;
    private String Detail_Mobile;
    private String Detail_PC;
    private int State;
    private int IsBuy; //立即购买
    private int IsTop; //是否推荐
    private String Title;
    private String Keywords;
    private String Description;
    private String Search;
    /**
     * Category key paired with GCName; the two are set independently, so nothing keeps the name in
     * step with the ID.
     */
    private int GCID;
    private String GCName;
    /**
     * Timestamps are kept as strings, so no parsing or time-zone handling happens here; ordering
     * or comparing them depends on the format the caller supplies.
     */
    private String CreateAt;
    private String CreateIP;
    private String UpdateAt;
    private String UpdateIP;
    private int Type;
    private String ShareWeiXinImgPath;
    //商品市场
    private double Market;
    /**
     * ShopCount is a plain int with no link to Stock or to GoodsDetailCount.
     */
    private int ShopCount;

    /**
     * Explicitly starts at 0; it is the only field given an initializer, and like the rest it
     * changes only through its setter.
     */
    private int GoodsDetailCount=0;

    public int getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(int goodsID) {
        GoodsID = goodsID;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getExplan() {
        return Explan;
    }

    public void setExplan(String explan) {
        Explan = explan;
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

    public int getCost() {
        return Cost;
    }

    public void setCost(int cost) {
        Cost = cost;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getUnit() {
        return Unit;
    }

    public void setUnit(int unit) {
        Unit = unit;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public double getShipping() {
        return Shipping;
    }

    public void setShipping(double shipping) {
        Shipping = shipping;
    }

    public String getSKU() {
        return SKU;
    }

    public void setSKU(String SKU) {
        this.SKU = SKU;
    }

    public String getDetail_Mobile() {
        return Detail_Mobile;
    }

    public void setDetail_Mobile(String detail_Mobile) {
        Detail_Mobile = detail_Mobile;
    }

    public String getDetail_PC() {
        return Detail_PC;
    }

    public void setDetail_PC(String detail_PC) {
        Detail_PC = detail_PC;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getIsBuy() {
        return IsBuy;
    }

    public void setIsBuy(int isBuy) {
        IsBuy = isBuy;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int isTop) {
        IsTop = isTop;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getKeywords() {
        return Keywords;
    }

    public void setKeywords(String keywords) {
        Keywords = keywords;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getSearch() {
        return Search;
    }

    public void setSearch(String search) {
        Search = search;
    }

    public int getGCID() {
        return GCID;
    }

    public void setGCID(int GCID) {
        this.GCID = GCID;
    }

    public String getGCName() {
        return GCName;
    }

    public void setGCName(String GCName) {
        this.GCName = GCName;
    }

    public String getCreateAt() {
        return CreateAt;
    }

    public void setCreateAt(String createAt) {
        CreateAt = createAt;
    }

    public String getCreateIP() {
        return CreateIP;
    }

    public void setCreateIP(String createIP) {
        CreateIP = createIP;
    }

    public String getUpdateAt() {
        return UpdateAt;
    }

    public void setUpdateAt(String updateAt) {
        UpdateAt = updateAt;
    }

    public String getUpdateIP() {
        return UpdateIP;
    }

    public void setUpdateIP(String updateIP) {
        UpdateIP = updateIP;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getShareWeiXinImgPath() {
        return ShareWeiXinImgPath;
    }

    public void setShareWeiXinImgPath(String shareWeiXinImgPath) {
        ShareWeiXinImgPath = shareWeiXinImgPath;
    }

    /**
     * Returned as stored; no relation to Price is enforced, so a market value below Price is
     * accepted.
     */
    public double getMarket() {
        return Market;
    }

    public void setMarket(double market) {
        Market = market;
    }

    public int getShopCount() {
        return ShopCount;
    }

    public void setShopCount(int shopCount) {
        ShopCount = shopCount;
    }

    /**
     * Returns 0 for a fresh object because of the field initializer, not because a count was
     * computed.
     */
    public int getGoodsDetailCount() {
        return GoodsDetailCount;
    }

    public void setGoodsDetailCount(int goodsDetailCount) {
        GoodsDetailCount = goodsDetailCount;
    }
}
