/*
 * Lucky-draw goods detail page built on BaseGoodsDetailsActivity. onPreInit creates the summary,
 * draw-progress and bottom-panel holders and the order popup, and onPostInit adds their views and
 * registers the click ids. loadGoodsByType requests api/Goods/GetLuckyGoods; on success
 * bindDetails picks goodsDetails from the goods-and-lucky record, or else from the plain goods
 * record, and initFootBar then builds the footer from that choice. The first tap on tv_get_number
 * fetches the user's orders for this draw into userOrder and shows them in the popup, and later
 * taps reuse that result. Sharing uses a draw-specific payload when draw data exists and otherwise
 * falls back to the base class.
 */
package com.ixsazo.goods.details;

import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.ixsazo.base.BaseGoodsDetailsActivity;
import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.config.WebUrls;
import com.ixsazo.entity.AdInfo;
import com.ixsazo.entity.FootBtInfo;
import com.ixsazo.entity.GoodsImage;
import com.ixsazo.entity.LuckDetailsInfo;
import com.ixsazo.entity.OrderInfo;
import com.ixsazo.entity.ShareInfo;
import com.ixsazo.entity.UserOrderInLucky;
import com.ixsazo.goods.GoodsApi;
import com.ixsazo.goods.GoodsShowListActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.sliding_menu.FootServiceBar;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.ShareUtils;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.view.popup.OrderListPopup;

/**
 * 大转盘夺宝商品详情
 */
public class LuckDetailsActivity extends BaseGoodsDetailsActivity<LuckDetailsInfo> implements View.OnClickListener {

    /**
     * Last successful detail response; it stays null until MSG_GOODS_DETAIL succeeds, which is why
     * the click and share handlers check it.
     */
    LuckDetailsInfo detailsInfo;

    private GoodsSummaryHolder detailViews;
    private LuckDetailsViewHolder bottomViews;//大转盘进度以及购物车按钮等信息
    private GoodsBottomBarHolder sharePanel;

    /**
     * Popup that lists the user's orders; it is filled by the orderRequestCode response.
     */
    private OrderListPopup menuPopup;

    /**
     * Cached user-order result; once it is set, tv_get_number only shows the popup again without a
     * new request.
     */
    private UserOrderInLucky userOrder;
    private final int orderRequestCode = 15;
    private Intent intent;

    /**
     * The base class handles the message first. In both branches, success means arg1 1001 with a
     * non-null obj; on failure, obj is shown as a toast message.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case MSG_GOODS_DETAIL:// 访问接口api/Goods/GetLuckyGoods
                HttpHelper.hideLoadingState(this);
                if (msg.arg1 == 1001 && msg.obj != null) {
                    detailsInfo = (LuckDetailsInfo) msg.obj;
                    // bindDetails must run first, because initFootBar branches on the goodsDetails
                    // it sets.
                    bindDetails();
                    initFootBar();
                } else {
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "");
                }
                break;
            case orderRequestCode:
                HttpHelper.dismissLoading();
                if (msg.arg1 == 1001 && msg.obj != null) {
                    userOrder = (UserOrderInLucky) msg.obj;
                    // An empty order list and a non-empty one each set their own hint, but the
                    // popup is filled and shown in both cases.
                    if (userOrder.getOrder().size() == 0) {
                        bottomViews.getNumberText.setText("您还没有参与此次夺宝!");
                    } else {
                        bottomViews.getNumberText.setText("点击获取我的夺宝号码!");
                        for (OrderInfo index : userOrder.getOrder()) {
                            if (!StringUtils.isEmpty(index.getCode())) {
                                // Example: a code of "101,102" becomes Codes with two entries;
                                // orders with an empty code keep their Codes unchanged.
                                index.Codes = index.getCode().split(",");
                            }
                        }
                    }
                    menuPopup.setOrders(userOrder.getOrder());

                    menuPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else {
                    ToastUtils.show(msg.obj == null ? "获取我的夺宝号码失败" : (String) msg.obj);
                }
                break;
        }
    }

    @Override
    protected void onPreInit() {
        detailViews = new GoodsSummaryHolder();
        bottomViews = new LuckDetailsViewHolder();
        sharePanel = new GoodsBottomBarHolder();

        menuPopup = new OrderListPopup(this);

        //设置大转盘点击回调
        bottomViews.setCountdownCallback(new OnShareClickListener(this));
    }

    @Override
    protected void onPostInit() {
        // The views are added in the order summary, draw progress, bottom panel.
        addContentViews(new View[]{detailViews.getView(),
                bottomViews.getView(), sharePanel.getView()
        }, true);

        CommonUtils.setActivityClickListenersByIds(this, this, new int[]{
                R.id.tv_get_number,
                R.id.bt_end_send_details, R.id.bt_send_details,
                R.id.ll_partake,
                R.id.ll_past,
                R.id.ll_showlist_share,
                R.id.ll_goods_details
        });
    }

    /**
     * slidingMenu is created only when null. No goodsDetails gives a single grey buy button; no
     * draw record gives only the cart button; draw state 0 gives cart and order buttons; any other
     * draw state gives one yellow buy button.
     */
    private void initFootBar() {
        if (slidingMenu == null) {
            slidingMenu = new FootServiceBar(this, false);
        }
        if (goodsDetails == null) {
            slidingMenu.addButtons(new FootBtInfo[]{
                    new FootBtInfo("", R.color.gray, new OnBuyClickListener(this))
            });
        } else {//有商品详情信息
            FootBtInfo cartButton = new FootBtInfo("", R.color.red, new OnCartClickListener(this));
            FootBtInfo orderButton = new FootBtInfo("", R.color.yellow, new OnSaveClickListener(this));

            if (detailsInfo.getGoodsAndLucky() == null) {//大转盘信息为空
                slidingMenu.addButtons(new FootBtInfo[]{
                        cartButton
                });
            } else if (detailsInfo.getGoodsAndLucky().getLuckyState() == 0) {
                slidingMenu.addButtons(new FootBtInfo[]{
                        cartButton, orderButton
                });
            } else {
                slidingMenu.addButtons(new FootBtInfo[]{
                        new FootBtInfo("", R.color.yellow, new LuckDetailsBuyClickListener(this))
                });
            }
        }
        //添加头部
        addHeaderView(slidingMenu.getRootView());
    }

