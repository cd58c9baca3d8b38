/*
 * Holds one sales-order record as a mutable bean. Setters store values and getters return them
 * unchanged. No method computes, validates or links values, so every state code, count and time is
 * whatever the caller stored. Unset fields read as 0 for ints and null for strings.
 */
package com.ixsazo.entity;

public class SalesOrderInfo {

    private int oOSID;
    private int gOPID;
    /**
     * oOSNO is a string kept apart from the numeric oOSID, and nothing checks the two against each
     * other.
     */
    private String oOSNO;
    private int oType;
    /**
     * gShip_State and oShipState are separate ints, and setting one never updates the other, so
     * code that reads a ship state must pick the field it means.
     */
    private int gShip_State;
    private int oShipState;
    private int oPayState;
    private int gGoodsID;
    private String gName;
    private String gImage;
    private String gSKU;
    /**
     * gCount, gScore and gDiscount are plain ints with no range check, so negative or overflowing
     * values are stored as given, and none is derived from another.
     */
    private int gCount;
    private int gScore;
    private int gDiscount;
    private int oUserID;
    private String uNick;
    private int gSettleState;
    /**
     * The settle time is raw text that is never parsed, so its format and its agreement with
     * gSettleState rest entirely with whoever sets them.
     */
    private String gSettleTime;

    public int getoOSID() {
        return oOSID;
    }

    public void setoOSID(int oOSID) {
        this.oOSID = oOSID;
    }

    public int getgOPID() {
        return gOPID;
    }

    public void setgOPID(int gOPID) {
        this.gOPID = gOPID;
    }

    public String getoOSNO() {
        return oOSNO;
    }

    public void setoOSNO(String oOSNO) {
        this.oOSNO = oOSNO;
    }

    public int getoType() {
        return oType;
    }

    public void setoType(int oType) {
        this.oType = oType;
    }

    public int getgShip_State() {
        return gShip_State;
    }

    public void setgShip_State(int gShip_State) {
        this.gShip_State = gShip_State;
    }

    public int getoShipState() {
        return oShipState;
    }

    public void setoShipState(int oShipState) {
        this.oShipState = oShipState;
    }

    public int getoPayState() {
        return oPayState;
    }

    public void setoPayState(int oPayState) {
        this.oPayState = oPayState;
    }

    public int getgGoodsID() {
        return gGoodsID;
    }

    public void setgGoodsID(int gGoodsID) {
        this.gGoodsID = gGoodsID;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getgImage() {
        return gImage;
    }

    public void setgImage(String gImage) {
        this.gImage = gImage;
    }

    public String getgSKU() {
        return gSKU;
    }

    public void setgSKU(String gSKU) {
        this.gSKU = gSKU;
    }

    public int getgCount() {
        return gCount;
    }

    public void setgCount(int gCount) {
        this.gCount = gCount;
    }

    public int getgScore() {
        return gScore;
    }

    public void setgScore(int gScore) {
        this.gScore = gScore;
    }

    public int getgDiscount() {
        return gDiscount;
    }

    public void setgDiscount(int gDiscount) {
        this.gDiscount = gDiscount;
    }

    public int getoUserID() {
        return oUserID;
    }

    public void setoUserID(int oUserID) {
        this.oUserID = oUserID;
    }

    public String getuNick() {
        return uNick;
    }

    public void setuNick(String uNick) {
        this.uNick = uNick;
    }

    public int getgSettleState() {
        return gSettleState;
    }

    public void setgSettleState(int gSettleState) {
        this.gSettleState = gSettleState;
    }

    public String getgSettleTime() {
        return gSettleTime;
    }

    public void setgSettleTime(String gSettleTime) {
        this.gSettleTime = gSettleTime;
    }
}
