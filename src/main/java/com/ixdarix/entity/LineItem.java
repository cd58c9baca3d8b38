/*
 * Every field has a getter and none has a setter, so through this class the values can only be
 * read; a new object reports 0, 0.0 or null.
 */
package com.ixdarix.entity;

/**
 * 订单或购物车中的一行
 */
public class LineItem {
    private int id;
    private String name;
    private int quantity;
    private String unit;
    private String remark;
    private int weight;
    private int volume;
    private double price;
    private String currency;
    private double total;

    public int getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    public String getRemark() {
        return remark;
    }

    public int getWeight() {
        return weight;
    }

    public int getVolume() {
        return volume;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * getTotal returns the stored total as is; nothing here recomputes it from price and quantity.
     */
    public double getTotal() {
        return total;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

}
