/*
 * Lets the user confirm an order for the cart's selected buy goods: it lists them, fetches the
 * user's coupon balance, caps the coupon deduction, shows the freight and the amount due, then
 * loads addresses and posts the order. The calls run in a fixed chain on the shared handler:
 * loadCartGoods triggers loadUserInfo, whose freightWhat reply triggers loadAddressList, whose
 * addressWhat reply fills selectedAddress or opens ChooseAddressActivity. The address can also
 * come back through onActivityResult. Four check boxes act as a single choice that sets
 * payMethodId, and submitOrder sends everything and, on success, opens FinancedOrderActivity with
 * the returned order.
 */
package com.ixdarix.m_shopping_cart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.m.R;
import com.ixdarix.base.BaseActivity;
import com.ixdarix.base.user.UserApi;
import com.ixdarix.entity.AccountInfo;
import com.ixdarix.entity.AddressInfo;
import com.ixdarix.entity.OrderSalesInfo;
import com.ixdarix.entity.ProductDetail;
import com.ixdarix.m_mine.MineRequests;
import com.ixdarix.m_mine.address.ChooseAddressActivity;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.CartCache;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.ImageUtils2;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.UiUtils;
import com.ixdarix.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmGoodsOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Distinct what codes let handleMessage tell the three replies on the shared handler apart.
     */
    private final int submitWhat = 13;
    private final int addressWhat = 14;
    private final int freightWhat = 15;

    private TextView receiverName;
    private TextView receiverPhone;
    private TextView addressText;
    private CheckBox primaryPayBox;
    private CheckBox thirdPayBox;
    private CheckBox secondPayBox;
    private CheckBox fourthPayBox;
    /**
     * Holds the four pay boxes in order, so selectPayBox can clear them all before checking one.
     */
    private CheckBox[] payBoxes;
    private CheckBox couponCheck;
    private LinearLayout goodsListLayout;
    private TextView freightText;
    private TextView couponText;
    private TextView goodsCountText;
    private TextView totalCountText;
    private TextView payAmountText;
    //商品信息
    private SimpleDraweeView goodsImage;
    private TextView goodsName;
    private TextView goodsSpec;
    private TextView goodsPrice;
    private TextView goodsCount;
    //收货地址
    private AddressInfo selectedAddress;
    //待支付的商品信息
    private List<ProductDetail> cartGoods = new ArrayList<>();
    //可抵扣的消费券面值
    private int couponAmount = 0;
    //用户选择的支付方式ID
    private int payMethodId = 201;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case submitWhat:
                HttpClient.dismissLoading();
                // arg1 1001 with a non-null obj counts as success; otherwise obj, if present, is
                // taken as the error text.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    //提交成功
                    OrderSalesInfo order = (OrderSalesInfo) msg.obj;
                    Intent intent = new Intent(this, FinancedOrderActivity.class);
                    intent.putExtra("PUT_TEMPORDERINFO_GOODS", order);
                    startActivity(intent);
                } else {
                    //提交失败
                    String message = msg.obj == null ? "提交订单失败！" : (String) msg.obj;
                    ToastUtils.showToast(message);
                }
                break;
            case addressWhat:
                HttpClient.hideEmpty(this);
                if (msg.arg1 == 1001 && msg.obj != null) {
                    //用户已经设定了收货地址
                    List<AddressInfo> addresses = (List<AddressInfo>) msg.obj;
                    // Keeps the last address whose isDefault value is 0, since each match
                    // overwrites the one before; if none matches, selectedAddress stays as it was,
                    // and only a null value opens the chooser.
                    for (AddressInfo addressInfo : addresses) {
                        if (addressInfo.getIsDefault() == 0) {
                            selectedAddress = addressInfo;
                        }
                    }
                    if (selectedAddress == null) {
                        //必须选一个收货地址
                        startActivityForResult(new Intent(this, ChooseAddressActivity.class), 7);
                    } else {
                        addressText.setText(selectedAddress.getProvinceName() + " " + selectedAddress.getCityName() + " " + selectedAddress.getDistrictName() + " " + selectedAddress.getAddress());
                        receiverName.setText(selectedAddress.getReciverName());
                        receiverPhone.setText(selectedAddress.getReciverPhone());
                    }
                } else {
                    //用户没有收货地址，启动地址管理至少设置一个收货地址
                    startActivityForResult(new Intent(this, ChooseAddressActivity.class), 7);
                }
                break;
            case freightWhat:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    //获取用户可抵扣的消费券数量、商品可抵扣总额和最高运费
                    AccountInfo account = (AccountInfo) msg.obj;
                    couponAmount = account.getCouponBalance();
                    int totalAmount = 0;
                    double freight = 0;
                    // Coupon limits add up per unit, while freight takes the highest single value
                    // rather than a sum; for example goods with limits 20×2 and 5×1 and freights 8
                    // and 10 give totalAmount 45 and freight 10.
                    for (ProductDetail product : cartGoods) {
                        totalAmount += product.getCouponLimit() * product.getCount();
                        if (product.getFreight() > freight) {
                            freight = product.getFreight();
                        }
                    }
                    // For example, a balance of 50 against a total of 45 gives 45, while a balance
                    // of 30 gives 30.
                    couponAmount = couponAmount < totalAmount ? couponAmount : totalAmount;
                    couponText.setText("消费券可抵扣¥" + couponAmount);
                    // The PUT_GOODS_OREDER extra is the base here; with 300, a coupon of 45 and
                    // freight 10.0 the text reads ¥265.0, because adding the double makes the
                    // result a double.
                    payAmountText.setText("¥" + (getIntent().getIntExtra("PUT_GOODS_OREDER", 0) - couponAmount + freight));
                    // Zero freight shows the free-shipping label instead of an amount.
                    freightText.setText("运费: " + (freight > 0 ? freight + "元" : "包邮"));
                    //获取用户的收货地址
                    loadAddressList();
                } else {
                    //获取用户信息失败
                    HttpClient.showEmptyTicket(this);
                    // On this path no address list is requested, so the address can only be set
                    // through the chooser.
                    String message = msg.obj == null ? "获取订单信息失败！" : (String) msg.obj;
                    ToastUtils.showToast(message);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financed);
        ViewUtils.setTitleText(this, "订单确认");
        initViews();
    }

    private void initViews() {
        receiverName = (TextView) findViewById(R.id.textViewName);
        receiverPhone = (TextView) findViewById(R.id.textViewPhone);
        addressText = (TextView) findViewById(R.id.textViewAddress);
        freightText = (TextView) findViewById(R.id.textViewFreight);
        couponText = (TextView) findViewById(R.id.textViewCoupon);
        goodsCountText = (TextView) findViewById(R.id.textViewAllGoods);
        totalCountText = (TextView) findViewById(R.id.textViewGoodsCount);
        payAmountText = (TextView) findViewById(R.id.textviewSumPrice);
        couponCheck = (CheckBox) findViewById(R.id.checkBoxCoupon);
        primaryPayBox = (CheckBox) findViewById(R.id.checkBox1);
        secondPayBox = (CheckBox) findViewById(R.id.checkBox2);
        thirdPayBox = (CheckBox) findViewById(R.id.checkBox3);
        fourthPayBox = (CheckBox) findViewById(R.id.checkBox4);
        goodsListLayout = (LinearLayout) findViewById(R.id.linearLayout_goodsOrder);
        //默认选中第一种支付方式
        primaryPayBox.setChecked(true);
        // Built after the first box is checked; it is passed to UiUtils.bindCheckBoxes and cleared
        // by selectPayBox.
        payBoxes = new CheckBox[]{primaryPayBox, secondPayBox, thirdPayBox, fourthPayBox};
        //装载订单数据
        int goodsOrder = getIntent().getIntExtra("PUT_GOODS_OREDER", 0);
        // A missing or zero extra skips loading and leaves the address row and the pay button
        // without this activity's listener, so nothing can be submitted.
        if (goodsOrder > 0) {
            // The same extra that later serves as the base of the amount due is shown here in
            // goodsCountText.
            goodsCountText.setText(goodsOrder + "");
            loadCartGoods();
            //绑定单选按钮点击事件
            UiUtils.bindCheckBoxes(this, payBoxes);
            //绑定点击事件
            UiUtils.bindActivityClickListeners(this, this, new int[]{R.id.linearLayout_adress, R.id.textviewPayOrder});
        } else {
            ToastUtils.showToast("数据异常");
            HttpClient.showEmptyTicket(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each pay box maps to its own id, sent as PayMethodId; selectPayBox unchecks the other
        // three first.
        switch (v.getId()) {
            case R.id.checkBox1:
                selectPayBox(primaryPayBox);
                payMethodId = 201;
                break;
            case R.id.checkBox2:
                selectPayBox(secondPayBox);
                payMethodId = 209;
                break;
            case R.id.checkBox3:
                selectPayBox(thirdPayBox);
                payMethodId = 208;
                break;
            case R.id.checkBox4:
                selectPayBox(fourthPayBox);
                payMethodId = 207;
                break;
            case R.id.linearLayout_adress:
                //选取收货地址
                startActivityForResult(new Intent(this, ChooseAddressActivity.class), 7);
                break;
            case R.id.textviewPayOrder:
                //确认付款
                submitOrder();
                break;
        }
    }

    //提交销售订单
    private void submitOrder() {
        // Without an address no request is sent and no loading indicator is shown.
        if (selectedAddress == null) {
            ToastUtils.showToast("请先选择一个收货地址");
        } else {
            //提交确认订单
            HttpClient.showLoading(this);
            HashMap<String, Object> params = new HashMap<>();
            params.put("UserId", AccountManager.getInstance().getAccount().getUserId());
            // loadCartGoods checks and disables this box once it gets past its early return, so
            // the user cannot change the value sent.
            params.put("IsCoupon", couponCheck.isChecked() ? 1 : 0);
            params.put("AddressId", selectedAddress.getUAID());
            params.put("PayMethodId", payMethodId);
            JSONArray array = new JSONArray();
            for (ProductDetail product : cartGoods) {
                JSONObject object = new JSONObject();
                // A JSONException drops only that product from the array; the rest are still sent.
                try {
                    object.put("GoodsId", product.getGoodsId());
                    object.put("SkuId", product.getSku().getId());
                    object.put("Count", product.getCount());
                    array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            params.put("Cart", array);
            OrderRequests.requestOrderSales("api/Order/PostBuyOrder", handler, submitWhat, params, toString());
        }
    }

    private void loadCartGoods() {
        // Null or empty buy goods return early, leaving the count text and the coupon box as laid
        // out.
        if (CartCache.getInstance().getCart().getBuyGoods() == null || CartCache.getInstance().getCart().getBuyGoods().size() == 0) {
            return;
        }
        for (ProductDetail product : CartCache.getInstance().getCart().getBuyGoods()) {
            if (product.isSelected()) {
                cartGoods.add(product);
            }
        }
        int goodsCount = 0;
        // With no selected goods no user info is requested, so the freight, coupon and address
        // chain never starts and the count reads 0.
        if (cartGoods.size() != 0) {
            for (ProductDetail goods : cartGoods) {
                goodsCount += goods.getCount();
                goodsListLayout.addView(createGoodsItemView(goods));
            }
            HttpClient.showEmpty(this);
            loadUserInfo();
        }
        totalCountText.setText("共" + goodsCount + "件商品   合计: ");
        couponCheck.setChecked(true);
        couponCheck.setEnabled(false);
    }

    //获取用户信息，包括可抵扣的消费券
    private void loadUserInfo() {
        String relativeUrl = "api/User/GetByUserId?userId=" + AccountManager.getInstance().getAccount().getUserId();
        UserApi.getEntity(relativeUrl, handler, freightWhat, toString());
    }

    private void loadAddressList() {
        String relativeUrl = "api/User/GetUserAddList?userId=" + AccountManager.getInstance().getAccount().getUserId();
        MineRequests.requestAddressList(relativeUrl, handler, addressWhat, toString());
    }

    private void selectPayBox(CheckBox checkbox) {
        // Clearing every box before checking one keeps exactly one payment method checked.
        for (CheckBox box : payBoxes) {
            box.setChecked(false);
        }
        checkbox.setChecked(true);
    }

    private View createGoodsItemView(ProductDetail data) {
        // A non-null root makes View.inflate attach the layout and return the root, so each item
        // reaches goodsListLayout wrapped in its own FrameLayout.
        View topic = View.inflate(this, R.layout.fragment_mine_close, new FrameLayout(this));
        // These fields are overwritten on each call, so after the loop they hold only the last
        // item's views.
        goodsImage = (SimpleDraweeView) topic.findViewById(2131493197);
        goodsName = (TextView) topic.findViewById(2131493199);
        goodsSpec = (TextView) topic.findViewById(2131493200);
        goodsPrice = (TextView) topic.findViewById(2131493201);
        goodsCount = (TextView) topic.findViewById(R.id.mpi_button);
        ImageUtils2.loadUri(data.getImageUrl(), goodsImage);
        goodsName.setText(data.getName());
        goodsSpec.setText(data.getSpec());
        goodsPrice.setText(data.getPrice() + "");
        goodsCount.setText("×" + data.getCount());
        return topic;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; only result code 13 with a PUT_CHOOSE_ADDRESS extra
        // replaces selectedAddress.
        if (resultCode == 13 && data != null && data.getSerializableExtra("PUT_CHOOSE_ADDRESS") != null) {
            selectedAddress = (AddressInfo) data.getSerializableExtra("PUT_CHOOSE_ADDRESS");
            addressText.setText(selectedAddress.getProvinceName() + " " + selectedAddress.getCityName() + " " + selectedAddress.getDistrictName() + " " + selectedAddress.getAddress());
            receiverName.setText(selectedAddress.getReciverName());
            receiverPhone.setText(selectedAddress.getReciverPhone());
        }
    }
}
