/* Stand-in for the WeChat SDK class of the same name (the old com.tencent.mm.sdk package is not served by any registry); see README. */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
}
