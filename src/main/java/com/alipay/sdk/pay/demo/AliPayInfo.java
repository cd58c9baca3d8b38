/*
 * Carries the signed Alipay app-payment order parameters from the server, with one plain field per
 * parameter and matching accessors. OrderInfoUtil2_0.buildOrderParamMap reads every field except
 * sign into the order string. sign is kept apart so the caller can append it after the sorted,
 * encoded parameters.
 */
package com.alipay.sdk.pay.demo;

/**
 * 支付宝 App 支付的订单参数，由服务端 api/Order/PostPayOrder (PayMethod 202) 返回并签名；
 * 字段名即订单串里的参数名，sign 是服务端对其余参数的签名。
 */
public class AliPayInfo {

    private String app_id;
    private String method;
    private String format;
    private String charset;
    private String sign_type;
    private String timestamp;
    private String version;
    private String notify_url;
    /**
     * Passed through as an opaque string; OrderInfoUtil2_0 URL-encodes it like every other value.
     */
    private String biz_content;
    /**
     * Left out of buildOrderParamMap, so it has to be added to the order string separately.
     */
    private String sign;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getBiz_content() {
        return biz_content;
    }

    public void setBiz_content(String biz_content) {
        this.biz_content = biz_content;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
