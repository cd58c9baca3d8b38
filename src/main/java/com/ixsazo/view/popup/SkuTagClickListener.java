/*
 * Handles taps on GoodsDetailPopup's SKU tags. It highlights the tapped tag in its row and
 * rebuilds selectedKey from the selected tag of each row. It then looks up the matching SKU and
 * refreshes the price, stock, VIP price and image. Last, it forces the quantity to be checked
 * again against the new stock.
 */
package com.ixsazo.view.popup;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ixsazo.m.R;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.StringUtils;

import java.util.ArrayList;

class SkuTagClickListener implements View.OnClickListener {
    final GoodsDetailPopup popup;

    SkuTagClickListener(GoodsDetailPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {

        // The row index comes from the view tag set in createSkuTag.
        ArrayList<TextView> group = popup.skuViews.get((int) v.getTag());

        for (TextView t : group) {
            // Ids are unique within one setGoods, so this matches exactly the tapped tag.
            if (t.getId() == v.getId()) {
                t.setBackgroundColor(popup.activity.getResources().getColor(R.color.red));
                t.setTextColor(popup.activity.getResources().getColor(R.color.white));
                t.setSelected(true);
            } else {
                t.setSelected(false);
                t.setBackgroundColor(popup.activity.getResources().getColor(R.color.light_e_gray));
                t.setTextColor(popup.activity.getResources().getColor(R.color.text_main));
            }
        }

        popup.selectedKey = "";
        // Walks rows in order and takes the first selected tag of each; a row with no selection
        // adds nothing to the key.
        for (int i = 0; i < popup.skuViews.size(); i++) {
            ArrayList<TextView> vg = popup.skuViews.get(i);
            for (TextView v1 : vg) {
                if (v1.isSelected()) {
                    popup.selectedKey = popup.selectedKey + v1.getText().toString();
                    break;
                }
            }
        }
        popup.selectedSku = popup.skuMap.get(popup.selectedKey);
        // With no SKU for this combination, only the stock text changes, and the price and image
        // of the earlier SKU stay.
        if (popup.selectedSku == null) {
            popup.tv_pop_goodscount.setText("暂无库存");
            return;
        }
        popup.tv_pop_money.setText("¥" + popup.selectedSku.getSkuPrice());
        popup.tv_pop_goodscount.setText("库存：" + popup.selectedSku.getSkuStock() + "件");
        // The VIP label and price show only for a VIP price above 0; GONE frees their space
        // otherwise.
        if (popup.selectedSku.getSkuVipPrice() > 0) {
            popup.tv_vip_.setVisibility(View.VISIBLE);
            popup.tv_pop_money_vip.setVisibility(View.VISIBLE);
            popup.tv_pop_money_vip.setText("" + popup.selectedSku.getSkuVipPrice());
        } else {
            popup.tv_vip_.setVisibility(View.GONE);
            popup.tv_pop_money_vip.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(popup.selectedSku.getSkuImage())) {
            popup.img_pop_head.setImageURI(Uri.parse(popup.selectedSku.getSkuImage()));

        }

        // Setting count to -1 makes the watcher see a change and clamp to the new stock; for
        // example, "8" with a new stock of 5 becomes 5.
        popup.count = -1;
        popup.edt_cart.setText(popup.edt_cart.getText());
        LogUtils.logError("skuImageDetails:" + popup.selectedSku.getSkuImage());

    }
}
