/*
 * Thin wrappers over RequestUtils.getObjectWithCallback with no callback, differing only in
 * parsing replies as ProductDetail or CodedLabel; callers match replies by the what code they
 * pass.
 */
package com.ixdarix.m_home;

import android.os.Handler;

import com.ixdarix.entity.CodedLabel;
import com.ixdarix.entity.ProductDetail;
import com.ixdarix.utils.RequestUtils;

public class HomeRequests {
    public static void requestHotGoods(String url, Handler handler, int what, String tag) {
        RequestUtils.getObjectWithCallback(url, handler, what, ProductDetail.class, tag, null);
    }

    public static void requestAdverts(String url, Handler handler, int what, String tag) {
        RequestUtils.getObjectWithCallback(url, handler, what, CodedLabel.class, tag, null);
    }
}
