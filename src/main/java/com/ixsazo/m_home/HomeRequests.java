/*
 * Starts network requests for a URL through ApiRequestHelper. Goods responses are parsed as
 * GoodsDetailsInfo and ad responses as AdInfo. Results go to the given Handler under the caller's
 * action id. The tag is passed through unchanged, and the final argument is always null.
 */
package com.ixsazo.m_home;

import android.os.Handler;

import com.ixsazo.entity.AdInfo;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.utils.ApiRequestHelper;

public class HomeRequests {
    public static void loadGoodsList(String url, Handler handler, int requestActionId, String tag) {
        ApiRequestHelper.requestWithCallback(
                url,
                handler,
                requestActionId,
                GoodsDetailsInfo.class,
                tag,
                null);
    }

    public static void loadAdList(String url, Handler handler, int requestActionId, String tag){
        ApiRequestHelper.requestWithCallback(
                url,
                handler,
                requestActionId,
                AdInfo.class,
                tag,
                null);
    }
}
