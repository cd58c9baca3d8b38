/*
 * Shows a single group-buy team. It reads the pin id, goods id and share code from the launching
 * intent, requests the group details, and then shows the goods, the member list and a countdown to
 * the leader's end time. The go button loads the SKU list the first time and opens a popup whose
 * listener handles orders. An orderWhat reply stores the leader money and then calls startOrder. A
 * result code 13 from a child screen relaunches this screen with the share code and finishes the
 * current instance.
 */
package com.ixsazo.goods.details;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.BaseActivity;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.entity.DataTypeClassInfo;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.GoodsSKU;
import com.ixsazo.entity.GroupsDetailsInfo;
import com.ixsazo.entity.GroupsRecordInfo;
import com.ixsazo.entity.ShareInfo;
import com.ixsazo.goods.GoodsApi;
import com.ixsazo.m.R;
import com.ixsazo.shopping.ConfirmGoodsOrderActivity;
import com.ixsazo.sliding_menu.FightGroupsActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.ShareUtils;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.view.NoScrollListView;
import com.ixsazo.view.popup.GoodsDetailPopup;

import java.util.List;

/**
 * 商品详情 - 拼团记录
 * 
 */
public class GroupsMemberActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Message codes for the details, SKU and order replies, all handled in the switch of
	 * handleMessage.
	 */
	final int detailsWhat = 12, skuWhat = 18, orderWhat = 19;

	private SimpleDraweeView goodsImage;
	private TextView titleText, summaryText, countText;
	private TextView priceText, lackCountText;
	private TextView[] timerTextViews;
	private TextView goText;
	private View timerLayout;
	private NoScrollListView recordList;
	private View addFriendButton, checkView, ddLabelView;

	GroupsDetailsInfo groupsDetails;
	private List<GoodsSKU> skuList;
	protected GoodsDetailPopup skuPopup;
	private int pinId;
	/**
	 * endTime stays 0 when no leader record is found; the countdown then shows zero digits and is
	 * never started.
	 */
	private int endTime = 0;
	String shareCode;
	/**
	 * leaderId stays -1 until a member record flagged as leader is read.
	 */
	private int leaderId = -1;
	int goodsId;
	private GroupCountdownTimer countdownTimer;

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
			case detailsWhat:
				HttpHelper.hideLoadingState(this);
				if (msg.arg1 == 1001 && msg.obj != null) {
					groupsDetails = (GroupsDetailsInfo) msg.obj;
					showGroupDetails();
				} else {
					// A failed details request switches the screen to its empty state and also
					// shows the returned text as a toast.
					HttpHelper.showEmptyState(this);
					ToastUtils.show(msg.obj != null ? (String) msg.obj : "");
				}
				break;
			case skuWhat:
				HttpHelper.dismissLoading();
				if (msg.arg1 == 1001 && msg.obj != null) {
					skuList = (List<GoodsSKU>) msg.obj;
					showSkuPopup();
				} else {
					ToastUtils.show(msg.obj == null ? "" : (String) msg.obj);
				}
				break;
			case orderWhat:
				HttpHelper.dismissLoading();
				if (msg.arg1 == 1001 && msg.obj != null) {
					DataTypeClassInfo classInfo = (DataTypeClassInfo) msg.obj;
					// The leader money is written into the goods object that startOrder later
					// passes to the order confirmation screen.
					groupsDetails.getGoodsAndPin().setLeaderMoney(classInfo.getLeaderMoney());
					startOrder();
				} else {
					ToastUtils.show(msg.obj == null ? "" : msg.obj.toString());
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groups_member);
		initViews();
	}

	private void initViews() {
		// Missing int extras default to 0; shareCode is null when the launching intent carries no
		// code.
		pinId = getIntent().getIntExtra("PUT_GROUPS_PINID", 0);
		goodsId = getIntent().getIntExtra("PUT_GROUPS_GOODSID", 0);
		shareCode = getIntent().getStringExtra("PUT_GROUPS_CODE");

		TopBarUtils.setTitle(this, "");
		findViewById(R.id.tv_default).setVisibility(View.GONE);

		recordList = (NoScrollListView) findViewById(R.id.listview);
		recordList.setFocusable(false);
		goodsImage = (SimpleDraweeView) findViewById(R.id.img_goods_groups);
		titleText = (TextView) findViewById(R.id.tv_goods_title);
		summaryText = (TextView) findViewById(R.id.tv_groups_summary);
		countText = (TextView) findViewById(R.id.tv_groups_count);
		priceText = (TextView) findViewById(R.id.tv_groups_money);
		lackCountText = (TextView) findViewById(R.id.tv_groups_lack_count);
		goText = (TextView) findViewById(R.id.tv_groups_go);
		timerLayout = findViewById(R.id.ll_groups_timer);
		addFriendButton = findViewById(R.id.bt_add_friend);
		checkView = findViewById(R.id.tv_gou);
		ddLabelView = findViewById(R.id.tv_dd);
		// There are eight digit views, two each for days, hours, minutes and seconds in that
		// order; onTick only writes to them when it gets exactly eight digits.
		timerTextViews = new TextView[]{(TextView) findViewById(R.id.tv_day_1), (TextView) findViewById(R.id.tv_day_2),
				(TextView) findViewById(R.id.tv_hour_1), (TextView) findViewById(R.id.tv_hour_2),
				(TextView) findViewById(R.id.tv_min_1), (TextView) findViewById(R.id.tv_min_2),
				(TextView) findViewById(R.id.tv_second_1), (TextView) findViewById(R.id.tv_second_2)};
		// The details are requested only after every view has been looked up, because the reply
		// writes into them.
		requestDetails();

		int[] ids = {R.id.bt_add_friend, R.id.tv_groups_other, R.id.tv_groups_go};
		CommonUtils.setActivityClickListenersByIds(this, this, ids);
	}

	private void showGroupDetails() {
		if (groupsDetails != null && groupsDetails.getGoodsAndPin() != null) {
			GoodsDetailsInfo goodsDetails = groupsDetails.getGoodsAndPin();
			// limitCount starts at the group size, and each member record subtracts one. For
			// example, a size of 5 with 3 records leaves 2 still needed and runs the timer, while
			// 5 records leave 0 and mark the team as full.
			int limitCount = goodsDetails.getCount();
			ImageLoadUtils.displayFrescoWithDefault(goodsDetails.getImage(), goodsImage);
			titleText.setText(goodsDetails.getName());
			summaryText.setText(goodsDetails.getExplan());
			countText.setText(goodsDetails.getCount() + "");
			priceText.setText(goodsDetails.getPrice() + "");
			if (groupsDetails.getPinTuanRecord() != null) {
				limitCount -= groupsDetails.getPinTuanRecord().size();
				for (int i = 0; i < groupsDetails.getPinTuanRecord().size(); i++) {
					// 获取团长
					if (groupsDetails.getPinTuanRecord().get(i).getpIsLeader() == 1) {
						leaderId = groupsDetails.getPinTuanRecord().get(i).getpUserId();
					}
					// 获取拼团结束时间
					if (groupsDetails.getPinTuanRecord().get(i).getpIsLeader() == 1) {
						endTime = groupsDetails.getPinTuanRecord().get(i).getEndMillisecondTime();
					}
				}
				recordList.setAdapter(new GroupMemberAdapter(groupsDetails.getPinTuanRecord()));
			}
			if (limitCount > 0) {
				// endTime is used as the remaining duration in milliseconds, with one tick per
				// second. When it is 0, onTick(0) is called directly so the digits show zero
				// without starting the timer.
				countdownTimer = new GroupCountdownTimer(endTime, 1000);
				if (endTime == 0) {
					countdownTimer.onTick(0);
				} else {
					countdownTimer.start();
				}
				// 还需 X人 拼中
				lackCountText.setText(limitCount + "");
				goText.setText("");
				ddLabelView.setVisibility(View.GONE);
				checkView.setVisibility(View.GONE);
			} else {
				// 人数已满，不能共享
				shareCode = null;
				timerLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The popup is created once and reused; its goods and SKU list are refreshed every time it is
	 * shown.
	 */
	private void showSkuPopup() {
		if (skuPopup == null) {
			skuPopup = new GoodsDetailPopup(this);
		}
		skuPopup.setGoods(groupsDetails.getGoodsAndPin(), skuList);
        skuPopup.showCountPanel();
		skuPopup.setButtonText(StringUtils.isEmpty(shareCode) ? "" : "");
		skuPopup.setListener(new OnMemberSkuActionListener(this));
		skuPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	private void onGoClick() {
		// The first tap fetches the SKU list behind a loading dialog and the skuWhat reply opens
		// the popup; later taps only reset the button text and show the popup again.
		if (skuList == null) {
			HttpHelper.showLoading(this);
			requestSkuList();
		} else {
			skuPopup.setButtonText(StringUtils.isEmpty(shareCode) ? "" : "");
			skuPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	private void requestDetails() {
		HttpHelper.showLoadingState(this);
		ApiRequestHelper.request("api/Goods/GetPintuan?pinId=" + pinId + "&goodsId="
				+ goodsId + "&code=" + shareCode, handler, detailsWhat, GroupsDetailsInfo.class, toString());
	}

	private void requestSkuList() {
		GoodsApi.getGoodsSku("api/Goods/GetByGoodsPinSKU?goodsId=" + goodsId + "&pinId=" + pinId,
				handler, skuWhat, toString());
	}

	private class GroupMemberAdapter extends ListBaseAdapter {

		public GroupMemberAdapter(List dataList) {
			super(dataList);
		}

		@Override
		public ItemHolder getHolder() {
			return new GroupMemberHolder();
		}
	}

	/**
	 * 拼中成员
	 */
	private class GroupMemberHolder extends ItemHolder<GroupsRecordInfo> {
		SimpleDraweeView avatarImage;
		ImageView typeImage;
		TextView nameText;
		TextView timeText;

		/**
		 * Records whose leader flag is 1 get the leader icon; all others get the partner icon.
		 */
		@Override
		public void refresh() {
			GroupsRecordInfo recordInfo = getData();
			nameText.setText(recordInfo.getpUName());
			timeText.setText(recordInfo.getpOrderPayTime());
			typeImage.setImageResource(recordInfo.getpIsLeader() == 1 ? R.drawable.ic_tuanzhang : R.drawable.ic_huoban);
			ImageLoadUtils.displayCircleImage(recordInfo.getpUImg(), avatarImage, -1);
		}

		@Override
		public View createView() {
			// The row is inflated with the application context rather than the activity.
			View view = View.inflate(MApplication.getAppContext(), R.layout.item_groups_member, null);
			avatarImage = (SimpleDraweeView) view.findViewById(R.id.img_groups);
			typeImage = (ImageView) view.findViewById(R.id.img_man_type);
			nameText = (TextView) view.findViewById(R.id.tv_groups_name);
			timeText = (TextView) view.findViewById(R.id.tv_groups_time);
			return view;
		}
	}

	private class GroupCountdownTimer extends CountDownTimer {
		public GroupCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// If the split does not produce exactly as many digits as there are views, the
			// previous digits are left in place.
			String[] digits = CommonUtils.splitDurationDigits(millisUntilFinished);
			if (digits.length == timerTextViews.length) {
				for (int i = 0; i < timerTextViews.length; i++) {
					timerTextViews[i].setText(digits[i]);
				}
			}
		}
	}

	final void startOrder() {
		Intent intent = new Intent(this, ConfirmGoodsOrderActivity.class);
		intent.putExtra("PUT_GODDS_GROUP_GOODSINFO", groupsDetails.getGoodsAndPin());
		// Request code 3; the confirmation result comes back through onActivityResult.
		startActivityForResult(intent, 3);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is cancelled so its ticks stop writing to the views of a destroyed screen;
		// ShareSDK is stopped as well.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		ShareSDK.stopSDK(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_add_friend:
				// A user who is not logged in is sent to the login screen, and the share is
				// skipped.
				if (!AccountManager.getInstance().isLogin()) {
					startActivity(new Intent(this, LoginActivity.class));
					return;
				}
				// 好友分享
				if (groupsDetails != null && groupsDetails.getGoodsAndPin() != null && !StringUtils.isEmpty(shareCode)) {
					ShareInfo shareInfo = new ShareInfo();
					// The share link combines the share code with the logged-in user's id.
					String shareUrl = "http://m.shop.example/pin/detail?pcode=" + shareCode + "&uid="
							+ AccountManager.getInstance().getUser().getUserID();

					LogUtils.logError(shareUrl);

					shareInfo.setTitle("");
					shareInfo.setTitleUrl(shareUrl);
					shareInfo.setContent(groupsDetails.getGoodsAndPin().getPrice() + ""
							+ groupsDetails.getGoodsAndPin().getName()); // 商品描述
					shareInfo.setImgUrl(groupsDetails.getGoodsAndPin().getImage());
					shareInfo.setUrl(shareUrl);
					shareInfo.setSite(getResources().getString(R.string.app_name));
					shareInfo.setSiteUrl(shareUrl);
					ShareUtils.showShare(this, shareInfo);
				}
				break;
			case R.id.tv_groups_other:
				startActivity(new Intent(this, FightGroupsActivity.class));
				break;
			case R.id.tv_groups_go:
				onGoClick();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An existing share code is kept; the returned code is used only when none is held yet.
		// The screen then relaunches itself with the same pin and goods and finishes, so the new
		// instance reloads the details.
		if (resultCode == 13) {
			if (StringUtils.isEmpty(shareCode)) {
				shareCode = data.getStringExtra("EXTRA_DATA");
			}

			Intent intent = new Intent(this, GroupsMemberActivity.class);
			intent.putExtra("PUT_GROUPS_PINID", pinId);
			intent.putExtra("PUT_GROUPS_CODE", shareCode);
			intent.putExtra("PUT_GROUPS_GOODSID", goodsId);
			startActivity(intent);
			finish();
		}
	}
}
