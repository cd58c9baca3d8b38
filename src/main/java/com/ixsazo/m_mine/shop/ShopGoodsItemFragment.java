/*
 * Lists the shop's goods for one category and one shelf flag, and lets the user change an item's
 * shelf state or open its copy text. newInstance stores the category and the flag. fetchPage sends
 * both with the page index, and GoodsAdapter binds each GoodsBase row. Tapping a row's type text
 * posts the change through postGoodsFlag. The reply comes back on goodsUpdateWhat to
 * handleMessage, which reloads the list on success and shows the server's message either way.
 */
package com.ixsazo.m_mine.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import com.ixsazo.entity.GoodsBase;
import com.ixsazo.entity.GoodsIfication;
import com.ixsazo.m.R;
import com.ixsazo.m_discovery.optimization.OptimizationOnlyGoodsActivity;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.HashMap;
import java.util.List;

public class ShopGoodsItemFragment extends BaseRecyclerFragment<GoodsBase> {

    /**
     * This what code separates the shelf-change reply from the page-load messages that the base
     * class handles.
     */
    private final int goodsUpdateWhat = 108;

    @Override
    protected void handleMessage(Message msg) {
        // Calls the base class first, so its list-loading messages are still processed before the
        // local switch.
        super.handleMessage(msg);
        switch (msg.what) {
            case goodsUpdateWhat:
                HttpHelper.dismissLoading();
                if (msg.arg1 == 1001) {
                    // After a successful change, requests the list again with load mode 1.
                    fetchPage(1);
                }
                // The toast shows the server's text on success and on failure alike. The cast
                // expects a String, which matches the String.class requested in postGoodsFlag.
                ToastUtils.show(msg.obj!=null ?(String)msg.obj:"");
                break;
        }

    }

    /**
     * The category travels as a Serializable GoodsIfication. shelfFlag is the TYPE_ON_SHELF or
     * TYPE_OFF_SHELF value forwarded by ShopGoodsPagesFragment.
     */
    public static BaseRecyclerFragment newInstance(GoodsIfication category, int shelfFlag) {
        ShopGoodsItemFragment fragment = new ShopGoodsItemFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("FRAGMENT_TYPE", category);
        arguments.putInt("EXTRA_DATA", shelfFlag);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void beforeViewInit() {            // 去除头部工具栏
        TopBarUtils.hideTopBar(rootView);
    }

    @Override
    protected void afterViewInit() {
        recyclerView.setBackgroundResource(R.color.white);
    }

    class GoodsAdapter extends BaseRecyclerAdapter<GoodsBase> {

        /**
         * Read once in the constructor, so every row of this adapter uses the same flag.
         */
        int shelfFlag;

        public GoodsAdapter(List<GoodsBase> items) {
            super(items);
            shelfFlag = getShelfFlag();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View holderView = LayoutInflater.from(MApplication.getAppContext()).inflate(R.layout.item_shop_goods, parent, false);
            return new GoodsViewHolder(holderView);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, final GoodsBase item) {
            GoodsViewHolder itemHolder = (GoodsViewHolder) holder;
            // 商品图片
            ImageLoadUtils.displayFrescoWithDefault(item.getImage(), itemHolder.goodsImage);
            // 商品标题
            itemHolder.goodsTitleText.setText(item.getName());
            // 商品金额
            itemHolder.moneyText.setText("" + item.getPrice());
            // 商品分成
            itemHolder.profitsText.setText("" + item.getScore() + "");
            // 进货数
            itemHolder.shopsCountText.setText("" + item.getShopCount());
            View rootView = itemHolder.itemView;
            CommonUtils.setGoodsIconState(rootView, item.getIsBuy());
            itemHolder.shopTypeText.setText(shelfFlag == 0 ? "" : "");
            itemHolder.shopTypeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends this list's current shelf flag together with the tapped goods id.
                    postGoodsFlag(item.getGoodsID(), shelfFlag);
                }
            });

            // Hides the copy button when the goods has no detail entries.
            itemHolder.copyButton.setVisibility(item.getGoodsDetailCount() == 0 ? View.GONE : View.VISIBLE);

            itemHolder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 该商品的文案（优选文案）
                    Intent intent = new Intent(getActivity(), OptimizationOnlyGoodsActivity.class);
                    // Passes the goods id under "PUT_GOODSID_CODE" for
                    // OptimizationOnlyGoodsActivity to read.
                    intent.putExtra("PUT_GOODSID_CODE", item.getGoodsID());
                    startActivity(intent);
                }
            });
        }

        class GoodsViewHolder extends BaseRecyclerAdapter.SimpleViewHolder {

            SimpleDraweeView goodsImage;//           img_shop_head
            TextView goodsTitleText;//   tv_fight_shop_title
            TextView moneyText;//        tv_money
            TextView shopsCountText;//   tv_shops_count
            TextView profitsText;//      tv_profits
            TextView shopTypeText;//     tv_shop_type
            View copyButton;
            public GoodsViewHolder(View itemView) {
                super(itemView);
                goodsImage = (SimpleDraweeView) itemView.findViewById(R.id.img_shop_head);
                goodsTitleText = (TextView) itemView.findViewById(R.id.tv_fight_shop_title);
                moneyText = (TextView) itemView.findViewById(R.id.tv_money);
                shopsCountText = (TextView) itemView.findViewById(R.id.tv_shops_count);
                profitsText = (TextView) itemView.findViewById(R.id.tv_profits);
                shopTypeText = (TextView) itemView.findViewById(R.id.tv_shop_type);
                copyButton = itemView.findViewById(R.id.bt_copy);
            }
        }
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new GoodsAdapter(items);
    }

    @Override
    protected void fetchPage(int loadMode) {
        // The category from the arguments must be present, since its GCID is read directly; the
        // flag and the base class's page counter complete the query.
        ApiRequestHelper.requestWithCallback("api/Shop/GetShopGoods?userId=" + AccountManager.getInstance().getUser().getUserID()
                        + "&cateId=" + getIfication().getGCID() + "&flag=" + getShelfFlag() + "&pageIndex=" + page,
                handler, loadMode, GoodsBase.class, toString(), null);
    }

    /**
     * One map is reused by every postGoodsFlag call. It is cleared first so that no keys from an
     * earlier call are sent.
     */
    private HashMap<String, Object> params = new HashMap<>();

    private void postGoodsFlag(int goodsId, int flag) {
        params.clear();
        params.put("UserId", AccountManager.getInstance().getUser().getUserID());
        params.put("GoodsId", goodsId);
        params.put("Flag", flag);
        // The loading indicator shown here is dismissed in handleMessage when the goodsUpdateWhat
        // reply arrives.
        HttpHelper.showLoading(getActivity());
        ApiRequestHelper.requestWithParams("api/Shop/PostShopGoods", handler, goodsUpdateWhat, params, String.class, toString());
    }

    protected GoodsIfication getIfication() {
        return (GoodsIfication) getArguments().getSerializable("FRAGMENT_TYPE");
    }

    @Override
    protected int getLoadMode() {
        // The load mode is the category's tab index, set in ShopGoodsPagesFragment.createPages, so
        // each tab page gets its own value.
        return getIfication().getTabItemCount();
    }

    private int getShelfFlag() {
        return getArguments().getInt("EXTRA_DATA", 0);
    }


    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onItemClick(int position, Object o) {
        // Opens the goods details, choosing the view by the item's isBuy value and its id.
        GoodsBase goods = (GoodsBase) o;
        IntentNavigator.openTypedGoodsDetailsDefault(getActivity(), goods.getIsBuy(), goods.getGoodsID());
    }

}
