/*
 * Runs the home tab: a hot-goods list with two header views, the advert carousel and the
 * AdvertPagerHolder block, plus search and all-goods buttons. initViews builds the headers and
 * fires the carousel, category-advert and latest-lucky requests, while requestData fetches the
 * newest winner and the hot goods. Every reply returns to handleMessage on the shared handler,
 * keyed by the what codes below, and is bound to its header view. Loading flags and list sizes let
 * onTabChanged re-request only sections that are empty and idle, so a failed load is retried on
 * the next tab change.
 */
package com.ixdarix.m_home;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.ixsazo.m.R;
import com.ixdarix.base.MainActivity;
import com.ixdarix.entity.CodedLabel;
import com.ixdarix.entity.ProductDetail;
import com.ixdarix.goods.AllGoodsActivity;
import com.ixdarix.goods.SearchGoodsActivity;
import com.ixdarix.m_luck.LuckyListRequest;
import com.ixdarix.m_showlist.MainListFragment;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.RequestUtils;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.UiUtils;
import com.ixdarix.utils.ViewUtils;
import com.ixdarix.view.AdvertView;
import com.ixdarix.view.swipy_refresh_layout.SwipyRefreshLayout;
import com.ixdarix.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 首页Fragment
 */
public class HomePageFragment extends MainListFragment<ProductDetail> implements View.OnClickListener, AdapterView.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {
	
	/**
	 * What codes that tie each request to its branch in handleMessage.
	 */
	private final int luckyRequestCode = 19;
	private final int adsRequestCode = 11;
	private final int cateAdsRequestCode = 12;
	private final int hotGoodsRequestCode = 9;
	private final int latestLuckyRequestCode = 13;
	
	private final String adPositionCode = "M-SY-LBT";		//首页轮播广告
	private final String[] cateCodes = new String[]{		//类目的广告
			"M-SY-SJSM", "M-ST-YDHW", "M-SY-SSXP", "M-SY-MSTD", "M-SY-ZGHJ", "M-SY-SJHF"
	};
	
	private View headerView;
	private HotGoodsAdapter hotAdapter;
	//头部
	private AdvertView advertView;
	/**
	 * Carousel adverts, package-private for AdvertClickListener; this same list is handed to
	 * AdvertView both at construction and in setAdverts.
	 */
	ArrayList<CodedLabel> ads = new ArrayList<>();
	private AdvertPagerHolder advertHolder;
	private List<CodedLabel> cateAds = new ArrayList<CodedLabel>(6);
	private List<ProductDetail> latestLucky = new ArrayList<ProductDetail>(3);
	
