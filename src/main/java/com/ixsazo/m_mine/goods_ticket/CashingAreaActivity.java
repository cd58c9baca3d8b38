/*
 * Shows a paged list of goods that can be exchanged with a ticket, and lets the user pick a SKU
 * for one before order confirmation. fetchData loads each page of the cashing list into the base
 * list's items. Tapping a row's buy button (CashingItemClickListener) records selectedPosition and
 * a minimal selectedGoods, shows loading and requests that goods' SKUs under goodsRequestCode.
 * handleMessage then fills and shows the bottom SKU popup, whose choice goes to SkuSelectListener.
 * Tapping the row itself opens goods details instead.
 */
package com.ixsazo.m_mine.goods_ticket;

import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.base.BaseListActivity;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.callbacks.OnSkuSelectedListener;
import com.ixsazo.entity.GoodsBase;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.GoodsSKU;
import com.ixsazo.goods.GoodsApi;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.view.popup.GoodsDetailPopup;

import java.util.List;

/**
 * 兑换区页面
 * 
 */
public class CashingAreaActivity extends BaseListActivity<GoodsDetailsInfo> {
	/**
	 * Tag for the SKU reply, so handleMessage can tell it apart from the list-page replies the
	 * superclass handles.
	 */
	final int goodsRequestCode = 0x0085;
	/**
	 * -1 means no row chosen yet; SkuSelectListener checks for it before indexing items.
	 */
	int selectedPosition = -1;
	GoodsBase selectedGoods;
	private GoodsDetailPopup skuPopup;
	private List<GoodsSKU> skus;

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case goodsRequestCode:
			// Loading is dismissed before the branch, so it closes on success and on failure
			// alike.
			HttpHelper.dismissLoading();
			// The popup opens only when arg1 is 1001 and obj is non-null; any other reply becomes
			// a toast of obj, or an empty toast when obj is null.
			if (msg.arg1 == 1001 && msg.obj != null) {
				skus = (List<GoodsSKU>) msg.obj;
				if (selectedGoods != null) {
					// The popup is built once and reused; later taps only pass the new goods and
					// SKUs through setGoods.
					if (skuPopup == null) {
						skuPopup = new GoodsDetailPopup(this);
						skuPopup.setButtonText("立即兑换");// 设置按钮内容
						skuPopup.setListener(skuListener);
						skuPopup.showCountPanel();
					}
					skuPopup.setGoods(selectedGoods, skus);
					skuPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
				}
			} else {
				ToastUtils.show(msg.obj == null ? "" : (String) msg.obj);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * One listener per activity, handed to the popup when it is first built.
	 */
	OnSkuSelectedListener skuListener = new SkuSelectListener(this);

	@Override
	protected BaseAdapter createAdapter() {
		return new CashingAdapter(items);
	}

	@Override
	protected void fetchData(int mode) {
		GoodsApi.getGoodsDetails("api/Goods/GetCashingList?pageIndex=" + page, handler, mode, this.toString());
	}

	@Override
	protected View getHeaderView() {
		return null;
	}

	@Override
	protected void onInitData() {
		TopBarUtils.setTitle(this, "");
		listView.setDividerHeight(0);
	}

	@Override
	protected void onListItemClick(GoodsDetailsInfo item, int position) {
		// 进入商品详情
		item.setIsBuy(5);
		IntentNavigator.openTypedGoodsDetailsDefault(CashingAreaActivity.this, item.getIsBuy(), item.getGoodsID());
	}

	private class CashingAdapter extends ListBaseAdapter {

		public CashingAdapter(List list) {
			super(list);
		}

		@Override
		public ItemHolder getHolder() {
			return new CashingHolder();
		}

	}

	class CashingHolder extends ItemHolder<GoodsDetailsInfo> {
		ImageView image;
		TextView summary;
		View divider;
		View buyButton;
		/**
		 * Lets CashingItemClickListener reach the activity's selection fields and handler.
		 */
		final CashingAreaActivity activity = CashingAreaActivity.this;
		/**
		 * One listener per holder; it reads the holder's position and data at click time, so a
		 * recycled row reports its current item.
		 */
		View.OnClickListener buyClickListener = new CashingItemClickListener(this);

		private CashingHolder() {
		}

		@Override
		public void refresh() {
			GoodsDetailsInfo item = getData();
			ImageLoadUtils.displayImage(item.getImage(), image,R.color.bg_nav);
			summary.setText(item.getName());
			// The divider is hidden only on the last row; with 3 items, rows 0 and 1 show it and
			// row 2 does not.
			divider.setVisibility(getPosition() != items.size() - 1 ? View.VISIBLE : View.GONE);
			buyButton.setOnClickListener(buyClickListener);
		}

		@Override
		public View createView() {
			View view = View.inflate(CashingAreaActivity.this, R.layout.item_cashing, null);
			image = (ImageView) view.findViewById(R.id.img_cashing);
			summary = (TextView) view.findViewById(R.id.tv_cashing_summary);
			divider = view.findViewById(R.id.v_1);
			buyButton = view.findViewById(R.id.tv_1);
			return view;

		}
	}
}
