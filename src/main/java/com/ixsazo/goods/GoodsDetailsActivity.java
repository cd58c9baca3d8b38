/*
 * Shows one goods item, its current lucky round and the purchase popup, with two layouts chosen by
 * isAgent. onInitViews builds the banner and the matching header, then requests the goods detail.
 * handleMessage chains the replies. The first detail reply sets luckyId, loads participation page
 * 0 and the user's orders, and every detail reply then requests the SKUs. The SKU reply calls
 * fillGoodsInfo, which fills the banner, the texts and the popup from detailInfo and skuList.
 * Clicks stay inert until detailInfo exists, and onResume re-requests orders for a logged-in agent
 * whose orders have not yet arrived.
 */
package com.ixsazo.goods;

import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.ixsazo.base.BaseListActivity;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.config.WebUrls;
import com.ixsazo.entity.AdInfo;
import com.ixsazo.entity.GoodsBase;
import com.ixsazo.entity.GoodsDetailInfo;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.GoodsImage;
import com.ixsazo.entity.GoodsSKU;
import com.ixsazo.entity.OrderInfo;
import com.ixsazo.entity.ShareInfo;
import com.ixsazo.entity.UserOrderInLucky;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.shopping.ShoppingCartActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.JsonUtils;
import com.ixsazo.utils.ShareUtils;
import com.ixsazo.utils.ShoppingCartManager;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.view.AdvertView;
import com.ixsazo.view.popup.GoodsDetailPopup;
import com.ixsazo.view.popup.OrderListPopup;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsActivity extends BaseListActivity<GoodsDetailsInfo> implements View.OnClickListener
{
	/**
	 * Request codes that come back as msg.what in handleMessage. List-page requests from fetchData
	 * use the act value instead, and the check after the switch keeps the two kinds apart.
	 */
	private final int REQUEST_GOODS_SKU = 13;
	private final int REQUEST_GOODS_DETAIL = 14;
	private final int REQUEST_USER_ORDER = 15;
	private ArrayList<AdInfo> adList = new ArrayList<AdInfo>();

	/**
	 * Stays -1 when the intent carries no PUT_GOODSDETAIL extra, and then requestGoodsDetail sends
	 * nothing.
	 */
	private int goodsId = -1;
	/**
	 * Stays -1 until the first detail reply, and handleMessage uses it as a first-load flag.
	 * fetchData and requestUserOrders send nothing while it is -1.
	 */
	private int luckyId = -1;
	/**
	 * Read once in onInitViews. It decides the header layout, the labels filled, and whether round
	 * records and user orders are ever requested.
	 */
	private boolean isAgent = false;

	/**
	 * Null until an order reply succeeds. onResume checks for null to decide whether to request
	 * orders again.
	 */
	UserOrderInLucky userOrder;
	GoodsDetailInfo detailInfo;

	private GoodsDetailsAdapter involvementAdapter;
	private GoodsDetailPopup purchasePopup;

	private List<GoodsSKU> skuList;

	private AdvertView advertView;
	private View headerView;
	private View noLuckHeaderView;
	OrderListPopup orderPopup;

	private TextView noLuckSummaryView;
	private TextView noLuckMoneyView;
	private TextView noLuckBenefitView;
	private TextView noLuckDetailsView;

	private TextView summaryView;
	private TextView goodsQihaoView;
	private TextView goodsAllCountView;
	private TextView goodsSCountView;
	private TextView goodsAllMoneyView;
	private TextView goodsBenefitView;

	private ProgressBar progressBar;
	private TextView getNumberView;
	private View imgDetailsView;
	private View pastView;
	private View showListShareView;

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case REQUEST_GOODS_DETAIL:
			// An arg1 of 1001 with a non-null obj is treated as success for every request code
			// here.
			if (msg.arg1 == 1001 && msg.obj != null)
			{
				detailInfo = (GoodsDetailInfo) msg.obj;
				//第一次进入 request一次  之后需要Refresh
				if (luckyId == -1)
				{
					// Only the first reply sets the round and starts the dependent requests. Later
					// detail replies go straight to the SKU request.
					luckyId = detailInfo.getLucky().getLuckID();
					loadData(0);
					requestUserOrders();
				}
				// The SKU request always follows a successful detail reply, so fillGoodsInfo sees
				// the detailInfo it depends on.
				requestGoodsSku();
			} else
			{
				HttpHelper.showEmptyState(this);
				ToastUtils.show(msg.obj == null ? "" : (String) msg.obj);
			}
			break;
		case REQUEST_USER_ORDER:
			if (msg.arg1 == 1001 && msg.obj != null)
			{
				userOrder = (UserOrderInLucky) msg.obj;
				// With no orders the view only gets a message and keeps its current listener. The
				// popup still receives the empty list below.
				if (userOrder.getOrder().size() == 0)
				{
					getNumberView.setText("您还没有参与此次夺宝!");
				} else
				{
					//为商品单的code进行分割处理  每行显示一个Code
					for (OrderInfo orderInfo : userOrder.getOrder())
					{
						if (!StringUtils.isEmpty(orderInfo.getCode()))
						{
							// Splits a comma-joined code string into Codes, so "1001,1002" becomes
							// two entries shown one per line. Empty codes leave Codes unset.
							orderInfo.Codes = orderInfo.getCode().split(",");
						}
					}
					getNumberView.setOnClickListener(new ShowOrderPopupClickListener(this));
				}
				// orderPopup is created only in initHeaderView, and requestUserOrders runs only
				// for agents, so it exists whenever this reply arrives.
				orderPopup.setOrders(userOrder.getOrder());
			} else
			{
				ToastUtils.show(msg.obj == null ? "获取我的夺宝号码失败" : (String) msg.obj);
			}
			break;
		case REQUEST_GOODS_SKU:
			// The SKU reply ends the chain, so loading is hidden whether it succeeds or fails.
			HttpHelper.hideLoadingState(this);
			if (msg.arg1 == 1001 && msg.obj != null)
			{
				skuList = (List<GoodsSKU>) msg.obj;
				fillGoodsInfo();

			} else
			{
				ToastUtils.show(msg.obj == null ? "" : (String) msg.obj);
			}
			break;
		}
		// Applies only to list-page messages, whose msg.what is the act value. If the list is
		// still empty, for example page 0 returned no records, the loading state is hidden here.
		if (items.size() == 0 && (msg.what != REQUEST_GOODS_SKU) && (msg.what != REQUEST_USER_ORDER) && (msg.what != REQUEST_GOODS_DETAIL))
		{
			HttpHelper.hideLoadingState(this);
		}
	}

	@Override
	protected BaseAdapter createAdapter()
	{
		// Hands the base class the adapter built in onInitViews over the shared items list, rather
		// than making a new one.
		return involvementAdapter;
	}

	@Override
	protected void fetchData(int act)
	{
		// Participation records are fetched only for agents and only after luckyId is known. The
		// page index comes from the base class.
		if (this.luckyId != -1 && isAgent)
		{
			GoodsApi.getGoodsDetails("api/Lucky/GetByLuckyRecord?luckyId=" + this.luckyId +  "&pageIndex=" + this.page , handler, act, this.toString());
		}
	}

	private void requestGoodsDetail()
	{
		if (this.goodsId != -1)
		{
			GoodsApi.getGoodsDetail("api/Goods/GetById?goodsId=" + this.goodsId, handler, REQUEST_GOODS_DETAIL, this.toString());
		}
	}

	private void requestUserOrders()
	{
		if (this.luckyId != -1 && isAgent)
		{
			GoodsApi.getUserOrderInLucky("api/Order/GetByUserAndLucky?userId=" + AccountManager.getInstance().getUser().getUserID() + "&luckyId=" + this.luckyId, handler, REQUEST_USER_ORDER, this.toString());
		}
	}

	private void requestGoodsSku()
	{
		// No goodsId guard here, because this is reached only after a detail reply, which needs
		// goodsId != -1 to be requested.
		GoodsApi.getGoodsSku("api/Goods/GetByGoodsSKU?goodsId=" + this.goodsId, handler, REQUEST_GOODS_SKU, this.toString());
	}

	@Override
	protected View getHeaderView()
	{
		// Returns null because the headers come from getHeaderViews instead.
		return null;
	}

	@Override
	protected View[] getHeaderViews()
	{
		// The banner always comes first, followed by the round header for agents or the plain
		// goods header for everyone else.
		return isAgent ? new View[]{this.advertView.getView(), headerView} : new View[]{this.advertView.getView(), noLuckHeaderView};
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.activity_goodsdetails;
	}

	@Override
	protected void onInitViews()
	{
		super.onInitViews();

		// Must be read before the header setup below, since the branch here and getHeaderViews
		// both depend on it.
		this.isAgent = AccountManager.getInstance().isAgent();

		//进入的时候不需要自动加载参与记录
		autoLoad = false;

		// The title starts empty. loadData(0) is called later from handleMessage, once luckyId is
		// known.
		TopBarUtils.setTitle(this, "");
		TopBarUtils.setRightImageButton(this, R.drawable.ic_goodsdetail_share, new ShareClickListener(this));

		initAdvertView();

		if (isAgent)
		{
			initHeaderView();

			// Logged-in agents get text but no listener yet. handleMessage adds
			// ShowOrderPopupClickListener once orders arrive.
			if (AccountManager.getInstance().isLogin())
			{
				getNumberView.setText("点击查看你的夺宝号码!");
			} else
			{
				getNumberView.setText("点击登录  查看你的夺宝号码");
				getNumberView.setOnClickListener(new DetailsLoginClickListener(this));
			}
		} else
		{
			// Users who are not agents do not take part in rounds, so the join button is hidden.
			findViewById(R.id.bt_send_luck).setVisibility(View.GONE);
			initNoLuckHeader();
		}

		// The adapter wraps the items list that the base class fills with each page of round
		// records.
		involvementAdapter = new GoodsDetailsAdapter(items);

		goodsId = getIntent().getIntExtra("PUT_GOODSDETAIL", -1);
		// These bottom-bar ids are all routed to onClick.
		CommonUtils.setActivityClickListenersByIds(this, this, new int[]{R.id.bt_service, R.id.bt_getcart, R.id.bt_goodsdetails_purchase, R.id.bt_send_luck});

		//请求商品的基本信息  成功后再请求SKU并填充界面
		this.requestGoodsDetail();
	}

	private void initHeaderView()
	{
		// The order popup is created only for agents, which is why only the agent path uses it.
		orderPopup = new OrderListPopup(this);

		//显示布局       查看参与者占位
		findViewById(R.id.ll1).setVisibility(View.VISIBLE);
		findViewById(R.id.ll2).setVisibility(View.GONE);

		// Inflated with no parent. getHeaderViews returns it so the base class can add it to the
		// list.
		headerView = LayoutInflater.from(this).inflate(R.layout.head_goodsdetails, null, false);

		summaryView = (TextView) headerView.findViewById(R.id.tv_goods_summary);
		goodsQihaoView = (TextView) headerView.findViewById(R.id.tv_goods_qihao);
		getNumberView = (TextView) headerView.findViewById(R.id.tv_get_number);
		goodsAllCountView = (TextView) headerView.findViewById(R.id.tv_goods_allcount);
		goodsSCountView = (TextView) headerView.findViewById(R.id.tv_goods_scount);
		goodsAllMoneyView = (TextView) headerView.findViewById(R.id.tv_goods_allmoney);
		goodsBenefitView = (TextView) headerView.findViewById(R.id.tv_goods_benefit);

		progressBar = (ProgressBar) headerView.findViewById(R.id.pb_progressbar);

		imgDetailsView = headerView.findViewById(R.id.ll_img_details);
		pastView = headerView.findViewById(R.id.ll_past);
		showListShareView = headerView.findViewById(R.id.ll_showlist_share);

		// Taps on these header ids are handled in onClick, keyed by view id.
		CommonUtils.setClickListenersByIds(headerView, this, new int[]{R.id.bt_send_details, R.id.bt_end_send_details, R.id.tv_get_number, R.id.ll_img_details, R.id.ll_past, R.id.ll_showlist_share});
	}

	private void initNoLuckHeader()
	{
		noLuckHeaderView = View.inflate(this, R.layout.header_goodsdeatils_no_luck, null);
		noLuckSummaryView = (TextView) noLuckHeaderView.findViewById(R.id.tv_goods_summary_no_luck);
		noLuckMoneyView = (TextView) noLuckHeaderView.findViewById(R.id.tv_goods_allmoney_no_luck);
		noLuckBenefitView = (TextView) noLuckHeaderView.findViewById(R.id.tv_goods_benefit_no_luck);
		noLuckDetailsView = (TextView) noLuckHeaderView.findViewById(R.id.tv_goods_summary_details_no_luck);

		// The plain header exposes only the image-details and share-list entries.
		CommonUtils.setClickListenersByIds(noLuckHeaderView, this, new int[]{R.id.ll_img_details_no_luck, R.id.ll_showlist_share_no_luck});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		//判断是否登录
		if (AccountManager.getInstance().isLogin() && isAgent && userOrder == null)
		{
			// Runs on each resume until the orders load, for example after returning from
			// LoginActivity. The no-op listener stops taps from reopening login while the request
			// is pending.
			getNumberView.setOnClickListener(new EmptyDetailsClickListener(this));
			getNumberView.setText("点击查看你的夺宝号码!");
			requestUserOrders();
		}
	}

	//填充内容
	private void fillGoodsInfo()
	{
		// Called only after a successful SKU reply, so skuList is filled here as well.
		if (detailInfo != null)
		{
			//Banner 填充图片
			for (int i = 0; i < detailInfo.getGoodsImage().size(); i++)
			{
				// Each goods image link becomes one banner entry appended to adList, the list the
				// AdvertView was built over.
				AdInfo adInfo = new AdInfo();
				adInfo.setAD_Body(((GoodsImage) detailInfo.getGoodsImage().get(i)).getLink());
				adList.add(adInfo);
			}
			advertView.setAds(adList);
			//goodsBase
			GoodsBase goods = detailInfo.getGoods();
			//夺宝批次
			GoodsDetailsInfo luckInfo = detailInfo.getLucky();

			if (isAgent)
			{
				//商品名
				summaryView.setText(goods.getTitle());
				//商品期数
				goodsQihaoView.setText(luckInfo.getNumber() + "");
				//商品总需人次
				goodsAllCountView.setText(luckInfo.getCount() + "");
				//剩余人次
				goodsSCountView.setText(luckInfo.getCount() - luckInfo.getNowCount() + "");
				//单期夺宝价格
				goodsAllMoneyView.setText(goods.getPrice() + "");
				goodsBenefitView.setText(goods.getScore() + "");
				// The bar's max is the total count and its progress the joined count, so 37 of 100
				// fills 37 percent.
				progressBar.setMax(luckInfo.getCount() + 0);
				progressBar.setProgress(luckInfo.getNowCount() + 0);
			} else
			{
				noLuckSummaryView.setText(goods.getName());
				noLuckMoneyView.setText(goods.getPrice() + "");
				noLuckBenefitView.setText("使用消费券最多可优惠" + goods.getScore() + "");
				noLuckDetailsView.setText(goods.getExplan());
			}
			//设置Popup
			purchasePopup = new GoodsDetailPopup(this);
			purchasePopup.setGoods(goods, skuList);
			purchasePopup.setListener(new GoodsSkuSelectListener(this));
		}
	}

	private void initAdvertView()
	{
		GoodsAdvertListener advertListener = new GoodsAdvertListener(this);
		// The banner is handed the adList reference, so the entries added in fillGoodsInfo reach
		// it through setAds.
		this.advertView = new AdvertView(this.adList, advertListener, 100, this);
	}

	@Override
	public void onClick(View v)
	{
		// Taps are ignored until the detail loads, since most branches read detailInfo or ids that
		// depend on it.
		if (detailInfo != null)
		{
			switch (v.getId())
			{
			case R.id.bt_service:
				// 启动客服系统
				IntentNavigator.openWebLink(this, WebUrls.serviceUrl());
				break;
			case R.id.bt_getcart:
				// 启动购物车
				if (!AccountManager.getInstance().isLogin())
				{
					startActivity(new Intent(this, LoginActivity.class));
				} else
				{
					startActivity(new Intent(this, ShoppingCartActivity.class));
				}
				break;
			case R.id.bt_goodsdetails_purchase:
				if (purchasePopup != null)
				{
					purchasePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
				}
				break;
			case R.id.bt_send_luck:
				// 参与夺宝
				if (detailInfo != null)
				{
					if (!AccountManager.getInstance().isLogin())
					{
						startActivity(new Intent(this, LoginActivity.class));
					} else
					{
						//获得购物车信息
						GoodsDetailsInfo luckInfo = JsonUtils.decodeObject(JSON.toJSONString(this.detailInfo.getLucky()), GoodsDetailsInfo.class);
						GoodsBase goodsBase = this.detailInfo.getGoods();
						luckInfo.setGoodsID(goodsBase.getGoodsID());
						luckInfo.setName(goodsBase.getTitle());
						luckInfo.setImage(goodsBase.getImage());
						luckInfo.setPrice(goodsBase.getPrice());
						luckInfo.setUnit(goodsBase.getUnit());
						// The round is added to the cart first, then the cart opens with
						// EXTRA_PUT_INDEX 0.
						ShoppingCartManager.getInstance().addLucky(luckInfo);

						Intent it = new Intent(this, ShoppingCartActivity.class);
						//判断为什么跳转到购物车的原因
						it.putExtra(ShoppingCartActivity.EXTRA_PUT_INDEX, 0);
						startActivity(it);
					}
				}
				break;
			case R.id.bt_send_details:
				// The result page is keyed by the round id, while the detail and history pages
				// below use goodsId.
				IntentNavigator.openWebLink(this, WebUrls.goodsResultUrl(luckyId));
				break;
			case R.id.ll_img_details:
				IntentNavigator.openWebLink(this, WebUrls.goodsDetailUrl(goodsId));
				break;
			case R.id.ll_past:
				IntentNavigator.openWebLink(this, WebUrls.goodsHistoryUrl(goodsId));
				break;
			case R.id.ll_showlist_share:
				Intent intent = new Intent(this, GoodsShowListActivity.class);
				// GoodsShowListActivity reads this extra in fetchData to load the share posts for
				// this goods item.
				intent.putExtra("PUT_GOODSSHOWLIST_ID", detailInfo.getGoods().getGoodsID());
				startActivity(intent);
				break;
			case R.id.ll_img_details_no_luck:
				IntentNavigator.openWebLink(this, WebUrls.goodsDetailUrl(goodsId));
				break;
			case R.id.ll_showlist_share_no_luck:
				Intent showIntent = new Intent(this, GoodsShowListActivity.class);
				showIntent.putExtra("PUT_GOODSSHOWLIST_ID", detailInfo.getGoods().getGoodsID());
				startActivity(showIntent);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		// 终止sdk
		ShareSDK.stopSDK(this);
		if (this.advertView != null)
		{
			this.advertView.release();
		}
		super.onDestroy();
	}

	/**
	 * @function: 分享商品信息
	 */
	final void shareGoods()
	{
		// A share link needs the user id, so logged-out users go to login instead.
		if (!AccountManager.getInstance().isLogin())
		{
			startActivity(new Intent(this, LoginActivity.class));
		} else
		{
			if (detailInfo != null)
			{
				ShareInfo share = new ShareInfo();
				// The link embeds the goods id and the user id, so goods 12 shared by user 34
				// gives .../item/12.html?uid=34.
				String shareUrl = "http://www.shop.example/item/" + detailInfo.getGoods().getGoodsID() + ".html?uid=" + AccountManager.getInstance().getUser().getUserID();
				share.setTitle(detailInfo.getGoods().getTitle());//标题
				share.setTitleUrl(shareUrl);
				share.setContent(detailInfo.getGoods().getExplan());
				share.setImgUrl(detailInfo.getGoods().getImage());
				share.setUrl(shareUrl);
				share.setSite(getResources().getString(R.string.app_name));
				share.setSiteUrl("");
				ShareUtils.showShare(this, share);
			}
		}
	}

	/**
	 * Adapter for the participation records. It gives each row an InvolvementHolder.
	 */
	private class GoodsDetailsAdapter extends ListBaseAdapter<GoodsDetailsInfo>
	{

		public GoodsDetailsAdapter(List<GoodsDetailsInfo> list)
		{
			super(list);
		}

		@Override
		public ItemHolder<GoodsDetailsInfo> getHolder()
		{
			return new InvolvementHolder();
		}
	}

	/**
	 * Row holder for one participant. refresh relies on the views that createView looks up.
	 */
	private class InvolvementHolder extends ItemHolder<GoodsDetailsInfo>
	{
		TextView nameView;
		TextView countView;
		TextView idView;
		TextView timeView;

		@Override
		public void refresh()
		{
			GoodsDetailsInfo info = getData();
			nameView.setText(info.getNick());
			idView.setText(info.getUserID() + "");
			countView.setText(info.getCount() + "");
			timeView.setText(info.getCreateAt());
		}

		@Override
		public View createView()
		{
			// Inflated with the application context and no parent, from the row layout for one
			// participant.
			View view = LayoutInflater.from(GoodsDetailsActivity.this.getApplicationContext()).inflate(R.layout.item_goods_involvement, null, false);
			nameView = (TextView) view.findViewById(R.id.tv_send_name);
			countView = (TextView) view.findViewById(R.id.tv_send_count);
			idView = (TextView) view.findViewById(R.id.tv_send_id);
			timeView = (TextView) view.findViewById(R.id.tv_send_time);
			return view;
		}
	}
}
