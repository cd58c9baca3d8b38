/*
 * Shows one lucky round of a goods item. The header holds an image carousel, the title and the
 * round number, followed by either a running countdown or the winner's details. A paged list of
 * participation records sits below the header. onInitViews builds the views, reads the goods and
 * lucky ids and requests the round details; when they arrive, handleMessage calls bindDetails,
 * which fills the header. onResume loads the user's own codes once the user is logged in, and the
 * reply feeds the codes popup. Header clicks open web pages or the show list, but only after the
 * details have arrived.
 */
package com.ixsazo.goods;

import android.content.Intent;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.BaseListActivity;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.config.WebUrls;
import com.ixsazo.entity.AdInfo;
import com.ixsazo.entity.GoodsBase;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.GoodsImage;
import com.ixsazo.entity.GoodsPastDetailsInfo;
import com.ixsazo.entity.GoodsTimeItemInfo;
import com.ixsazo.entity.OrderInfo;
import com.ixsazo.entity.UserOrderInLucky;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.view.AdvertView;
import com.ixsazo.view.popup.OrderListPopup;
import com.ixsazo.view.time_count.CountdownItem;
import com.ixsazo.view.time_count.CountdownManager;
import com.ixsazo.view.time_count.CountdownView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情--已中奖活动界面
 */
public class GoodsAlreadyIndianaActivity extends BaseListActivity<GoodsDetailsInfo> implements View.OnClickListener {

    private SimpleDraweeView goodsImage;
    /**
     * Filled by initHeader from the header layout; bindDetails and the MSG_MY_CODES reply write
     * their text.
     */
    private TextView   manIdView, alreadyCountView, alreadyTimeView,
            indianaNumberView, getNumberView, qihaoView, summaryView;

    private CountdownManager countdownManager;
    private CountdownView countdownView;

    private View startLayout;
    private View endLayout, endContainer, endSendButton, sendDetailsButton, imgDetailsLayout, pastLayout, shareLayout;
    private View headerView;

    private final int MSG_PAST_DETAILS = 14;
    private final int MSG_MY_CODES = 15;

    /**
     * Passed to the AdvertView in initAdvert, then refilled and set again by bindDetails once the
     * goods images are known.
     */
    private ArrayList<AdInfo> adImages = new ArrayList<>();
    /**
     * Created in onInitViews over the base items list and returned by createAdapter, so it is null
     * until onInitViews has run.
     */
    private InvolvementAdapter adapter;
    private AdvertView advertView;
    private GoodsPastDetailsInfo pastDetails;
    /**
     * Both come from intent extras, and -1 means the extra was absent. loadDetails needs both ids,
     * while fetchData and loadMyCodes need only luckyId.
     */
    private int goodsId = -1, luckyId = -1;

    /**
     * Stays null until a MSG_MY_CODES reply succeeds; onResume uses that null to decide whether to
     * request the codes.
     */
    UserOrderInLucky luckyOrder;
    OrderListPopup codesPopup;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_PAST_DETAILS:
                // Only the details reply dismisses the loading dialog.
                HttpHelper.dismissLoading();
                if (msg.arg1 == 1001 && msg.obj != null) {
                    pastDetails = (GoodsPastDetailsInfo) msg.obj;
                    bindDetails();
                } else {
                    ToastUtils.show(msg.obj == null ? "" : (String) msg.obj);
                }
                break;
            case MSG_MY_CODES:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    luckyOrder = (UserOrderInLucky) msg.obj;
                    // An empty order list gets a notice instead of a click action, but the popup
                    // still receives the empty list.
                    if (luckyOrder.getOrder().size() == 0)
                        getNumberView.setText("您还没有参与此次夺宝!");
                    else {
                        // Each non-empty code string is split on commas, so "101,102" gives Codes
                        // of two entries; orders with an empty code keep their Codes unchanged.
                        for (OrderInfo o : luckyOrder.getOrder())
                            if (!StringUtils.isEmpty(o.getCode()))
                                o.Codes = o.getCode().split(",");

                        getNumberView.setOnClickListener(new ShowPopupClickListener(this));
                    }

