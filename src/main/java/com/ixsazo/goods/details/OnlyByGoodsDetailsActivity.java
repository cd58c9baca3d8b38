/*
 * Goods details screen for ordinary purchase: onPreInit builds the summary and bottom holders,
 * onPostInit adds their views and wires the show-list and web-details clicks, and the
 * MSG_GOODS_DETAIL reply fills the image carousel, summary, VIP price and supplier, then adds a
 * buy button that opens the SKU selector. Failed replies only show a toast.
 */
package com.ixsazo.goods.details;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.ixsazo.base.BaseGoodsDetailsActivity;
import com.ixsazo.config.WebUrls;
import com.ixsazo.entity.AdInfo;
import com.ixsazo.entity.AllGoodsDetailsInfo;
import com.ixsazo.entity.FootBtInfo;
import com.ixsazo.entity.GoodsImage;
import com.ixsazo.goods.GoodsShowListActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.sliding_menu.FootServiceBar;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;

/**
 * 商品详情页面
 *
 */
public class OnlyByGoodsDetailsActivity extends BaseGoodsDetailsActivity<AllGoodsDetailsInfo> implements View.OnClickListener {
    private GoodsSummaryHolder summaryHolder;
    private GoodsBottomBarHolder bottomHolder;
    /**
     * Reused for every show-list click; each click builds a new intent into it.
     */
    Intent intent;
    private AllGoodsDetailsInfo allGoodsDetails;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_showlist_share:
                intent = new Intent(OnlyByGoodsDetailsActivity.this, GoodsShowListActivity.class);
                intent.putExtra("PUT_GOODSSHOWLIST_ID", goodsId);
                startActivity(intent);
                break;
            case R.id.ll_goods_details:
                IntentNavigator.openWebLink(this, WebUrls.goodsDetailUrl(goodsId));
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // super runs first, then only MSG_GOODS_DETAIL is handled here.
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_GOODS_DETAIL://商品详情返回
                HttpHelper.hideLoadingState(OnlyByGoodsDetailsActivity.this);
                // Only arg1 1001 with a non-null body counts as success; anything else toasts the
                // body as text, or an empty string when there is none.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    allGoodsDetails = (AllGoodsDetailsInfo) msg.obj;
                    // bindDetails overwrites goodsDetails with getGoodsInfo(), so this value is
                    // replaced right away.
                    goodsDetails = allGoodsDetails.getGoods();
                    bindDetails();
                    // initFootBar runs after the summary is filled, so the buy button appears only
                    // once details have loaded.
                    initFootBar();
                } else {
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPreInit() {
        summaryHolder = new GoodsSummaryHolder();
        bottomHolder = new GoodsBottomBarHolder();
    }

    @Override
    protected void onPostInit() {
        addContentViews(new View[]{summaryHolder.getView(), bottomHolder.getView()}, true);
        CommonUtils.setActivityClickListenersByIds(this, this, new int[]{R.id.ll_showlist_share, R.id.ll_goods_details});
    }

    private void initFootBar() {
        // An existing foot bar is kept rather than rebuilt; a new one is created only on first
        // use.
        if (slidingMenu == null) {
            slidingMenu = new FootServiceBar(OnlyByGoodsDetailsActivity.this, false);
        }

        //立即购买
        FootBtInfo btInfo1 = new FootBtInfo("购买", R.color.red, new OnlyByGoodsDetailsClickListener(this));
        slidingMenu.addButtons(new FootBtInfo[]{btInfo1});
        addHeaderView(slidingMenu.getRootView());
    }

    private void bindDetails() {
        if (allGoodsDetails != null) {
            //图片
            if (allGoodsDetails.getGoodsImage() != null) {
                // Image links are appended to adList without clearing it, then handed to
                // advertView.
                for (int i = 0; i < allGoodsDetails.getGoodsImage().size(); i++) {
                    AdInfo info = new AdInfo();
                    info.setAD_Body(((GoodsImage) allGoodsDetails.getGoodsImage().get(i)).getLink());
                    adList.add(info);
                }
                advertView.setAdList(adList);
            }
            goodsDetails = allGoodsDetails.getGoodsInfo();
            // With no goods info the summary and supplier views keep their defaults.
            if (goodsDetails != null) {
                summaryHolder.priceText.setText(goodsDetails.getPrice() + "");
                summaryHolder.costText.setText("¥" + goodsDetails.getMarket());
                summaryHolder.titleText.setText(goodsDetails.getName());
                summaryHolder.summaryText.setText(goodsDetails.getExplan());
                summaryHolder.xfqMoneyText.setText("" + goodsDetails.getScore());
                // A market price of 0 makes the crossed-out price INVISIBLE, keeping its space in
                // the layout.
                summaryHolder.costText.setVisibility(goodsDetails.getMarket() == 0 ? View.INVISIBLE : View.VISIBLE);
                summaryHolder.saleNumberText.setText("销量：" + goodsDetails.getGoodsCount());
                // Sales under 10 are hidden: 9 leaves the label invisible while 10 shows 销量：10.
                summaryHolder.saleNumberText.setVisibility(goodsDetails.getGoodsCount() < 10 ? View.INVISIBLE : View.VISIBLE);

                // An empty summary hides both its text and its divider; nothing here makes them
                // visible again.
                if (StringUtils.isEmpty(goodsDetails.getExplan())) {
                    summaryHolder.summaryText.setVisibility(View.GONE);
                    summaryHolder.divider.setVisibility(View.GONE);
                }

                // A positive VIP price shows the VIP row, with the regular price as the
                // struck-through comparison.
                if (goodsDetails.getVipPrice() > 0) {
                    summaryHolder.vipLayout.setVisibility(View.VISIBLE);
                    summaryHolder.priceVipText.setText(goodsDetails.getVipPrice() + "");
                    summaryHolder.costVipText.setText("" + goodsDetails.getPrice());
                } else {
                    summaryHolder.vipLayout.setVisibility(View.GONE);
                }

                // Supplier labels and the all-goods button are bound last, from the same goods
                // info.
                bottomHolder.bindSupplier(OnlyByGoodsDetailsActivity.this, goodsDetails);
            }
        }
    }

    @Override
    public void loadGoodsByType() {
    }

    @Override
    public void initGoodsClass() {
        // handleMessage casts the reply body to this same type.
        goodsClass = AllGoodsDetailsInfo.class;
    }
}