    private void bindDetails() {
        if (detailsInfo != null) {
            //链接图片
            if (detailsInfo.getGoodsImage() != null) {
                // Each goods image link becomes the body of an AdInfo appended to adList, and the
                // advert view then receives the whole list.
                for (int m = 0; m < detailsInfo.getGoodsImage().size(); m++) {
                    AdInfo adImage = new AdInfo();
                    adImage.setAD_Body(((GoodsImage) detailsInfo.getGoodsImage().get(m)).getLink());
                    adList.add(adImage);
                }
                advertView.setAdList(adList);
            }

            // The draw record wins over the plain goods record.
            if (detailsInfo.getGoodsAndLucky() != null) { // 获取大转盘信息
                goodsDetails = detailsInfo.getGoodsAndLucky();
            } else if (detailsInfo.getGoods() != null) { // 获取商品信息
                goodsDetails = detailsInfo.getGoods();
            }

            if (goodsDetails != null) {
                // The chosen record's LuckID becomes typeId, which the order request and the
                // result links use afterwards.
                typeId = goodsDetails.getLuckID();

                if (detailsInfo.getGoodsAndLucky() != null) {
                    bottomViews.bindDetails(goodsDetails);
                    sharePanel.showPartakeLayout();
                } else {
                    // Without a draw record, the draw-progress view is hidden.
                    bottomViews.getView().setVisibility(View.GONE);
                }

                detailViews.priceText.setText(goodsDetails.getPrice() + "");
                detailViews.costText.setText(goodsDetails.getMarket() + "");
                detailViews.titleText.setText(goodsDetails.getName());
                detailViews.summaryText.setText(goodsDetails.getExplan());
                detailViews.xfqMoneyText.setText(goodsDetails.getScore() + "");
                // A market price of 0 hides the cost text but keeps its space on screen.
                detailViews.costText.setVisibility(goodsDetails.getMarket() == 0 ? View.INVISIBLE : View.VISIBLE);
                detailViews.saleNumberText.setText(goodsDetails.getGoodsCount() + "");
                // Example: a goods count of 9 keeps the sales number invisible; 10 or more shows
                // it.
                detailViews.saleNumberText.setVisibility(goodsDetails.getGoodsCount() >= 10 ? View.VISIBLE : View.INVISIBLE);
                // An empty explanation hides both the summary and its divider.
                if (StringUtils.isEmpty(goodsDetails.getExplan())) {
                    detailViews.summaryText.setVisibility(View.GONE);
                    detailViews.divider.setVisibility(View.GONE);
                }
                //判断是否有会员价
                if (goodsDetails.getVipPrice() > 0) {
                    detailViews.vipLayout.setVisibility(View.VISIBLE);
                    detailViews.priceVipText.setText(goodsDetails.getVipPrice() + "");//vip价格
                    detailViews.costVipText.setText(goodsDetails.getPrice() + "");//原价
                } else {
                    detailViews.vipLayout.setVisibility(View.GONE);
                }

                sharePanel.bindSupplier(this, goodsDetails);
            }
        }

    }

