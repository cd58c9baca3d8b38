/*
 * Receives the SKU chosen in CashingAreaActivity's popup and opens ConfirmGoodsOrderActivity for
 * the selected list item. A user whose ticketCount is below 1 gets a toast instead. Nothing
 * happens when the list is empty or no row is selected.
 */
package com.ixsazo.m_mine.goods_ticket;

import android.content.Intent;

import com.ixsazo.callbacks.OnSkuSelectedListener;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.GoodsSKU;
import com.ixsazo.shopping.ConfirmGoodsOrderActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ToastUtils;

class SkuSelectListener implements OnSkuSelectedListener {
	final CashingAreaActivity activity;

	SkuSelectListener(CashingAreaActivity activity1) {
		activity = activity1;
	}

	@Override
	public void onSkuSelected(GoodsSKU sku, int stock) {
		if (AccountManager.getInstance().getUser().ticketCount<1) {
			ToastUtils.show("");
		} else if (activity.items.size() > 0 && activity.selectedPosition != -1) {
			// selectedPosition comes from CashingItemClickListener. The item is changed in place:
			// the SKU is set, quantity is fixed at 1 and price at 0.0, and the item is then sent
			// as an extra.
			GoodsDetailsInfo item = activity.items.get(activity.selectedPosition);
			item.setGoodsSKU(sku);
			item.setPurchaseNumber(1);
			item.setPrice(0.0);
			Intent intent = new Intent(activity, ConfirmGoodsOrderActivity.class);
			intent.putExtra("PUT_GODDS_CASHINGAREA_GOODSINFO", item);
			activity.startActivity(intent);
		}
	}
}
