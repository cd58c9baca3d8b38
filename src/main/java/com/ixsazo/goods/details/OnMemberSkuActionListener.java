/*
 * Receives the SKU and quantity chosen on the group member screen. A logged-out user is sent to
 * login and the choice is dropped. Otherwise the choice is written into the group's goods, and a
 * request for the leader money is sent. Its reply reaches the activity's handler under orderWhat,
 * tagged with the activity's string form.
 */
package com.ixsazo.goods.details;

import android.content.Intent;

import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.callbacks.OnSkuSelectedListener;
import com.ixsazo.entity.DataTypeClassInfo;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.GoodsSKU;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.HttpHelper;

class OnMemberSkuActionListener implements OnSkuSelectedListener {
    final GroupsMemberActivity activity;

    OnMemberSkuActionListener(GroupsMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuSelected(GoodsSKU selectedSKU, int buyNumber) {
        if (!AccountManager.getInstance().isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            // The group's goods carry the share code and source given by the server; the choice
            // is written into them, and the order screen opens once the leader money is known
            // (what 19, then startOrder).
            GoodsDetailsInfo goods = activity.groupsDetails.getGoodsAndPin();
            // These setters change the goods object that groupsDetails itself holds, so the shown
            // details keep the chosen SKU, price, shipping and quantity afterwards.
            goods.setGoodsSKU(selectedSKU);
            goods.setPrice(selectedSKU.getSkuPrice());
            goods.setShipping(selectedSKU.getSkuShipping());
            goods.setPurchaseNumber(buyNumber);
            HttpHelper.showLoading(activity);
            ApiRequestHelper.request("api/Goods/GetCartPinGoodsLeaderMoney?goodsId=" + activity.goodsId + "&skuId=" + selectedSKU.getSkuID(),
                    activity.handler, activity.orderWhat, DataTypeClassInfo.class, activity.toString());
        }
    }
}
