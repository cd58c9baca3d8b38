/*
 * Shows the details page for a cashing goods item. The base activity supplies the header, advert
 * pager, handler and goodsId; this subclass fills the summary, footer and postage views. Startup
 * inflates the extra layout in onPreInit, adds it together with the summary and bottom bar in
 * onPostInit, and asks for the SKU list right away. The SKU response stores skuList and shows the
 * highest shipping cost. The detail response binds the texts and builds the footer buttons. Both
 * results must be present before showTypedSkuSelector opens the SKU popup; otherwise it
 * re-requests the SKU list.
 */
package com.ixsazo.goods.details;

import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixsazo.base.BaseGoodsDetailsActivity;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.callbacks.OnSkuSelectedListener;
import com.ixsazo.config.WebUrls;
import com.ixsazo.entity.AdInfo;
import com.ixsazo.entity.EnjoyOnSaleDetailsInfo;
import com.ixsazo.entity.FootBtInfo;
import com.ixsazo.entity.GoodsBasicDetailInfo;
import com.ixsazo.entity.GoodsImage;
import com.ixsazo.entity.GoodsSKU;
import com.ixsazo.goods.GoodsApi;
import com.ixsazo.goods.GoodsShowListActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.sliding_menu.FootServiceBar;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.view.popup.GoodsDetailPopup;

import java.util.List;

/**
 * Cashing goods page. 
 */
public class CashingDetailsActivity extends BaseGoodsDetailsActivity implements View.OnClickListener {
	
	private GoodsSummaryHolder views;
	private GoodsBottomBarHolder footer;
	private View contentView; // inner views
	/**
	 * Built on the first successful showTypedSkuSelector and reused afterwards, keeping the goods
	 * and SKU list it was given at that moment.
	 */
	private GoodsDetailPopup skuPopup;
	private GoodsBasicDetailInfo detailInfo;
	private List<GoodsSKU> skuList;
	/**
	 * Message code for the SKU list response. handleMessage switches on it, so it must differ from
	 * MSG_GOODS_DETAIL.
	 */
	private final int skuRequestCode = 133;
	private TextView postageText;
	
