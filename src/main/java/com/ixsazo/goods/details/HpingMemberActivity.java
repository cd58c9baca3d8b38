/*
 * Shows one group-buy record chosen by the PUT_HUO_PINID extra: onCreate resolves the views and
 * requests api/Lucky/GetLuckyDetail, and handleMessage receives the parsed HpingMemberInfo under
 * detailRequestCode and passes it to bindData. bindData fills the goods header and indexes the
 * orders by user id into orderMap, which the member list rows read for each member's time and
 * icon. It then switches on the record's state to pick the visible status views, the action button
 * listener and whether a countdown runs. When the countdown finishes, or a started activity
 * returns result code 11, the activity relaunches itself with the same id to load fresh data; if
 * resumeState is not 1 at finish time, the relaunch waits for onResume through needRestart.
 */
package com.ixsazo.goods.details;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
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
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.HpingMemberInfo;
import com.ixsazo.entity.OrderInfo;
import com.ixsazo.entity.ShareInfo;
import com.ixsazo.entity.UserInfo;
import com.ixsazo.m.R;
import com.ixsazo.sliding_menu.LuckPlayActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.ShareUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.view.NoScrollListView;

import java.util.HashMap;
import java.util.List;

/**
 * 拼团详情
 */
public class HpingMemberActivity extends BaseActivity implements View.OnClickListener {
    private NoScrollListView listView;
    private SimpleDraweeView goodsImage;
    private TextView summaryText;
    private TextView titleText;
    private TextView unitPriceText;
    private TextView priceText;
    private TextView statusText;
    private TextView successText;
    private TextView failText;
    private TextView actionButton;
    private View timerLayout;
    private View verticalLine;
    private View addFriendButton;
    private View noMemberView;
    /**
     * Eight digit cells, two each for days, hours, minutes and seconds in that order; onTick
     * writes into them index by index.
     */
    private TextView[] timeViews;

    /**
     * Record id from the PUT_HUO_PINID extra, 0 when the extra is absent; used in the detail URL,
     * the share URL and when the page relaunches itself.
     */
    int pinId;
    /**
     * Copied from the lucky record's state in bindData; member rows show the waiting icon for 0
     * and 1 and a received or refund icon for any other value.
     */
    private int pinState;

    private HpingCountdownTimer countDownTimer;
    /**
     * Message code that routes the detail response to the branch in handleMessage.
     */
    private final int detailRequestCode = 12;
    private final int reloadCode = 18;

    HpingMemberInfo detailsInfo;
    /**
     * Orders keyed by user id, filled in bindData before the adapter is set; a later order from
     * the same user replaces an earlier one in the map.
     */
    HashMap<Integer, OrderInfo> orderMap = new HashMap<>();
    /**
     * Countdown length in milliseconds from getOpenMillisecondTime; the timer starts only when it
     * is above 0.
     */
    private long openMillis = 0;
    /**
     * User id of the order flagged getIsLuck() == 1, or -1 when no order is flagged; when several
     * are flagged, the last one in the list wins.
     */
    private int luckyUserId = -1;

    /**
     * Set when the countdown finishes while resumeState is not 1; onResume then performs the
     * relaunch.
     */
    private boolean needRestart = false;

