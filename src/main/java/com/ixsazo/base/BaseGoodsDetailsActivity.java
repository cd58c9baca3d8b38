/*
 * Abstract goods-detail screen. onCreate reads the goods and type ids from the intent, then runs
 * onPreInit, builds the views (initGoodsClass runs here), runs onPostInit and records browse
 * history. It then loads either by id or through the subclass's loadGoodsByType. Network replies
 * come back as messages on handler: what 0 carries recommendations, MSG_ADVERT carries ads and
 * MSG_SKU_LIST carries specifications. MSG_GOODS_DETAIL is not handled here and is left to
 * subclasses. Subclasses fill goodsDetails and call addHeaderView and addContentViews. For guests,
 * the stored history list is read at creation and written back in onDestroy with this goods at the
 * front.
 */
package com.ixsazo.base;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.entity.AdInfo;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.GoodsSKU;
import com.ixsazo.entity.ShareInfo;
import com.ixsazo.goods.GoodsApi;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.sliding_menu.FootServiceBar;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.LocalMarksStore;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.ShareUtils;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.view.AdvertView;
import com.ixsazo.view.NoScrollGridView;
import com.ixsazo.view.popup.GoodsDetailPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 商品信息展示类
 * 
 * @param <T>
 */
public abstract class BaseGoodsDetailsActivity<T> extends BaseActivity
        implements AdapterView.OnItemClickListener {

    protected View backButton;
    protected AdvertView advertView;
    protected View recommendView;
    protected LinearLayout headerContainer;
    protected LinearLayout detailsContainer;
    protected NoScrollGridView goodsGrid;
    protected FootServiceBar slidingMenu;

    /**
     * loadGoodsDetails uses this code for the goodsClass response. This class's handleMessage has
     * no case for it, so a subclass must handle it.
     */
    protected final int MSG_GOODS_DETAIL = 12;

    /**
     * Never assigned in this class; subclasses set it. The share, SKU popup, recommendation and
     * history code all read it.
     */
    public GoodsDetailsInfo goodsDetails;

    /**
     * -1 when the intent carries no PUT_GOODSID_EXTRA.
     */
    public int goodsId;
    protected int typeId;

    private final int MSG_ADVERT = 11;
    private final int MSG_SKU_LIST = 13;

    protected ArrayList<AdInfo> adList = new ArrayList<>();
    protected ArrayList<GoodsDetailsInfo> commendList = new ArrayList<>();
    protected BaseGoodsDetailsActivity<T>.GoodsListAdapter goodsAdapter;

    private List<GoodsSKU> skuList;
    private GoodsDetailPopup skuPopup;

    private ArrayList<GoodsDetailsInfo> historyList = null;

    /**
     * 0 until the first header is added, then 1, so addHeaderView attaches at most one header.
     */
    private int headerAttached = 0;

    /**
     * Stays null until initGoodsClass sets it; loadGoodsDetails sends no request while it is null.
     */
    protected Class<T> goodsClass = null;

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // Each case treats a reply as a success only when arg1 equals 1001 and obj is
            // non-null.
            if (msg.arg1 == 1001 && msg.obj != null) {
                // Results are appended rather than replacing the list, so a second reply adds more
                // items to the list already shown.
                commendList.addAll((Collection<? extends GoodsDetailsInfo>)msg.obj);
                if (commendList.size() > 0) {
                    goodsAdapter.notifyDataSetChanged();
                    goodsGrid.setFocusable(true);
                }
            }
            // The recommendation block is shown or hidden on every reply, including failures,
            // based only on whether the list has items.
            recommendView.setVisibility(commendList.size() > 0 ? View.VISIBLE : View.GONE);
            break;

        case MSG_ADVERT:
            if (msg.arg1 == 1001 && msg.obj != null) {
                adList.clear();
                adList.addAll((Collection<? extends AdInfo>)msg.obj);
                advertView.setAdList(adList);
                advertView.refresh();
            } else {
                // On failure, a non-null obj is cast to String and shown as the toast text.
                ToastUtils.show(msg.obj != null ? (String)msg.obj : "");
            }
            break;

        case MSG_SKU_LIST:
            // Dismisses the loading dialog that showSkuSelector opened before requesting; this
            // happens for success and failure alike.
            HttpHelper.dismissLoading();
            if (msg.arg1 == 1001 && msg.obj != null) {
                // Keeping the list means later showSkuSelector calls reshow the popup without a
                // new request.
                skuList = (List<GoodsSKU>)msg.obj;
                showSkuPopup();
            } else {
                ToastUtils.show(msg.obj == null ? "获取商品规格失败！" : (String)msg.obj);
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        goodsId = getIntent().getIntExtra("PUT_GOODSID_EXTRA", -1);
        typeId = getIntent().getIntExtra("PUT_TYPEID_EXTRA", -1);
        onPreInit();
        initViews();
        onPostInit();
        recordBrowseHistory();
        // typeId is -1 when the extra is absent, so any non-positive value falls back to loading
        // by goods id.
        if (typeId <= 0) {
            loadGoodsDetails();
        } else {
            loadGoodsByType();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        headerContainer = (LinearLayout)findViewById(R.id.ll_layout);
        detailsContainer = (LinearLayout)findViewById(R.id.ll_details);
        goodsGrid = (NoScrollGridView)findViewById(R.id.gridview_details);
        goodsGrid.setOnItemClickListener(this);
        // The grid starts non-focusable and becomes focusable only when recommendations arrive in
        // handleMessage.
        goodsGrid.setFocusable(false);
        backButton = findViewById(R.id.bt_back);
        // Inflated without a parent; addContentViews inserts it into detailsContainer later.
        recommendView = View.inflate(MApplication.getAppContext(), R.layout.layout_goods_details_commend, null);

        // The adapter wraps commendList itself, so notifyDataSetChanged after addAll shows the new
        // items.
        goodsAdapter = new GoodsListAdapter(commendList);
        goodsGrid.setAdapter(goodsAdapter);
        backButton.setOnClickListener(new GoodsDetailsFinishListener(this));
        // Runs inside initViews, after onPreInit and before loadGoodsDetails, so goodsClass is
        // already set when onCreate loads by id.
        initGoodsClass();
    }

    public abstract void initGoodsClass();

    /**
     * 绘制之前
     */
    protected void onPreInit() {

    }

    /**
     * 绘制之后
     */
    protected void onPostInit() {}

    private void showSkuPopup() {
        // The popup is created once and reused; its goods, SKU list and listener are reset each
        // time before it is shown at the bottom of the window.
        if (skuPopup == null) {
            skuPopup = new GoodsDetailPopup(this);
        }
        skuPopup.setGoods(goodsDetails, skuList);
        skuPopup.setListener(new GoodsSkuCartListener(this));
        skuPopup.showAtLocation(BaseGoodsDetailsActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 添加商品详情头部
     */
    protected void addHeaderView(View headerView) {
        // A null view is ignored, and so is any call after the first successful one.
        if (headerView != null && headerAttached <= 0) {
            headerAttached = 1;
            headerContainer.addView(headerView);
            // Recommendations load only if goodsDetails is already set when the header is added,
            // so subclasses should fill goodsDetails first.
            if (goodsDetails != null) {
                loadRecommendGoods(goodsDetails.getGCID());
            }
            // The share button gets its GoodsDetailsRetryListener only at this point, so it has no
            // listener before a header is added.
            findViewById(R.id.bt_share).setOnClickListener(new GoodsDetailsRetryListener(this));
        }
    }

    /**
     * 添加商品主体部分内容以及推荐商品区域
     */
    protected void addContentViews(View[] contentViews, boolean loadAdvert) {
        // Empty or null input adds nothing, and no advert view is created in that case.
        if (contentViews == null || contentViews.length == 0) {
            return;
        }
        int offset = 0;
        if (loadAdvert) {
            // With an advert, the advert view sits at index 0 and content views shift by one.
            // Example: two views go to indices 1 and 2.
            offset = 1;
            advertView = new AdvertView(adList, null, 100, this);
            detailsContainer.addView(advertView.getView(), 0);
            advertView.setAdList(null);
            onHeaderAdded();
        }
        for (int i = 0; i < contentViews.length; i++) {
            detailsContainer.addView(contentViews[i], i + offset);
        }
        // recommendView goes just before whatever child is currently last. Example: a container
        // with one child from the layout, after the advert and two views, has four children, so
        // the recommendations land at index 3, ahead of that original child.
        detailsContainer.addView(recommendView, detailsContainer.getChildCount() - 1);
    }

    /**
     * 显示商品规格选择框，规格未加载时先请求规格
     */
    public void showSkuSelector() {
        // On the first call, a loading dialog is shown and the specifications are requested; the
        // popup appears when MSG_SKU_LIST arrives. skuList is set only on success, just before
        // showSkuPopup creates the popup, so a non-null list means skuPopup exists.
        if (skuList == null) {
            HttpHelper.showLoading(this);
            loadSkuList();
        } else {
            skuPopup.showAtLocation(BaseGoodsDetailsActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 异步加载商品推荐列表
     */
    protected void loadRecommendGoods(int classifyId) {
        // Requests six recommendations for this goods and category. userId is 0 for guests. The
        // reply arrives as message what 0, tagged with toString() so it can be cancelled.
        ApiRequestHelper.requestWithCallback(
                "api/Goods/GetByRecommon?count=6&goodsId=" + goodsId +
                        "&cateId=" + classifyId + "&userId=" + (AccountManager.getInstance().isLogin() ?
                                AccountManager.getInstance().getUser().getUserID() : 0), handler, 0, GoodsDetailsInfo.class, toString(), null);
    }

    private void loadSkuList() {
        GoodsApi.getGoodsSku("api/Goods/GetByGoodsSKU?goodsId=" + goodsId, handler, MSG_SKU_LIST, toString());
    }

    /**
     * 加载商品详细信息
     */
    protected void loadGoodsDetails() {
        // Shows the loading state and parses the reply into goodsClass, which is delivered as
        // MSG_GOODS_DETAIL.
        if (goodsClass != null) {
            HttpHelper.showLoadingState(this);
            ApiRequestHelper.request("api/Goods/GetById?goodsId=" + goodsId, handler, MSG_GOODS_DETAIL,
                    goodsClass, toString());
        }
    }

    /**
     * 广告栏添加完成
     */
    protected void onHeaderAdded() {

    }

    /**
     * 加载商品详情时，记录浏览记录
     */
    private void recordBrowseHistory() {
        // Logged-in users have the view recorded on the server; the reply uses what 1230, which
        // handleMessage here ignores. Guests instead load the locally stored list under
        // key_look_goods.
        if (AccountManager.getInstance().isLogin()) {
            ApiRequestHelper.request("api/Goods/GetSetViewHistory?goodsId=" + goodsId + "&userId="
                    + AccountManager.getInstance().getUser().getUserID(), handler, 1230, String.class, toString());
        } else {
            try {
                // With no goods id, historyList stays null and onDestroy saves nothing.
                if (goodsId != -1) {
                    historyList = (ArrayList<GoodsDetailsInfo>)LocalMarksStore.getInstance().getList(
                            "key_look_goods",
                            GoodsDetailsInfo.class);
                    int i = -1;
                    // The loop keeps the last index whose id matches. Example: stored ids [5,7,5]
                    // with goodsId 5 gives i=2 and leaves [5,7]. onDestroy then puts this goods at
                    // the front.
                    for (int j = 0; j < historyList.size(); j++) {
                        i = historyList.get(j).getGoodsID() == goodsId ? j : i;
                    }
                    if (i != -1) {
                        historyList.remove(i);
                    }
                }
            } catch (Exception e) {
                // Any exception is logged and swallowed; historyList may then be null or still
                // contain this goods.
                LogUtils.logError("Error:操作浏览记录异常");
            }

        }
    }

    public abstract void loadGoodsByType();

    protected void onShareClick() {
        // Empty strings make shareGoods fall back to the goods name and explanation.
        shareGoods("", "");
    }

    /**
     * 自定义商品分享接口
     * @param title 标题
     * @param content 内容
     */
    protected void shareGoods(String title, String content) {
        // Guests are sent to login instead of sharing. Logged-in users share nothing while
        // goodsDetails is still null.
        if (!AccountManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (goodsDetails != null) {
            ShareInfo shareInfo = new ShareInfo();
            // The shared link combines the goods id and the current user's id, and the same link
            // fills the title, main and site URL fields.
            String shareUrl = "http://m.shop.example/item/" + goodsDetails.getGoodsID() + ".html?uid=" + AccountManager.getInstance().getUser().getUserID();
            LogUtils.logError(shareUrl);
            shareInfo.setTitle(StringUtils.isEmpty(title) ? goodsDetails.getName() : title);
            shareInfo.setTitleUrl(shareUrl);
            shareInfo.setContent(StringUtils.isEmpty(content) ? goodsDetails.getExplan() : content);
            shareInfo.setImgUrl(goodsDetails.getImage());
            shareInfo.setUrl(shareUrl);
            shareInfo.setSite(getResources().getString(R.string.app_name));
            shareInfo.setSiteUrl(shareUrl);
            ShareUtils.showShare(this, shareInfo);
        }
    }

    @Override
    protected void onDestroy() {
        // Saving happens only for guests whose stored list was loaded and whose details arrived.
        // Today's date is stamped on the goods in year, month, day form. The goods is inserted at
        // index 0 so the newest entry comes first, then the list is written back under the key it
        // was read from.
        if (!AccountManager.getInstance().isLogin() && historyList != null && goodsDetails != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            goodsDetails.setDate(format.format(new Date(System.currentTimeMillis())));
            historyList.add(0, goodsDetails);
            LocalMarksStore.getInstance().saveList(historyList, "key_look_goods");
            LogUtils.logError("marksListSize:" + historyList.size());
        }
        if (advertView != null) {
            advertView.release();
        }
        // ShareSDK is stopped and the advert released before super.onDestroy runs the base
        // cancellation of requests and messages.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored while there are no recommendations. Otherwise the tapped item is
        // opened through IntentNavigator with its isBuy flag and goods id.
        if (commendList.size() != 0) {
            GoodsDetailsInfo dataInfo = (GoodsDetailsInfo)parent.getAdapter().getItem(position);
            IntentNavigator.openTypedGoodsDetailsDefault(BaseGoodsDetailsActivity.this, dataInfo.getIsBuy(), dataInfo.getGoodsID());
        }
    }

    private class GoodsListAdapter extends ListBaseAdapter {

        public GoodsListAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public ItemHolder getHolder() {
            return new GoodsViewHolder();
        }
    }

    private class GoodsViewHolder extends ItemHolder<GoodsDetailsInfo> {

        SimpleDraweeView imageView;
        View rankingIcon;
        View iconT;
        View iconG;
        View iconP;
        View iconD;
        TextView titleText;
        TextView priceText;
        TextView costText;

        /**
         * The market price is struck through, and it is made INVISIBLE (keeping its space) when it
         * equals 0.
         */
        @Override
        public void refresh() {
            GoodsDetailsInfo goods = getData();
            ImageLoadUtils.displayFrescoWithDefault(goods.getImage(), imageView);
            titleText.setText(goods.getName());
            priceText.setText(goods.getPrice() + "");
            costText.setText("¥" + goods.getMarket());
            costText.setVisibility(goods.getMarket() == 0.00 ? View.INVISIBLE : View.VISIBLE);
            // Passes the whole item view and the isBuy flag so CommonUtils can set the state of
            // the goods icons.
            CommonUtils.setGoodsIconState(getItemView(), goods.getIsBuy());
        }

        @Override
        public View createView() {
            View view = View.inflate(MApplication.getAppContext(), R.layout.item_new_arrival, null);
            imageView = (SimpleDraweeView)view.findViewById(R.id.img_header);
            titleText = (TextView)view.findViewById(R.id.tv_title);
            priceText = (TextView)view.findViewById(R.id.tv_price);
            costText = (TextView)view.findViewById(R.id.tv_cost);
            rankingIcon = view.findViewById(R.id.img_ranking);
            iconT = view.findViewById(R.id.img_home_goods_t);
            iconP = view.findViewById(R.id.img_home_goods_p);
            iconG = view.findViewById(R.id.img_home_goods_g);
            iconD = view.findViewById(R.id.img_home_goods_d);
            costText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The second setFlags replaces the first, leaving strike-through together with
            // anti-aliasing.
            costText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                    | Paint.ANTI_ALIAS_FLAG);
            return view;
        }
    }
}
