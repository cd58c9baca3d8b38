/*
 * Lists dole prize goods page by page on top of BaseListActivity, which calls fetchData and binds
 * rows through PrizeAdapter and PrizeViewHolder. Tapping a row opens the goods detail screen. Each
 * row's buy button carries a BuyClickListener built with its holder. A reply on requestWhat
 * carries a SKU list, which is shown in one GoodsDetailPopup that is created on first use and
 * reports choices through popupListener.
 */
package com.ixsazo.m_mine.shop;

import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.base.BaseListActivity;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.callbacks.OnSkuSelectedListener;
import com.ixsazo.entity.GoodsBase;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.GoodsSKU;
import com.ixsazo.goods.GoodsApi;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.view.popup.GoodsDetailPopup;

import java.util.List;

public class DolePrizeListActivity extends BaseListActivity<GoodsDetailsInfo> {

    /**
     * Message code for the SKU list reply handled in handleMessage.
     */
    final int requestWhat = 133;
    private List<GoodsSKU> skuList;
    private GoodsDetailPopup skuPopup;
    GoodsBase goodsBase;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case requestWhat:
                HttpHelper.dismissLoading();
                if (msg.arg1 == 1001 && msg.obj != null) {
                    skuList = (List<GoodsSKU>) msg.obj;
                    // With goodsBase null the SKU list is stored but no popup is shown.
                    if (goodsBase != null) {
                        // 没有生成并且服务器返回数据
                        if (skuPopup == null) {
                            skuPopup = new GoodsDetailPopup(this);
                            skuPopup.setButtonText("");
                            skuPopup.setListener(popupListener);
                            skuPopup.showCountPanel();
                        }
                        skuPopup.setGoods(goodsBase, skuList);
                        skuPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    }
                } else {
                    // On failure the reply text is toasted, or an empty string when there is none.
                    ToastUtils.show(msg.obj == null ? "" : (String) msg.obj);
                }
                break;
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new PrizeAdapter(items);
    }

    @Override
    protected void fetchData(int loadType) {
        // page comes from BaseListActivity, and loadType is passed as the message code for the
        // reply.
        GoodsApi.getGoodsDetails("api/Goods/GetDolePrizeList?pageIndex=" + page, handler, loadType, toString());
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void onInitData() {
        TopBarUtils.setTitle(this, "");
        // Rows draw their own divider view, so the list divider is removed.
        listView.setDividerHeight(0);
        listView.setBackgroundResource(R.color.bg_default);
    }

    @Override
    protected void onListItemClick(GoodsDetailsInfo clickedObject, int position) {
        IntentNavigator.openTypedGoodsDetailsDefault(DolePrizeListActivity.this,
                clickedObject.getIsBuy(), clickedObject.getGoodsID());
    }

    private class PrizeAdapter extends ListBaseAdapter {

        public PrizeAdapter(List data) {
            super(data);
        }

        @Override
        public ItemHolder getHolder() {
            return new PrizeViewHolder();
        }
    }

    class PrizeViewHolder extends ItemHolder<GoodsDetailsInfo> {

        ImageView imageView;
        TextView nameView, priceView;
        View buyButton, dividerView;
        final DolePrizeListActivity activity = DolePrizeListActivity.this;

        @Override
        public void refresh() {
            GoodsDetailsInfo info = getData();
            ImageLoadUtils.displayImage(info.getImage(), imageView, R.color.bg_nav);
            nameView.setText(info.getName());
            priceView.setText(info.getPrice() + "");
            // Only the last row shows its divider, found by comparing getPosition with
            // items.size() - 1.
            dividerView.setVisibility((getPosition() == items.size() - 1) ? View.VISIBLE : View.GONE);

            // Set again on each refresh, but it is the same per-holder listener, so a recycled
            // view keeps one listener.
            buyButton.setOnClickListener(clickListener);
        }

        /**
         * Built when the holder is constructed, before any refresh, with this holder passed in.
         */
        View.OnClickListener clickListener = new BuyClickListener(this);

        @Override
        public View createView() {
            View view = View.inflate(DolePrizeListActivity.this,
                    R.layout.item_dole_prize, null);
            imageView = (ImageView) view.findViewById(R.id.img_cashing);
            nameView = (TextView) view.findViewById(R.id.tv_cashing_summary);
            priceView = (TextView) view.findViewById(R.id.tv_money);
            dividerView = view.findViewById(R.id.v_1);
            buyButton = view.findViewById(R.id.tv_1);
            return view;
        }
    }

    /**
     * Starts at -1, meaning no index is selected.
     */
    int selectedIndex = -1;
    /**
     * Created with the activity and handed to the popup when the popup is first built.
     */
    OnSkuSelectedListener popupListener = new SkuSelectedHandler(this);
}
