/*
 * Describes one purchase entry, combining goods, price, contact, order and state fields in a
 * single mutable bean. Apart from the two annotated ship-state setters and the static
 * getUserBuyType mapping, each method only reads or writes one field. Price, Money and COUNT are
 * stored independently, and nothing here derives Money from Price and COUNT.
 */
package com.ixsazo.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Purchase record. ShipState and Ship_State are different fields with their own accessors, and
 * nothing keeps them in step. fastjson matches keys without case and underscores, so both
 * setters name their key exactly; otherwise both keys land in one field.
 */
public class UserBuy {
    private int GoodsID;
    private String Name;
    private String Image;
    private int ShipState;
    /**
     * COUNT is an int quantity stored as given, with no lower bound.
     */
    private int COUNT;
    private double Price;
    private String SKU;
    private double Money;
    private String NICK;
    private String Phone;
    private String AllAddress;
    private String SCNO;
    private String SCName;
    private String SCInfo;
    private String OSNO;
    private int OSID;
    private int OPID;
    /**
     * Any new field whose name differs from an existing one only by case or underscores needs the
     * same exact-name annotation on its setter, or the two JSON keys will collide.
     */
    private int Ship_State;
    /**
     * Type holds the raw code. getUserBuyType does not read it, so callers must pass getType() in
     * themselves to get the mapped value.
     */
    private int Type;
    private int SettleState;


    public int getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(int GoodsID) {
        this.GoodsID = GoodsID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String value) {
        this.Image = value;
    }

    public int getShipState() {
        return ShipState;
    }

    @JSONField(name = "ShipState")
    public void setShipState(int value) {
        this.ShipState = value;
    }

    public int getCOUNT() {
        return COUNT;
    }

    public void setCOUNT(int value) {
        this.COUNT = value;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double value) {
        this.Price = value;
    }

    public String getSKU() {
        return SKU;
    }

    public void setSKU(String value) {
        this.SKU = value;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double value) {
        this.Money = value;
    }

    public String getNICK() {
        return NICK;
    }

    public void setNICK(String value) {
        this.NICK = value;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String value) {
        this.Phone = value;
    }

    public String getAllAddress() {
        return AllAddress;
    }

    public void setAllAddress(String value) {
        this.AllAddress = value;
    }

    public String getSCNO() {
        return SCNO;
    }

    public void setSCNO(String value) {
        this.SCNO = value;
    }

    public String getSCName() {
        return SCName;
    }

    public void setSCName(String value) {
        this.SCName = value;
    }

    public String getSCInfo() {
        return SCInfo;
    }

    public void setSCInfo(String value) {
        this.SCInfo = value;
    }

    public String getOSNO() {
        return OSNO;
    }

    public void setOSNO(String value) {
        this.OSNO = value;
    }

    public int getOSID() {
        return OSID;
    }

    public void setOSID(int value) {
        this.OSID = value;
    }

    public int getOPID() {
        return OPID;
    }

    public void setOPID(int value) {
        this.OPID = value;
    }

    public int getShip_State() {
        return Ship_State;
    }

    @JSONField(name = "Ship_State")
    public void setShip_State(int value) {
        this.Ship_State = value;
    }

    public int getType() {
        return Type;
    }

    public void setType(int value) {
        this.Type = value;
    }

    /**
     * Static and reading no instance state, it maps 0 to 2, 1 to 5, 2 to 3 and 3 to 4; for
     * example, getUserBuyType(2) returns 3.
     */
    public static int getUserBuyType(int type) {
        int tag = 0;
        switch (type) {
            case 0://幸运待定
                tag = 2;
                break;
            case 1://订单取消
                tag = 5;
                break;
            case 2://中标待付款
                tag = 3;
                break;
            case 3://订单成功
                tag = 4;
                break;
            // Any other input, such as -1 or 4, leaves tag at its initial 0. None of the four
            // cases returns 0, so a result of 0 marks an unmapped type.
            default:
                break;
        }
        return tag;
    }

    public int getSettleState() {
        return SettleState;
    }

    /**
     * SettleState accepts any int, and nothing ties it to Type or to either ship-state field.
     */
    public void setSettleState(int SettleState) {
        this.SettleState = SettleState;
    }
}
