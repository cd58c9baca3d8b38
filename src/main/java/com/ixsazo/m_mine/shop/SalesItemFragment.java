/*
 * Shows one page of the shop's sales orders, filtered by one settlement state, as a paged vertical
 * list. A caller creates it through newInstance, which stores the state in the arguments bundle.
 * fetchPage reads the state back and requests the current page for the logged-in user, handing the
 * reply to the base fragment's handler together with the load mode. The base class then gives its
 * items list to SalesOrderAdapter, which inflates one row per order and fills the goods, buyer and
 * settlement fields from each SalesOrderInfo.
 */
package com.ixsazo.m_mine.shop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.BaseRecyclerFragment;
import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.config.OrderStatusText;
import com.ixsazo.entity.SalesOrderInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.List;

public class SalesItemFragment extends BaseRecyclerFragment<SalesOrderInfo> {

    @Override
    protected void afterViewInit() {
        TopBarUtils.hideTopBar(rootView);
    }

    /**
     * Stores the status under "EXTRA_DATA" in the arguments bundle, so it is kept when the system
     * recreates the fragment; SalesPagesActivity passes -1, 0 and 1, one value per tab.
     */
    public static BaseRecyclerFragment newInstance(int status) {
        SalesItemFragment fragment = new SalesItemFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("EXTRA_DATA", status);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Reads the status back and falls back to 0 when the key is absent. It needs the arguments
     * bundle set, as newInstance does; a fragment built with the bare constructor has no bundle to
     * read.
     */
    private int getSettleState() {
        return getArguments().getInt("EXTRA_DATA", 0);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new SalesOrderAdapter(items);
    }

    @Override
    protected void fetchPage(int loadMode) {
        // The query carries the user id, the settlement state and the base class's page counter.
        // getUser() is dereferenced directly, so a user must be logged in before any page is
        // fetched.
        ApiRequestHelper.requestWithCallback("api/Shop/GetShopSaleOrders?userId=" + AccountManager.getInstance().getUser().getUserID() + "&SettleState=" + getSettleState()
                + "&pageIndex=" + page, handler, loadMode, SalesOrderInfo.class, toString(), null);
    }

    @Override
    protected int getLoadMode() {
        // Returns the same load mode for every instance, whatever its settlement state;
        // ShopGoodsItemFragment instead derives its mode from the category's tab index.
        return 0;
    }

    @Override
    protected View createHeaderView() {
        // Returning null gives the list no header row.
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onItemClick(int position, Object o) {

    }

    private class SalesOrderAdapter extends BaseRecyclerAdapter<SalesOrderInfo> {
        public SalesOrderAdapter(List<SalesOrderInfo> items) {
            super(items);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // Inflates against parent with attachToRoot false, so the layout params come from the
            // RecyclerView while the RecyclerView itself still adds the row.
            View salesOrderView = LayoutInflater.from(MApplication.getAppContext()).inflate(R.layout.item_sales_oreder, parent, false);
            return new SalesOrderViewHolder(salesOrderView);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, SalesOrderInfo item) {
            // The cast holds because this adapter's onCreateItemViewHolder only returns
            // SalesOrderViewHolder.
            SalesOrderViewHolder salesOrderHolder = (SalesOrderViewHolder) holder;

            // ----------------商品信息-------------
            ImageLoadUtils.displayFrescoThumbnail(item.getgImage(), salesOrderHolder.headImage);                              // 商品图片
            salesOrderHolder.goodsClassText.setText(getOrderTypeText(item.getoType()));                                       // 商品分类
            // Fills the tv_times field with the order's oOSNO value.
            salesOrderHolder.timeText.setText("" + item.getoOSNO());
            salesOrderHolder.typeText.setText(OrderStatusText.orderStatusText(item.getgShip_State(), item.getoShipState()));   // 商品状态
            salesOrderHolder.goodsTitleText.setText(item.getgName());                                                          // 商品标题
            salesOrderHolder.specText.setText("" + item.getgSKU());                                                            // 规格
            salesOrderHolder.profitRateText.setText("" + item.getgScore() + "");
            salesOrderHolder.profitText.setText("" + item.getgCount() + "" + item.getgDiscount() + "");                     // 售卖收益
            // The commission is score times count minus discount; for example score 5, count 3 and
            // discount 2 give 15 - 2 = 13. The visibility rule below repeats the same expression.
            salesOrderHolder.commissionText.setText("" +(item.getgScore() * item.getgCount() - item.getgDiscount()));          // 收益
            // ----------------用户信息----------------
            salesOrderHolder.phoneText.setText("" + item.getoUserID() + "");                                                                 // 手机号码
            salesOrderHolder.nameText.setText(item.getuNick());                                                                 // 昵称
            // 售卖状态
            salesOrderHolder.salesTypeText.setText("" + (item.getgSettleState() == 0 ? "" : "") );
            salesOrderHolder.salesEndTimeText.setText("" +item.getgSettleTime());
            // Hides llGet when the ship state is 0, 1 or 2, or when the computed commission is
            // zero; ship state 3 with the numbers above (13) leaves it visible. The
            // non-short-circuit | evaluates all four tests, but the outcome is the same as with
            // ||.
            salesOrderHolder.llGet.setVisibility(item.getoShipState() == 0|item.getoShipState() == 1|item.getoShipState() == 2|item.getgScore() * item.getgCount() - item.getgDiscount() == 0 ? View.GONE : View.VISIBLE);
        }

        /**
         * Maps order types 0 to 4 to a label. Any other value falls through the switch and returns
         * the initial value of iTypeStr.
         */
        private String getOrderTypeText(int iType){
            String iTypeStr = "";
            switch (iType){
                case 0:
                    iTypeStr = "";
                    break;
                case 1:
                    iTypeStr="";
                    break;
                case 2:
                    iTypeStr = "";
                    break;
                case 3:
                    iTypeStr = "";
                    break;
                case 4:
                    iTypeStr = "";
                    break;
            }
            return iTypeStr;
        }

        /**
         * Looks each view up once when a row is inflated, so binding a recycled row does not
         * repeat the findViewById calls.
         */
        class SalesOrderViewHolder extends BaseRecyclerAdapter.SimpleViewHolder {
            SimpleDraweeView headImage;                // 商品图片         img_head
            TextView goodsClassText;                   // 商品分类         tv_goods_class
            TextView timeText;                         //                 tv_times
            TextView typeText;                         // 商品状态         tv_type
            TextView goodsTitleText;                   // 商品标题         tv_goods_title
            TextView specText;                         // 规格            tv_guige
            TextView profitText;                       // 售卖收益         tv_goods_profit
            TextView profitRateText;                   //                 tv_goods_profit_
            TextView commissionText;                   // 佣金            tv_goods_yj
            TextView phoneText;                        // 手机号码         tv_phone_number
            TextView nameText;                         // 昵称            tv_name
            TextView salesTypeText;                    // 售卖状态         tv_sales_type
            TextView salesEndTimeText;                 // 售卖结束时间      tv_sales_end_time
            View llGet;                                //                 ll_get
            public SalesOrderViewHolder(View itemView) {
                super(itemView);
                // ll_get is the view whose visibility onBindItemViewHolder sets from the ship
                // state and the commission.
                llGet = itemView.findViewById(R.id.ll_get);
                //----------------商品信息-----------------------
                goodsClassText = (TextView) itemView.findViewById(R.id.tv_goods_class);
                headImage = (SimpleDraweeView)itemView.findViewById(R.id.img_head);
                timeText = (TextView)itemView.findViewById(R.id.tv_times);
                typeText = (TextView)itemView.findViewById(R.id.tv_type);
                goodsTitleText = (TextView)itemView.findViewById(R.id.tv_goods_title);
                specText = (TextView)itemView.findViewById(R.id.tv_guige);
                profitText = (TextView)itemView.findViewById(R.id.tv_goods_profit);
                profitRateText = (TextView)itemView.findViewById(R.id.tv_goods_profit_);
                commissionText = (TextView)itemView.findViewById(R.id.tv_goods_yj);
                //-------------用户信息-----------------
                phoneText = (TextView) itemView.findViewById(R.id.tv_phone_number);
                nameText = (TextView) itemView.findViewById(R.id.tv_name);
                // --------  交易信息 ----------------
                salesTypeText = (TextView) itemView.findViewById(R.id.tv_sales_type);
                salesEndTimeText = (TextView) itemView.findViewById(R.id.tv_sales_end_time);
            }
        }
    }
}
