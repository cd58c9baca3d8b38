/*
 * Builds page addresses on one fixed host for help, service, agreement, goods, order, delivery,
 * rotate and result pages by appending ids as query parameters.
 */
package com.ixsazo.config;

import com.ixsazo.utils.LogUtils;

public class WebUrls {
    /**
     * Holds the same text that helpPageUrl returns, but as a public non-final field it can be
     * reassigned.
     */
    public static String helpUrl = "http://app.shop.example/help/index";

    public static String serviceUrl(){
        return "http://app.shop.example/common/service";
    }

    public static String helpPageUrl(){
        return "http://app.shop.example/help/index";
    }

    public static String agreementUrl(){
        return "http://app.shop.example/common/agreement";
    }

    public static String goodsDetailUrl(int goodsId){
        return "http://app.shop.example/goods/detail?id=" + goodsId;
    }

    public static String goodsHistoryUrl(int goodsId){
        return "http://app.shop.example/goods/history?id=" + goodsId;
    }

    /**
     * orderID becomes the OPID parameter and moneyID becomes OSID.
     */
    public static String orderDetailUrl(int orderID,int moneyID) {
        return "http://app.shop.example/order/detail?OPID=" + orderID + "&OSID=" + moneyID;
    }


    public static String preorderDetailUrl(int moneyID) {
        // Logs the address through the error log before returning it.
        LogUtils.logError("http://app.shop.example/order/PDetail?POID=" + moneyID );
        return "http://app.shop.example/order/PDetail?POID=" + moneyID ;
    }

    /**
     * flag is passed as the type parameter and oId as the id.
     */
    public static String deliveryUrl(int flag, int oId) {
        return "http://app.shop.example/order/delivery?type=" + flag + "&id=" + oId;
    }

    public static String rotateUrl(int userId){
        return "http://app.shop.example/user/rotate?id=" + userId;
    }

    public static String goodsResultUrl(int timesId){
        return "http://app.shop.example/goods/result?id=" + timesId;
    }
}
