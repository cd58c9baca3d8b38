/*
 * Handles a SKU choice on the cashing-details screen: a logged-out user is sent to login,
 * otherwise the chosen SKU is written into the activity's shared goodsDetails and that object is
 * passed to order confirmation.
 */
package com.ixsazo.goods.details;

import android.content.Intent;

import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.callbacks.OnSkuSelectedListener;
import com.ixsazo.entity.GoodsSKU;
import com.ixsazo.shopping.ConfirmGoodsOrderActivity;
import com.ixsazo.utils.AccountManager;

class CashingDetailsSkuCallback implements OnSkuSelectedListener {
    final CashingDetailsActivity activity;

    CashingDetailsSkuCallback(CashingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuSelected(GoodsSKU selectedSKU, int buyNumber) {
        if (!AccountManager.getInstance().isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            activity.goodsDetails.setGoodsSKU(selectedSKU);
            // buyNumber is not read here; the order always carries one item and a price of zero.
            activity.goodsDetails.setPurchaseNumber(1);
            activity.goodsDetails.setPrice(0d);

            Intent intent = new Intent(activity, ConfirmGoodsOrderActivity.class);
            intent.putExtra("PUT_GODDS_CASHINGAREA_GOODSINFO", activity.goodsDetails);
            activity.startActivity(intent);
        }
    }
}
