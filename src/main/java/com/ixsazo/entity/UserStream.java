/*
 * Records one entry of a user's account stream: an identifier, a code, an explanation, an amount,
 * classification ints and creation data. Each value is reachable through a plain getter and setter
 * with no checks. Unlike UserShopInfo and VoucherBase, it does not implement Serializable.
 */
package com.ixsazo.entity;

public class UserStream {
    private int USID;

    public int getUSID() {
        return USID;
    }

    public void setUSID(int USID) {
        this.USID = USID;
    }

    private String Code;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    private String Explan;

    public String getExplan() {
        return Explan;
    }

    public void setExplan(String explan) {
        Explan = explan;
    }

    /**
     * Money is a double while Balance below is an int, so a fractional amount such as 2.5 fits in
     * Money but would have to be truncated or rounded by whoever sets Balance.
     */
    private double Money;

    public double getMoney() {
        return Money;
    }

    public void setMoney(double money) {
        Money = money;
    }

    private int Balance;

    public int getBalance() {
        return Balance;
    }

    public void setBalance(int balance) {
        Balance = balance;
    }

    private int Cate;

    public int getCate() {
        return Cate;
    }

    public void setCate(int cate) {
        Cate = cate;
    }

    private int Type;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * AddType and OutType are independent ints alongside Type; nothing here ties them together, so
     * any combination can be set.
     */
    private int AddType;

    public int getAddType() {
        return AddType;
    }

    public void setAddType(int addType) {
        AddType = addType;
    }

    private int OutType;

    public int getOutType() {
        return OutType;
    }

    public void setOutType(int outType) {
        OutType = outType;
    }

    private int State;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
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
}
