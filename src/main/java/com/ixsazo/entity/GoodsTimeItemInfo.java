/*
 * A Serializable value holder for an id, a countdown and an end time. The constructor and setters
 * store them without checks, and nothing here derives one value from another.
 */
package com.ixsazo.entity;

import java.io.Serializable;

/**
 * 带有记录ID、倒计时和结束时间的实体；随商品一起序列化
 */
public class GoodsTimeItemInfo implements Serializable {
    private int id;
    private long countdown;
    /**
     * Independent of countdown: nothing in this class computes one from the other.
     */
    private long endTime;

    /**
     * The first argument becomes id. endTime stays 0 until setEndTime is called.
     */
    public GoodsTimeItemInfo(int hashCode, long countdownMillis) {
        countdown = countdownMillis;
        id = hashCode;

    }

    /**
     * For JSON copies of the goods that carry it (fastjson needs a no-argument constructor).
     */
    private GoodsTimeItemInfo() {
    }

    public int getId() {
        return id;
    }

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
