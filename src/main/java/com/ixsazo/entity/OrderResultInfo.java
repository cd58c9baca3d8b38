/*
 * Serializable result of placing an order, with its amounts, payment details, a creation time
 * string, a millisecond count and a code. getFlag is the only computed value; it derives a small
 * status number from Type. Every other accessor passes its field through unchanged.
 */
package com.ixsazo.entity;

import java.io.Serializable;

public class OrderResultInfo implements Serializable {

    private int Id;
    private int Type;
    /**
     * Money, Pay, Shipping and Discount are stored independently; no total is derived from them
     * here.
     */
    private double Money;
    private double Pay;
    private int PayMethod;
    private int PayCoins;
    private double Shipping;
    private double Discount;
    private String CreateTime;
    /**
     * An int, so values above 2147483647 ms (about 24.8 days) cannot be held.
     */
    private int MillisecondTime;
    private String Code;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double money) {
        Money = money;
    }

    public double getPay() {
        return Pay;
    }

    public void setPay(double pay) {
        Pay = pay;
    }

    public int getPayMethod() {
        return PayMethod;
    }

    public void setPayMethod(int payMethod) {
        PayMethod = payMethod;
    }

    public int getPayCoins() {
        return PayCoins;
    }

    public void setPayCoins(int payCoins) {
        PayCoins = payCoins;
    }

    public double getShipping() {
        return Shipping;
    }

    public void setShipping(double shipping) {
        Shipping = shipping;
    }

    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double discount) {
        Discount = discount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getMillisecondTime() {
        return MillisecondTime;
    }

    public void setMillisecondTime(int millisecondTime) {
        MillisecondTime = millisecondTime;
    }

    /**
     * Starts at 1 and changes only for three Type values: -1 gives 0, 3 gives 3 and 50 gives 2.
     * Because the switch has no default branch, every other Type keeps 1. That includes the 0 of a
     * new object and, for example, Type 2.
     */
    public int getFlag() {
        int flag = 1;
        switch (Type) {
            case -1:
                flag = 0;
                break;
            case 3:
                flag = 3;
                break;
            case 50:
                flag = 2;
                break;
        }
        return flag;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
