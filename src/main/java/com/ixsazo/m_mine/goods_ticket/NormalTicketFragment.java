/*
 * Lists the user's tickets requested with state=0, page by page, with each row showing its expiry.
 * Tapping a ticket opens TicketDetailsActivity. After every message the base fragment handles, the
 * loaded item count is copied into the user's ticketCount. SkuSelectListener checks that count
 * before it allows an exchange.
 */
package com.ixsazo.m_mine.goods_ticket;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsazo.base.BaseGoodsListFragment;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.entity.VoucherBase;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.AddressApi;
import com.ixsazo.utils.AccountManager;

import java.util.List;

/**
 * FM 可用礼包
 * 
 */
public class NormalTicketFragment extends BaseGoodsListFragment<VoucherBase> {

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Runs after super.handleMessage so that items already holds the result. The value counts
		// loaded rows: 3 rows sets ticketCount to 3 and allows exchanging, 0 blocks it.
		AccountManager.getInstance().getUser().ticketCount = items.size();
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new NormalTicketAdapter(items);
	}

	@Override
	protected void fetchData(int mode) {
		// Same request as ExpiredTicketFragment except state=0.
		String path = "api/User/GetVoucher?userId=" + AccountManager.getInstance().getUser().getUserID() + "&state=0&pageIndex=" + page;
		AddressApi.getVoucherList(path, handler, mode, toString());
	}

	@Override
	protected int getLoadMode() {
		return 0;
	}

	@Override
	protected void onInitViews() {
		setAutoToast(false);
	}

	@Override
	protected void onInitData() {
		listView.setDividerHeight(0);
		listView.setBackgroundColor(getResources().getColor(R.color.bg_default));
	}

	@Override
	protected void onListItemClick(VoucherBase item, int position) {
		Intent intent = new Intent(getActivity(), TicketDetailsActivity.class);
		// TicketDetailsActivity reads this key in onCreate and falls back to 0 when it is absent.
		intent.putExtra("PUT_TICKETID", item.getVoucherID());
		startActivity(intent);
	}

	private class NormalTicketHolder extends ItemHolder<VoucherBase> {
		TextView expiredText;

		@Override
		public void refresh() {
			VoucherBase item = getData();
			// Adding "" converts the expiry for setText, as in ExpiredTicketFragment.
			expiredText.setText(item.getExpired()+"");
		}

		@Override
		public View createView() {
			View v = View.inflate(getActivity(), R.layout.item_ticket_normal, null);
			expiredText = (TextView) v.findViewById(R.id.tv_ticket_time);
			return v;
		}
	}

	private class NormalTicketAdapter extends ListBaseAdapter {

		public NormalTicketAdapter(List items) {
			super(items);
		}

		@Override
		public ItemHolder getHolder() {
			return new NormalTicketHolder();
		}

	}

}
