/*
 * Serializable holder for a single double, LeaderMoney, which stays 0.0 until it is set.
 */
package com.ixsazo.entity;

import java.io.Serializable;

public class DataTypeClassInfo implements Serializable {

    /**
     * 领导金额
     */
    private double LeaderMoney;

    public double getLeaderMoney() {
        return LeaderMoney;
    }

    public void setLeaderMoney(double value) {
        LeaderMoney = value;
    }
}
