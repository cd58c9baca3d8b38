/*
 * Passes the URL, handler, message code and tag to ApiRequestHelper.requestWithCallback, with
 * GoodsCateTreeInfo as the result type and no extra argument.
 */
package com.ixsazo.m_type;

import android.os.Handler;

import com.ixsazo.entity.GoodsCateTreeInfo;
import com.ixsazo.utils.ApiRequestHelper;

/**
  *Class Describe ：分类
  */
public class GoodsCategoryApi {
    //获取全部分类
    public static void requestCategoryTree(String URL, Handler handler, int msg, String tag) {
        ApiRequestHelper.requestWithCallback(URL, handler, msg, GoodsCateTreeInfo.class, tag, null);
    }
}
