/*
 * Turns a SKU choice on the enjoy-on-sale screen into an order: logged-out users go to login,
 * others get a goods record carrying the SKU, its price, shipping and quantity, which is sent to
 * order confirmation.
 */
package com.ixsazo.goods.details;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.callbacks.OnSkuSelectedListener;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.GoodsSKU;
import com.ixsazo.shopping.ConfirmGoodsOrderActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.JsonUtils;

class EnjoyOnSaleSkuCallback implements OnSkuSelectedListener {
    final EnjoyOnSaleDetailsActivity activity;

    EnjoyOnSaleSkuCallback(EnjoyOnSaleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuSelected(GoodsSKU selectedSKU, int buyNumber) {
        if (!AccountManager.getInstance().isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            // Serializing goodsDetails to JSON and decoding it yields the object filled below, so
            // the SKU, price, shipping and count land on that result and not on
            // activity.goodsDetails.
            GoodsDetailsInfo info = JsonUtils.decodeObject(JSON.toJSONString(activity.goodsDetails),
                    GoodsDetailsInfo.class);
            info.setGoodsSKU(selectedSKU);
            info.setPrice(selectedSKU.getSkuPrice());
            info.setShipping(selectedSKU.getSkuShipping());
            info.setPurchaseNumber(buyNumber);
            Intent intent = new Intent(activity, ConfirmGoodsOrderActivity.class);
            intent.putExtra("PUT_GODDS_ENJOY_GOODSINFO", info);
            activity.startActivity(intent);
        }
    }
}
