/*
 * Serializable holder for an open time in milliseconds, two GoodsDetailsInfo values and two lists,
 * one of users and one of orders. Nothing here links a user to an order, so any pairing depends on
 * how the lists were built. Every accessor passes its field through.
 */
package com.ixsazo.entity;

import java.io.Serializable;
import java.util.List;

public class HpingMemberInfo implements Serializable{

    /**
     * A long, so millisecond values beyond the int range fit here, unlike the int millisecond
     * fields of GroupsRecordInfo and OrderResultInfo.
     */
    private long OpenMillisecondTime;
    private List<UserInfo> List_order_user;
    private GoodsDetailsInfo Goods;
    private GoodsDetailsInfo Lucky;
    private List<OrderInfo> List_order;

    public GoodsDetailsInfo getLucky() {
        return Lucky;
    }

    public void setLucky(GoodsDetailsInfo lucky) {
        Lucky = lucky;
    }

    public GoodsDetailsInfo getGoods() {
        return Goods;
    }

    public void setGoods(GoodsDetailsInfo goods) {
        Goods = goods;
    }

    public List<OrderInfo> getList_order() {
        return List_order;
    }

    public void setList_order(List<OrderInfo> list_order) {
        List_order = list_order;
    }

    public List<UserInfo> getList_order_user() {
        return List_order_user;
    }

    public void setList_order_user(List<UserInfo> list_order_user) {
        List_order_user = list_order_user;
    }

    public long getOpenMillisecondTime() {
        return OpenMillisecondTime;
    }

    public void setOpenMillisecondTime(long openMillisecondTime) {
        OpenMillisecondTime = openMillisecondTime;
    }
}