	/**
	 * Both cases accept a result only when arg1 is 1001 and obj is non-null. Otherwise obj, if
	 * present, is shown as the error text.
	 */
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case MSG_GOODS_DETAIL: {
				HttpHelper.hideLoadingState(this);
				if (msg.arg1 == 1001 && msg.obj != null) {
					detailInfo = (GoodsBasicDetailInfo)msg.obj;
					bindDetails();
					initFootBar();
				}
				else
					ToastUtils.show(msg.obj != null ? (String) msg.obj : "");
			}
			break;
		case skuRequestCode: {
			HttpHelper.dismissLoading();
			if (msg.arg1 == 1001 && msg.obj != null) {
				// SKU返回成功
				skuList = (List<GoodsSKU>) msg.obj;
				// Keeps the largest getSkuShipping over all SKUs; equal values also take the else
				// branch. Shipping values 5, 8 and 3 leave 8, shown as "¥8.0". An empty list shows
				// "¥0.0".
				double maxShipping = 0;
				for (int i = 0; i < skuList.size(); i++) {
					if (maxShipping > skuList.get(i).getSkuShipping()) {
						// 最大值
					}else {
						maxShipping = skuList.get(i).getSkuShipping();
					}
				}
				postageText.setText("¥" + maxShipping);
			}
			else
				ToastUtils.show(msg.obj == null ? "获取商品规格失败！" : (String) msg.obj);
			break;
		}
		}
		
	}
	
	@Override
	public void loadGoodsByType() {
		
	}
	
	@Override
	public void initGoodsClass() {
		goodsClass = EnjoyOnSaleDetailsInfo.class;
	}
	
	/**
	 * The layout is inflated with the application context and no parent. postageText is looked up
	 * here so the SKU response can write to it.
	 */
	@Override
	protected void onPreInit() {
		views = new GoodsSummaryHolder();
		footer = new GoodsBottomBarHolder();
		contentView = View.inflate(MApplication.getAppContext(), R.layout.layout_cashing_details, null);
		postageText = (TextView) contentView.findViewById(R.id.tv_postage);
	}
	
	@Override
	protected void onPostInit() {
		footer.divider8.setVisibility(View.GONE);
		addContentViews(new View[] {contentView, views.getView(), footer.getView()}, true);
		
		// The SKU list is fetched at startup so the postage is known early and
		// showTypedSkuSelector can usually open the popup without waiting.
		requestSkuList();
		
		CommonUtils.setActivityClickListenersByIds(this, this, 
				new int[] {R.id.ll_showlist_share, R.id.ll_goods_details});
	}
	
	/**
	 * Only the SKU list is requested here. The response fills skuList and the postage text.
	 */
	private void requestSkuList() {
		GoodsApi.getGoodsSku("api/Goods/GetByGoodsSKU?goodsId=" + goodsId,
				handler, skuRequestCode, toString());
	}
	
	/**
	 * Each goods image link is appended to the inherited adList as an AdInfo body before the
	 * advert view is refreshed. goodsDetails is replaced only when the response contains goods;
	 * otherwise the earlier value is kept.
	 */
	private void bindDetails() {
		if (detailInfo != null) {
			if (detailInfo.getGoodsImage() != null) {
				// 设置了多张图片
				 for (int i = 0; i < detailInfo.getGoodsImage().size(); i++) {
					 AdInfo ai = new AdInfo();
					 ai.setAD_Body(((GoodsImage) detailInfo.getGoodsImage().get(i)).getLink());
					 adList.add(ai);
				 }
				advertView.setAdList(adList);
			}
			
			if (detailInfo.getGoods() != null) {
				goodsDetails = detailInfo.getGoods();
			}
			
			// Views.
			if  (goodsDetails != null) {
				views.priceText.setText(goodsDetails.getPrice() + "");
				views.costText.setText("¥" + goodsDetails.getMarket());
				views.titleText.setText(goodsDetails.getName());
				views.summaryText.setText(goodsDetails.getExplan());
				views.xfqMoneyText.setText(goodsDetails.getScore() + "");
				
				
				// INVISIBLE rather than GONE keeps the space of the market-price text when the
				// market price is 0.
				views.costText.setVisibility(
						goodsDetails.getMarket() == 0 ? View.INVISIBLE : View.VISIBLE);
				// An empty summary hides both the text and its divider.
				if (StringUtils.isEmpty(goodsDetails.getExplan())) {
					views.summaryText.setVisibility(View.GONE);
					views.divider.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * The footer bar is created once and reused. Goods whose stock is not 0 get a buy button and
	 * an exchange button. Missing goods or zero stock get a single sold-out button.
	 */
	private void initFootBar(){
		if(slidingMenu == null){
			slidingMenu = new FootServiceBar(CashingDetailsActivity.this, false);
		}

		if(detailInfo.getGoods() != null && detailInfo.getGoods().getStock() != 0){

			FootBtInfo buyBt = new FootBtInfo(
					"购买", R.color.red, new CashingDetailsRefreshClickListener(this));
			FootBtInfo exchangeBt = new FootBtInfo("兑换", R.color.gold, new CashingDetailsOtherClickListener(this));
			slidingMenu.addButtons(new FootBtInfo[]{buyBt, exchangeBt});

		}else{
			FootBtInfo soldOutBt = new FootBtInfo("已售罄", R.color.gray, new CashingDetailsEmptyClickListener(this));
			slidingMenu.addButtons(new FootBtInfo[] {soldOutBt});
		}
			
			
			addHeaderView(slidingMenu.getRootView());
	}
	
	/**
	 * Opens the popup only when both goods and SKU data are present. Otherwise it shows a loading
	 * dialog and re-requests the SKU list. The skuRequestCode case dismisses that dialog but does
	 * not open the popup, so the user must tap again.
	 */
	final void showTypedSkuSelector() {
    	if(goodsDetails != null && skuList != null){
			if(skuPopup == null){
				skuPopup = new GoodsDetailPopup(this);
				skuPopup.setButtonText("立即兑换");
				skuPopup.setListener(skuListener);
				skuPopup.showCountPanel();
				skuPopup.setGoods(goodsDetails, skuList);
			}
			skuPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

		}else {
			HttpHelper.showLoading(this);
			requestSkuList();
		}
    }
	
	/**
	 * Created once per activity and handed to the popup when the popup is built.
	 */
	OnSkuSelectedListener skuListener = new CashingDetailsSkuCallback(this);

	/**
	 * Handles the two ids registered in onPostInit. The share row opens GoodsShowListActivity with
	 * goodsId under PUT_GOODSSHOWLIST_ID; the details row opens the goods web page.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_showlist_share:
			Intent intent = new Intent(
					CashingDetailsActivity.this, GoodsShowListActivity.class);
			intent.putExtra("PUT_GOODSSHOWLIST_ID", goodsId);
			startActivity(intent);
			break;
		case R.id.ll_goods_details:
			IntentNavigator.openWebLink(CashingDetailsActivity.this, WebUrls.goodsDetailUrl(goodsId));
			break;
		default:
			break;
		}
	}
	
}
