/*
 * Shows one tab of group-buy orders. fetchData requests api/User/GetPinRecord for the current
 * user, this tab's state code and the current page, and GroupsGoodsCodeHolder binds each
 * GroupsCodeInfo row and picks its buttons by order state. The order to pay comes back to
 * handleMessage, which opens the pay screen and sets needRefresh; onResume then reloads the list
 * once. The tab index saved by newInstance selects both the load mode and the state code.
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
import com.ixsazo.base.BaseGoodsListFragment;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.entity.GroupsCodeInfo;
import com.ixsazo.entity.OrderResultInfo;
import com.ixsazo.m.R;
import com.ixsazo.shopping.FinancedOrderActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * 拼团订单列表（api/User/GetPinRecord），一个标签一种订单状态
 */
public class GroupsGoodsCodeFragment extends BaseGoodsListFragment<GroupsCodeInfo> {

    /**
     * The order to pay (OrderResultInfo) arrives under this what; cancel and delete answer under
     * 66, which the base class turns into a reload.
     */
    final int orderWhat = 11;

    /**
     * Order state sent per tab: all, unpaid, paid (to ship), shipped, done.
     */
    private final int[] stateCodes = {-1, 0, 3, 4, 9};

    /**
     * Set when the pay screen opens, so the list reloads once the user comes back.
     */
    boolean needRefresh = false;

    @Override
    protected void handleMessage(Message msg) {
        // super runs first so the base class still sees every message; only orderWhat is handled
        // here.
        super.handleMessage(msg);
        if (msg.what == orderWhat) {
            // The loading view is closed on both success and failure.
            HttpHelper.dismissLoading();
            // Success needs both arg1 1001 and a non-null obj; for example arg1 1001 with obj null
            // falls to the toast 获取订单失败！.
            if (msg.arg1 == 1001 && msg.obj != null) {
                Intent intent = new Intent(getActivity(), FinancedOrderActivity.class);
                intent.putExtra("PUT_ORDERRESULT_INFO", (OrderResultInfo) msg.obj);
                // Set before startActivity, so onResume finds it true when the user comes back
                // from paying.
                needRefresh = true;
                startActivity(intent);
            } else {
                ToastUtils.show(msg.obj == null ? "获取订单失败！" : msg.obj.toString());
            }
        }
    }

