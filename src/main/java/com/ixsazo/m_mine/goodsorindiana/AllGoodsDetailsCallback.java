/*
 * Handles the reply to the goods lookup that IntentNavigator.openLinkTarget starts for a
 * "good-<id>" link. Each of the three callbacks first hides the loading indicator shown before the
 * request, and only a success that carries goods info opens a screen.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.app.Activity;

import com.ixsazo.callbacks.OnRequestCallback;
import com.ixsazo.entity.AllGoodsDetailsInfo;
import com.ixsazo.utils.JsonUtils;
import com.ixsazo.utils.HttpHelper;

import java.io.IOException;

final class AllGoodsDetailsCallback implements OnRequestCallback {
    final Activity activity;

    AllGoodsDetailsCallback(Activity context) {
        this.activity = context;
    }

    @Override
    public void onSuccess(String response) {
        HttpHelper.dismissLoading();
        AllGoodsDetailsInfo allGoodsDetailsInfo = JsonUtils.decodeObject(response, AllGoodsDetailsInfo.class);
        if (allGoodsDetailsInfo.getGoodsInfo() != null) {
            // The goods info's isBuy value is passed as the goods type, so it picks the screen in
            // openTypedGoodsDetails; a value outside 0 to 5 opens nothing.
            IntentNavigator.openTypedGoodsDetailsDefault(activity, allGoodsDetailsInfo.getGoodsInfo().getIsBuy(), allGoodsDetailsInfo.getGoodsInfo().getGoodsID());
        }
    }

    @Override
    public void onFailure(IOException e, String msg) {
        HttpHelper.dismissLoading();
    }

    @Override
    public void onMessage(String msg) {
        HttpHelper.dismissLoading();
    }
}