    @Override
    public void loadGoodsByType() {
        if (goodsId != -1) {
            HttpHelper.showLoadingState(this);
            String url="api/Goods/GetLuckyGoods?goodsId="+goodsId+"&luckId="+typeId;
            ApiRequestHelper.request(url, handler, MSG_GOODS_DETAIL, LuckDetailsInfo.class, toString());
        }
    }

    @Override
    public void initGoodsClass() {
        // Entity class that the detail response is parsed into.
        goodsClass = LuckDetailsInfo.class;
    }

    /**
     * 加载用户在此次夺宝中的订单信息
     */
    private void loadMyLuckyOrders() {
        // Logged-out users are sent to LoginActivity instead; the response arrives under
        // orderRequestCode.
        if (AccountManager.getInstance().isLogin()) {
            HttpHelper.showLoading(this);
            //获取用户夺宝的抽奖信息
            String ordersUrl="api/Order/GetByUserAndLucky?userId="+AccountManager.getInstance().getUser().getUserID()+"&luckyId="+typeId;
            GoodsApi.getUserOrderInLucky(ordersUrl,handler, orderRequestCode, toString());
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 分享面板
     */
    @Override
    protected void onShareClick() {
        // Only draw items get the custom share, built from the draw record's LuckID, unit, name
        // and image; everything else uses the base share.
        if (detailsInfo != null && detailsInfo.getGoodsAndLucky() != null) {
            ShareInfo shareInfo = new ShareInfo();
            //获取商品详情
            String url = "http://m.shop.example/duo/detail?luckyid=" + detailsInfo.getGoodsAndLucky().getLuckID() + ""+AccountManager.getInstance().getUser().getUserID()+"&uid=" + AccountManager.getInstance().getUser().getUserID();
            LogUtils.logError(url);
            shareInfo.setTitle("");
            shareInfo.setTitleUrl(url);
            shareInfo.setContent(detailsInfo.getGoodsAndLucky().getUnit()+""+detailsInfo.getGoodsAndLucky().getName());
            shareInfo.setImgUrl(detailsInfo.getGoodsAndLucky().getImage());
            shareInfo.setUrl(url);
            shareInfo.setSite(getResources().getString(R.string.app_name));
            shareInfo.setSiteUrl(url);
            ShareUtils.showShare(LuckDetailsActivity.this, shareInfo);
        } else {
            super.onShareClick();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_showlist_share:// 晒单分享
                //进入查看所有的晒单
                intent = new Intent(this, GoodsShowListActivity.class);
                intent.putExtra("PUT_GOODSSHOWLIST_ID", goodsId);//传入商品Id
                startActivity(intent);
                break;
            case R.id.bt_send_details:// 查看揭晓
                // Both result buttons open the same result link for typeId.
                IntentNavigator.openWebLink(this, WebUrls.goodsResultUrl(typeId));
                break;
            case R.id.bt_end_send_details:// 查看揭晓
                IntentNavigator.openWebLink(this, WebUrls.goodsResultUrl(typeId));
                break;
            case R.id.tv_get_number:
                // The first tap loads the orders; later taps reuse userOrder.
                if (userOrder == null) {
                    loadMyLuckyOrders();
                } else {
                    menuPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.ll_past://网址过去揭晓
                IntentNavigator.openWebLink(this, WebUrls.goodsHistoryUrl(goodsId));
                break;
            case R.id.ll_partake:// 参与成员
                // Opens the group member page with the draw's LuckID as PUT_HUO_PINID; taps are
                // ignored until draw data has loaded.
                if (detailsInfo != null && detailsInfo.getGoodsAndLucky() != null) {
                    intent = new Intent(this, HpingMemberActivity.class);
                    intent.putExtra("PUT_HUO_PINID", detailsInfo.getGoodsAndLucky().getLuckID());
                    startActivity(intent);
                }
                break;
            case R.id.ll_goods_details:// 商品详情
                IntentNavigator.openWebLink(this, WebUrls.goodsDetailUrl(goodsId));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the countdown held by the draw-progress holder when the page is destroyed.
        bottomViews.stopCountdown();
    }
}
