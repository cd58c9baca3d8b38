/* Stand-in for the WeChat SDK class of the same name (the old com.tencent.mm.sdk package is not served by any registry); see README. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Without the WeChat app nothing is paid or shared: a request that was sent is answered, when the
 * app's callback activity hands its intent to handleIntent, with "cancelled by the user".
 */
public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private BaseReq sent;

            @Override
            public boolean registerApp(String id) {
                // Always true, ignoring the id; the SDK's can fail.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only kept for handleIntent; WeChat is never opened.
                sent = req;
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // The intent itself is never read, unlike the SDK.
                if (sent == null) {
                    return false;
                }
                BaseResp resp = sent instanceof PayReq ? new PayResp() : new BaseResp();
                if (resp instanceof PayResp) {
                    ((PayResp) resp).prepayId = ((PayReq) sent).prepayId;
                }
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                sent = null;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
