/*
 * Builds the home tab: a header with a sliding advert banner, a category grid, activity adverts
 * and several goods grids with a countdown, above a two-column recommended goods list that is
 * paged. onTabSelected sends one request for each header section that is still empty. Every reply
 * comes back through handleMessage, keyed by msg.what with arg1 1001 as success, where it fills
 * that section's list once and binds its view. For logged-in users the shop lookup goes first: its
 * reply sets the shop header, marks the account as checked and only then lets fetchPage request
 * recommended goods. Lifecycle methods start and stop the banner's auto scroll and cancel the
 * countdown timer.
 */
package com.ixsazo.m_home;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.BaseRecyclerFragment;
import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.base.master.MainActivity;
import com.ixsazo.entity.AdInfo;
import com.ixsazo.entity.GoodsBase;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.HomeSpecialInfo;
import com.ixsazo.entity.UserShopInfo;
import com.ixsazo.goods.SearchGoodsActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_discovery.ay.ActivityAdapter;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.sliding_menu.EnjoyOnSaleActivity;
import com.ixsazo.sliding_menu.FightGroupsActivity;
import com.ixsazo.sliding_menu.GoodsListAdapter;
import com.ixsazo.sliding_menu.LuckPlayActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.decoration.GridSpacingDecoration;
import com.ixsazo.utils.decoration.LinearDividerDecoration;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.view.AdvertView;
import com.ixsazo.view.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HomeGoodsFragment extends BaseRecyclerFragment<GoodsBase> implements View.OnClickListener {

    /**
     * Request codes sent with each request and returned as msg.what; handleMessage switches on
     * them, and any other value, such as the page code passed to fetchPage, reaches its default
     * branch.
     */
    private final int CODE_USER_SHOP = 0x000A;
    private final int CODE_SLIDE_ADS = 0x000B;
    private final int CODE_ACT_ADS = 0x000C;
    private final int CODE_CATEGORY = 0x0012;
    private final int CODE_HOT = 0x0013;
    private final int CODE_LUCKY = 0x0014;
    private final int CODE_GROUP = 0x0015;
    private final int CODE_SPECIAL = 0x0016;
    private final int CODE_TEMAI_AD = 0x0017;
    private final int CODE_GROUP_AD = 0x0018;


    private View headView;

    private GridView gridHome;
    private NoScrollRecyclerView adRecyclerView;
    private GridView groupGrid;
    private GridView temaiGrid;
    private GridView luckGrid;
    private GridView hotGrid;
    private View searchBottomView;
    private SimpleDraweeView shopIconView;

    private FrameLayout shopsAdContainer;

    private AdvertView advertView;
    private HomeClassAdapter classAdapter;
    private ActivityAdapter adRecyclerAdapter;

    /**
     * Package-private so the click listener classes can read them; each list is shared by
     * reference with the banner or adapter that shows it, so filling it in place is enough before
     * a refresh.
     */
    ArrayList<AdInfo> slideAds = new ArrayList<>();
    ArrayList<AdInfo> actAds = new ArrayList<>();
    ArrayList<AdInfo> categoryList = new ArrayList<>();


    private ArrayList<GoodsDetailsInfo> groupGoods = new ArrayList<>();
    private ArrayList<GoodsDetailsInfo> luckyGoods = new ArrayList<>();
    private ArrayList<GoodsDetailsInfo> hotGoods = new ArrayList<>();
    private HomeSpecialInfo homeSpecialInfo;

    private TextView[] countDownTextViews;
    private HomeCountDownTimer countDownTimer;

    private View shopHeaderView;
    private UserShopInfo userShop = null;
    private SimpleDraweeView shopBgImage;
    private View shadowView;


    /**
     * dataLoaded turns true after the first shop reply and unlocks fetchPage; both ad flags stay
     * true until a non-empty ad list arrives, so onTabSelected keeps asking for them.
     */
    private boolean dataLoaded = false;
    private boolean groupAdNeeded = true;
    private boolean temaiAdNeeded = true;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // getLoadMode always returns 0 here, so every reply marks the main activity's data as
        // ready.
        if (getLoadMode() == 0) {
            ((MainActivity) getActivity()).dataReady = true;
        }
        switch (msg.what) {
            case CODE_USER_SHOP:
                // On a failed reply or a null obj the previous userShop is kept.
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        userShop = (UserShopInfo) msg.obj;
                    }

                }
                //标记请求状态
                AccountManager.getInstance().setChecked(true);

                // Runs for every shop reply, failed or not, so the header is redrawn and the
                // recommended list is requested even when the lookup fails.
                refreshShopHeader();
                break;
            case CODE_SLIDE_ADS:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    // Each list section is filled only while empty, so a second reply, for example
                    // from a repeated tab selection before the first reply lands, does not add
                    // items twice.
                    if (slideAds.size() == 0) {
                        slideAds.clear();
                        slideAds.addAll((Collection<AdInfo>) msg.obj);
                        advertView.setAdverts(slideAds);
                        advertView.startAutoScroll();
                    }
                } else {
                    // Any failed reply ends here, with obj shown as text, or an empty
                    // message when obj is null.
                    ToastUtils.show(msg.obj == null ? "" : (String) msg.obj);
                }
                break;
            case CODE_ACT_ADS:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    if (actAds.size() == 0) {
                        actAds.clear();
                        actAds.addAll((Collection<AdInfo>) msg.obj);
                        adRecyclerAdapter.notifyDataSetChanged();
                        // The listener is attached only on the first fill; a tap's position
                        // indexes actAds.
                        adRecyclerAdapter.setOnItemClickListener(new HomeAdItemClickListener(this));
                    }
                }
                break;

            case CODE_GROUP:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    if (groupGoods.size() == 0) {
                        groupGoods.clear();
                        groupGoods.addAll((Collection<GoodsDetailsInfo>) msg.obj);

                        // Each goods grid passes its own last argument to GoodsGridHelper: 1 here,
                        // 2 for special, 3 for lucky and 4 for hot.
                        GoodsGridHelper.bindGoodsGrid(getActivity(), groupGrid, groupGoods, 1);
                    }
                }
                break;

            case CODE_HOT:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    if (hotGoods.size() == 0) {
                        hotGoods.clear();
                        hotGoods.addAll((Collection<GoodsDetailsInfo>) msg.obj);

                        GoodsGridHelper.bindGoodsGrid(getActivity(), hotGrid, hotGoods, 4);
                    }
                }
                break;

            case CODE_LUCKY:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    if (luckyGoods.size() == 0) {
                        luckyGoods.clear();
                        luckyGoods.addAll((Collection<GoodsDetailsInfo>) msg.obj);

                        GoodsGridHelper.bindGoodsGrid(getActivity(), luckGrid, luckyGoods, 3);
                    }
                }
                break;

            case CODE_SPECIAL:
                if (msg.arg1 == 1001 && msg.obj != null) {

                    // Only the first special reply is used, so at most one countdown timer is
                    // created and onDestroy has a single timer to cancel.
                    if (homeSpecialInfo == null) {
                        homeSpecialInfo = (HomeSpecialInfo) msg.obj;
                        GoodsGridHelper.bindGoodsGrid(getActivity(), temaiGrid, homeSpecialInfo.getGoodsInfo(), 2);
                        // The opening time in milliseconds feeds a timer that ticks every 1000 ms;
                        // with 0 left, a single manual onTick(0) draws the display instead of
                        // starting a timer with nothing to count.
                        int ms = homeSpecialInfo.getBaseInfo().getOpenMillisecondTime();
                        countDownTimer = new HomeCountDownTimer(ms, 1000);
                        if (ms == 0) {
                            countDownTimer.onTick(0);
                        } else
                            countDownTimer.start();

                    }
                }
                break;

            case CODE_TEMAI_AD:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    ArrayList<AdInfo> adInfos = (ArrayList<AdInfo>) msg.obj;
                    // An empty list leaves temaiAdNeeded true, so the next tab selection asks
                    // again; otherwise the first ad's image fills the banner and a click opens the
                    // first ad's link.
                    if (adInfos.size() > 0) {
                        temaiAdNeeded = false;
                        SimpleDraweeView img = (SimpleDraweeView) headView.findViewById(R.id.img_home_temai);
                        ImageLoadUtils.displayFrescoWithDefault(adInfos.get(0).getAD_Body(), img);
                        img.setOnClickListener(new TemaiBannerClickListener(this, adInfos));
                    }
                }
                break;
            case CODE_GROUP_AD:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    ArrayList<AdInfo> adInfos = (ArrayList<AdInfo>) msg.obj;
                    if (adInfos.size() > 0) {
                        // As with the special banner, only a non-empty reply stops later group ad
                        // requests.
                        groupAdNeeded = false;
                        SimpleDraweeView img = (SimpleDraweeView) headView.findViewById(R.id.img_home_group_group);
                        ImageLoadUtils.displayFrescoWithDefault(adInfos.get(0).getAD_Body(), img);
                        img.setOnClickListener(new GroupBannerClickListener(this, adInfos));
                    }
                }
                break;

            case CODE_CATEGORY:
                if (msg.arg1 == 1001 && msg.obj != null && categoryList.size() == 0) {
                    categoryList.clear();
                    categoryList.addAll((Collection<AdInfo>) msg.obj);
                    // A successful but empty reply leaves the list empty, so the next tab
                    // selection requests categories again; break skips the adapter refresh.
                    if (categoryList.size()==0){
                        ToastUtils.show("商品分类异常!");
                        break;
                    }
                    classAdapter.notifyDataSetChanged();
                }else{
                    // The catch handles an obj that is not a String, falling back to the fixed
                    // failure text.
                    try {
                        ToastUtils.show(msg.obj == null ? "获取商品分类失败！" : (String) msg.obj);
                    }catch (Exception e){
                        ToastUtils.show("获取商品分类失败！");
                    }
                }
                break;

            default:
                // Other codes, including the page code from fetchPage, only redraw the recommended
                // list adapter.
                adapter.notifyDataSetChanged();
        }

        // Runs after every message, whichever branch was taken, including the early break for an
        // empty category reply.
        HttpHelper.hideLoadingState(rootView);
    }

    @Override
    protected void beforeViewInit() {
        // Resetting the checked flag makes onResume request the user shop again for this new view.
        AccountManager.getInstance().setChecked(false);
        TopBarUtils.hideTopBar(rootView);
        // The header is inflated without a parent and handed to the base class through
        // createHeaderView.
        headView = View.inflate(getActivity(), R.layout.head_home, null);
        headView.setFocusable(false);
        shopsAdContainer = (FrameLayout) headView.findViewById(R.id.fl_shops_ad);
        gridHome = (GridView) headView.findViewById(R.id.gridview_home);

        adRecyclerView = (NoScrollRecyclerView) headView.findViewById(R.id.recyclerView_ad);
        groupGrid = (GridView) headView.findViewById(R.id.gridview_home_group);
        temaiGrid = (GridView) headView.findViewById(R.id.gridview_home_temai);
        luckGrid = (GridView) headView.findViewById(R.id.gridview_home_luck);
        hotGrid = (GridView) headView.findViewById(R.id.gridview_home_hot);
        searchBottomView = headView.findViewById(R.id.ll_shops_search_bottom);
        countDownTextViews = new TextView[]{
                (TextView) headView.findViewById(R.id.tv_time_day),
                (TextView) headView.findViewById(R.id.tv_time_hor),
                (TextView) headView.findViewById(R.id.tv_time_min),
                (TextView) headView.findViewById(R.id.tv_time_s)};

        // These shop header views come from the fragment's own layout, not from headView.
        shopHeaderView = rootView.findViewById(R.id.fl_home_yaw);
        shadowView = rootView.findViewById(R.id.fl_shadow);
        shopIconView = (SimpleDraweeView) rootView.findViewById(R.id.img_shops_head);
        shopBgImage = (SimpleDraweeView) rootView.findViewById(R.id.img_shop_bc);

        // The adapter holds categoryList itself, so the category branch only needs
        // notifyDataSetChanged after adding items.
        classAdapter = new HomeClassAdapter(categoryList);
        gridHome.setAdapter(classAdapter);

        // gridItemListener and advertListener are field initializers, which run at construction,
        // so they are already set when this method uses them.
        gridHome.setOnItemClickListener(gridItemListener);


        adRecyclerAdapter = new ActivityAdapter(getActivity(), actAds, true);

        LinearDividerDecoration decor = new LinearDividerDecoration(getActivity(), 1);
        adRecyclerView.addItemDecoration(decor);
        adRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adRecyclerView.setBackgroundResource(R.color.bg_default);
        adRecyclerView.setAdapter(adRecyclerAdapter);

        // The banner object survives view recreation; its view is detached from any earlier parent
        // before being put first in the new container, since Android refuses to add a view that
        // already has a parent.
        if (advertView == null) {
            advertView = new AdvertView(slideAds, advertListener, 43, getActivity());
        }
        View advertContent = advertView.getView();
        if (advertContent.getParent() != null) {
            ((ViewGroup) advertContent.getParent()).removeView(advertContent);
        }
        shopsAdContainer.addView(advertContent, 0);

    }

    @Override
    protected void afterViewInit() {
        GridSpacingDecoration decor = new GridSpacingDecoration(CommonUtils.dpToPx(5.0F), true);
        recyclerView.addItemDecoration(decor);
        recyclerView.setBackgroundResource(R.color.bg_default);

        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // The top search bar sits in rootView while the bottom bar and the three see-all buttons
        // sit in the header, hence two lookups; onClick handles all five ids.
        CommonUtils.setClickListenersByIds(rootView, this,
                new int[]{R.id.ll_shops_search_top});

        CommonUtils.setClickListenersByIds(headView, this,
                new int[]{R.id.ll_shops_search_bottom, R.id.bt_groups_all, R.id.bt_temai_all, R.id.bt_luck_all});

    }

    /**
     * Returning 0 also makes handleMessage set dataReady on every reply.
     */
    @Override
    protected int getLoadMode() {
        return 0;
    }

    @Override
    protected View createHeaderView() {
        return headView;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two goods per row in the recommended list below the header.
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_yaw;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new GoodsListAdapter(items);
    }

    @Override
    protected void fetchPage(int requestCode) {
        // A logged-in user gets no page until refreshShopHeader has set dataLoaded and then sends
        // their own ID; a guest is served at once with userId 0.
        if (dataLoaded || !AccountManager.getInstance().isLogin()) {
            String url = "api/Goods/GetHomeByRecommon?pageIndex=" + page + "&userId=" + (AccountManager.getInstance().isLogin() ? AccountManager.getInstance().getUser().getUserID() : 0);
            ApiRequestHelper.requestWithCallback(url, handler, requestCode, GoodsBase.class, toString(), null);
        }
    }

    /**
     * Reads the current user's ID, so it relies on a user object being present; the reply arrives
     * as CODE_USER_SHOP.
     */
    private void loadUserShop() {
        ApiRequestHelper.request("api/Shop/GetUserShop?userId=" + AccountManager.getInstance().getUser().getUserID(),
                handler, CODE_USER_SHOP, UserShopInfo.class, toString());
    }


    /**
     * Each loader only sends a request; its reply comes back through handleMessage under the
     * loader's own code.
     */
    private void loadSlideAds() {
            /* 顶部滚动广告 */
        HomeRequests.loadAdList("api/Ads/GetHome_M_SY_LBT", handler, CODE_SLIDE_ADS, toString());
    }

    private void loadActivityAds() {
        ApiRequestHelper.requestWithCallback("api/Ads/GetHome_ACT", handler, CODE_ACT_ADS, AdInfo.class, toString(), null);

    }

    private void loadGroupGoods() {
        ApiRequestHelper.requestWithCallback("api/Goods/GetHomeByPin", handler, CODE_GROUP, GoodsDetailsInfo.class, toString(),null);
    }

    private void loadSpecialGoods() {
        ApiRequestHelper.request("api/Goods/GetHomeBySpecial", handler, CODE_SPECIAL, HomeSpecialInfo.class, toString());
    }

    private void loadLuckyGoods() {
        ApiRequestHelper.requestWithCallback("api/Goods/GetHomeByLucky", handler, CODE_LUCKY, GoodsDetailsInfo.class, toString(),null);
    }

    private void loadHotGoods() {
        ApiRequestHelper.requestWithCallback("api/Goods/GetHomeByHot", handler, CODE_HOT, GoodsDetailsInfo.class, toString(),null);
    }

    private void loadGroupAds() {
        ApiRequestHelper.requestWithCallback("api/Ads/GetHome_PIN", handler, CODE_GROUP_AD, AdInfo.class, toString(),null);
    }

    private void loadTemaiAds() {
        ApiRequestHelper.requestWithCallback("api/Ads/GetHome_SPECIAL", handler, CODE_TEMAI_AD, AdInfo.class, toString(),null);
    }


    /**
     * Shows the shop header when a shop is known and the bottom search bar otherwise, then marks
     * data as loaded and requests page 1, so every shop reply or logout also reloads the
     * recommended list.
     */
    private void refreshShopHeader() {
        if (userShop != null) {
            searchBottomView.setVisibility(View.GONE);
            shopHeaderView.setVisibility(View.VISIBLE);
            shopIconView.setVisibility(View.VISIBLE);
            shopBgImage.setVisibility(View.VISIBLE);
            // The shadow is shown for every user except ID 100000.
            shadowView.setVisibility(AccountManager.getInstance().getUser().getUserID() != 100000 ? View.VISIBLE : View.GONE);
            ImageLoadUtils.displayFrescoWithDefault(userShop.getImage(), shopBgImage);
            shopIconView.setImageURI(Uri.parse(userShop.getIcon()));
            ((TextView) shopHeaderView.findViewById(R.id.tv_shops_name)).setText(userShop.getName() + "优店");
            ((TextView) shopHeaderView.findViewById(R.id.tv_shops_goods_count)).setText(userShop.getCount() + "");
        } else {
            searchBottomView.setVisibility(View.VISIBLE);
            shopHeaderView.setVisibility(View.GONE);
            shopIconView.setVisibility(View.GONE);
            shopBgImage.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
        }


        /* 判断数据是否全部请求 */
        dataLoaded = true;
        fetchPage(1);

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logError("Home onResume");
        // When the home tab is the visible one, resuming runs the same section loading as
        // selecting the tab.
        if (getActivity() != null && ((MainActivity) getActivity()).getCurrentTab() == getTabIndex()) {
            onTabSelected(2);
        }
        // The shop is fetched for a logged-in user without one, or when no shop reply has arrived
        // since beforeViewInit reset the checked flag.
        if ((AccountManager.getInstance().isLogin() && userShop == null) || !AccountManager.getInstance().isChecked()) {
            loadUserShop();
        }
        // After a logout the cached shop is dropped and the header falls back to the search bar.
        if (!AccountManager.getInstance().isLogin() && userShop != null) {
            userShop = null;
            refreshShopHeader();
        }
    }

    @Override
    public void onTabSelected(int tabIndex) {
        super.onTabSelected(tabIndex);
        // Each section is requested only while its data is missing, so loaded sections stay as
        // they are and missing ones are retried on every selection.
        if (categoryList.size() == 0) {
            loadCategories();
        }
        if (slideAds.size() == 0) {
            loadSlideAds();
        }

        if (actAds.size() == 0) {
            loadActivityAds();
        }
        if (groupGoods.size() == 0) {
            loadGroupGoods();
        }

        if (homeSpecialInfo == null) {
            loadSpecialGoods();
        }

        if (luckyGoods.size() == 0) {
            loadLuckyGoods();
        }

        if (hotGoods.size() == 0) {
            loadHotGoods();
        }
        if (groupAdNeeded) {
            loadGroupAds();
        }
        if (temaiAdNeeded) {
            loadTemaiAds();
        }

    }

    private void loadCategories() {
        HomeRequests.loadAdList("api/Ads/GetHome_M_SY_CATE", handler, CODE_CATEGORY, toString());

    }


    @Override
    public int getTabIndex() {
        return 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.logError("Home onStart");
        // onStart and onStop tie the banner's auto scroll to the fragment being started;
        // onDestroyView also stops it before the view goes away.
        if (advertView != null) {
            advertView.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null && ((MainActivity) getActivity()).getCurrentTab() == getTabIndex()) {
            onTabUnselected(2);
        }

        LogUtils.logError("Home onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.logError("Home onStop");
        if (advertView != null) {
            advertView.stopAutoScroll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only once a special reply has arrived.
        if (countDownTimer != null)
        countDownTimer.cancel();
    }

    @Override
    public void onDestroyView() {
        if (advertView != null) {
            advertView.stopAutoScroll();
        }

        super.onDestroyView();
    }

    /**
     * Drives the four countdown text views from the special section's remaining time; onFinish
     * does nothing, so the last tick's digits stay on screen.
     */
    private class HomeCountDownTimer extends CountDownTimer {

        public HomeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // The split array is read in pairs, two strings per field, for days, hours, minutes
            // and seconds in that order.
            String[] times = CommonUtils.splitDurationDigits(millisUntilFinished);
            countDownTextViews[0].setText(times[0] + times[1]);
            countDownTextViews[1].setText(times[2] + times[3]);
            countDownTextViews[2].setText(times[4] + times[5]);
            countDownTextViews[3].setText(times[6] + times[7]);
        }

        @Override
        public void onFinish() {
        }
    }


    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Both search bars open the same search screen.
            case R.id.ll_shops_search_top:
                startActivity(new Intent(getActivity(), SearchGoodsActivity.class));
                break;
            case R.id.ll_shops_search_bottom:
                startActivity(new Intent(getActivity(), SearchGoodsActivity.class));
                break;
            case R.id.bt_groups_all:
                startActivity(new Intent(getActivity(), FightGroupsActivity.class));
                break;
            case R.id.bt_luck_all:
                startActivity(new Intent(getActivity(), LuckPlayActivity.class));
                break;
            case R.id.bt_temai_all:
                startActivity(new Intent(getActivity(), EnjoyOnSaleActivity.class));
                break;
        }
    }

    /**
     * A tap on a recommended goods item opens its details, chosen by the item's isBuy value and
     * goods ID.
     */
    @Override
    public void onItemClick(int position, Object data) {
        GoodsBase goodsBase = (GoodsBase) data;
        IntentNavigator.openTypedGoodsDetailsDefault(getActivity(), goodsBase.getIsBuy(), goodsBase.getGoodsID());
    }





    /*---------------------------------------------listener------------------------------------------------*/
    AdvertView.AdvertClickListener advertListener = new AdvertPageClickListener(this);


    /*---------------------------------------------adapter------------------------------------------------*/

    private class HomeClassAdapter extends ListBaseAdapter {

        public HomeClassAdapter(List datas) {
            super(datas);
        }

        @Override
        public ItemHolder getHolder() {
            // Each grid cell gets a new holder, which builds its view once in createView and
            // rebinds it in refresh.
            return new HomeClassHolder();
        }
    }

    private class HomeClassHolder extends ItemHolder<AdInfo> {
        SimpleDraweeView imageView;
        TextView titleView;

        @Override
        public void refresh() {
            // Shows the category title and its AD_Body image; AD_Extra3 is read only when the cell
            // is tapped.
            AdInfo ad = getData();
            titleView.setText(ad.getAD_Title());
            ImageLoadUtils.displayFrescoWithDefault(ad.getAD_Body(), imageView);
        }

        @Override
        public View createView() {
            View view = View.inflate(HomeGoodsFragment.this.getActivity(), R.layout.item_home_class, null);
            titleView = (TextView) view.findViewById(R.id.tv_home_class);
            imageView = (SimpleDraweeView) view.findViewById(R.id.img_home_class);

            return view;
        }
    }

    AdapterView.OnItemClickListener gridItemListener = new GridItemClickListener(this);



}
