/*
 * Starts a lottery-list request by handing urlParam, handler, action and tag to ApiRequestHelper,
 * with GoodsDetailsInfo as the type of the reply. A page-aware LuckyListCallback is built for
 * every page index except -1.
 */
package com.ixsazo.sliding_menu.play;

import android.os.Handler;

import com.ixsazo.callbacks.OnListLoadedListener;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.utils.ApiRequestHelper;

public class PlayRequests {

    public static void loadPlayList(String urlParam, Handler handler,
                                    int action, String tag, int pageIndex) {
        // With pageIndex -1 no listener is passed, so the loaded records get no countdown.
        final OnListLoadedListener<GoodsDetailsInfo> listener =
                (pageIndex == -1) ? null : new LuckyListCallback(pageIndex);

        ApiRequestHelper.requestWithCallback(urlParam, handler, action,
                GoodsDetailsInfo.class, tag, listener);
    }

}