    /**
     * The tab index goes into the arguments under FRAGMENT_TYPE, which the system keeps when it
     * recreates the fragment; getLoadMode reads it back.
     */
    public static BaseGoodsListFragment newInstance(int type) {
        GroupsGoodsCodeFragment fragment = new GroupsGoodsCodeFragment();
        Bundle args = new Bundle();
        args.putInt("FRAGMENT_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInitViews() {
        dividerHeight = 0;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter wraps the fragment's items list, so rows follow whatever that list holds.
        return new GroupsGoodsCodeAdapter(items);
    }

    @Override
    protected void fetchData(int loadType) {
        // For example the third tab (index 2) sends state=3. getUser() is used without a check, so
        // this list expects a logged-in user.
        String url = "api/User/GetPinRecord?userId=" + AccountManager.getInstance().getUser().getUserID()
                + "&state=" + stateCodes[getLoadMode()] + "&pageIndex=" + page;
        // loadType is passed as the message what, so the reply comes back to handler under the
        // same value the load was started with.
        ApiRequestHelper.requestWithCallback(url, handler, loadType, GroupsCodeInfo.class, toString(), null);
    }

    @Override
    protected int getLoadMode() {
        // Defaults to 0 (the 全部 tab, state -1) when the argument is missing. A value above 4 would
        // run past stateCodes in fetchData.
        return getArguments().getInt("FRAGMENT_TYPE", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // Cleared before the reload, so a later return to this screen does not reload again.
            needRefresh = false;
            onRefresh(SwipyRefreshLayoutDirection.TOP);
        }
    }

    @Override
    protected void onListItemClick(GroupsCodeInfo item, int position) {
        // A null row does nothing.
        if (item != null) {
            // 4: group-buy goods
            IntentNavigator.openTypedGoodsDetailsDefault(getActivity(), 4, item.getGoodsID());
        }
    }

    private class GroupsGoodsCodeAdapter extends ListBaseAdapter<GroupsCodeInfo> {

        public GroupsGoodsCodeAdapter(List<GroupsCodeInfo> list) {
            super(list);
        }

        @Override
        public ItemHolder<GroupsCodeInfo> getHolder() {
            return new GroupsGoodsCodeHolder();
        }
    }

    class GroupsGoodsCodeHolder extends ItemHolder<GroupsCodeInfo> {
        /**
         * Gives the listeners, which receive only this holder, a way to reach the fragment.
         */
        final GroupsGoodsCodeFragment fragment = GroupsGoodsCodeFragment.this;
        TextView orderNoText;
        TextView statusText;
        SimpleDraweeView imageView;
        TextView titleText;
        TextView skuText;
        TextView priceText;
        TextView codeText;
        TextView totalText;
        TextView detailButton;
        TextView cancelButton;
        TextView actionButton;

        // made once per holder; each bind only hands them to the buttons
        View.OnClickListener payListener = new FetchGroupsOrderListener(this);
        View.OnClickListener cancelListener = new CancelGroupsOrderListener(this);
        View.OnClickListener deleteListener = new DeleteGroupsOrderListener(this);
        View.OnClickListener detailListener = new OpenGroupsCodeListener(this);
        View.OnClickListener logisticsListener = new ShowGroupsOrderCodeListener(this);
        View.OnClickListener memberListener = new OpenGroupsMemberListener(this);

        @Override
        public View createView() {
            View root = LayoutInflater.from(getActivity()).inflate(R.layout.item_groups_goods_code, null, false);
            orderNoText = (TextView) root.findViewById(R.id.tv_groups_order_no);
            statusText = (TextView) root.findViewById(R.id.tv_groups_order_state);
            imageView = (SimpleDraweeView) root.findViewById(R.id.img_groups_order);
            titleText = (TextView) root.findViewById(R.id.tv_groups_order_title);
            skuText = (TextView) root.findViewById(R.id.tv_groups_order_sku);
            priceText = (TextView) root.findViewById(R.id.tv_groups_order_price);
            codeText = (TextView) root.findViewById(R.id.tv_groups_order_code);
            totalText = (TextView) root.findViewById(R.id.tv_groups_order_total);
            detailButton = (TextView) root.findViewById(R.id.bt_groups_order_detail);
            cancelButton = (TextView) root.findViewById(R.id.bt_groups_order_cancel);
            actionButton = (TextView) root.findViewById(R.id.bt_groups_order_action);
            return root;
        }

        @Override
        public void refresh() {
            GroupsCodeInfo order = getData();
            orderNoText.setText("订单编号:" + order.getPayNumber());
            ImageLoadUtils.displayFrescoWithDefault(order.getGImage(), imageView);
            titleText.setText(order.getGName());
            skuText.setText(order.getSkuTxt());
            priceText.setText("¥" + order.getGPrice());
            codeText.setText("团号:" + order.getCode());
            totalText.setText("¥" + order.getTotal());

            // every state sets all three buttons, since the holder is reused
            switch (order.getState()) {
                case 0:
                    statusText.setText("未付款");
                    bindButtons(detailListener, "订单详情", cancelListener, "取消订单", payListener, "立即付款");
                    break;
                case 1:
                    statusText.setText("已取消");
                    // The action button is hidden by its null listener, and its text is cleared.
                    bindButtons(detailListener, "订单详情", deleteListener, "删除订单", null, null);
                    break;
                case 3:
                    statusText.setText("待发货");
                    // A paid order cannot be cancelled, so the middle button is hidden.
                    bindButtons(detailListener, "订单详情", null, null, memberListener, "拼团详情");
                    break;
                case 4:
                    statusText.setText("待收货");
                    // Here the left button opens logistics in place of the order details.
                    bindButtons(logisticsListener, "查看物流", null, null, memberListener, "拼团详情");
                    break;
                // Every state other than 0, 1, 3 or 4 lands here: 9 shows 交易成功, and any other
                // value (for example 2 or 5) shows 已收货, with the same three buttons.
                default:
                    statusText.setText(order.getState() == 9 ? "交易成功" : "已收货");
                    bindButtons(detailListener, "订单详情", deleteListener, "删除订单", memberListener, "拼团详情");
                    break;
            }
        }

        private void bindButtons(View.OnClickListener detail, String detailText, View.OnClickListener cancel,
                                 String cancelText, View.OnClickListener action, String actionText) {
            bindButton(detailButton, detail, detailText);
            bindButton(cancelButton, cancel, cancelText);
            bindButton(actionButton, action, actionText);
        }

        private void bindButton(TextView button, View.OnClickListener listener, String text) {
            // GONE takes a hidden button out of the layout. A null listener also replaces the one
            // a reused row had before.
            button.setVisibility(listener == null ? View.GONE : View.VISIBLE);
            button.setText(text);
            button.setOnClickListener(listener);
        }
    }
}