                    codesPopup.setOrders(luckyOrder.getOrder());
                } else {
                    ToastUtils.show(msg.obj == null ? "获取我的夺宝号码失败" : (String) msg.obj);
                }
                break;
        }
        // The loading state is hidden only for other messages, such as list pages, and only while
        // the list is empty.
        if (items.size() == 0 && msg.what != MSG_MY_CODES && msg.what != MSG_PAST_DETAILS)
            HttpHelper.hideLoadingState(this);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return adapter;
    }

    @Override
    protected void fetchData(int msgId) {
        // Requests the participation records of this round, one page at a time, using the base
        // class's page.
        if (luckyId != -1)
            GoodsApi.getGoodsDetails("api/Lucky/GetByLuckyRecord?" +
                    "luckyId=" + luckyId + "&" + "pageIndex=" + page, handler, msgId, toString());
    }

    final void loadDetails() {
        if (goodsId != -1 && luckyId != -1)
            GoodsApi.getPastGoodsDetails("api/Goods/GetLucked?luckId=" + luckyId + "&goodsId=" + goodsId, handler, MSG_PAST_DETAILS, toString());
    }

    private void loadMyCodes() {
        // The user id comes from AccountManager's current user. This is called only from onResume,
        // after a login check.
        if (luckyId != -1)
            GoodsApi.getUserOrderInLucky("api/Order/GetByUserAndLucky?" +
                    "userId=" + AccountManager.getInstance().getUser().getUserID() + "&" +
                    "luckyId=" + luckyId, handler, MSG_MY_CODES, toString());
    }


    @Override
    protected View getHeaderView() {
        // Returns null because getHeaderViews supplies the headers instead, carousel first and the
        // detail header below it.
        return null;
    }

    @Override
    protected View[] getHeaderViews() {
        return new View[]{advertView.getView(), headerView};
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_goodsdetails;
    }

    @Override
    protected void onInitViews() {
        // autoLoad is turned off here, and the ids it depends on are read further down.
        autoLoad = false;
        TopBarUtils.setTitle(this, "");
        initHeader();
        initAdvert();
        adapter = new InvolvementAdapter(items);
        goodsId = getIntent().getIntExtra("PUT_GOODSDETAIL", -1);
        luckyId = getIntent().getIntExtra("PUT_GOODSDETAIL_LUCKY", -1);
        // A logged-out user gets a login click action; a logged-in user only gets the text, and
        // the codes are requested in onResume.
        if (AccountManager.getInstance().isLogin())
            getNumberView.setText("点击查看你的夺宝号码!");
        else {
            getNumberView.setText("点击登录  查看你的夺宝号码");
            getNumberView.setOnClickListener(new LoginClickListener(this));
        }
        loadDetails();
    }

    private void initHeader() {
        // The popup exists before any request is made, so the MSG_MY_CODES reply can always pass
        // orders to it.
        codesPopup = new OrderListPopup(this);
        // ll1 and ll2 are looked up in the activity layout, not the header, which is why ll2 is
        // also wired by the activity-level click setup below.
        findViewById(R.id.ll1).setVisibility(View.GONE);
        findViewById(R.id.ll2).setVisibility(View.VISIBLE);
        headerView = LayoutInflater.from(this).inflate(R.layout.head_goods_alredyindinan, null, false);
        summaryView = (TextView) headerView.findViewById(R.id.tv_goods_summary);
        qihaoView = (TextView) headerView.findViewById(R.id.tv_goods_qihao);
        manIdView = (TextView) headerView.findViewById(R.id.tv_man_id);
        alreadyCountView = (TextView) headerView.findViewById(R.id.tv_already_count);
        alreadyTimeView = (TextView) headerView.findViewById(R.id.tv_already_time);
        indianaNumberView = (TextView) headerView.findViewById(R.id.tv_indiana_number);
        getNumberView = (TextView) headerView.findViewById(R.id.tv_get_number);
        startLayout = headerView.findViewById(R.id.ll_start);
        sendDetailsButton = headerView.findViewById(R.id.bt_send_details);
        endLayout = headerView.findViewById(R.id.ll_end);
        endContainer = headerView.findViewById(R.id.rl_end);
        endSendButton = headerView.findViewById(R.id.bt_end_send_details);
        imgDetailsLayout = headerView.findViewById(R.id.ll_img_details);
        pastLayout = headerView.findViewById(R.id.ll_past);
        shareLayout = headerView.findViewById(R.id.ll_showlist_share);
        countdownView = (CountdownView) headerView.findViewById(R.id.cv_countdownView);
        goodsImage = (SimpleDraweeView) headerView.findViewById(R.id.img_goods_alredy);
        CommonUtils.setClickListenersByIds(headerView, this, new int[]{R.id.bt_send_details, R.id.bt_end_send_details, R.id.tv_get_number, R.id.ll_img_details, R.id.ll_past, R.id.ll_showlist_share, R.id.ll2});
        CommonUtils.setActivityClickListenersByIds(this, this, new int[]{R.id.ll2});
    }
    @Override
    protected void onResume() {
        super.onResume();
        //如果已经登录并且在登陆之前进入此界面
        if (AccountManager.getInstance().isLogin() && luckyOrder == null) {
            // This replaces the login click action set in onInitViews, until a codes reply
            // attaches the popup action.
            getNumberView.setOnClickListener(new EmptyClickListener(this));
            getNumberView.setText("点击查看你的夺宝号码!");
            loadMyCodes();
        }
    }
    private void bindDetails() {
        if (pastDetails != null) {
            adImages.clear();
            // Each goods image link becomes one carousel entry, in the order the server sent them.
            for (int i = 0; i < pastDetails.getGoodsImage().size(); i++) {
                AdInfo adInfo = new AdInfo();
                adInfo.setAD_Body(((GoodsImage) pastDetails.getGoodsImage().get(i)).getLink());
                adImages.add(adInfo);
            }
            advertView.setData(adImages);
            GoodsBase goods = pastDetails.getGoods();
            GoodsDetailsInfo lucky = pastDetails.getLucky();
            summaryView.setText(goods.getTitle());
            qihaoView.setText(lucky.getNumber() + "");

            //隐藏原中奖布局，显示正在进行中的layout
            if (lucky.getState() == 1) {
                startLayout.setVisibility(View.VISIBLE);
                endLayout.setVisibility(View.GONE);
                endContainer.setVisibility(View.GONE);
                // A non-positive open time starts no countdown, so countdownManager stays null.
                if (lucky.getOpenMillisecondTime() <= 0)
                    ToastUtils.show("");
                else {
                    GoodsTimeItemInfo timeInfo = new GoodsTimeItemInfo(0, lucky.getOpenMillisecondTime());
                    // The end time is the current clock plus the countdown from timeInfo. For
                    // example, a countdown of 60000 at clock T ends at T + 60000.
                    timeInfo.setEndTime(System.currentTimeMillis() + timeInfo.getCountdown());
                    lucky.timeInfo = timeInfo;
                    // This local map hides the base items list. It holds a single countdown entry
                    // under key 1, tied to the header's countdown view.
                    SparseArray<CountdownItem> items = new SparseArray<>();
                    items.put(1,new CountdownItem(lucky.timeInfo,countdownView));
                    countdownManager = new CountdownManager(items);
                    countdownManager.setRefreshCallback(new AlreadyIndianaRefreshCallback(this));
                    countdownManager.start();
                }
            } else {
                startLayout.setVisibility(View.GONE);
                endLayout.setVisibility(View.VISIBLE);
                endContainer.setVisibility(View.VISIBLE);
                ImageLoadUtils.displayFrescoWithDefault(goods.getImage(), goodsImage);
                manIdView.setText(lucky.getUserID() + "");
                alreadyCountView.setText(lucky.getLuckCount() + "");
                alreadyTimeView.setText(lucky.getUpdateAt());
                indianaNumberView.setText(lucky.getLuckCode() + "");
            }
        }
    }

    private void initAdvert() {
        AdvertLoginClickListener itemClickListener = new AdvertLoginClickListener(this);
        advertView = new AdvertView(adImages, itemClickListener, 100, this);
    }


    @Override
    public void onClick(View v) {
        // Every click is ignored until the round details have arrived.
        if (pastDetails != null)
            switch (v.getId()) {
                case R.id.bt_send_details:
                case R.id.bt_end_send_details:
                    // Both result buttons open the same result page for this round.
                    IntentNavigator.openWebLink(this, WebUrls.goodsResultUrl(luckyId));
                    break;
                case R.id.ll_img_details:
                    IntentNavigator.openWebLink(this, WebUrls.goodsDetailUrl(goodsId));
                    break;
                case R.id.ll_past:
                    IntentNavigator.openWebLink(this, WebUrls.goodsHistoryUrl(goodsId));
                    break;
                case R.id.ll_showlist_share:
                    // Opens the show list for the goods id taken from the loaded details, not from
                    // the intent extra.
                    Intent intent = new Intent(this, GoodsShowListActivity.class);
                    intent.putExtra("PUT_GOODSSHOWLIST_ID", pastDetails.getGoods().getGoodsID());
                    startActivity(intent);
                    break;
                case R.id.ll2:
                    if (pastDetails != null) {

                    }
                    break;
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either of these can be null, for example the countdown after an ended round or before
        // the details arrive, hence the checks.
        if (advertView != null)   advertView.release();      //释放广告
        if (countdownManager != null)  countdownManager.release();   //释放倒计时
    }

    /**
     * Builds an InvolvementHolder for each row over the base items list of participation records.
     */
    private class InvolvementAdapter extends ListBaseAdapter<GoodsDetailsInfo> {

        public InvolvementAdapter(List<GoodsDetailsInfo> list) {
            super(list);
        }

        @Override
        public ItemHolder<GoodsDetailsInfo> getHolder() {
            return new InvolvementHolder();
        }
    }

    /**
     * createView inflates one row and keeps its four text views; refresh then fills them with the
     * row's nick, user id, count and creation time.
     */
    private class InvolvementHolder extends ItemHolder<GoodsDetailsInfo> {

        TextView sendName, sendCount, sendId, sendTime;

        @Override
        public void refresh() {
            GoodsDetailsInfo info = getData();
            sendName.setText(info.getNick());
            sendId.setText(info.getUserID() + "");
            sendCount.setText(info.getCount() + "");
            sendTime.setText(info.getCreateAt());
        }

        @Override
        public View createView() {
            View v = LayoutInflater.from(GoodsAlreadyIndianaActivity.this).inflate(R.layout.item_goods_involvement, null, false);
            sendName = (TextView) v.findViewById(R.id.tv_send_name);
            sendCount = (TextView) v.findViewById(R.id.tv_send_count);
            sendId = (TextView) v.findViewById(R.id.tv_send_id);
            sendTime = (TextView) v.findViewById(R.id.tv_send_time);
            return v;
        }

    }

}
