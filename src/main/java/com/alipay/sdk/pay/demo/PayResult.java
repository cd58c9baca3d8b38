/*
 * Copies the resultStatus and result entries out of the map PayTask.payV2 returns. A null map, or
 * a missing key, leaves the matching field null.
 */
package com.alipay.sdk.pay.demo;

import java.util.Map;

/**
 * PayTask.payV2 的返回：resultStatus 为 9000 表示支付成功，result 是支付宝返回的结果串。
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
