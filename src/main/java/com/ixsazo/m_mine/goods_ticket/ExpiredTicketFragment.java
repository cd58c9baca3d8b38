/*
 * Lists the user's tickets requested with state=1, page by page. Each row shows the expiry text
 * and an icon chosen by the ticket's state. fetchData builds the path from the current user ID and
 * page, and the base fragment's handler puts the results into items. Tapping a row does nothing,
 * and automatic toasts are turned off.
 */
package com.ixsazo.m_mine.goods_ticket;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
 * 已失效礼包页面
 * 
 */
public class ExpiredTicketFragment extends BaseGoodsListFragment<VoucherBase> {
	@Override
	protected BaseAdapter createAdapter() {
		return new ExpiredTicketAdapter(items);
	}

	@Override
	protected void fetchData(int mode) {
		// The user ID is read at every fetch, so each page request uses the current account
		// together with the current page index.
		String path = "api/User/GetVoucher?userId=" + AccountManager.getInstance().getUser().getUserID() + "&state=1&pageIndex=" + page;
		AddressApi.getVoucherList(path, handler, mode, toString());
	}

	@Override
	protected int getLoadMode() {
		return 0;
	}

	@Override
	protected void onListItemClick(VoucherBase item, int position) {

	}

	@Override
	protected void onInitViews() {
		setAutoToast(false);

	}

	@Override
	protected void onInitData() {
		listView.setDividerHeight(0);
		// The list background is set here so that rows without dividers sit on the default
		// background colour.
		listView.setBackgroundColor(getResources().getColor(R.color.bg_default));
	}

	private class ExpiredTicketAdapter extends ListBaseAdapter {

		public ExpiredTicketAdapter(List items) {
			super(items);
		}

		@Override
		public ItemHolder getHolder() {
			return new ExpiredTicketHolder();
		}

	}

	private class ExpiredTicketHolder extends ItemHolder<VoucherBase> {
		TextView expiredText;
		ImageView typeIcon;

		@Override
		public void refresh() {
			VoucherBase item = getData();
			// Adding "" turns the expiry into a string for setText; a null value would show as
			// "null".
			expiredText.setText(item.getExpired()+"");
			// State 0 gets the expired icon; any other state gets the used icon.
			typeIcon.setImageResource(item.getState() == 0 ? R.drawable.ic_ticket_yiguoqi : R.drawable.ic_ticket_yishiyong);
		}

		@Override
		public View createView() {
			View v = View.inflate(getActivity(), R.layout.item_ticket_expired, null);
			expiredText = (TextView) v.findViewById(R.id.tv_ticket_time);
			typeIcon = (ImageView) v.findViewById(R.id.img_type);
			return v;
		}

	}

}