	private int refreshDelay = 1500;
	/**
	 * Each flag is true only while its request is outstanding and is cleared on both success and
	 * failure.
	 */
	private boolean adsLoading = false;
	private boolean cateAdsLoading = false;
	private boolean latestLuckyLoading = false;
	
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// What 0 is the code requestData uses for hot goods; if the list is still empty, the
			// empty view is hidden.
			case 0:
				if (items.size() == 0) {
					HttpClient.hideEmpty(rootView);
				}
				break;
			case hotGoodsRequestCode:
				// Re-requests hot goods under code 0 so the reply lands in case 0.
				refreshDelay = 0;
				HomeRequests.requestHotGoods("api/Goods/GetByHot", handler, 0, toString());
				break;
			case adsRequestCode:
				// An arg1 of 1001 with a non-null obj takes the success branch; otherwise obj, if
				// any, is shown as a toast string.
				if (msg.arg1 == 1001 && msg.obj != null) {
					// Appended without clearing; onTabChanged only asks again while the list is
					// empty.
					ads.addAll((Collection<? extends CodedLabel>) msg.obj);
					advertView.setAdverts(ads);
					advertView.startScroll();
					adsLoading = false;
				} else {
					adsLoading = false;
					ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "");
				}
				break;
			case cateAdsRequestCode:
				if (msg.arg1 == 1001 && msg.obj != null) {
					cateAds.addAll((Collection<? extends CodedLabel>) msg.obj);
					advertHolder.bindAdverts(cateAds);
					cateAdsLoading = false;
				} else {
					ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "");
					cateAdsLoading = false;
				}
				break;
			case latestLuckyRequestCode:
				if (msg.arg1 == 1001 && msg.obj != null) {
					// Cleared first because HomeRefreshCallback re-requests this list when a
					// countdown completes, and the new result replaces the slots.
					latestLucky.clear();
					latestLucky.addAll((Collection<? extends ProductDetail>) msg.obj);
					advertHolder.bindHotGoods(latestLucky);
					latestLuckyLoading = false;
				} else {
					ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "");
					latestLuckyLoading = false;
				}
				break;
			case luckyRequestCode:								//获取最新开奖的夺宝信息
				if (msg.arg1 == 1001 && msg.obj != null) {
					// Failure here is silent, with no toast and no flag to reset.
					advertHolder.bindLuckyInfo((ProductDetail) msg.obj);
				}
				break;
		}
		// Runs after every message, whatever its code.
		refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
	}

	@Override
	protected void onTabActive(MainActivity activity) {

	}

	@Override
	protected BaseAdapter createAdapter() {
		return hotAdapter;
	}

	@Override
	protected void requestData(int currentPage) {
		// The latest-winner request is repeated with every page request, and hot goods always ask
		// for code 0.
		requestLatestLuckyGoods();
		
		HomeRequests.requestHotGoods("api/Goods/GetByHot", handler, 0, toString());
	}
	
	//广告
	private void initListView() {
		adsLoading = true;
		HomeRequests.requestAdverts("api/Ads/GetHome_M_SY_LBT", handler, adsRequestCode, toString());
	}
	//请求获取最新开奖的夺宝
	private void requestLatestLuckyGoods() {
		RequestUtils.getObject("api/Lucky/GetNewLuckied", handler, luckyRequestCode, ProductDetail.class, toString());
	}
	
	private void requestCateAds() {
		cateAdsLoading = true;
		HomeRequests.requestAdverts("api/Ads/GetHome_M_SY_CATE", handler, cateAdsRequestCode, toString());
	}
	
	final void requestLatestLucky() {
		latestLuckyLoading = true;
		LuckyListRequest.requestLuckyList("api/Lucky/GetByNew", handler, latestLuckyRequestCode, toString(), 0);
	}

	@Override
	protected int getTabIndex() {
		return 0;
	}
	
	@Override
	public void onTabChanged(int tabIndex) {
		super.onTabChanged(tabIndex);
		// Requests each header section only when it is not in flight and holds no data.
		if (!adsLoading && ads.size() == 0) {
			initListView();				//轮播广告
		}
		if (!cateAdsLoading && cateAds.size() == 0) {
			requestCateAds();			//类目广告
		}
		if (!latestLuckyLoading && latestLucky.size() == 0) {
			requestLatestLucky();		//最新夺宝商品信息
		}
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_updataname, null, false);
		// advertClickListener is a field initializer, so it is already set when initViews runs.
		advertView = new AdvertView(ads, advertClickListener, 45, getActivity());
		advertHolder = new AdvertPagerHolder(getActivity());
		// Set before any bind so the first CountdownManager gets the callback.
		advertHolder.setRefreshListener(new HomeRefreshCallback(this));
		
		hotAdapter = new HotGoodsAdapter(getActivity(), items);
		
		LinearLayout listLayout = (LinearLayout)rootView.findViewById(R.color.text_title);
		listLayout.addView(headerView, 1);

		dividerHeight = 0;
		ViewUtils.hideNoDataView(rootView);
		
		initListView();
		requestCateAds();
		requestLatestLucky();	//获取最新揭晓
		
		UiUtils.bindClickListenerIds(rootView, this, new int[]{R.id.btn_back, R.id.btn_share});	//搜索
	}

	@Override
	protected View[] createHeaderViews() {
		return new View[] {
			advertView.getView(),
			advertHolder.getView(),
		};
	}
	
	@Override
	public void onDestroyView() {
		// Stops the carousel and the countdowns before the base view teardown.
		if (advertView != null) {
			advertView.release();
		}
		if (advertHolder != null) {
			advertHolder.release();
		}
		super.onDestroyView();
	}

	@Override
	protected void onItemSelected(ProductDetail item, int position) {
		UiUtils.openGoodsDetail(getActivity(), item);
	}

	AdvertView.AdvertClickCallback advertClickListener = new AdvertClickListener(this);

	@Override // View.OnClickListener
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				startActivity(new Intent(getActivity(), SearchGoodsActivity.class));
				break;
				//全部商品
			case R.id.btn_share:
				startActivity(new Intent(getActivity(), AllGoodsActivity.class));
				break;
		}
	}
}
