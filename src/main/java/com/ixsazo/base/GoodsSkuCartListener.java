/*
 * Handles a SKU choice from the goods details screen by adding a copy of the goods to the shopping
 * cart and opening the cart. A user who is not logged in is sent to the login screen instead.
 */
package com.ixsazo.base;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.callbacks.OnSkuSelectedListener;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.GoodsSKU;
import com.ixsazo.shopping.ShoppingCartActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.JsonUtils;
import com.ixsazo.utils.ShoppingCartManager;

class GoodsSkuCartListener implements OnSkuSelectedListener {

    final BaseGoodsDetailsActivity activity;

    GoodsSkuCartListener(BaseGoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuSelected(GoodsSKU skuInfo, int totalNumber) {
        // When the user is not logged in, nothing is added to the cart.
        if (!AccountManager.getInstance().isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        // Serialising goodsDetails and decoding it again yields a separate object, so the SKU,
        // price and count set below do not change the activity's own details.
        GoodsDetailsInfo info = JsonUtils.decodeObject(JSON.toJSONString(activity.goodsDetails), GoodsDetailsInfo.class);
        info.setGoodsSKU(skuInfo);
        // The VIP price is used only when it is above zero and the account is an agent; for
        // example, a VIP price of 0 falls back to the normal SKU price.
        info.setPrice(skuInfo.getSkuVipPrice() > 0 && AccountManager.getInstance().isAgent()
                ? skuInfo.getSkuVipPrice() : skuInfo.getSkuPrice());
        info.setShipping(skuInfo.getSkuShipping());
        info.setPurchaseNumber(totalNumber);
        ShoppingCartManager.getInstance().addCart(info);
        Intent intent = new Intent(activity, ShoppingCartActivity.class);
        intent.putExtra(ShoppingCartActivity.EXTRA_PUT_INDEX, 1);
        activity.startActivity(intent);
    }

}
