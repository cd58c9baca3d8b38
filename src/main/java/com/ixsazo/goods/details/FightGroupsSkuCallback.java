/*
 * Handles a SKU choice on the fight-groups screen: logged-out users go to login; otherwise the
 * activity's goodsDetails takes the SKU, price, shipping, quantity and source 0, and a request for
 * the leader amount of that goods and SKU starts.
 */
package com.ixsazo.goods.details;

import android.content.Intent;

import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.callbacks.OnSkuSelectedListener;
import com.ixsazo.entity.DataTypeClassInfo;
import com.ixsazo.entity.GoodsSKU;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.HttpHelper;

class FightGroupsSkuCallback implements OnSkuSelectedListener {
    final FightGroupsDetailsActivity activity;

    FightGroupsSkuCallback(FightGroupsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuSelected(GoodsSKU selectedSKU, int buyNumber) {
        if (!AccountManager.getInstance().isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            activity.goodsDetails.setGoodsSKU(selectedSKU);
            activity.goodsDetails.setPrice(selectedSKU.getSkuPrice());
            activity.goodsDetails.setShipping(selectedSKU.getSkuShipping());
            activity.goodsDetails.setPurchaseNumber(buyNumber);
            activity.goodsDetails.setGoodsSource(0);
            // The reply is delivered to activity.handler under orderWhat, with the activity's
            // toString passed as the last argument; the loading shown here is not hidden in this
            // class.
            HttpHelper.showLoading(activity);
            ApiRequestHelper.request("api/Goods/GetCartPinGoodsLeaderMoney?goodsId=" + activity.goodsId + "&skuId=" + selectedSKU.getSkuID(),
                    activity.handler, activity.orderWhat, DataTypeClassInfo.class, activity.toString());
        }
    }
}
