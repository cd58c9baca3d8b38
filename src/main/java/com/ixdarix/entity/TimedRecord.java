package com.ixdarix.entity;

/**
 * 带有记录ID和起止时间的实体
 */
public class TimedRecord {
    private int id;
    private long startTime;
    private long endTime;

    /**
     * The first argument becomes id. endTime stays 0 until setEndTime is called.
     */
    public TimedRecord(int hashCode, long startMillis) {
        startTime = startMillis;
        id = hashCode;

    }

    public int getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
