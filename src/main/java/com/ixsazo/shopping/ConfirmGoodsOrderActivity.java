/*
 * Builds the order-confirmation screen in one of five modes, chosen in initViews by which intent
 * extra is present: cart total, prize item, cashing-area item, group-buy item or special-sale
 * item. Each mode sets orderType and fills goodsList. Modes that call loadCartItems chain two
 * requests: the user-info reply computes coupon, freight and amount due, then requests the address
 * list. Modes that call showSingleGoods request the address list directly. Submitting posts the
 * order, and the reply either pays immediately or opens FinancedOrderActivity. Result code 13 from
 * later screens carries either a chosen address or a signal to close this screen as well.
 */
package com.ixsazo.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.AliPayInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.BaseActivity;
import com.ixsazo.base.user.UserApi;
import com.ixsazo.entity.AddressInfo;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.GoodsInfo;
import com.ixsazo.entity.OrderResultInfo;
import com.ixsazo.entity.UserInfo;
import com.ixsazo.goods.details.FightGroupsDetailsActivity;
import com.ixsazo.goods.details.GroupsMemberActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.AddressApi;
import com.ixsazo.m_mine.address.ChooseAddressActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.ShoppingCartManager;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单界面/确认订单界面
 * 购物车结算
 */
public class ConfirmGoodsOrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView receiverNameText, receiverPhoneText, addressText, freightText, couponText, goodsMoneyText,
            maxCountText, noGoodsYjText;
    TextView allMoneyText;
    /**
     * Set only in the four single-item modes. Null means a cart checkout, which the submit reply
     * uses to decide whether to remove the ordered items from the shopping cart.
     */
    GoodsDetailsInfo singleGoods;
    private CheckBox weixinCheck, couponCheck, noGoodsCheck;
    CheckBox yjCheck, zhifubaoCheck;
    /**
     * The three payment boxes, kept mutually exclusive by selectCheckBox. The array is built in
     * initViews after weixinCheck has been pre-checked.
     */
    private CheckBox[] payMethodBoxes;

    private LinearLayout goodsContainer;
    private SimpleDraweeView itemImage;
    private TextView itemTitle, itemSummary, itemMoney, itemCount;
    private AddressInfo selectedAddress;

    /**
     * Handler what-codes. Each request method passes its own code, and handleMessage routes the
     * reply to the matching case.
     */
    private final int msgSubmitOrder = 13, msgAddressList = 14, msgUserInfo = 15, msgCashingUserInfo = 16, msgPrizeOrder = 17, msgPayOrder = 18;
    private OrderResultInfo orderResult;
    /**
     * Items being ordered: either the checked cart entries or the single singleGoods. Both the
     * coupon and freight computation and the Cart JSON in submitOrder iterate this list.
     */
    private List<GoodsDetailsInfo> goodsList = new ArrayList<GoodsDetailsInfo>();
    private double goodsPrice = 0.00;    // 商品总价
    /**
     * Starts as the user's coupon balance, then is capped at the number of coupons the ordered
     * goods require.
     */
    private int couponAmount = 0;
    /**
     * Amount due: goods price minus coupon plus freight, floored at 0. totalAmount is the same sum
     * without the coupon.
     */
    double payAmount = 0;
    double totalAmount = 0;

    int orderType = -1; // 0.购物车订单,1.百货超市订单,2.超值特卖订单,3.拼团订单,4.新手祈福抽奖订单
    /**
     * Two more values are used: 212 for prize orders, and 213 when a group order costs nothing.
     */
    int payMethodId = 201;  // 201.微信,202.支付宝,203.佣金

    @Override
    protected void handleMessage(Message msgBack) {
        super.handleMessage(msgBack);
        // In every case, arg1 == 1001 marks a successful reply. obj then holds the parsed result;
        // on failure it holds an error string.
        switch (msgBack.what) {
            case msgSubmitOrder:
                // 提交订单
                if (msgBack.arg1 == 1001 && msgBack.obj != null) {
                    // Cart items are removed as soon as the order is created, before any payment
                    // happens.
                    if (singleGoods == null) {// 除了单品，其他多是购物车下单
                        ShoppingCartManager.getInstance().removeCarts(goodsList);
                    }

                    orderResult = (OrderResultInfo) msgBack.obj;

                    // Prize orders (type 4) are paid at once with method 212 and need no payment
                    // screen. The break leaves the switch before dismissLoading, so the
                    // msgPrizeOrder case dismisses the loading view instead.
                    if (orderResult.getType() == 4) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("UserId", AccountManager.getInstance().getUser().getUserID());
                        params.put("PayMethod", 212);
                        params.put("OrderId", orderResult.getId());
                        params.put("Flag", orderResult.getFlag());
                        OrderRequests.requestOrderWithClass("api/Order/PostPayOrder", handler, msgPrizeOrder, params, AliPayInfo.class, toString());
                        break;
                    } else if (orderResult.getPayMethod() == 213) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("UserId", AccountManager.getInstance().getUser().getUserID());
                        params.put("PayMethod", 213);
                        params.put("OrderId", orderResult.getId());
                        params.put("Flag", orderResult.getFlag());
                        OrderRequests.requestOrderWithClass("api/Order/PostPayOrder", handler, msgPayOrder, params, AliPayInfo.class, toString());
                        break;
                    } else {
                        // Other orders open the payment screen with the order result. Request code
                        // 3 is not checked in onActivityResult, which reacts only to result code
                        // 13.
                        Intent paymentIntent = new Intent(this, FinancedOrderActivity.class);
                        paymentIntent.putExtra("PUT_ORDERRESULT_INFO", orderResult);
                        startActivityForResult(paymentIntent, 3);
                    }
                } else {

                    ToastUtils.show(msgBack.obj == null ? "" : (String) msgBack.obj);
                }
                HttpHelper.dismissLoading();
                break;
            case msgAddressList:
                // 地址列表
                HttpHelper.hideLoadingState(this);
                if (msgBack.arg1 == 1001 && msgBack.obj != null) {
                    List<AddressInfo> addressList = (List<AddressInfo>) msgBack.obj;
                    // The loop keeps the last address whose isDefault is 0, not the first. If none
                    // matches, selectedAddress keeps whatever value it already had.
                    for (AddressInfo temp : addressList) {
                        if (temp.getIsDefault() == 0) {
                            selectedAddress = temp;
                        }
                    }
                    // With no address, the chooser opens under request code 7, and its choice
                    // comes back as result code 13. The return skips the text updates below.
                    if (selectedAddress == null) {
                        Intent addressIntent = new Intent(this, ChooseAddressActivity.class);
                        startActivityForResult(addressIntent, 7);
                        return;
                    }
                    addressText.setText(selectedAddress.getProvinceName() + " " + selectedAddress.getCityName() + " "
                            + selectedAddress.getDistrictName() + " " + selectedAddress.getAddress());
                    receiverNameText.setText(selectedAddress.getReciverName());
                    receiverPhoneText.setText(selectedAddress.getReciverPhone());
                } else {
                    // A failed or empty reply also sends the user to the chooser.
                    Intent addressIntent = new Intent(this, ChooseAddressActivity.class);
                    startActivityForResult(addressIntent, 7);
                }
                break;
            case msgUserInfo:
                // 用户信息
                if (msgBack.arg1 == 1001 && msgBack.obj != null) {
                    UserInfo userInfo = (UserInfo) msgBack.obj;
                    couponAmount = userInfo.getCoupon();

                    double skuShipping = 0; // 运费
                    int needCoupon = 0;
                    for (GoodsDetailsInfo goodsInfo : goodsList) {
                        // Coupons required are SKU score times quantity, summed over items. For
                        // example, scores 5×2 and 3×1 give 13; with a balance of 20, couponAmount
                        // becomes 13.
                        needCoupon += goodsInfo.getGoodsSKU().getSkuScore() * goodsInfo.getPurchaseNumber();
                        // 取最大运费
                        if (goodsInfo.getGoodsSKU().getSkuShipping() > skuShipping) {
                            skuShipping = goodsInfo.getGoodsSKU().getSkuShipping();
                        }
                    }
                    // 可抵扣的消费券不超过所需的数量
                    couponAmount = (couponAmount < needCoupon) ? couponAmount : needCoupon;
                    couponText.setText("消费券可抵扣  ¥" + couponAmount);

                    // Worked example: goodsPrice 50, coupon 13, shipping 10 gives payAmount 47 and
                    // totalAmount 60. This assumes the coupon is applied, matching the box that
                    // loadCartItems checked.
                    payAmount = goodsPrice - couponAmount + skuShipping;
                    totalAmount = goodsPrice + skuShipping;
                    // The cap above limits the coupon to what the goods need, but it can still
                    // exceed price plus freight. The floor covers that case.
                    payAmount = (payAmount < 0) ? 0 : payAmount;    // 应付金额不能为负
                    allMoneyText.setText(payAmount + "");   // 应付金额
                    freightText.setText(skuShipping > 0 ? skuShipping + "" : "" + ""); // 运费

                    ((TextView) findViewById(R.id.tv_yj_money)).setText(userInfo.getMoney() + "");  // 佣金余额

                    // A group order that costs nothing switches to method 213 and hides the
                    // payment choice, so the boxes can no longer change payMethodId.
                    if (orderType == 3 && payAmount == 0) {
                        payMethodId = 213;
                        findViewById(R.id.ll_financed_type).setVisibility(View.GONE);   // 不再显示支付方式
                    }

                    // Attached only after the amounts are computed and after loadCartItems has
                    // already checked the box. That earlier setChecked therefore reached no
                    // listener.
                    couponCheck.setOnCheckedChangeListener(new GoodsOrderCheckListener(this));//点击抵用券 开关改变时 改 订单价格

                    // The address list is requested only after user info succeeds, so the two
                    // requests run in sequence.
                    requestAddressList();
                } else {
                    // On failure the empty state is shown and the address list is never requested.
                    HttpHelper.showEmptyState(this);
                    ToastUtils.show(msgBack.obj == null ? "" : (String) msgBack.obj);
                }
                break;
            case msgCashingUserInfo:
                // 用户余额
                if (msgBack.arg1 == 1001 && msgBack.obj != null) {
                    // Cashing-area mode only displays the balance; no coupon or amount is computed
                    // from this reply.
                    UserInfo userInfo = (UserInfo) msgBack.obj;
                    ((TextView) findViewById(R.id.tv_yj_money)).setText(userInfo.getMoney() + "");  // 佣金余额
                }
                break;
            case msgPrizeOrder: {
                // 点击免费领取抽奖订单
                HttpHelper.dismissLoading();
                // A successful claim closes the screen and confirms with a toast.
                if (msgBack.arg1 == 1001) {// 抽奖成功
                    finish();
                    ToastUtils.show("领取奖品成功！");

                } else {
                    String message = "";
                    if (msgBack.obj != null) {
                        message = (String) msgBack.obj;
                    }
                    if (message.contains("")) {
                        ToastUtils.show("领取奖品成功！");
                        finish();
                    } else {
                        ToastUtils.show(message);
                    }

                }
            }
            break;
            case msgPayOrder: {
                // 支付结果
                HttpHelper.dismissLoading();
                // finishWithResult passes the result back to the caller before the screen closes.
                if (msgBack.arg1 == 1001) {
                    finishWithResult();
                    ToastUtils.show("");
                    finish();
                } else {
                    String message = "";
                    if (msgBack.obj != null) {
                        message = (String) msgBack.obj;
                    }
                    if (message.contains("")) {
                        finishWithResult();
                        ToastUtils.show("");
                        finish();
                    } else {
                        ToastUtils.show(message);
                    }

                }
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order);
        TopBarUtils.setTitle(this, "");
        // All mode selection and the first requests start from here.
        initViews();
    }

    private void initViews() {
        receiverNameText = (TextView) findViewById(R.id.tv_goods_order_man);
        receiverPhoneText = (TextView) findViewById(R.id.tv_goods_order_phone);
        addressText = (TextView) findViewById(R.id.tv_goods_order_address);
        freightText = (TextView) findViewById(R.id.tv_goods_order_luggage);
        couponText = (TextView) findViewById(R.id.tv_goods_order_xfq);
        goodsMoneyText = (TextView) findViewById(R.id.tv_goods_order_money);
        maxCountText = (TextView) findViewById(R.id.tv_goods_order_maxcount);
        allMoneyText = (TextView) findViewById(R.id.tv_sp_allmoney);
        noGoodsYjText = (TextView) findViewById(R.id.tv_order_nogoods_yj);

        couponCheck = (CheckBox) findViewById(R.id.ck_goods_order_xfq);

        weixinCheck = (CheckBox) findViewById(R.id.ck_financed_weixin);
        yjCheck = (CheckBox) findViewById(R.id.ck_financed_yj);
        noGoodsCheck = (CheckBox) findViewById(R.id.ck_goods_order_nogoods_yj);
        zhifubaoCheck = (CheckBox) findViewById(R.id.ck_financed_zhifubao); // 支付宝
        goodsContainer = (LinearLayout) findViewById(R.id.ll_goods);

        // WeChat (201) is the default, matching payMethodId's initial value.
        weixinCheck.setChecked(true);
        payMethodBoxes = new CheckBox[]{weixinCheck, yjCheck, zhifubaoCheck};
        // A positive cart total selects cart mode. The checks below are tried in order, so the
        // first extra found decides the mode.
        goodsPrice = getIntent().getDoubleExtra("PUT_GOODS_OREDER", 0);

        if (goodsPrice > 0) { // 购物车结算
            orderType = 0;  // 其实orderType 默认是 -1
            goodsMoneyText.setText("" + goodsPrice);
            // Only entries the user checked in the cart are ordered.
            List<GoodsDetailsInfo> carts = ShoppingCartManager.getInstance().getCart().getCarts();
            for (GoodsDetailsInfo goodsInfo : carts) {
                if (goodsInfo.isCartCheck()) {
                    goodsList.add(goodsInfo);   // 只取已勾选的商品
                }
            }
            loadCartItems();    // 显示商品并计算费用
            // Every mode registers the same click targets. The final branch registers none, so
            // submitting is impossible there.
            CommonUtils.setClickListenersForViews(this, payMethodBoxes);
            CommonUtils.setActivityClickListenersByIds(this, this, new int[]{R.id.rl_address, R.id.bt_go});
        } else if (getIntent().getSerializableExtra("PUT_GODDS_DOLEPRIZE_GOODSINFO") != null) {
            orderType = 4;  // 新手祈福抽奖订单
            payMethodId = 212;
            singleGoods = (GoodsDetailsInfo) getIntent().getSerializableExtra("PUT_GODDS_DOLEPRIZE_GOODSINFO");
            // Shipping is zeroed before showSingleGoods, so the amount shown for a prize is 0.0.
            singleGoods.getGoodsSKU().setSkuShipping(0.00);
            findViewById(R.id.ll_financed_type).setVisibility(View.GONE);   // 不需要选择支付方式
            goodsList.add(singleGoods);
            goodsMoneyText.setText("0");
            showSingleGoods();
            CommonUtils.setClickListenersForViews(this, payMethodBoxes);
            CommonUtils.setActivityClickListenersByIds(this, this, new int[]{R.id.rl_address, R.id.bt_go});
        } else if (getIntent().getSerializableExtra("PUT_GODDS_CASHINGAREA_GOODSINFO") != null) {
            orderType = 1;
            singleGoods = (GoodsDetailsInfo) getIntent().getSerializableExtra("PUT_GODDS_CASHINGAREA_GOODSINFO");
            goodsList.add(singleGoods);
            goodsMoneyText.setText("0");
            showSingleGoods();
            // This runs alongside showSingleGoods's address request. The two replies arrive
            // independently.
            requestCashingUserInfo();
            CommonUtils.setClickListenersForViews(this, payMethodBoxes);
            CommonUtils.setActivityClickListenersByIds(this, this, new int[]{R.id.rl_address, R.id.bt_go});
        } else if (getIntent().getSerializableExtra("PUT_GODDS_GROUP_GOODSINFO") != null) {
            // 拼团订单
            orderType = 3;  // 团购订单
            singleGoods = (GoodsDetailsInfo) getIntent().getSerializableExtra("PUT_GODDS_GROUP_GOODSINFO");
            goodsList.add(singleGoods);

            LogUtils.logError("getLeaderPay:" + singleGoods.getLeaderPay());
            LogUtils.logError("getLeaderPayLimit:" + singleGoods.getLeaderPayLimit());
            LogUtils.logError("getLeaderSorce:" + singleGoods.getLeaderSorce());
            LogUtils.logError("getPcode:" + singleGoods.getPcode());
            LogUtils.logError("getLeaderMoney:" + singleGoods.getLeaderMoney());

            // Must run before goodsPrice is read below, since it may replace the SKU price and
            // score.
            applyLeaderPrice();
            showLeaderSendNotice();

            // Reading after applyLeaderPrice makes a leader price the one shown and sent.
            goodsPrice = singleGoods.getGoodsSKU().getSkuPrice(); // price 就是skuPrice 作为单品
            goodsMoneyText.setText("" + goodsPrice);
            LogUtils.logError("" + goodsPrice);
            loadCartItems();
            CommonUtils.setClickListenersForViews(this, payMethodBoxes);
            CommonUtils.setActivityClickListenersByIds(this, this, new int[]{R.id.rl_address, R.id.bt_go});
        } else if (getIntent().getSerializableExtra("PUT_GODDS_ENJOY_GOODSINFO") != null) {
            // 超值特卖
            orderType = 2;  // 超值特卖
            LogUtils.logError("temai" + goodsPrice);
            singleGoods = (GoodsDetailsInfo) getIntent().getSerializableExtra("PUT_GODDS_ENJOY_GOODSINFO");
            goodsList.add(singleGoods);
            goodsPrice = singleGoods.getGoodsSKU().getSkuPrice(); // price 就是skuPrice 作为单品
            goodsMoneyText.setText("" + goodsPrice);
            // As in the group mode, this triggers the user-info request and the amount
            // computation.
            loadCartItems();

            CommonUtils.setClickListenersForViews(this, payMethodBoxes);
            CommonUtils.setActivityClickListenersByIds(this, this, new int[]{R.id.rl_address, R.id.bt_go});
        } else {
            ToastUtils.show("");
            HttpHelper.showEmptyState(this);
        }

    }

    // 满足条件时使用团长价格和积分
    private void applyLeaderPrice() {
        // Applies only when there is no promotion code and LeaderPay is at least 0. LeaderPayLimit
        // 0 means any user, 1 means agents only, 2 means non-agents only. For example, limit 2
        // with an agent user leaves the price unchanged.
        if (StringUtils.isEmpty(singleGoods.getPcode())) {// 没有推广码的时候才使用团长价格
            // 团长价不小于0，并且无限制、限代理或限非代理
            if (singleGoods.getLeaderPay() >= 0 &&
                    (singleGoods.getLeaderPayLimit() == 0
                            || (singleGoods.getLeaderPayLimit() == 1 && AccountManager.getInstance().isAgent())
                            || (singleGoods.getLeaderPayLimit() == 2 && !AccountManager.getInstance().isAgent()))) {
                // This changes the SKU inside singleGoods, so the display and the Cart JSON both
                // use the new values.
                singleGoods.getGoodsSKU().setSkuPrice(singleGoods.getLeaderPay());
                singleGoods.getGoodsSKU().setSkuScore(singleGoods.getLeaderSorce());
            }
        }
    }

    // 团长送货的处理
    private void showLeaderSendNotice() {
        if (StringUtils.isEmpty(singleGoods.getPcode())) {// 如果使用了团购码，那么此通知就不显示了
            // The notice appears only for leader-send goods with positive earnings when the user
            // is an agent. Its checkbox becomes IsLeaderSend in submitOrder.
            if (singleGoods.getLeaderSend() == 1 && singleGoods.getLeaderMoney() > 0 && AccountManager.getInstance().isAgent()) {
                findViewById(R.id.ll_order_nogoods_yj).setVisibility(View.VISIBLE);
                noGoodsYjText.setText("不发货，赚取每笔订单" + singleGoods.getLeaderMoney() + "");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_go:
                // 提交订单
                submitOrder();
                break;
            case R.id.rl_address:
                // 选择地址
                Intent addressIntent = new Intent(this, ChooseAddressActivity.class);
                startActivityForResult(addressIntent, 7);
                break;
            // Each payment box sets both the visible check and payMethodId, which submitOrder
            // sends.
            case R.id.ck_financed_weixin:
                // 微信支付
                selectCheckBox(weixinCheck);
                payMethodId = 201;
                break;
            case R.id.ck_financed_zhifubao:
                // 支付宝支付
                selectCheckBox(zhifubaoCheck);
                payMethodId = 202;
                break;
            case R.id.ck_financed_yj:
                // 佣金支付
                selectCheckBox(yjCheck);
                payMethodId = 203;
                break;
        }
    }

    private void submitOrder() {
        // Without an address nothing is sent and no loading view is shown.
        if (null == selectedAddress) {
            ToastUtils.show("请先选择一个收货地址");
            return;
        }
        HttpHelper.showLoading(this);

        HashMap<String, Object> params = new HashMap<>();
        params.put("UserId", AccountManager.getInstance().getUser().getUserID());
        // The raw checkbox state is sent, even in modes where the coupon row is hidden.
        params.put("IsCoupon", couponCheck.isChecked() ? 1 : 0);
        params.put("AddressId", selectedAddress.getUAID());
        params.put("PayMethodId", payMethodId);
        params.put("OrderType", orderType);

        params.put("IsLeaderSend", noGoodsCheck.isChecked() ? 1 : 0);  // 团长不发货
        // PinCode is sent only for single items that carry a promotion code.
        if (singleGoods != null && !StringUtils.isEmpty(singleGoods.getPcode())) {
            params.put("PinCode", singleGoods.getPcode());
        }

        // One object is built per goodsList item. If a put throws, that item is logged and left
        // out of Cart, while the others are still sent.
        JSONArray jsonArray = new JSONArray();
        for (GoodsDetailsInfo goods : goodsList) {
            JSONObject cartObject = new JSONObject();
            try {
                cartObject.put("GoodsId", goods.getGoodsID());
                cartObject.put("SkuId", goods.getGoodsSKU().getSkuID());
                cartObject.put("Count", goods.getPurchaseNumber());
                jsonArray.put(cartObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("Cart", jsonArray);
        // The reply arrives as msgSubmitOrder.
        OrderRequests.requestOrderData("api/Order/PostBuyOrder", handler, msgSubmitOrder, params, toString());
    }

    //转发关闭页面事件至上一个界面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 13 is handled, whatever the request code. It comes from the address
        // chooser or from a later screen that has closed.
        if (resultCode == 13) {
            // 选择地址返回
            if (data != null && data.getSerializableExtra("PUT_CHOOSE_ADDRESS") != null) {
                selectedAddress = (AddressInfo) data.getSerializableExtra("PUT_CHOOSE_ADDRESS");
                addressText.setText(selectedAddress.getProvinceName() + " " + selectedAddress.getCityName() + " "
                        + selectedAddress.getDistrictName() + " " + selectedAddress.getAddress());
                receiverNameText.setText(selectedAddress.getReciverName());
                receiverPhoneText.setText(selectedAddress.getReciverPhone());
            } else if (data != null && data.getIntExtra("EXTRA_TYPE", -12) != -12) {
                if (singleGoods != null) {
                    Intent intent;
                    if (singleGoods.getGoodsSource() == 1) {
                        // 团购成员界面
                        intent = new Intent(new Intent(this, GroupsMemberActivity.class));
                    } else {
                        intent = new Intent(new Intent(this, FightGroupsDetailsActivity.class));
                    }
                    // Group orders pass the reply's EXTRA_DATA back to the caller.
                    if (orderType == 3) {
                        intent.putExtra("EXTRA_DATA", data.getStringExtra("EXTRA_DATA"));    // 团购的时候回传
                    }
                    // Cart orders close without setting any result.
                    setResult(13, intent);
                }
                finish();
            }
        }

    }

    /**
     * 请求用户积分
     */
    private void requestUserInfo() {
        // The reply to msgUserInfo triggers the amount computation and then the address request.
        UserApi.requestUserInfo("api/User/GetByUserId?userId=" + AccountManager.getInstance().getUser().getUserID(), handler, msgUserInfo, toString());
    }

    /**
     * 请求用户信息
     */
    private void requestCashingUserInfo() {
        // Same endpoint as requestUserInfo, but the reply only updates the balance text.
        UserApi.requestUserInfo("api/User/GetByUserId?userId=" + AccountManager.getInstance().getUser().getUserID(), handler, msgCashingUserInfo, toString());
    }

    /**
     * 请求用户地址列表
     */
    private void requestAddressList() {
        // The reply picks an address or opens the chooser.
        AddressApi.requestAddressList("api/User/GetUserAddList?userId=" + AccountManager.getInstance().getUser().getUserID(), handler, msgAddressList, toString());
    }

    /**
     * 显示商品列表和商品总数，并请求用户信息
     */
    private void loadCartItems() {
        int count = 0;
        // With an empty list, no views are added and no request is made; the count shows 0.
        if (goodsList.size() != 0) {
            for (GoodsDetailsInfo cartInfo : goodsList) {
                count += cartInfo.getPurchaseNumber();
                goodsContainer.addView(createGoodsView(cartInfo));
            }
            HttpHelper.showLoadingState(this);
            requestUserInfo();
        }

        maxCountText.setText("" + count + "");
        // The box is checked before the user-info reply, because the amounts computed there assume
        // the coupon is applied.
        couponCheck.setChecked(true);
    }

    /**
     * 创建商品条目视图
     */
    private View createGoodsView(GoodsInfo cartInfo) {
        // With a non-null root, View.inflate attaches the item layout to the new FrameLayout and
        // returns that FrameLayout. The wrapper is what gets added to goodsContainer.
        View view = View.inflate(this, R.layout.item_goods_order, new FrameLayout(this));

        // These fields are overwritten for each item, so afterwards they refer to the last item's
        // views.
        itemImage = (SimpleDraweeView) view.findViewById(R.id.img_cart);
        itemTitle = (TextView) view.findViewById(R.id.tv_cart_title);
        itemSummary = (TextView) view.findViewById(R.id.tv_cart_summary);
        itemMoney = (TextView) view.findViewById(R.id.tv_cart_money);
        itemCount = (TextView) view.findViewById(R.id.tv_goods_order_count);

        ImageLoadUtils.displayFrescoWithDefault(cartInfo.getImage(), itemImage);
        itemTitle.setText(cartInfo.getName());
        itemSummary.setText(cartInfo.getGoodsSKU().getAttrName() + "   " + cartInfo.getGoodsSKU().getAttrDetails());
        itemMoney.setText(cartInfo.getPrice() + "");
        itemCount.setText(cartInfo.getPurchaseNumber() + "");

        return view;
    }

    private void selectCheckBox(CheckBox checkBox) {
        // All three boxes are cleared, then the tapped one is checked. Tapping an already-checked
        // box leaves it checked.
        for (CheckBox box : payMethodBoxes) {
            box.setChecked(false);
        }
        checkBox.setChecked(true);
    }

    /**
     * 显示单个货物，不要一个列表去显示，
     */
    private void showSingleGoods() {
        if (singleGoods != null) {
            goodsContainer.addView(createGoodsView(singleGoods));
            maxCountText.setText("");
            findViewById(R.id.ll_xfq).setVisibility(View.GONE);
            // The amount shown is the SKU shipping alone; for example, shipping 8.0 shows "8.0".
            allMoneyText.setText(singleGoods.getGoodsSKU().getSkuShipping() + "");
            freightText.setText(singleGoods.getGoodsSKU().getSkuShipping() > 0 ? singleGoods.getGoodsSKU().getSkuShipping() + "" : "" + "");

            HttpHelper.showLoadingState(this);
            // The address list is requested directly, skipping the user-info chain.
            requestAddressList();
        }
    }

    /**
     * 支付完成后回传结果并关闭界面
     */
    private void finishWithResult() {
        // Does nothing if no order result exists. Single items return a result to
        // GroupsMemberActivity or FightGroupsDetailsActivity, depending on goods source, while
        // cart orders just close.
        if (orderResult != null) {
            if (singleGoods != null) {
                    Intent intent;
                    if (singleGoods.getGoodsSource() == 1) {
                        // 团购成员界面
                        intent = new Intent(new Intent(this, GroupsMemberActivity.class));
                    } else {
                        intent = new Intent(new Intent(this, FightGroupsDetailsActivity.class));
                    }
                    if (orderType == 3) {
                        // Group orders return the order code as EXTRA_DATA.
                        intent.putExtra("EXTRA_DATA", orderResult.getCode());    // 团购的时候回传
                    }
                    setResult(13, intent);
            }
            finish();
        }
    }
}
