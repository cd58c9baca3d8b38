/* Stand-in for Alipay's PayTask (the Alipay SDK is not served by any registry); see README. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Without the Alipay app and service nothing is paid: payV2 always answers "cancelled" (6001). */
public class PayTask {
    /**
     * The activity is ignored in this stub; Alipay's PayTask uses it to open the payment screen.
     */
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
