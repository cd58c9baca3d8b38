/*
 * Handles the cart button on the lucky-goods details screen. Goods without a lucky round go to the
 * SKU selector. Otherwise addToLuckyList, which OnSaveClickListener shares, checks the login, adds
 * a copy of the goods to the shopping-cart manager's lucky list and reports success so that the
 * caller can toast or navigate.
 */
package com.ixsazo.goods.details;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.JsonUtils;
import com.ixsazo.utils.ShoppingCartManager;
import com.ixsazo.utils.ToastUtils;

class OnCartClickListener implements View.OnClickListener {
    final LuckDetailsActivity activity;

    OnCartClickListener(LuckDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a lucky round the goods are bought as plain goods, through the SKU selector.
        if (activity.detailsInfo.getGoodsAndLucky() == null) {
            activity.showSkuSelector();
        } else if (addToLuckyList(activity)) {
            ToastUtils.show("已加入夺宝清单");
        }
    }

    /**
     * Puts the shown round into the lucky list. Without a login the login screen opens and false
     * is returned.
     */
    static boolean addToLuckyList(LuckDetailsActivity activity) {
        if (!AccountManager.getInstance().isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            // false tells callers not to show the toast or open the list.
            return false;
        }
        // A copy, so that the quantity edited in the list leaves the shown details unchanged.
        GoodsDetailsInfo lucky = JsonUtils.decodeObject(JSON.toJSONString(activity.goodsDetails), GoodsDetailsInfo.class);
        ShoppingCartManager.getInstance().addLucky(lucky);
        return true;
    }
}
