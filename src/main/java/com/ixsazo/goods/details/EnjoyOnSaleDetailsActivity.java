/*
 * Shows a limited-time sale goods page on top of the base details activity. loadGoodsByType
 * fetches the sale details by typeId and goodsId. The MSG_GOODS_DETAIL response binds the prices,
 * discount, VIP prices and supplier, starts the sale countdown and builds the footer buttons. SKUs
 * are fetched only on demand: showTypedSkuSelector requests them, and the specialSkuRequestCode
 * response stores them and opens the popup. saleStatus is set to 0 when the countdown ends or
 * starts at zero, which blocks the selector from then on; onDestroy stops the timer.
 */
package com.ixsazo.goods.details;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixsazo.base.BaseGoodsDetailsActivity;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.config.WebUrls;
import com.ixsazo.entity.AdInfo;
import com.ixsazo.entity.EnjoyOnSaleDetailsInfo;
import com.ixsazo.entity.FootBtInfo;
import com.ixsazo.entity.GoodsImage;
import com.ixsazo.entity.GoodsSKU;
import com.ixsazo.goods.GoodsApi;
import com.ixsazo.goods.GoodsShowListActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.sliding_menu.FootServiceBar;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.view.popup.GoodsDetailPopup;

import java.math.BigDecimal;
import java.util.List;

/**
 * 限时特卖详情.
 */
