/*
 * Shows the detail screen for a group-buy product on top of BaseGoodsDetailsActivity.
 * loadGoodsByType requests the group details, and handleMessage takes the reply, fills the
 * carousel, summary, group record and supplier sections through bindDetails, then builds the
 * footer buttons according to stock. The SKU list is fetched only when first needed and kept in
 * goodsSkus, so later calls reuse the same popup. When a child screen returns result code 13 with
 * a group code, the screen opens GroupsMemberActivity for that group.
 */
package com.ixsazo.goods.details;

import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.ixsazo.base.BaseGoodsDetailsActivity;
import com.ixsazo.config.WebUrls;
import com.ixsazo.entity.AdInfo;
import com.ixsazo.entity.DataTypeClassInfo;
import com.ixsazo.entity.FootBtInfo;
import com.ixsazo.entity.GoodsSKU;
import com.ixsazo.entity.GroupsDetailsInfo;
import com.ixsazo.entity.GroupsRecordInfo;
import com.ixsazo.goods.GoodsApi;
import com.ixsazo.goods.GoodsShowListActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.shopping.ConfirmGoodsOrderActivity;
import com.ixsazo.sliding_menu.FootServiceBar;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.view.popup.GoodsDetailPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情 - 团购商品
 * 
 */
public class FightGroupsDetailsActivity extends BaseGoodsDetailsActivity<GroupsDetailsInfo> implements
		View.OnClickListener {
	/**
	 * Message codes for the SKU and order replies; all replies pass through the same switch after
	 * super.handleMessage, so these values must differ from MSG_GOODS_DETAIL and from any code the
	 * base class handles.
	 */
	final int skuWhat = 18, orderWhat = 19;

	private GoodsSummaryHolder infoViews;
	private GoodsBottomBarHolder shareViews;
	private FightGroupsViewHolder pinRecordView;

	private GroupsDetailsInfo detailsInfo;
	private List<GoodsSKU> goodsSkus;
	private Intent showListIntent;
	protected GoodsDetailPopup skuPopup;

	@Override
	protected void handleMessage(Message msg) {
		// The base class sees every message first; the switch below only reacts to the codes this
		// screen sent.
		super.handleMessage(msg);
		switch (msg.what) {
			case skuWhat:
				HttpHelper.dismissLoading();
				// A reply counts as a success only when arg1 is 1001 and a payload is present;
				// otherwise the payload text, or an empty text when there is none, is shown as a
				// toast.
				if (msg.arg1 == 1001 && msg.obj != null) {
					goodsSkus = (List<GoodsSKU>) msg.obj;
					showSkuPopup();
				} else {
					ToastUtils.show(msg.obj == null ? "" : msg.obj.toString());
				}
				break;
			case orderWhat:
				HttpHelper.dismissLoading();
				if (msg.arg1 == 1001 && msg.obj != null) {
					DataTypeClassInfo classInfo = (DataTypeClassInfo) msg.obj;
					// The leader money returned by the server is copied into goodsDetails before
					// that object is sent to order confirmation, so the order screen sees the
					// updated amount; request code 3.
					goodsDetails.setLeaderMoney(classInfo.getLeaderMoney());
					Intent intent = new Intent(this, ConfirmGoodsOrderActivity.class);
					intent.putExtra("PUT_GODDS_GROUP_GOODSINFO", goodsDetails);
					startActivityForResult(intent, 3);
				} else {
					ToastUtils.show(msg.obj == null ? "" : msg.obj.toString());
				}
				break;
			case MSG_GOODS_DETAIL:
				HttpHelper.hideLoadingState(this);
				if (msg.arg1 == 1001 && msg.obj != null) {
					detailsInfo = (GroupsDetailsInfo) msg.obj;
					// bindDetails must run before initFootBar, because the footer reads
					// detailsInfo and the stock values it holds.
					bindDetails();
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
		// The holders are created in onPreInit so their views already exist when onPostInit hands
		// them to the base class.
		infoViews = new GoodsSummaryHolder();
		pinRecordView = new FightGroupsViewHolder(this);
		shareViews = new GoodsBottomBarHolder();
	}

	@Override
	protected void onPostInit() {
		View[] views = {
				infoViews.getView(), pinRecordView.getView(), shareViews.getView()
		};

		// The three holder views are passed to the base class in this order: summary, group
		// record, bottom bar.
		addContentViews(views, true);

		infoViews.showXfqView();

		int[] ids = {
				R.id.ll_showlist_share, R.id.ll_goods_details
		};
		// Both of these ids are routed to onClick below.
		CommonUtils.setActivityClickListenersByIds(this, this, ids);
	}

	private void bindDetails() {
		if (detailsInfo != null) {
			if (detailsInfo.getGoodsImage() != null) {
				// Each image link is wrapped in an AdInfo and appended to the inherited adList,
				// which is then passed to the carousel.
				for (int i = 0; i < detailsInfo.getGoodsImage().size(); i++) {
					AdInfo adInfo = new AdInfo();
					adInfo.setAD_Body(detailsInfo.getGoodsImage().get(i).getLink());
					adList.add(adInfo);
				}
				advertView.setData(adList);
			}
			// The group form of the goods takes precedence, and only in that case typeId is
			// replaced with its pin id; the SKU request and the member screen later use that
			// value.
			if (detailsInfo.getGoodsAndPin() != null) {
				goodsDetails = detailsInfo.getGoodsAndPin();
				typeId = goodsDetails.getPinID();
			} else if (detailsInfo.getGoods() != null) {
				goodsDetails = detailsInfo.getGoods();
			}
			if (goodsDetails != null) {
				// 基本信息
				infoViews.priceText.setText(detailsInfo.getGoodsAndPin() != null ? "" + goodsDetails.getGoodsPrice()
						: "" + goodsDetails.getPrice());
				infoViews.costText.setText("" + goodsDetails.getMarket());
				infoViews.titleText.setText(goodsDetails.getName());
				infoViews.summaryText.setText(goodsDetails.getExplan());
				infoViews.xfqMoneyText.setText("" + goodsDetails.getScore());
				// A zero market price is made INVISIBLE, so it keeps its space in the layout; the
				// sales count appears only from 10 upwards, so 9 stays hidden and 10 is shown.
				infoViews.costText.setVisibility(goodsDetails.getMarket() == 0 ? View.INVISIBLE : View.VISIBLE);
				infoViews.saleNumberText.setText("" + goodsDetails.getGoodsCount());
				infoViews.saleNumberText.setVisibility(goodsDetails.getGoodsCount() >= 10 ? View.VISIBLE : View.INVISIBLE);

				if (StringUtils.isEmpty(goodsDetails.getExplan())) {
					infoViews.summaryText.setVisibility(View.GONE);
					infoViews.divider.setVisibility(View.GONE);
				}
				// vip价格
				if (goodsDetails.getVipPrice() > 0) {
					infoViews.vipLayout.setVisibility(View.VISIBLE);
					infoViews.priceVipText.setText("" + goodsDetails.getVipPrice());
					infoViews.costVipText.setText("" + goodsDetails.getPrice());
				} else {
					infoViews.vipLayout.setVisibility(View.GONE);
				}
			}

			// The group record section needs both the goods and a record list; when either is
			// missing, the whole section is hidden.
			if (goodsDetails != null && detailsInfo.getPinTuanRecord() != null) {
				pinRecordView.bindDetails(goodsDetails, (ArrayList<GroupsRecordInfo>) detailsInfo.getPinTuanRecord(),
						true);
			} else {
				pinRecordView.getView().setVisibility(View.GONE);
			}

			// goodsDetails is passed on as it is, even when neither goods form was present in the
			// reply.
			shareViews.bindSupplier(this, goodsDetails);
		}
	}

	private void initFootBar() {
		// The footer bar is created once and then reused on later detail replies.
		if (slidingMenu == null) {
			slidingMenu = new FootServiceBar(this, false);
		}
		// The footer buttons depend on stock. Group goods with non-zero stock get two buttons;
		// otherwise plain goods with non-zero stock get one red button; anything else gets a gray
		// button. For example, group stock 0 with plain stock 5 gives the single red button.
		if (detailsInfo.getGoodsAndPin() != null && detailsInfo.getGoodsAndPin().getStock() != 0) {
			FootBtInfo[] btInfos = {
					new FootBtInfo("", R.color.red, new FightGroupsPrimaryClickListener(this)),
					new FootBtInfo("", R.color.blue, new FightGroupsSecondaryClickListener(this))
			};
			slidingMenu.addButtons(btInfos);
		} else if (detailsInfo.getGoods() != null && detailsInfo.getGoods().getStock() != 0) {
			FootBtInfo[] btInfos = {
				new FootBtInfo("", R.color.red, new FightGroupsAltClickListener(this))
			};
			slidingMenu.addButtons(btInfos);
		} else {
			FootBtInfo[] btInfos = {
					new FootBtInfo("", R.color.gray, new FightGroupsEmptyClickListener(this))
			};
			slidingMenu.addButtons(btInfos);
		}

		addHeaderView(slidingMenu.getRootView());
	}

	/**
	 * The popup is created once, but its goods, SKU list, count panel and listener are set again
	 * every time it is shown.
	 */
	private void showSkuPopup() {
		if (skuPopup == null) {
			skuPopup = new GoodsDetailPopup(this);
		}
		skuPopup.setGoods(goodsDetails, goodsSkus);
        skuPopup.showCountPanel();
		skuPopup.setButtonText("");
		skuPopup.setListener(new FightGroupsSkuCallback(this));
		skuPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * The first call shows a loading dialog and fetches the SKU list, and the skuWhat reply then
	 * opens the popup. Once the list is cached, later calls only show the existing popup again.
	 */
	final void showTypedSkuSelector() {
		if (goodsSkus == null) {
			HttpHelper.showLoading(this);
			requestSkuList();
		} else {
			skuPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void loadGoodsByType() {
		HttpHelper.showLoadingState(this);
		// typeId and goodsId come from the base class; the code parameter is left empty on this
		// screen.
		ApiRequestHelper.request("api/Goods/GetPintuan?pinId=" + typeId + "&goodsId=" + goodsId + "&code=",
				handler, MSG_GOODS_DETAIL, GroupsDetailsInfo.class, toString());
	}

	@Override
	public void initGoodsClass() {
		goodsClass = GroupsDetailsInfo.class;
	}

	private void requestSkuList() {
		GoodsApi.getGoodsSku("api/Goods/GetByGoodsPinSKU?goodsId=" + goodsId + "&pinId=" + typeId, handler,
				skuWhat, toString());
	}

	@Override
	protected void onDestroy() {
		// The record holder's countdown is stopped before the base class tears the activity down.
		pinRecordView.stopCountdown();

		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On result code 13, an empty returned code ends here. Otherwise the popup is closed and
		// the member screen opens with the pin id, the code and the goods id.
		if (resultCode == 13) {
			// 返回后重刷新数据
			String pinCode = data.getStringExtra("EXTRA_DATA");

			if (StringUtils.isEmpty(pinCode)) {
				return;
			}
			if (skuPopup != null) {
				skuPopup.dismiss();
			}

			Intent intent = new Intent(this, GroupsMemberActivity.class);
			intent.putExtra("PUT_GROUPS_PINID", typeId);
			intent.putExtra("PUT_GROUPS_CODE", pinCode);
			intent.putExtra("PUT_GROUPS_GOODSID", goodsId);
			startActivityForResult(intent, 3);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_showlist_share:
				showListIntent = new Intent(this, GoodsShowListActivity.class);
				showListIntent.putExtra("PUT_GOODSSHOWLIST_ID", goodsId);
				startActivity(showListIntent);
				break;
			case R.id.ll_goods_details:
				IntentNavigator.openWebLink(this, WebUrls.goodsDetailUrl(goodsId));
		}
	}
}
