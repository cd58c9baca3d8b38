/*
 * Turns numeric order, goods, shipping and group-buy status codes into Chinese display labels.
 * orderStatusText checks the order status first and falls back to the goods status. The other two
 * methods each map a single code and return "???" for unknown values.
 */
package com.ixsazo.config;

public class OrderStatusText {
    public static String orderStatusText(int goodsStatus,int status){
        String outStr = "";
        // A negative status returns an empty string without looking at goodsStatus.
        if (status>=0) {
            switch (status) {
                case 0:
                    outStr = "未付款";
                    break;
                case 9:
                    outStr = "交易成功";
                    break;
                case 1:
                    outStr = "已取消";
                    break;
                case 2:
                    outStr = "已删除";
                    break;
                default:
                    outStr = "";
                    break;
            }
            // goodsStatus decides only when status matched none of 0, 9, 1 or 2. Example: status 5
            // with goodsStatus -2 gives the refund-in-progress label, while status 9 gives the
            // success label whatever goodsStatus is.
            if(outStr=="") {
                switch (goodsStatus) {
                    case 0:
                        outStr = "待发货";
                        break;
                    case 1:
                        outStr = "待收货";
                        break;
                    case 2:
                        outStr = "待晒单";
                        break;
                    case 3:
                        outStr = "已晒单";
                        break;
                    case -1:
                        outStr = "申请退货/退款";
                        break;
                    case -2:
                        outStr = "申请退货/退款处理中";
                        break;
                    case -3:
                        outStr = "申请退货/退款成功";
                        break;
                    default:
                        // If neither code is known, the result is an empty string.
                        outStr = "";
                        break;
                }
            }
        }
        return outStr;
    }

    public static String shippingStatusText(int shippingStatus){
        // Codes outside 0 to 5 keep the "???" placeholder.
        String outStr = "???";
        if (shippingStatus == 0) {
            outStr = "待领取";
        } else if (shippingStatus == 1) {
            outStr = "待发货";
        } else if (shippingStatus == 2) {
            outStr = "待收货";
        } else if (shippingStatus == 3) {
            outStr = "待晒单";
        }else if(shippingStatus == 4){
            outStr = "已完成";
        }else if(shippingStatus ==5){
            outStr = "已转佣金";
        }
        return outStr;
    }

    public static String groupBuyStatusText(int shippingStatus){
        // The parameter holds a group-buy status despite its name; codes -2 through 5 are mapped
        // and anything else gives "???".
        String outStr = "???";
        if (shippingStatus == 0) {
            outStr = "未付款";
        } else if (shippingStatus == 1) {
            outStr = "付款中";
        } else if (shippingStatus == -2) {
            outStr = "已删除";
        } else if (shippingStatus == -1) {
            outStr = "已取消";
        }else if(shippingStatus == 2){
            outStr = "拼团中";
        }else if(shippingStatus ==3){
            outStr = "拼团成功";
        }else if(shippingStatus ==4){
            outStr = "拼团失败";
        }else if(shippingStatus ==5){
            outStr = "拼团失败(待退款)";
        }
        return outStr;
    }
}
