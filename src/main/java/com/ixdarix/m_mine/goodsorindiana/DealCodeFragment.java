package com.ixdarix.m_mine.goodsorindiana;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.m.R;
import com.ixdarix.base.BaseGoodsListFragment;
import com.ixdarix.base.adapter.ItemViewHolder;
import com.ixdarix.base.adapter.ListBaseAdapter;
import com.ixdarix.entity.StreamRecord;
import com.ixdarix.m_mine.MineRequests;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.ImageUtils2;

import java.util.List;

public class DealCodeFragment extends BaseGoodsListFragment<StreamRecord>{
	/**
	 * Server state per tab position, matching the four tab titles; for example tab 1 sends state=2
	 * and tab 3 sends state=4.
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
		// The tab index picks the state code, so an index past the end of statusCodes throws here.
		final String url = "api/User/GetUserStreamRecord?userId="+AccountManager.getInstance().getAccount().getUserId()+"&state="+statusCodes[getInitialMode()]+"&pageIndex="+page;
		MineRequests.requestSimpleList(url, handler,initiate,this.toString());
	}

	@Override
	protected int getInitialMode() {
		final Bundle args = getArguments();
		// Arguments exist only when the fragment is built through newInstance; otherwise
		// getArguments() returns null and this throws.
		return args.getInt("FRAGMENT_TYPE",0);
	}


	private class DealAdapter extends ListBaseAdapter<StreamRecord>{

		public DealAdapter(final List<StreamRecord> dataSource) {
			super(dataSource);
		}

		@Override
		public ItemViewHolder<StreamRecord> getHolder() {
			return new DealHolder();
		}
	}

	private class DealHolder extends ItemViewHolder<StreamRecord>{

		SimpleDraweeView icon;
		TextView titleView;
		TextView subtitleView;
		TextView amountView;

		@Override
		public void onDataBound() {
			final StreamRecord record = (StreamRecord) getData();
			// Any direction other than 1, including 0, is shown as a deduction with the minus
			// sign.
			if(record.getDirection()==1){//1为增加
				amountView.setTextColor(getResources().getColor(2131427434));
				amountView.setText("＋"+record.getAmount());
			}else {
				amountView.setTextColor(getResources().getColor(2131427398));
				amountView.setText("－"+record.getAmount());
			}
			titleView.setText(record.getTitle());
			subtitleView.setText(record.getDate());
			// Types outside 1 to 4 leave the icon untouched, so a reused row keeps the previous
			// record's icon.
			switch(record.getType()){
				case 1:
					ImageUtils2.loadWithPlaceholder(null,icon, R.drawable.ic_erweima);
					break;
				case 2:
					ImageUtils2.loadWithPlaceholder(null,icon, R.drawable.ic_enjoy_onsale);
					break;
				case 3:
					ImageUtils2.loadWithPlaceholder(null, icon, R.drawable.ic_ensure);
					break;
				case 4:
					ImageUtils2.loadWithPlaceholder(null,icon, R.drawable.ic_filter);
					break;
			}
		}

		@Override
		public View createDefaultView() {
			final View root = LayoutInflater.from(getActivity()).inflate(R.layout.head_goodsdetails, null, false);
			icon=(SimpleDraweeView)root.findViewById(R.id.da_icon);
			titleView=(TextView)root.findViewById(R.id.da_codetext);
			subtitleView=(TextView)root.findViewById(R.id.da_date);
			amountView=(TextView)root.findViewById(R.id.da_quantity);

			return root;
		}
	}
}
