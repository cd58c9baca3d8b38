/*
 * One tab of the lucky record list. newInstance stores the tab index in the arguments, and
 * getInitialMode reads it back. fetchData maps that index through statusCodes to the state
 * parameter of a paged request, whose reply goes to the inherited handler. LuckyAdapter wraps the
 * inherited items list and gives each row a LuckyHolder. The holder inflates its views once in
 * createDefaultView, then fills them from its LotteryItem in onDataBound and picks which buttons
 * show from the item's status.
 */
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
import com.ixdarix.config.OrderStatus;
import com.ixdarix.entity.LotteryItem;
import com.ixdarix.m_mine.MineRequests;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.ImageUtils2;
import com.ixdarix.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

import java.util.List;

public class IndianaFragment extends BaseGoodsListFragment<LotteryItem>{

	/**
	 * Indexed by tab position, so it needs one entry per title in IndianaActivity: tab 0 sends
	 * state=3, tab 1 sends state=-1 and tab 2 sends state=0.
	 */
	private int[] statusCodes = {
			3, -1, 0, 1, 2};

	boolean needRefresh = false;

	public static BaseGoodsListFragment newInstance(final int type) {
		final IndianaFragment fragment = new IndianaFragment();
		final Bundle args = new Bundle();
		args.putInt("FRAGMENT_TYPE", type);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	protected BaseAdapter createAdapter() {
		return new LuckyAdapter(items);
	}

	@Override
	protected void fetchData(int initiate) {

		// userId comes from the current account, and page is the inherited counter, so the base
		// class decides which page is asked for.
		String url = "api/User/GetLuckyRecord?userId=" +
				AccountManager.getInstance().getAccount().getUserId() + "&state="
				+ statusCodes[getInitialMode()] + "&pageIndex=" + page;
		// The fragment's toString is passed as the request tag, along with the handler that
		// receives the reply and the initiate flag from the caller.
		MineRequests.requestCouponList(url, handler, initiate, this.toString());
	}

	@Override
	protected int getInitialMode() {
		// Arguments exist only when the fragment was built through newInstance; the default 0
		// covers a bundle without the key, not a missing bundle.
		final Bundle args = getArguments();
		return args.getInt("FRAGMENT_TYPE", 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(needRefresh){
			needRefresh = false;
			refreshList(SwipyRefreshLayoutDirection.TOP);
		}
	}
	
	private class LuckyAdapter extends ListBaseAdapter<LotteryItem>{

		public LuckyAdapter(final List<LotteryItem> dataSource) {
			super(dataSource);
		}

		@Override
		public ItemViewHolder<LotteryItem> getHolder() {
			return new LuckyHolder();
		}
	}


	class LuckyHolder extends ItemViewHolder<LotteryItem>{

		/*
		* 如果可以，尽量保持与xml一致
		* */
		TextView periodView;
		TextView openStateView;
		SimpleDraweeView imageView;
		TextView titleView;
		TextView joinCountView;
		TextView totalView;
		TextView requiredView;
		TextView openTimeView;
		TextView detailButton;
		TextView shareButton;
		TextView actionButton;

		/**
		 * Each listener is made once per holder with the holder passed in, and is reattached on
		 * every bind rather than created again.
		 */
		View.OnClickListener claimListener =new IndianaAddressClickListener(this);//领取奖品
		View.OnClickListener detailListener = new IndianaLogisticsClickListener(this);//查看详情
		View.OnClickListener reviewListener = new IndianaMyShowListClickListener(this);
		View.OnClickListener confirmListener = new IndianaShowOrderClickListener(this);

		View.OnClickListener shareListener = new IndianaGoodsDetailsClickListener(this);

		private LuckyHolder() {}

		@Override
		public void onDataBound() {//注意在此过程中ViewHolder对象可能被重用
			
			final LotteryItem quanItem = (LotteryItem) getData();

			periodView.setText(quanItem.getPeriod() + "期");
			openStateView.setText(
					OrderStatus.getDeliveryStatus(quanItem.getStatus()));

			ImageUtils2.loadUri(quanItem.getImageUrl(), imageView);

			titleView.setText(quanItem.getTitle());
			// The empty-string prefix makes the argument a String, so the CharSequence overload of
			// setText is used.
			joinCountView.setText(""+quanItem.getJoinedCount());
			totalView.setText("总需：" + quanItem.getTotalCount()+"人次");
			requiredView.setText(""+quanItem.getRemainingCount());
			openTimeView.setText("揭晓时间: "+quanItem.getAnnounceTime());//揭晓结果时间


			// The share and detail listeners are set for every status, even when the detail button
			// ends up hidden.
			shareButton.setOnClickListener(shareListener);
			detailButton.setOnClickListener(detailListener);

			// Only the visibility, text and listener of the two buttons change here. A status
			// outside 0 to 4 matches no case, so a reused row keeps the buttons of the last item
			// it showed.
			switch (quanItem.getStatus()) {
				case 0:
					detailButton.setVisibility(View.GONE);
					actionButton.setVisibility(View.VISIBLE);
					actionButton.setText("领取奖品");
					actionButton.setOnClickListener(claimListener);
					break;
				case 1:
					detailButton.setVisibility(View.GONE);
					actionButton.setVisibility(View.GONE);
					break;
				case 2:
					detailButton.setVisibility(View.VISIBLE);
					actionButton.setVisibility(View.GONE);
					break;
				case 3:
					detailButton.setVisibility(View.VISIBLE);
					actionButton.setVisibility(View.VISIBLE);
					actionButton.setText("评价晒单");
					actionButton.setOnClickListener(confirmListener);
					break;
				case 4:
					detailButton.setVisibility(View.GONE);
					actionButton.setVisibility(View.VISIBLE);
					actionButton.setText("我的晒单");
					actionButton.setOnClickListener(reviewListener);
					break;
			}

		}

		@Override
		public View createDefaultView() {
			// Inflated without a parent. The fields set here stay null until this runs, so
			// onDataBound depends on it having been called first for the holder.
			View root = LayoutInflater.from(getActivity()).inflate(R.layout.head_onsale_time, null, false);
			imageView = (SimpleDraweeView) root.findViewById(R.id.my_lucky_icon);
			periodView = (TextView) root.findViewById(R.id.order_number);
			openStateView = (TextView) root.findViewById(R.id.status_text);
			titleView = (TextView) root.findViewById(R.id.my_lucky_title);
			joinCountView = (TextView) root.findViewById(R.id.my_lucky_beforeprice);
			totalView = (TextView) root.findViewById(R.id.my_lucky_subtitle);
			requiredView = (TextView) root.findViewById(R.id.my_lucky_finalprice);
			openTimeView = (TextView) root.findViewById(R.id.my_lucky_time);
			detailButton = (TextView) root.findViewById(R.id.my_lucky_checkDetail);
			shareButton = (TextView) root.findViewById(R.id.my_lucky_checkshow);
			actionButton = (TextView) root.findViewById(R.id.my_lucky_review);
			return root;
		}


	}
	
}
