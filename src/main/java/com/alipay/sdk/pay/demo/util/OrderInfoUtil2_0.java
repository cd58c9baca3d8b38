/*
 * Turns the server's order parameters into the query-style string the Alipay SDK takes.
 * buildOrderParamMap collects the non-empty fields, buildOrderParam sorts their names and joins
 * the pairs, and buildKeyValue formats and encodes each pair.
 */
package com.alipay.sdk.pay.demo.util;

import com.alipay.sdk.pay.demo.AliPayInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拼装交给 PayTask.payV2 的订单串：参数按名字排序，值做 URL 编码，用 & 连接；sign 由调用方最后追加。
 */
public class OrderInfoUtil2_0 {

    /** 服务端给出的订单参数(不含 sign)，空值不放入 */
    public static Map<String, String> buildOrderParamMap(AliPayInfo info) {
        Map<String, String> map = new HashMap<String, String>();
        putIfPresent(map, "app_id", info.getApp_id());
        putIfPresent(map, "method", info.getMethod());
        putIfPresent(map, "format", info.getFormat());
        putIfPresent(map, "charset", info.getCharset());
        putIfPresent(map, "sign_type", info.getSign_type());
        putIfPresent(map, "timestamp", info.getTimestamp());
        putIfPresent(map, "version", info.getVersion());
        putIfPresent(map, "notify_url", info.getNotify_url());
        putIfPresent(map, "biz_content", info.getBiz_content());
        return map;
    }

    public static String buildOrderParam(Map<String, String> map) {
        List<String> keys = new ArrayList<String>(map.keySet());
        // Sorting makes the output independent of HashMap iteration order; for example, {method=a,
        // app_id=1} always becomes app_id=1&method=a.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            // A separator goes only between pairs, so an empty map yields an empty string.
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(buildKeyValue(key, map.get(key), true));
        }
        return sb.toString();
    }

    public static String buildKeyValue(String key, String value, boolean isEncode) {
        // A null value becomes key= rather than key=null.
        if (value == null) {
            value = "";
        }
        if (isEncode) {
            try {
                // URLEncoder uses form encoding, so a space becomes + and an & or = inside a value
                // becomes %26 or %3D.
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 总是可用
            }
        }
        return key + "=" + value;
    }

    private static void putIfPresent(Map<String, String> map, String key, String value) {
        // Null and empty values are dropped, so the key is absent instead of appearing as key=.
        if (value != null && value.length() > 0) {
            map.put(key, value);
        }
    }
}
