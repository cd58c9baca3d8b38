/*
 * Buy button of a dole-prize row. It stores on the activity the row position and a fresh GoodsBase
 * holding the price and image. It then shows the loading view and requests that goods' SKUs with
 * the activity's handler and requestWhat.
 */
package com.ixsazo.m_mine.shop;

import android.view.View;

import com.ixsazo.entity.GoodsBase;
import com.ixsazo.goods.GoodsApi;
import com.ixsazo.utils.HttpHelper;

class BuyClickListener implements View.OnClickListener {
    final DolePrizeListActivity.PrizeViewHolder holder;

    BuyClickListener(DolePrizeListActivity.PrizeViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Remembers the row and loads its SKUs; the list's handler (what 133) then shows the popup.
     */
    @Override
    public void onClick(View v) {
        // SkuSelectedHandler later reads selectedIndex to pick the item, so it is set before the
        // request goes out.
        holder.activity.selectedIndex = holder.getPosition();
        holder.activity.goodsBase = new GoodsBase();
        holder.activity.goodsBase.setPrice(holder.getData().getPrice());
        holder.activity.goodsBase.setImage(holder.getData().getImage());
        HttpHelper.showLoading(holder.activity);
        GoodsApi.getGoodsSku("api/Goods/GetByGoodsSKU?goodsId=" + holder.getData().getGoodsID(),
                holder.activity.handler, holder.activity.requestWhat, holder.activity.toString());
    }
}