    /**
     * bt_add_friend sends logged-out users to LoginActivity and otherwise opens the share panel;
     * tv_hp_other opens LuckPlayActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add_friend:
                if (!AccountManager.getInstance().isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (detailsInfo != null && detailsInfo.getGoods() != null) {
                    // The share payload needs loaded goods, so a tap before the detail arrives
                    // does nothing.
                    ShareInfo shareInfo = new ShareInfo();
                    /******拼团详情页面*****/
                    String url = "http://m.shop.example/duo/detail?luckyid=" + pinId + ""+AccountManager.getInstance().getUser().getUserID()+"&uid=" + AccountManager.getInstance().getUser().getUserID();
                    LogUtils.logError(url);
                    shareInfo.setTitle("");
                    shareInfo.setTitleUrl(url);
                    // Share text is the goods unit value followed directly by the goods name.
                    shareInfo.setContent(detailsInfo.getGoods().getUnit()+""+detailsInfo.getGoods().getName());
                    shareInfo.setImgUrl(detailsInfo.getGoods().getImage());
                    shareInfo.setUrl(url);
                    shareInfo.setSite(getResources().getString(R.string.app_name));
                    shareInfo.setSiteUrl(url);
                    ShareUtils.showShare(HpingMemberActivity.this, shareInfo);
                }
                break;
            case R.id.tv_hp_other:
                Intent  intent=new Intent(this,LuckPlayActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Only the detail response is handled. arg1 1001 with a non-null obj counts as success, with
     * obj as the parsed record; any other result shows the empty state and toasts obj as text, or
     * an empty string when obj is null.
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case detailRequestCode:
                HttpHelper.hideLoadingState(this);
                if (msg.arg1 == 1001 && msg.obj != null) {
                    detailsInfo = (HpingMemberInfo) msg.obj;
                    // Missing goods or lucky parts are only logged here; bindData then binds
                    // nothing, because it needs both.
                    if(detailsInfo.getGoods()==null){
                        LogUtils.logError("goods-null");
                    }
                    if(detailsInfo.getLucky()==null){
                        LogUtils.logError("luck-null");
                    }
                    bindData();
                } else {
                    HttpHelper.showEmptyState(this);
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huopin_member);
        initViews();
    }

    /**
     * Every view reference must be set before loadDetail, because the response is bound straight
     * into these views.
     */
    private void initViews() {
        pinId = getIntent().getIntExtra("PUT_HUO_PINID", 0);
        TopBarUtils.setTitle(this, "");
        findViewById(R.id.tv_default).setVisibility(View.GONE);

        listView = (NoScrollListView) findViewById(R.id.listview);
        listView.setFocusable(false);
        goodsImage = (SimpleDraweeView) findViewById(R.id.img_goods_hp);
        titleText = (TextView) findViewById(R.id.tv_hp_title);
        summaryText = (TextView) findViewById(R.id.tv_hp_summary);
        unitPriceText = (TextView) findViewById(R.id.tv_hp_unit_money);
        priceText = (TextView) findViewById(R.id.tv_hp_money);
        priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setFlags replaces the whole flag set, so after this line the original price is drawn
        // struck through and anti-aliased.
        priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        actionButton = (TextView) findViewById(R.id.tv_hp_go);
        //倒计时
        timerLayout = findViewById(R.id.ll_hp_timer);
        verticalLine = findViewById(R.id.v_vertical);
        addFriendButton = findViewById(R.id.bt_add_friend);
        noMemberView = findViewById(R.id.v_no_member);
        successText = (TextView) findViewById(R.id.tv_success);
        failText = (TextView) findViewById(R.id.tv_fail);
        statusText = (TextView) findViewById(R.id.tv_hp_lead_text);

        timeViews = new TextView[]{
                (TextView) findViewById(R.id.tv_day_1),
                (TextView) findViewById(R.id.tv_day_2),
                (TextView) findViewById(R.id.tv_hour_1),
                (TextView) findViewById(R.id.tv_hour_2),
                (TextView) findViewById(R.id.tv_min_1),
                (TextView) findViewById(R.id.tv_min_2),
                (TextView) findViewById(R.id.tv_second_1),
                (TextView) findViewById(R.id.tv_second_2)
        };

        loadDetail();

        // Both ids route their clicks to onClick.
        CommonUtils.setActivityClickListenersByIds(this, this, new int[]{R.id.bt_add_friend, R.id.tv_hp_other});
    }

    /**
     * Runs only when goods and lucky data are both present. Every state-dependent view is hidden
     * first, and the switch below then shows only the ones for the current state.
     */
    private void bindData() {
        if (detailsInfo != null && detailsInfo.getGoods() != null && detailsInfo.getLucky() != null) {

            GoodsDetailsInfo goodsInfo = detailsInfo.getGoods();
            pinState = detailsInfo.getLucky().getState();
            //图片
            ImageLoadUtils.displayFrescoWithDefault(goodsInfo.getImage(),goodsImage);
            //名称
            titleText.setText(goodsInfo.getName());
            //简介
            summaryText.setText(goodsInfo.getExplan());
            unitPriceText.setText(goodsInfo.getUnit()+"");
            priceText.setText(goodsInfo.getPrice()+"");

            //订单Map
            if (detailsInfo.getList_order() != null && detailsInfo.getList_order().size() > 0) {
                for (OrderInfo orderIndex : detailsInfo.getList_order()) {
                    // The order flagged as lucky marks its user as the winner; the ended state
                    // compares the current user against this id.
                    if (orderIndex.getIsLuck() == 1) {
                        luckyUserId = orderIndex.getUserID();
                    }
                    orderMap.put(orderIndex.getUserID(), orderIndex);
                }
            }
            //更新参与的集合
            if (detailsInfo.getList_order_user() == null || detailsInfo.getList_order_user().size() == 0) {
                // With no participating users the placeholder is shown and no adapter is set.
                noMemberView.setVisibility(View.VISIBLE);
            } else {
                // Each row looks up its user in orderMap, which the loop above has already filled.
                listView.setAdapter(new HpingMemberAdapter(detailsInfo.getList_order_user()));
            }

            openMillis = detailsInfo.getOpenMillisecondTime();
            // Start from a clean slate so that only the state switch decides what is visible.
            failText.setVisibility(View.GONE);
            successText.setVisibility(View.GONE);

            timerLayout.setVisibility(View.GONE);
            addFriendButton.setVisibility(View.GONE);
            verticalLine.setVisibility(View.GONE);


            // Example: state 0 with pinCycle 3 shows the invite button and timer, hides the
            // divider and starts the countdown; state 0 with pinCycle 0 shows the invite button
            // and the divider but no timer.
            switch (pinState) {
                case 0://拼团进行中
                    statusText.setText("伙拼正在进行中...");
                    addFriendButton.setVisibility(View.VISIBLE);
                    verticalLine.setVisibility(View.VISIBLE);
                    if(goodsInfo.getPinCycle() > 0){
                        timerLayout.setVisibility(View.VISIBLE);
                        verticalLine.setVisibility(View.GONE);
                        startCountdown();
                    }
                    actionButton.setOnClickListener(new OnInviteClickListener(this));

                    break;
                case 1://拼团正在揭晓
                    statusText.setText("伙拼正在揭晓中");
                    timerLayout.setVisibility(View.VISIBLE);
                    startCountdown();
                    // While the result is being revealed, the countdown runs and the action button
                    // is hidden.
                    actionButton.setVisibility(View.GONE);

                    break;
                case 2://拼团已经结束
                    statusText.setText("伙拼活动已经结束");
                    successText.setVisibility(View.VISIBLE);
                    // 如果是中奖者，显示领取商品
                    if (AccountManager.getInstance().getUser().getUserID() == luckyUserId) {
                        actionButton.setText("");
                        actionButton.setOnClickListener(new OnReceiveClickListener(this));
                    } else {
                        actionButton.setVisibility(View.GONE);
                    }

                    break;
                default:
                    // Any state other than 0, 1 or 2 shows only the fail text and hides the action
                    // button.
                    failText.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Builds a timer over openMillis that ticks every 1000 ms; when openMillis is 0 or less,
     * nothing starts and the digit cells keep their layout text.
     */
    private void startCountdown() {
        if (openMillis > 0) {
            countDownTimer = new HpingCountdownTimer(openMillis, 1000);
            if (openMillis == 0) {
                countDownTimer.onTick(0);
            } else {
                countDownTimer.start();
            }
        }
    }

    /**
     * Writes the remaining time into timeViews on each tick and reloads the page when the time
     * runs out.
     */
    private class HpingCountdownTimer extends CountDownTimer {

        public HpingCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String durationDigits[] = CommonUtils.splitDurationDigits(millisUntilFinished);
            // The digits are written only when splitDurationDigits returns exactly one string per
            // cell; any other length leaves the cells unchanged for that tick.
            if (durationDigits.length == timeViews.length) {
                for (int i = 0; i < timeViews.length; i++) {
                    timeViews[i].setText(durationDigits[i]);
                }
            }
        }

        @Override
        public void onFinish() {
            // When resumeState equals 1 the page relaunches at once; otherwise needRestart
            // postpones it to the next onResume.
            if (resumeState == 1) {
                restartSelf();
            } else {
                needRestart = true;
            }
        }
    }

    /**
     * Starts a fresh instance with the same pin id and finishes this one, so the detail is fetched
     * again with an empty orderMap, luckyUserId reset to -1 and a new timer.
     */
    private void restartSelf() {
        Intent intent = new Intent(this, HpingMemberActivity.class);
        intent.putExtra("PUT_HUO_PINID", pinId);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the loading state; handleMessage hides it again when the response arrives under
     * detailRequestCode.
     */
    private void loadDetail() {
        HttpHelper.showLoadingState(this);
        //根据luckyId 得到当前商品的图片 价格等信息
        String url = "api/Lucky/GetLuckyDetail?luckyId="+pinId;
        ApiRequestHelper.request(url, handler, detailRequestCode, HpingMemberInfo.class, toString());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Performs the relaunch that onFinish deferred.
        if (needRestart) {
            restartSelf();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops further ticks and prevents onFinish from relaunching the page after it
        // has been destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        ShareSDK.stopSDK(this);
    }

    /**
     * Wraps the raw list of UserInfo items; every row gets a new HpingMemberHolder.
     */
    private class HpingMemberAdapter extends ListBaseAdapter {

        public HpingMemberAdapter(List items) {
            super(items);
        }

        @Override
        public ItemHolder getHolder() {
            return new HpingMemberHolder();
        }
    }

    private class HpingMemberHolder extends ItemHolder<UserInfo> {
        TextView nameText;
        TextView timeText;
        SimpleDraweeView avatarView;
        ImageView typeIcon;

        @Override
        public void refresh() {
            UserInfo userInfo = getData();
            nameText.setText(userInfo.getNick());
            ImageLoadUtils.displayCircleImage(userInfo.getImage(), avatarView, -1);
            OrderInfo currentOrder = orderMap.get(userInfo.getUserID());
            if (currentOrder != null) {
                timeText.setText(currentOrder.getCreateAt());
                // While the group is running or being revealed, every member shows the waiting
                // icon. After that, the winning order shows the received icon and every other
                // order shows the refund icon.
                if (pinState == 0 || pinState == 1) {
                    typeIcon.setImageResource(R.drawable.ic_waiting);
                } else {
                    typeIcon.setImageResource(currentOrder.getIsLuck() == 1?R.drawable.ic_reveive:R.drawable.ic_refund);
                }
                LogUtils.logError("UserId:" + currentOrder.getUserID() + "   =" + currentOrder.getIsLuck() );
            }
        }

        @Override
        public View createView() {
            // Inflated with the application context and no parent view.
            View view = View.inflate(MApplication.getAppContext(), R.layout.item_groups_member, null);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.img_groups);
            typeIcon = (ImageView) view.findViewById(R.id.img_man_type);
            nameText = (TextView) view.findViewById(R.id.tv_groups_name);
            timeText = (TextView) view.findViewById(R.id.tv_groups_time);

            return view;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 11 from any started activity reloads the page by relaunching it, whatever
        // the request code; other results are ignored.
        if (resultCode == 11) {
            restartSelf();
        }
    }
}
