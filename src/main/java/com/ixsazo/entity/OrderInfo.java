/*
 * Plain record of one order: its amounts and counts, state flags, shipping carrier fields, luck
 * link, product and user ids, and creation and update stamps. Every money figure is an int, unlike
 * the doubles in OrderResultInfo and GroupsCodeInfo. Fractional amounts therefore cannot be held,
 * and a cast from double truncates toward zero; 9.99 becomes 9. Codes is a public array with no
 * accessors, so it is read and written directly.
 */
package com.ixsazo.entity;

public class OrderInfo {
    private int OrderID;

    private String Code;

    /**
     * Money, Count, Discount and Total are independent, and Total is never computed here. Money
     * 100 with Discount 20 leaves Total at whatever setTotal last received, not 80.
     */
    private int Money;

    private int Count;

    private int Discount;

    private int Total;

    private int Source;

    private int State;

    private int ShipState;

    /**
     * SCNO, SCID and SCName are set separately; nothing keeps the id and the name in step.
     */
    private String SCNO;

    private int SCID;

    private String SCName;

    /**
     * IsLuck and LuckID are separate; setting IsLuck to 0 does not clear LuckID.
     */
    private int IsLuck;

    private int LuckID;
    private int GoodsID;

    private int UserID;

    /**
     * Creation and update times and IPs are kept as strings with no format checks.
     */
    private String CreateAt;

    private String CreateIP;

    private String UpdateAt;

    private String UpdateIP;

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int orderID) {
        OrderID = orderID;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public int getMoney() {
        return Money;
    }

    public void setMoney(int money) {
        Money = money;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public int getDiscount() {
        return Discount;
    }

    public void setDiscount(int discount) {
        Discount = discount;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }

    public int getSource() {
        return Source;
    }

    public void setSource(int source) {
        Source = source;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getShipState() {
        return ShipState;
    }

    public void setShipState(int shipState) {
        ShipState = shipState;
    }

    public String getSCNO() {
        return SCNO;
    }

    public void setSCNO(String SCNO) {
        this.SCNO = SCNO;
    }

    public int getSCID() {
        return SCID;
    }

    public void setSCID(int SCID) {
        this.SCID = SCID;
    }

    public String getSCName() {
        return SCName;
    }

    public void setSCName(String SCName) {
        this.SCName = SCName;
    }

    public int getIsLuck() {
        return IsLuck;
    }

    public void setIsLuck(int isLuck) {
        IsLuck = isLuck;
    }

    public int getLuckID() {
        return LuckID;
    }

    public void setLuckID(int luckID) {
        LuckID = luckID;
    }

    public int getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(int goodsID) {
        GoodsID = goodsID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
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


    /**
     * Public field that starts null, so readers must check for null before taking its length or
     * indexing it.
     */
    public String[] Codes;

}