public class EnjoyOnSaleDetailsActivity extends BaseGoodsDetailsActivity
		implements View.OnClickListener {

	/**
	 * 1 while the sale is open and 0 once it has ended; only the value 0 is ever checked.
	 */
	private int saleStatus = 1;
	private TextView timerText;
	private View contentView; // inner views
	private GoodsSummaryHolder views;
	private GoodsBottomBarHolder bottomBar;
	/**
	 * Created in bindDetails when special info is present and cancelled in onDestroy.
	 */
	private SaleCountDownTimer countDownTimer;
	private List<GoodsSKU> skuList;
	protected GoodsDetailPopup skuPopup;
	/**
	 * Message code for the special SKU response, used as a case label in handleMessage.
	 */
	private final int specialSkuRequestCode = 18;
	private EnjoyOnSaleDetailsInfo saleDetail;
	private Intent showListIntent;

	/**
	 * A result counts as success only when arg1 is 1001 and obj is non-null. On failure obj, if
	 * present, is shown as the error text.
	 */
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case MSG_GOODS_DETAIL: {
				HttpHelper.hideLoadingState(this);
				if (msg.arg1 == 1001 && msg.obj != null) {
					saleDetail = (EnjoyOnSaleDetailsInfo)msg.obj;
					// bindDetails sets goodsDetails, which the SKU popup later receives in
					// showSkuPopup.
					bindDetails();
					initFootBar();
				}
				else
					ToastUtils.show(msg.obj != null ? (String) msg.obj : "");
			}
			break;
		case specialSkuRequestCode: {
				// This closes the loading dialog opened in showTypedSkuSelector.
				HttpHelper.dismissLoading();
				if (msg.arg1 == 1001 && msg.obj != null) {
					skuList = (List<GoodsSKU>)msg.obj;
					showSkuPopup();
				}
				else
					ToastUtils.show(msg.obj == null ? "获取拼团规格失败！" : (String) msg.obj);
			}
			break;
		}
	}
	
	/**
	 * timerText lives inside contentView, so hiding contentView in bindDetails also hides the
	 * countdown.
	 */
	@Override
	protected void onPreInit() {
		views = new GoodsSummaryHolder();
		bottomBar = new GoodsBottomBarHolder();
		contentView = View.inflate(MApplication.getAppContext(), R.layout.layout_enjoy_onsale, null);
		timerText = (TextView) contentView.findViewById(R.id.tv_times);
	}
	
	/**
	 * No SKU request is made here; the SKUs load on the first call to showTypedSkuSelector.
	 */
	@Override
	protected void onPostInit() {
		addContentViews(
				new View[] {contentView, views.getView(), bottomBar.getView()}, true);
		CommonUtils.setActivityClickListenersByIds(this, this,
				new int[] {R.id.ll_showlist_share, R.id.ll_goods_details});
	}

	/**
	 * Appends each image link to the inherited adList. goodsDetails is taken from the special
	 * goods if present, otherwise from the plain goods, and the summary views are filled from it.
	 */
	private void bindDetails() {
		if (saleDetail != null) {
			if (saleDetail.getGoodsImage() != null) {
				// 设置了上传图片
				 for (int i = 0; i < saleDetail.getGoodsImage().size(); i++) {
					 AdInfo ai = new AdInfo();
					 ai.setAD_Body(((GoodsImage) saleDetail.getGoodsImage().get(i)).getLink());
					 adList.add(ai);
				 }
				advertView.setAdList(adList);
			}
			
			if (saleDetail.getGoodsAndSpecial() != null) {
				goodsDetails = saleDetail.getGoodsAndSpecial();
				views.typeText.setText("特卖价");
				views.discountText.setVisibility(View.VISIBLE);
				double price = goodsDetails.getPrice();
				double marketPrice = goodsDetails.getMarket();
				if (marketPrice == 0) {
					marketPrice = 1;
				}
				// Discount in tenths: price / market × 10, rounded half up to one decimal. Price
				// 68 and market 98 give 6.938…, shown as 【6.9折】. A market price of 0 is treated as
				// 1, so a price of 5 shows 【50.0折】.
				BigDecimal bigDecimal = new BigDecimal(price / marketPrice * 10);
				double discount = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
				views.discountText.setText("【" + discount + "折】");
			}else if(saleDetail.getGoods() != null){
				goodsDetails = saleDetail.getGoods();
			}
			
			// Views.
			if  (goodsDetails != null) {
				views.priceText.setText(goodsDetails.getPrice() + "");
				views.costText.setText("¥" + goodsDetails.getMarket());
				views.titleText.setText(goodsDetails.getName());
				views.summaryText.setText(goodsDetails.getExplan());
				views.xfqMoneyText.setText(goodsDetails.getScore() + "");

				views.costText.setVisibility(
						goodsDetails.getMarket() == 0 ? View.INVISIBLE : View.VISIBLE);
				views.saleNumberText.setText("销量："+ goodsDetails.getGoodsCount());
				// The sales count is shown only from 10 upward; INVISIBLE keeps its space in the
				// layout.
				views.saleNumberText.setVisibility(
						goodsDetails.getGoodsCount() >= 10 ? View.VISIBLE : View.INVISIBLE);
				if (StringUtils.isEmpty(goodsDetails.getExplan())) {
					views.summaryText.setVisibility(View.GONE);
					views.divider.setVisibility(View.GONE);
				}

				// With a VIP price above 0, the VIP block shows it next to the regular price;
				// otherwise the block is removed.
				if (goodsDetails.getVipPrice() > 0){
					views.vipLayout.setVisibility(View.VISIBLE);
					views.priceVipText.setText(goodsDetails.getVipPrice() + "");
					views.costVipText.setText(goodsDetails.getPrice() + "");
				}else{
					views.vipLayout.setVisibility(View.GONE);
				}

				bottomBar.bindSupplier(this, goodsDetails);
			}
			if (saleDetail.getSpecialInfo() != null) {
				// typeId is overwritten with the spec id from the response, and requestSpecialSkus
				// uses that value afterwards.
				typeId = saleDetail.getSpecialInfo().getSpecID();
				// Counts down the opening time in one-second ticks. An opening time of 0 never
				// starts the timer: onTick(0) is called directly to draw the zero duration, and
				// the sale is marked ended at once.
				countDownTimer = new SaleCountDownTimer(saleDetail.getSpecialInfo().getOpenMillisecondTime(), 1000);
				if (saleDetail.getSpecialInfo().getOpenMillisecondTime() == 0) {
					countDownTimer.onTick(0);
					saleStatus = 0;
				}else {
					countDownTimer.start();
				}
			}else{
				// Without special info, the countdown layout is hidden and no timer is created.
				contentView.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * Picks one footer button by priority. A rush-buy button appears when the special goods have
	 * stock other than 0. Otherwise a buy button appears when the plain goods have stock, and a
	 * sold-out button in all other cases. This is called only after a successful response has set
	 * saleDetail.
	 */
	private void initFootBar(){
		if(slidingMenu == null){
			slidingMenu = new FootServiceBar(EnjoyOnSaleDetailsActivity.this, false);
		}

		if(saleDetail.getGoodsAndSpecial() != null && saleDetail.getGoodsAndSpecial().getStock() != 0){
			FootBtInfo bt = new FootBtInfo("马上抢购", R.color.red, new EnjoyOnSaleOtherClickListener(this));
			slidingMenu.addButtons(new FootBtInfo[]{bt});
		}else if(saleDetail.getGoods() != null && saleDetail.getGoods().getStock() != 0){
			FootBtInfo bt = new FootBtInfo("购买", R.color.red, new EnjoyOnSaleRefreshClickListener(this));
			slidingMenu.addButtons(new FootBtInfo[]{bt});
		}else {
			FootBtInfo soldOutBt = new FootBtInfo("已售罄", R.color.gray, new EnjoyOnSaleEmptyClickListener(this));
			slidingMenu.addButtons(new FootBtInfo[] {soldOutBt});
		}

		addHeaderView(slidingMenu.getRootView());
	}

	/**
	 * The popup is built once, but its goods, SKU list, button text and listener are set again on
	 * every call, so the latest skuList is what gets shown.
	 */
	private void showSkuPopup() {
		if (skuPopup == null) {
			skuPopup = new GoodsDetailPopup(this);
		}
		skuPopup.setGoods(goodsDetails, skuList);
		skuPopup.showCountPanel();
		skuPopup.setButtonText("立即抢购");
		skuPopup.setListener(new EnjoyOnSaleSkuCallback(this));
		skuPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * A null skuList shows a loading dialog and requests the SKUs; the response then opens the
	 * popup through showSkuPopup. Later calls just reshow the existing popup.
	 */
	final void showTypedSkuSelector() {
    	if(saleStatus == 0){
    		ToastUtils.show("此特卖商品已结束!");
    	}else {
			// skuPopup is created in the same step that stores skuList, so it is non-null
			// whenever skuList is.
			if (skuList == null) {
				HttpHelper.showLoading(this);
				requestSpecialSkus();
			}else{
				skuPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			}
		}
    }
	
	@Override
	public void loadGoodsByType() {
		HttpHelper.showLoadingState(this);
		// The response arrives on handler as MSG_GOODS_DETAIL and is handled in handleMessage.
		ApiRequestHelper.request("api/Goods/GetSpecial?specId=" + typeId + "&goodsId=" + goodsId,
				handler, MSG_GOODS_DETAIL, EnjoyOnSaleDetailsInfo.class, toString());
	}
	
	@Override
	public void initGoodsClass() {
		goodsClass = EnjoyOnSaleDetailsInfo.class;
	}
	
	private void requestSpecialSkus() {
		// Uses typeId, which bindDetails replaces with the spec id once the details have arrived.
		GoodsApi.getGoodsSku("api/Goods/GetByGoodsSpecialSKU?goodsId=" + goodsId + "&specId=" + typeId,
				handler, specialSkuRequestCode, toString());
	}
	
	/**
	 * For special goods, the summary contains the special price and also the original price unless
	 * that price is 0. Other pages fall back to the base share.
	 */
	@Override
	protected void onShareClick() {
		if (saleDetail != null && saleDetail.getGoodsAndSpecial() != null) {
			double marketPrice = saleDetail.getGoodsAndSpecial().getMarket();
			String summary = "享特卖 - 特价:"
					+ saleDetail.getGoodsAndSpecial().getPrice() +
					(marketPrice == 0.00D ? "" : "，原价:" + marketPrice);
			shareGoods(summary, "[限时]抢购" + saleDetail.getGoodsAndSpecial().getName() + "，好机会不要错过哦！");
		}else {
			super.onShareClick();
		}
	}
	
	/**
	 * Cancelling stops further ticks from writing to timerText once the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}
	
	/**
	 * Each tick shows the remaining milliseconds formatted by CommonUtils.formatDuration.
	 */
	private class SaleCountDownTimer extends CountDownTimer {
		
		public SaleCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// After the countdown ends, showTypedSkuSelector only shows the ended toast.
			saleStatus = 0;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			timerText.setText(CommonUtils.formatDuration(millisUntilFinished));
		}
	}

	/**
	 * The share row opens GoodsShowListActivity with goodsId under PUT_GOODSSHOWLIST_ID; the
	 * details row opens the goods web page.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_showlist_share:
			showListIntent = new Intent(
					EnjoyOnSaleDetailsActivity.this, GoodsShowListActivity.class);
			showListIntent.putExtra("PUT_GOODSSHOWLIST_ID", goodsId);
			startActivity(showListIntent);
			break;
			case R.id.ll_goods_details:
				IntentNavigator.openWebLink(EnjoyOnSaleDetailsActivity.this, WebUrls.goodsDetailUrl(goodsId));
			break;
		default:
			break;
		}
	}
	
}
