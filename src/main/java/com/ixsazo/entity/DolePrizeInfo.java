/*
 * Plain record of a gift ID, an allowed total, a count already taken and a user ID, with no logic.
 */
package com.ixsazo.entity;

public class DolePrizeInfo {
    /**
     * 领取的礼物ID
     */
    private int GiftID;
    /**
     * 允许领取的礼物数量
     */
    private int Total;
    /**
     * 已经领取的数量
     */
    private int Count;
    /**
     * 用户id
     */
    private int UserID;

    public int getGiftID() {
        return GiftID;
    }

    public void setGiftID(int value) {
        GiftID = value;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int value) {
        Total = value;
    }

    /**
     * The setters accept any int, so Count can exceed Total unless the caller checks it.
     */
    public int getCount() {
        return Count;
    }

    public void setCount(int value) {
        Count = value;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int value) {
        UserID = value;
    }
}
