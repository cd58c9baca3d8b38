/*
 * One tab of the transaction list. The tab index stored by newInstance is read in getLoadMode and
 * mapped through statusCodes to the state sent with the paged request in fetchData. DealAdapter
 * gives each row a DealHolder. The holder inflates its four views in createView, and in refresh
 * sets the signed, coloured amount, the two text lines and an icon chosen by the record's
 * category.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.m.R;
import com.ixsazo.base.BaseGoodsListFragment;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.entity.UserStream;
import com.ixsazo.m_mine.AddressApi;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ImageLoadUtils;

import java.util.List;

public class DealCodeFragment extends BaseGoodsListFragment<UserStream>{
	/**
	 * One state per tab of DealCodeActivity, by position: tab 0 sends 0, tab 1 sends 2, tab 2
	 * sends 3 and tab 3 sends 4.
	 */
	private int[] statusCodes={0,2,3,4};

	public static BaseGoodsListFragment newInstance(final int type) {
		final DealCodeFragment fragment = new DealCodeFragment();
		final Bundle args = new Bundle();
		args.putInt("FRAGMENT_TYPE", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new DealAdapter(items);
	}


	@Override
	protected void fetchData(int initiate) {
		// The user id comes from the account's current user, and page comes from the base class,
		// so the request follows whatever page the base class has reached.
		final String url = "api/User/GetUserStreamRecord?userId="+AccountManager.getInstance().getUser().getUserID()+"&state="+statusCodes[getLoadMode()]+"&pageIndex="+page;
		AddressApi.request(url, handler,initiate,this.toString());
	}

	@Override
	protected int getLoadMode() {
		// Arguments are set only by newInstance, so the fragment must be created through it; 0 is
		// used only when the key is missing from the bundle.
		final Bundle args = getArguments();
		return args.getInt("FRAGMENT_TYPE",0);
	}


	private class DealAdapter extends ListBaseAdapter<UserStream>{

		public DealAdapter(final List<UserStream> dataSource) {
			super(dataSource);
		}

		@Override
		public ItemHolder<UserStream> getHolder() {
			return new DealHolder();
		}
	}

	private class DealHolder extends ItemHolder<UserStream>{

		SimpleDraweeView icon;
		TextView titleView;
		TextView subtitleView;
		TextView amountView;

		@Override
		public void refresh() {
			final UserStream record = getData();
			// Any type other than 1, including 0, is shown as a deduction with the minus
			// sign.
			if(record.getType()==1){//1为增加
				amountView.setTextColor(getResources().getColor(R.color.red));
				amountView.setText("＋"+record.getMoney());
			}else {
				amountView.setTextColor(getResources().getColor(R.color.green));
				amountView.setText("－"+record.getMoney());
			}
			titleView.setText(record.getExplan());
			subtitleView.setText(record.getCreateAt());
			// Categories outside 1 to 4 leave the icon untouched, so a reused row keeps the
			// previous record's icon.
			switch(record.getCate()){
				case 1:
					ImageLoadUtils.displayFrescoPlaceholder(null,icon, R.drawable.ic_stream_money);
					break;
				case 2:
					ImageLoadUtils.displayFrescoPlaceholder(null,icon, R.drawable.ic_stream_coupons);
					break;
				case 3:
					ImageLoadUtils.displayFrescoPlaceholder(null, icon, R.drawable.ic_stream_indiana);
					break;
				case 4:
					ImageLoadUtils.displayFrescoPlaceholder(null,icon, R.drawable.ic_stream_packets);
					break;
			}
		}

		@Override
		public View createView() {
			// Inflated without a parent. refresh uses the four fields set here, so this must run
			// before refresh for each holder.
			final View root = LayoutInflater.from(getActivity()).inflate(R.layout.item_deal_code, null, false);
			icon=(SimpleDraweeView)root.findViewById(R.id.da_icon);
			titleView=(TextView)root.findViewById(R.id.da_codetext);
			subtitleView=(TextView)root.findViewById(R.id.da_date);
			amountView=(TextView)root.findViewById(R.id.da_quantity);

			return root;
		}
	}
}
