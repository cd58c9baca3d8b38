/*
 * Holds one voucher's definition and its holder's state as a serializable bean. It covers
 * identity, name, explanation, value, type, expiry, owner, audit fields and the owner's nick and
 * image. All fields are String, int or boolean, so Java serialization can write it. Accessors pass
 * values through unchanged with no validation.
 */
package com.ixsazo.entity;

import java.io.Serializable;

public class VoucherBase implements Serializable {

    private int VoucherID;

    public int getVoucherID() {
        return VoucherID;
    }

    public void setVoucherID(int voucherID) {
        VoucherID = voucherID;
    }

    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    private String Explan;

    public String getExplan() {
        return Explan;
    }

    public void setExplan(String explan) {
        Explan = explan;
    }

    /**
     * Value is an int, so fractional amounts cannot be represented; any int, including zero or a
     * negative, is accepted.
     */
    private int Value;

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }

    private int Type;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * Expired is kept as a string; nothing here parses it or compares it with the current time, so
     * checking expiry is up to the caller.
     */
    private String Expired;

    public String getExpired() {
        return Expired;
    }

    public void setExpired(String expired) {
        Expired = expired;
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

    private String UpdateAt;

    public String getUpdateAt() {
        return UpdateAt;
    }

    public void setUpdateAt(String updateAt) {
        UpdateAt = updateAt;
    }

    private String UpdateIP;

    public String getUpdateIP() {
        return UpdateIP;
    }

    public void setUpdateIP(String updateIP) {
        UpdateIP = updateIP;
    }

    private int OSID;

    public int getOSID() {
        return OSID;
    }

    public void setOSID(int OSID) {
        this.OSID = OSID;
    }

    private String UserNick;

    public String getUserNick() {
        return UserNick;
    }

    public void setUserNick(String userNick) {
        UserNick = userNick;
    }

    private String UserImage;

    public String getUserImage() {
        return UserImage;
    }

    public void setUserImage(String userImage) {
        UserImage = userImage;
    }

    /**
     * The getter uses the boolean is-prefix and reads the IsShare field declared at the end of the
     * class. Java allows this because field declarations are visible throughout the class body.
     */
    public boolean isShare() {
        return IsShare;
    }

    public void setIsShare(boolean isShare) {
        IsShare = isShare;
    }

    /**
     * Starts false, so isShare() returns false until setIsShare(true) is called.
     */
    private boolean IsShare =false;
}
