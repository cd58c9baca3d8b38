/*
 * Shows newly arrived goods in a two-column grid of GoodsListAdapter cells, paged by the base
 * class's page, with a header for one featured GoodsBase. Every fetch except load-more first sets
 * the header count to 0. The request carries a NewArrivalCallback built with the load type. When
 * refreshMsg reaches the handler, showHeaderGoods shows the header again if goodsInfo is set.
 * Header clicks go to a DetailsViewHolder listener.
 */
package com.ixsazo.sliding_menu;

import android.graphics.Paint;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.BaseRecyclerActivity;
import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.callbacks.OnSelectionListener;
import com.ixsazo.entity.GoodsBase;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.decoration.GridSpacingDecoration;
import com.ixsazo.utils.nav.TopBarUtils;

public class NewArrivalActivity extends BaseRecyclerActivity<GoodsBase> implements OnSelectionListener {
    private View headView;

    /**
     * Message id that handleMessage answers by showing the featured header.
     */
    final int refreshMsg = 785;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case refreshMsg:
                showHeaderGoods();
                break;
        }
    }

    SimpleDraweeView goodsImage;
    TextView goodsTitle, currentPriceView, costPriceView;
    /**
     * Featured item for the header; while it is null, showHeaderGoods leaves the header count
     * unchanged.
     */
    GoodsBase goodsInfo = null;

    @Override
    protected void beforeViewInit() {

        TopBarUtils.setTitle(this, "");

        // The header views are looked up once here and reused by every showHeaderGoods call.
        headView = View.inflate(MApplication.getAppContext(), R.layout.head_new_arrival, null);
        goodsImage = (SimpleDraweeView) headView.findViewById(R.id.img_home_goods);
        goodsTitle = (TextView) headView.findViewById(R.id.tv_home_goods_title);

        currentPriceView = (TextView) headView.findViewById(R.id.tv_home_goods_current_money);
        costPriceView = (TextView) headView.findViewById(R.id.tv_home_goods_cost_money);
        costPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setFlags replaces the flag set, leaving strike-through with anti-aliasing.
        costPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    }

    @Override
    protected void afterViewInit() {
        // The 5dp spacing is converted to pixels for the current screen density.
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(CommonUtils.dpToPx(5.0F), true);
        recyclerView.addItemDecoration(gridSpacingDecoration);
        recyclerView.setBackgroundResource(R.color.bg_default);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new GoodsListAdapter(items);
    }

    @Override
    protected void fetchPage(int type) {

        // On any type except 2, such as a refresh, the header is removed until new data arrives; a
        // load-more keeps it.
        if (type != 2) {
            setHeaderCount(0);
        }

        ApiRequestHelper.requestWithCallback("api/Goods/GetByNew?pageIndex=" + page,
                handler, type, GoodsBase.class, toString(), new NewArrivalCallback(this, type));
    }

    @Override
    protected View createHeaderView() {
        return headView;
    }


    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(this, 2);
    }

    @Override
    public void onItemClick(int position, Object obj) {
        GoodsBase goodsInfo = (GoodsBase) obj;
        IntentNavigator.openTypedGoodsDetailsDefault(this, goodsInfo.getIsBuy(), goodsInfo.getGoodsID());
    }

    @Override
    public void onSelected(int i, int i1, boolean b) {
    }

    /**
     * When goodsInfo is set, this brings the header count to 1 and fills the image, title, both
     * prices and the buy-state icon. The click listener is set again on every call.
     */
    private void showHeaderGoods() {
        if (goodsInfo != null) {
            setHeaderCount(1);
            ImageLoadUtils.displayFrescoWithDefault(goodsInfo.getImage(), goodsImage);
            goodsTitle.setText(goodsInfo.getName());

            currentPriceView.setText(goodsInfo.getPrice() + "");
            costPriceView.setText(goodsInfo.getMarket() + "");
            CommonUtils.setGoodsIconState(headView, goodsInfo.getIsBuy());

            headView.setOnClickListener(new DetailsViewHolder(this));
        }
    }
}
