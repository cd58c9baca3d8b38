/*
 * Flat record of one group entry: its id and code, member counts, state, time strings, the user
 * with a leader flag and that user's display fields. Every accessor passes its field through
 * unchanged. The time values are text and are never parsed or compared here.
 */
package com.ixsazo.entity;

public class GroupsRecordInfo {

    private int pinId;

    private String pCode;

    /**
     * The total and joined counts are set independently, and nothing ensures joined does not
     * exceed total. A remaining count derived from them, such as 5 - 3 = 2, can come out negative
     * if the inputs disagree.
     */
    private int pAllPerCount;
    private int pJoinPerCount;

    private int pSate;

    /**
     * The three time strings have no enforced format; ordering or expiry checks have to parse them
     * first.
     */
    private String pOrderPayTime;
    private String pEndTime;
    private String pOrderEndTime;

    private int pUserId;
    private int pIsLeader;

    private String pUName;
    private String pUImg;

    /**
     * Held as an int, so a millisecond count above Integer.MAX_VALUE (2147483647 ms, about 24.8
     * days) cannot be stored. HpingMemberInfo uses a long for its millisecond time.
     */
    private int EndMillisecondTime;

    public int getPinId() {
        return pinId;
    }

    public void setPinId(int pinId) {
        this.pinId = pinId;
    }

    public String getpCode() {
        return pCode;
    }

    public void setpCode(String pCode) {
        this.pCode = pCode;
    }

    public int getpAllPerCount() {
        return pAllPerCount;
    }

    public void setpAllPerCount(int pAllPerCount) {
        this.pAllPerCount = pAllPerCount;
    }

    public int getpJoinPerCount() {
        return pJoinPerCount;
    }

    public void setpJoinPerCount(int pJoinPerCount) {
        this.pJoinPerCount = pJoinPerCount;
    }

    public int getpSate() {
        return pSate;
    }

    public void setpSate(int pSate) {
        this.pSate = pSate;
    }

    public String getpOrderPayTime() {
        return pOrderPayTime;
    }

    public void setpOrderPayTime(String pOrderPayTime) {
        this.pOrderPayTime = pOrderPayTime;
    }

    public String getpEndTime() {
        return pEndTime;
    }

    public void setpEndTime(String pEndTime) {
        this.pEndTime = pEndTime;
    }

    public String getpOrderEndTime() {
        return pOrderEndTime;
    }

    public void setpOrderEndTime(String pOrderEndTime) {
        this.pOrderEndTime = pOrderEndTime;
    }

    public int getpUserId() {
        return pUserId;
    }

    public void setpUserId(int pUserId) {
        this.pUserId = pUserId;
    }

    public int getpIsLeader() {
        return pIsLeader;
    }

    public void setpIsLeader(int pIsLeader) {
        this.pIsLeader = pIsLeader;
    }

    public String getpUName() {
        return pUName;
    }

    public void setpUName(String pUName) {
        this.pUName = pUName;
    }

    public String getpUImg() {
        return pUImg;
    }

    public void setpUImg(String pUImg) {
        this.pUImg = pUImg;
    }

    public int getEndMillisecondTime() {
        return EndMillisecondTime;
    }

    public void setEndMillisecondTime(int endMillisecondTime) {
        EndMillisecondTime = endMillisecondTime;
    }
}
