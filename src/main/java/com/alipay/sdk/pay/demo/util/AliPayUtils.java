/*
 * Builds an order string from an AliPayInfo, runs the Alipay payment on a new thread, and sends
 * the result map back through the caller's Handler. The Message's what is set to the caller's
 * flag. A null payInfo only posts a toast through the handler.
 */
package com.alipay.sdk.pay.demo.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.AliPayInfo;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.ToastUtils;

import java.util.Map;

public class AliPayUtils {

    private     static String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

    public static void aliPay(final Activity activity, final Handler handler, AliPayInfo payInfo, final int sdkPayFlag){

        if (payInfo == null){
            ToastUtils.post(handler,"支付信息异常");
            return;
        }

        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(payInfo);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);
        // The sign pair is appended after all other order parameters.
        final String orderInfo = orderParam + "&" + OrderInfoUtil2_0.buildKeyValue("sign", payInfo.getSign(), true);

        LogUtils.logError(orderInfo);

        // payV2 blocks until payment ends, so it runs on its own thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // Receivers get the result map as obj, on the handler's thread.
                Message msg = new Message();
                msg.what = sdkPayFlag;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
