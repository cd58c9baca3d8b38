/*
 * Shows one goods item and one of its lucky rounds: an advert view, a header with title, period,
 * price, stock and a progress bar, and below them a paged list fetched by round id. Loading is a
 * chain run through handleMessage. The goods-detail reply fills goodsDetail, supplies the round id
 * when the intent gave none, starts the first list page, and then SKUs are requested. The SKU
 * reply fills the header and builds the spec popup. The user's own numbers for the round are
 * fetched on resume once logged in. Buttons open the result page, the cart, the spec popup,
 * add-to-cart and the show list.
 */
package com.ixdarix.goods;

import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.ixsazo.m.R;
import com.ixdarix.base.BaseListActivity;
import com.ixdarix.base.adapter.ItemViewHolder;
import com.ixdarix.base.adapter.ListBaseAdapter;
import com.ixdarix.base.user.LoginActivity;
import com.ixdarix.entity.CartItem;
import com.ixdarix.entity.CategoryTitle;
import com.ixdarix.entity.CodedLabel;
import com.ixdarix.entity.GoodsInfo2;
import com.ixdarix.entity.GoodsInfo3;
import com.ixdarix.entity.ItemListHolder;
import com.ixdarix.entity.ProductBundle;
import com.ixdarix.entity.ProductDetail;
import com.ixdarix.entity.ShareContent;
import com.ixdarix.m_shopping_cart.ShoppingCartActivity;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.CartCache;
import com.ixdarix.utils.CommonWebActivity;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.JsonUtils;
import com.ixdarix.utils.ShareHelper;
import com.ixdarix.utils.StringUtils;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.UiUtils;
import com.ixdarix.utils.ViewUtils;
import com.ixdarix.view.AdvertView;
import com.ixdarix.view.GoodsSpecPopup;
import com.ixdarix.view.LuckyCodePopup;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class GoodsDetailsActivity extends BaseListActivity<ProductDetail> implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Message codes for the three replies this activity routes itself; list pages use whatever
	 * what value the base class passes to fetchData.
	 */
	private final int MSG_GET_SKUS = 13;
	private final int MSG_GET_DETAIL = 14;
	private final int MSG_GET_RECORD = 15;

	private List<GoodsInfo3> skuList;
	ProductBundle goodsDetail;
	ItemListHolder luckyRecord;
	private GoodsSpecPopup skuPopup;
	LuckyCodePopup luckyRecordPopup;

	private View headerView;
	private AdvertView advertView;

	private TextView nameText;
	private TextView periodText;
	private TextView luckNumberView;
	private TextView totalText;
	private TextView remainText;
	private TextView priceText;
	private TextView countText;
	private ProgressBar progressBar;

	private View firstButton;
	private View secondButton;
	private View showListButton;

	private GoodsAdapter goodsAdapter;
	private ArrayList<CodedLabel> images = new ArrayList<CodedLabel>();

	/**
	 * -1 marks an id the intent did not supply; every request that needs one of these ids is
	 * skipped while it stays -1.
	 */
	private int goodsId = -1;
	private int luckyId = -1;

	@Override
	protected void onPreInit() {
		super.onPreInit();
		setContentView(R.layout.activity_goods_details);
		ViewUtils.setTitleText(this, "商品详情");
		ViewUtils.showActionButton(this, "分享", new GoodsDetailsShareListener(this));
		bindViews();
		initAdvert();
		// createAdapter only returns this field, so it is built here over the base class's items
		// list.
		goodsAdapter = new GoodsAdapter(items);
		// When only the goods id is given, luckyId is later taken from the detail reply's product
		// rank.
		goodsId = getIntent().getIntExtra("PUT_GOODSDETAIL", -1);
		luckyId = getIntent().getIntExtra("PUT_GOODSDETAIL_LUCKY", -1);
		// A logged-out user gets a prompt that opens login on tap; the logged-in prompt gets its
		// tap listener only after the user's record arrives in handleMessage.
		if (AccountManager.getInstance().isLoggedIn())
			luckNumberView.setText("点击查看你的夺宝号码!");
		else {
			luckNumberView.setText("点击登录  查看你的夺宝号码");
			luckNumberView.setOnClickListener(new GoodsDetailsLoginListener(this));
		}
		// Starts the load chain; no request is sent when goodsId is -1.
		initList();
	}

	private void bindViews() {
		luckyRecordPopup = new LuckyCodePopup(this);
		findViewById(R.color.text_weak).setVisibility(View.VISIBLE);
		findViewById(R.color.view_bg).setVisibility(View.GONE);

		// The header is inflated without a parent; getHeaderViews hands it to the list after the
		// advert view.
		headerView = LayoutInflater.from(this).inflate(R.layout.activity_ticket_details, null, false);
		nameText = (TextView) headerView.findViewById(R.id.product_title);
		periodText = (TextView) headerView.findViewById(R.id.tx_period);
		luckNumberView = (TextView) headerView.findViewById(R.id.tx_lucknumber);
		totalText = (TextView) headerView.findViewById(R.id.pe_total);
		remainText = (TextView) headerView.findViewById(R.id.pe_remain);
		priceText = (TextView) headerView.findViewById(R.id.tx_indiana_price);
		countText = (TextView) headerView.findViewById(R.id.tx_indiana_count);
		progressBar = (ProgressBar) headerView.findViewById(R.id.indiana_progressbar);
		firstButton = headerView.findViewById(R.id.showhelp);
		secondButton = headerView.findViewById(R.id.showdetail);
		showListButton = headerView.findViewById(R.id.show_shaidan);
		// Header controls and the activity-level controls below both route to onClick, which
		// dispatches on the view id.
		UiUtils.bindClickListenerIds(headerView, this, new int[] {R.id.tva, R.id.tx_indiana_title, R.id.tx_lucknumber, R.id.showhelp, R.id.showdetail, R.id.show_shaidan});
		UiUtils.bindActivityClickListeners(this, this, new int[] { R.color.top_menu_active, R.color.top_menu_default, R.color.triangle, R.color.unread });
	}

	@Override
	protected void onResume() {
		super.onResume();
		// luckyRecord stays null after a failed reply, so the next resume asks again. If luckyId
		// is still -1 here because only a goods id was passed and the detail has not arrived,
		// loadLuckyRecord sends nothing.
		if (AccountManager.getInstance().isLoggedIn()) {
			if (luckyRecord == null)
				loadLuckyRecord();
			luckNumberView.setText("点击查看你的夺宝号码!");
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case MSG_GET_SKUS:
				HttpClient.hideEmpty(this);
				// arg1 == 1001 with a non-null obj is the success test used by every branch; on
				// failure a non-null obj is shown as the error text.
				if (msg.arg1 == 1001 && msg.obj != null) {
					skuList = (List<GoodsInfo3>) msg.obj;
					showGoodsDetail();
				} else
					ToastUtils.showToast(msg.obj == null ? "获取商品规格失败！" : (String) msg.obj);
				break;

			case MSG_GET_DETAIL:
				if (msg.arg1 == 1001 && msg.obj != null) {
					goodsDetail = (ProductBundle) msg.obj;
					// With no round id from the intent, the product's rank becomes the round id
					// and the first page is requested here, since fetchData sends nothing while
					// luckyId is -1.
					if (luckyId == -1) {
						luckyId = goodsDetail.getProduct().getRank();
						loadData(0);
					}
					// SKUs are requested only after the detail arrives, because showGoodsDetail,
					// run on the SKU reply, reads goodsDetail.
					loadGoodsSkus();
				} else {
					HttpClient.dismissLoading();
					ToastUtils.showToast(msg.obj == null ? "获取商品详情失败" : (String) msg.obj);
				}
				break;

			case MSG_GET_RECORD:
				if (msg.arg1 == 1001 && msg.obj != null) {
					luckyRecord = (ItemListHolder) msg.obj;
					if (luckyRecord.getItems().size() == 0)
						luckNumberView.setText("您还没有参与此次夺宝!");
					else {
						// Each non-empty comma-separated numbers string is split into the numbers
						// array, so "3,17,42" becomes three entries.
						for (CartItem record : luckyRecord.getItems())
							if (!StringUtils.isEmpty(record.getNumbers()))
								record.numbers = record.getNumbers().split(",");
						// The popup listener replaces the login listener only when the user has at
						// least one record; with none, only the text changes.
						luckNumberView.setOnClickListener(new GoodsDetailsPopupListener(this));
					}
					luckyRecordPopup.setRecords(luckyRecord.getItems());
				} else
					ToastUtils.showToast(msg.obj == null ? "获取我的夺宝号码失败" : (String) msg.obj);
				break;
		}
		if (items.size() == 0)
			HttpClient.hideEmpty(this);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return goodsAdapter;
	}

	@Override
	protected void fetchData(int what) {
		// Nothing is requested without a round id; page is kept by the base list class.
		if (luckyId != -1)
			GoodsApi.requestGoodsList("api/Lucky/GetByLuckyRecord?luckyId=" + luckyId + "&pageIndex=" + page, handler, what, toString());
	}

	private void initList() {
		if (goodsId != -1)
			GoodsApi.requestGoodsDetail("api/Goods/GetById?goodsId=" + goodsId, handler, MSG_GET_DETAIL, toString());
	}

	private void loadLuckyRecord() {
		if (luckyId != -1)
			GoodsApi.requestLuckyRecord("api/Order/GetByUserAndLucky?userId=" + AccountManager.getInstance().getAccount().getUserId() + "&luckyId=" + luckyId, handler, MSG_GET_RECORD, toString());
	}

	private void loadGoodsSkus() {
		GoodsApi.requestGoodsSkus("api/Goods/GetByGoodsSKU?goodsId=" + goodsId, handler, MSG_GET_SKUS, toString());
	}

	@Override
	protected View createHeaderView() {
		return null;
	}

	/**
	 * createHeaderView returns null, and the header content is supplied here: the advert view
	 * first, then the detail header.
	 */
	@Override
	protected View[] getHeaderViews() {
		return new View[] { advertView.getView(), headerView };
	}

	/**
	 * Runs on each successful SKU reply. The detail items' titles are appended to images, the list
	 * also handed to the AdvertView constructor in initAdvert, and then set on the advert view.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void showGoodsDetail() {
		if (goodsDetail != null) {
			for (int i = 0; i < goodsDetail.getItems().size(); i++) {
				CodedLabel codedLabel = new CodedLabel();
				codedLabel.setLabel(((CategoryTitle) goodsDetail.getItems().get(i)).getTitle());
				images.add(codedLabel);
			}
			advertView.setImages(images);

			GoodsInfo2 info = goodsDetail.getHeader();
			ProductDetail detail = goodsDetail.getProduct();
			nameText.setText(info.getTitle());
			periodText.setText("期号:  " + detail.getName());
			totalText.setText("总需：" + detail.getLevel() + "人次");
			// Remaining is level minus position, so level 100 with position 35 shows 65; the
			// progress bar uses the same two values as max and progress.
			remainText.setText("" + (detail.getLevel() - detail.getPosition()));
			priceText.setText("¥" + info.getPrice());
			countText.setText("" + info.getStock());
			progressBar.setMax(detail.getLevel());
			progressBar.setProgress(detail.getPosition());
			// A new spec popup is built from the header info and the SKU list; its item action
			// goes to GoodsDetailsSkuCallback.
			skuPopup = new GoodsSpecPopup(this);
			skuPopup.bindData(info, skuList);
			skuPopup.setListener(new GoodsDetailsSkuCallback(this));
		}
	}

	/**
	 * Built in onPreInit with the still-empty images list; showGoodsDetail fills that list later.
	 */
	private void initAdvert() {
		GoodsDetailsAdvertListener callback = new GoodsDetailsAdvertListener(this);
		advertView = new AdvertView(images, callback, 100, this);
	}

	@Override
	public void onClick(View view) {
		// Every click is ignored until the detail reply has set goodsDetail, so the cases below
		// can read it.
		if (goodsDetail != null)
			switch (view.getId()) {
				case R.id.tva:
					Intent intent = new Intent(this, CommonWebActivity.class);
					// The result page is keyed by the product's rank, the same value used as round
					// id.
					intent.putExtra("EXTRA_DATA", "http://m.mall.example/Detail/Result?luckId=" + goodsDetail.getProduct().getRank());
					startActivity(intent);
					break;
			case R.color.top_menu_default:
					startActivity(new Intent(GoodsDetailsActivity.this , ShoppingCartActivity.class));
					break;
				case R.color.triangle:
					// skuPopup is null until the SKU reply has arrived.
					if (skuPopup != null)
						skuPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
					break;
				case R.color.unread:
					if (goodsDetail != null) {
						// A logged-out user is sent to login and nothing is added to the cart.
						if (!AccountManager.getInstance().isLoggedIn()) {
							startActivity(new Intent(GoodsDetailsActivity.this, LoginActivity.class));
							return;
						}

						// The JSON round trip makes a separate ProductDetail, so the header fields
						// written next change the cart entry and not goodsDetail's own product.
						ProductDetail product = JsonUtils.parseObject(JSON.toJSONString(goodsDetail.getProduct()), ProductDetail.class);
						GoodsInfo2 header = goodsDetail.getHeader();
						product.setId(header.getId());
						product.setTitle(header.getTitle());
						product.setSubtitle(header.getCode());
						product.setPrice(header.getPrice());
						product.setSubtitle(header.getSubtitle());
						CartCache.getInstance().addGoods(product);
						startActivity(new Intent(this, ShoppingCartActivity.class));
					}
					break;
			case R.id.show_shaidan:
				Intent showIntent = new Intent(this, GoodsShowListActivity.class);
				// GoodsShowListActivity reads this id under the same extra name.
				showIntent.putExtra("PUT_GOODSSHOWLIST_ID", goodsDetail.getHeader().getId());
				startActivity(showIntent);
				break;
			}
	}

	/**
	 * createDefaultView inflates the row and finds its text views; onDataBound then writes the
	 * bound product's fields into them.
	 */
	private class ItemHolder extends ItemViewHolder<ProductDetail> {

		TextView periodText;
		TextView soldText;
		TextView titleText;
		TextView totalText;

		@Override
		public void onDataBound() {
			ProductDetail product = getData();
			titleText.setText(product.getThumbnail());
			soldText.setText("" + product.getStatus());
			totalText.setText("" + product.getLevel());
			periodText.setText(product.getDescription());
		}

		@Override
		public View createDefaultView() {
			View convertView = LayoutInflater.from(GoodsDetailsActivity.this).inflate(R.layout.fragment_mine, null, false);
			titleText = (TextView) convertView.findViewById(R.id.grid_hot_title);
			totalText = (TextView) convertView.findViewById(2131493194);
			soldText = (TextView) convertView.findViewById(R.id.pe_solded);
			periodText = (TextView) convertView.findViewById(2131493196);

			return convertView;
		}

	}

	/**
	 * Each row gets a fresh ItemHolder from getHolder.
	 */
	private class GoodsAdapter extends ListBaseAdapter<ProductDetail> {

		public GoodsAdapter(List<ProductDetail> list) {
			super(list);
		}

		@Override
		public ItemViewHolder<ProductDetail> getHolder() {
			return new ItemHolder();
		}

	}

	@Override
	protected void onDestroy() {
		// The advert view is released only if it was created.
		super.onDestroy();
		ShareSDK.stopSDK(this);
		if (advertView != null)
			advertView.release();
	}

	/**
	 * Called by the title bar's share action through GoodsDetailsShareListener.
	 */
	final void shareGoods() {
		ShareHelper.share(this, new ShareContent());
	}
}
