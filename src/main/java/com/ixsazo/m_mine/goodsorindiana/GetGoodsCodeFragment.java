/*
 * One tab of the purchase order list, which also handles replies to the row actions. fetchData
 * sends the tab's state, taken from statusCodes by the index newInstance stored, and the base
 * class fills the items behind OrderAdapter. Each GoodsCodeHolder picks its buttons from two order
 * state fields and attaches listeners that receive the holder. Replies to the pay and refund
 * actions return to handleMessage. A fetched unpaid order opens the payment screen and sets
 * needRefresh, so onResume reloads the list; an accepted refund reloads it at once.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.m.R;
import com.ixsazo.base.BaseGoodsListFragment;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.config.CartSummary;
import com.ixsazo.config.OrderStatusText;
import com.ixsazo.entity.OrderResultInfo;
import com.ixsazo.entity.UserBuy;
import com.ixsazo.shopping.FinancedOrderActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

import java.util.List;

public class GetGoodsCodeFragment extends BaseGoodsListFragment<UserBuy> {

	/**
	 * The unpaid order fetched by FetchOrderListener and the refund reply of RefundDialogListener
	 * are handled here; all other what values are left to the base class.
	 */
	int orderWhat = 11;
	int refundWhat = 12;

	/**
	 * One state per tab of GetGoodsCodeActivity, by position: tab 0 sends -1, tab 3 sends 4 and
	 * tab 4 sends 8, so the array must grow along with the titles.
	 */
	private final int[] statusCodes ={
			-1,0,3,4, 8
	};

	/**
	 * Set in handleMessage when the payment screen opens and cleared in onResume, so the list
	 * reloads once on return.
	 */
	boolean needRefresh = false;

	@Override
	protected void handleMessage(Message msg) {
		// The base class handles every message first; the two branches below only add handling for
		// the what values declared above.
		super.handleMessage(msg);
		if(msg.what==orderWhat){
			HttpHelper.dismissLoading();
			// 1001 is the success code checked in both branches. A success that carries no order
			// object falls through to the error toast with the default text.
			if(msg.arg1==1001 && msg.obj!=null) {
				final OrderResultInfo order = (OrderResultInfo) msg.obj;
				// The order is paid on the next screen, so the list reloads on return.
				needRefresh = true;
				Intent intent = new Intent(getActivity() , FinancedOrderActivity.class);
				intent.putExtra("PUT_ORDERRESULT_INFO" ,order);
				startActivity(intent);
			}else{
				// msg.obj is cast to String here, so a failed reply must carry either its message
				// text or null.
				ToastUtils.show(msg.obj==null?"获取订单失败！":(String)msg.obj);
			}
		}else if(msg.what==refundWhat){
			HttpHelper.dismissLoading();
			// The reply is an acknowledgement, so only arg1 tells success.
			if(msg.arg1==1001) {
				ToastUtils.show("申请退款成功！");
				// Reloads from the top right away, since no other screen is opened that would
				// trigger the onResume reload.
				onRefresh(SwipyRefreshLayoutDirection.TOP);
			}else{
				ToastUtils.show(msg.obj==null?"申请退款失败！":(String)msg.obj);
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
	protected void onInitViews() {
		dividerHeight =0;
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new OrderAdapter(items);
	}

	@Override
	protected void fetchData(int initiate) {
		final String url = "api/User/GetUserBuyRecord?userId="+AccountManager.getInstance().getUser().getUserID()+"&state="+statusCodes[getLoadMode()]+"&pageIndex="+page;
		// UserBuy.class is passed along with the handler, the initiate flag and the fragment's
		// toString as the tag; the last argument is null.
		ApiRequestHelper.requestWithCallback(url, handler, initiate, UserBuy.class, this.toString(), null);
	}

	@Override
	protected int getLoadMode() {
		final Bundle args = getArguments();
		// Arguments come only from newInstance; the default 0, the first tab, is used when the key
		// is missing.
		return args.getInt("FRAGMENT_TYPE",0);
	}

	@Override
	public void onResume() {
		super.onResume();

		if(needRefresh){
			needRefresh = false;
			onRefresh(SwipyRefreshLayoutDirection.TOP);
		}
	}

	private class OrderAdapter extends ListBaseAdapter<UserBuy>{

		public OrderAdapter(final List<UserBuy> dataSource) {
			super(dataSource);
		}

		@Override
		public ItemHolder<UserBuy> getHolder() {
			return new GoodsCodeHolder();
		}
	}


	class GoodsCodeHolder extends ItemHolder<UserBuy>{
			final GetGoodsCodeFragment fragment = GetGoodsCodeFragment.this;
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
			 * These listeners are built once per holder with the holder passed in, and are
			 * reattached on each bind; only the refund listener is made per bind, since it also
			 * takes the order.
			 */
			View.OnClickListener detailListener = new OpenOrderDetailsListener(this);
			View.OnClickListener rebuyListener = new OpenGoodsDetailsListener(this);
			View.OnClickListener deleteListener = new DeleteOrderConfirmListener(this);
			View.OnClickListener logisticsListener = new ShowOrderCodeListener(this);
			View.OnClickListener receiptListener = new ConfirmReceiptListener(this);
			View.OnClickListener cancelListener = new CancelOrderListener(this);
			View.OnClickListener payListener = new FetchOrderListener(this);
			View.OnClickListener reviewListener = new ShareOrderListener(this);

			private GoodsCodeHolder() {}

			@Override
			public void refresh() {//注意在此过程中ViewHolder对象可能被重用
				final UserBuy order = getData();

				//控制每个按钮的初始显示状态
				// Every bind method sets the visibility of all three buttons, so no button keeps
				// the previous row's state. The order state (0 unpaid, 1 cancelled, 2 deleted,
				// 9 done) decides first; a paid order goes by its line state.
				switch(order.getShipState()){
					case 0:
						bindPendingPayment();
						break;
					case 1:
					case 2:
						bindRebuyDelete();
						break;
					case 9:
						bindDetailOnly();
						break;
					default:
						// For a paid order, the line state picks the buttons. For example, order
						// state 3 with line state 1 gives logistics and receipt, line state 2
						// gives review, and any line state other than 0 to 2 gives detail only.
						switch(order.getShip_State()){
							case 0:
								bindRefund(order);
								break;
							case 1:
								bindLogisticsReceipt();
								break;
							case 2:
								bindReview();
								break;
							default:
								bindDetailOnly();
								break;
						}
						break;
				}

				// Both state fields feed the status text, the line state first, and this text is
				// set on every bind whichever branch ran.
				statusView.setText(OrderStatusText.orderStatusText(order.getShip_State(), order.getShipState()));

				orderNoView.setText("订单编号:"+order.getOSNO());
				ImageLoadUtils.displayFrescoWithDefault(order.getImage(), imageView);
				titleView.setText(order.getName());
				subtitleView.setText(order.getSKU());
				priceView.setText("¥"+order.getPrice());
				// COUNT is turned into a string before CartSummary.formatSummary formats it.
				countView.setText(CartSummary.formatSummary(order.getCOUNT()+""));
				totalView.setText("¥" + order.getMoney());

			}

			@Override
			public View createView() {
				// Inflated without a parent. refresh and the bind methods use the fields set here,
				// so this must run before refresh for each holder.
				View root = LayoutInflater.from(getActivity()).inflate(R.layout.item_get_goods_code, null, false);
				imageView = (SimpleDraweeView) root.findViewById(R.id.img_order_goods);
				orderNoView = (TextView) root.findViewById(R.id.order_number);
				statusView = (TextView) root.findViewById(R.id.status_text);
				titleView = (TextView) root.findViewById(R.id.order_goods_title);
				subtitleView = (TextView) root.findViewById(R.id.tv_order_sku);
				priceView = (TextView) root.findViewById(R.id.order_goods_price);
				countView = (TextView) root.findViewById(R.id.order_goods_count);
				totalView = (TextView) root.findViewById(R.id.order_total_price);
				detailButton = (TextView) root.findViewById(R.id.tv_order_detail);
				cancelButton = (TextView) root.findViewById(R.id.order_cancel);
				actionButton = (TextView) root.findViewById(R.id.order_action);


				return root;
			}

			/**
			 * Used for finished orders, shown orders and refunds.
			 */
			private void bindDetailOnly() {
				detailButton.setVisibility(View.VISIBLE);
				actionButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.GONE);
				detailButton.setText("订单详情");
				detailButton.setOnClickListener(detailListener);
			}

			/**
			 * Cancelled and deleted orders; the action button rebuys and the cancel button deletes the
			 * order.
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
			 * Lines on the way; the detail button opens the delivery page here instead of order
			 * details.
			 */
			private void bindLogisticsReceipt() {
				detailButton.setVisibility(View.VISIBLE);
				actionButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.GONE);
				detailButton.setText("查看物流");
				actionButton.setText("确认收货");
				// Only here does detailButton get logisticsListener. Every other bind method that
				// shows the button sets detailListener and its text again, so a reused row does
				// not keep the delivery action.
				detailButton.setOnClickListener(logisticsListener);
				actionButton.setOnClickListener(receiptListener);
			}

			/**
			 * Unpaid orders only, and the one state that shows all three buttons.
			 */
			private void bindPendingPayment() {
				detailButton.setVisibility(View.VISIBLE);
				actionButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText("取消订单");
				detailButton.setText("订单详情");
				actionButton.setText("立即付款");
				// cancelButton gets a different listener in each bind method that shows it: cancel
				// here, delete in bindRebuyDelete and refund in bindRefund.
				cancelButton.setOnClickListener(cancelListener);
				detailButton.setOnClickListener(detailListener);
				actionButton.setOnClickListener(payListener);
			}

			/**
			 * Lines received and waiting for a show-order.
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

			/**
			 * Paid lines not shipped yet; the cancel button asks for a refund of this order.
			 */
			private void bindRefund(UserBuy order) {
				detailButton.setVisibility(View.VISIBLE);
				actionButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.VISIBLE);
				detailButton.setText("订单详情");
				cancelButton.setText("申请退款");
				detailButton.setOnClickListener(detailListener);
				// A new listener is made on each bind because it holds this row's order; a
				// listener kept from an earlier bind would still hold the earlier order.
				cancelButton.setOnClickListener(new RefundClickListener(this, order));
			}

	}
}
