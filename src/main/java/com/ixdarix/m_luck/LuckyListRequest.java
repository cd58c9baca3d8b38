package com.ixdarix.m_luck;

import android.os.Handler;

import com.ixdarix.entity.ProductDetail;
import com.ixdarix.listener.ListLoadListener;
import com.ixdarix.utils.RequestUtils;

public class LuckyListRequest {

    public static void requestLuckyList(String urlParam, Handler handler,
                                        int action, String tag, int pageIndex) {
        // With pageIndex -1 no listener is passed, so the loaded records get no TimedRecord and
        // show no countdown.
        final ListLoadListener<ProductDetail> listener =
                (pageIndex == -1) ? null : new LuckyListCallback(pageIndex);

        RequestUtils.getObjectWithCallback(urlParam, handler, action,
                ProductDetail.class, tag, listener);
    }

}
