package com.ixdarix.m_mine.goodsorindiana;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.m.R;
import com.ixdarix.base.BaseGoodsListFragment;
import com.ixdarix.base.adapter.ItemViewHolder;
import com.ixdarix.base.adapter.ListBaseAdapter;
import com.ixdarix.config.AppConfig;
import com.ixdarix.config.OrderStatus;
import com.ixdarix.entity.LineItem;
import com.ixdarix.entity.OrderSalesInfo;
import com.ixdarix.m_mine.MineRequests;
import com.ixdarix.m_shopping_cart.FinancedOrderActivity;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.ImageUtils2;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

import java.util.List;

public class GetGoodsCodeFragment extends BaseGoodsListFragment<LineItem> {

	/**
	 * Only messages with this what value are handled here; all others are left to the base class.
	 */
	int orderMsgWhat = 11;

	/**
	 * State sent per tab: tab 0 ("全部") sends -1, tab 2 sends 3, tab 4 sends 8.
	 */
	private final int[] statusCodes ={
			-1,0,3,4, 8
	};

	/**
	 * When true, the next onResume reloads the list from the top, and only once.
	 */
	boolean needRefresh = false;

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what==orderMsgWhat){
			// The loading dialog is dismissed on both success and failure.
			HttpClient.dismissLoading();
			// Success needs arg1 of 1001 and a non-null order; on failure a non-null obj must be a
			// String, or the cast throws.
			if(msg.arg1==1001 && msg.obj!=null) {
				final OrderSalesInfo order = (OrderSalesInfo) msg.obj;
				Intent intent = new Intent(getActivity() , FinancedOrderActivity.class);
				intent.putExtra("PUT_TEMPORDERINFO_GOODS" ,order);
				startActivity(intent);
			}else{
				ToastUtils.showToast(msg.obj==null?"获取订单失败！":(String)msg.obj);
			}
		}

	}

	public static BaseGoodsListFragment newInstance(final int type) {
		final GetGoodsCodeFragment fragment = new GetGoodsCodeFragment();
		final Bundle args = new Bundle();
		args.putInt("FRAGMENT_TYPE", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void onPreInit() {
		dividerHeight =0;
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new OrderAdapter(items);
	}

	@Override
	protected void fetchData(int initiate) {
		final String url = "api/User/GetUserBuyRecord?userId="+AccountManager.getInstance().getAccount().getUserId()+"&state="+statusCodes[getInitialMode()]+"&pageIndex="+page;
		MineRequests.requestOrderList(url, handler,initiate,this.toString());
	}

	@Override
	protected int getInitialMode() {
		final Bundle args = getArguments();
		return args.getInt("FRAGMENT_TYPE",0);
	}

	@Override
	public void onResume() {
		super.onResume();

		if(needRefresh){
			needRefresh = false;
			refreshList(SwipyRefreshLayoutDirection.TOP);
		}
	}

	private class OrderAdapter extends ListBaseAdapter<LineItem>{

		public OrderAdapter(final List<LineItem> dataSource) {
			super(dataSource);
		}

		@Override
		public ItemViewHolder<LineItem> getHolder() {
			return new OrderHolder();
		}
	}


	class OrderHolder extends ItemViewHolder<LineItem>{
			TextView orderNoView;
			TextView statusView;
			SimpleDraweeView imageView;
			TextView titleView;
			TextView subtitleView;
			TextView priceView;
			TextView countView;
			TextView totalView;
			TextView detailButton;
			TextView cancelButton;
			TextView actionButton;

			/**
			 * Listeners are built once per holder and only reassigned to buttons on each bind.
			 */
			View.OnClickListener detailListener = new DetailClickListener(this);
			View.OnClickListener rebuyListener = new JoinClickListener(this);
			View.OnClickListener deleteListener = new DeleteOrderPromptListener(this);
			View.OnClickListener logisticsListener = new LogisticsClickListener(this);
			View.OnClickListener receiptListener = new ReceiptPromptListener(this);
			View.OnClickListener cancelListener = new RemoveOrderPromptListener(this);
			View.OnClickListener payListener = new OrderSaleLoadListener(this);
			View.OnClickListener reviewListener = new ShowOrderClickListener(this);

			private OrderHolder() {}

			@Override
			public void onDataBound() {//注意在此过程中ViewHolder对象可能被重用
				final LineItem order = (LineItem) getData();

				//控制每个按钮的初始显示状态
				switch(order.getWeight()){
					// Every bind method sets the visibility of all three buttons, so no button
					// keeps the previous row's state. Weights outside 0 to 10 match no case and
					// keep the old buttons.
					case 0:
						bindPendingPayment();
						break;
					case 1:
						bindRebuyDelete();
						break;
					case 2:
						bindRebuyDelete();
						break;
					case 3:
						bindDetailOnly();
						break;
					case 4:
						bindLogisticsReceipt();
						break;
					case 5:
						bindDetailOnly();
						break;
					case 6:
						bindDetailOnly();
						break;
					case 7:
						bindDetailOnly();
						break;
					case 8:
						bindReview();
						break;
					case 9:
						bindReview();
						break;
					case 10:
						bindDetailOnly();
						break;
				}

				// "???" is shown when the status map has no name for this weight.
				statusView.setText(OrderStatus.getOrderStatusNames().get(order.getWeight(), "???"));

				orderNoView.setText("订单编号:"+order.getName());
				ImageUtils2.loadUri(order.getRemark(), imageView);
				titleView.setText(order.getUnit());
				subtitleView.setText(order.getCurrency());
				priceView.setText("¥"+order.getPrice());
				// Volume is turned into a string before AppConfig.buildSummary formats it.
				countView.setText(AppConfig.buildSummary(order.getVolume()+""));
				totalView.setText("¥" + order.getTotal());

			}

			@Override
			public View createDefaultView() {
				View root = LayoutInflater.from(getActivity()).inflate(R.layout.head_new_arrival, null, false);
				imageView = (SimpleDraweeView) root.findViewById(R.id.my_lucky_icon);
				orderNoView = (TextView) root.findViewById(R.id.order_number);
				statusView = (TextView) root.findViewById(R.id.status_text);
				titleView = (TextView) root.findViewById(R.id.order_goods_title);
				subtitleView = (TextView) root.findViewById(R.id.my_lucky_subtitle);
				priceView = (TextView) root.findViewById(R.id.order_goods_price);
				countView = (TextView) root.findViewById(R.id.order_goods_count);
				totalView = (TextView) root.findViewById(R.id.order_total_price);
				detailButton = (TextView) root.findViewById(R.id.my_lucky_checkDetail);
				cancelButton = (TextView) root.findViewById(R.id.order_cancel);
				actionButton = (TextView) root.findViewById(R.id.order_action);


				return root;
			}

			/**
			 * Used for weights 3, 5, 6, 7 and 10.
			 */
			private void bindDetailOnly() {
				detailButton.setVisibility(View.VISIBLE);
				actionButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.GONE);
				detailButton.setText("订单详情");
				detailButton.setOnClickListener(detailListener);
			}

			/**
			 * Weights 1 and 2; the action button rebuys and the cancel button deletes the order.
			 */
			private void bindRebuyDelete() {
				detailButton.setVisibility(View.GONE);
				actionButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.VISIBLE);
				actionButton.setText("再次购买");
				cancelButton.setText("删除订单");
				actionButton.setOnClickListener(rebuyListener);
				cancelButton.setOnClickListener(deleteListener);
			}

			/**
			 * Weight 4 only; the detail button opens logistics here instead of order details.
			 */
			private void bindLogisticsReceipt() {
				detailButton.setVisibility(View.VISIBLE);
				actionButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.GONE);
				detailButton.setText("查看物流");
				actionButton.setText("确认收货");
				detailButton.setOnClickListener(logisticsListener);
				actionButton.setOnClickListener(receiptListener);
			}

			/**
			 * Weight 0 only, and the one state that shows all three buttons.
			 */
			private void bindPendingPayment() {
				detailButton.setVisibility(View.VISIBLE);
				actionButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText("取消订单");
				detailButton.setText("订单详情");
				actionButton.setText("立即付款");
				cancelButton.setOnClickListener(cancelListener);
				detailButton.setOnClickListener(detailListener);
				actionButton.setOnClickListener(payListener);
			}

			/**
			 * Weights 8 and 9.
			 */
			private void bindReview() {
				detailButton.setVisibility(View.VISIBLE);
				actionButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.GONE);
				detailButton.setText("订单详情");
				actionButton.setText("评价晒单");
				detailButton.setOnClickListener(detailListener);
				actionButton.setOnClickListener(reviewListener);
			}

	}
}
