/*
 * Confirms an order for the lucky-draw goods selected in the cart: it shows the coin total from
 * the PUT_LUCK_MONEY extra, lists each selected item and binds a ConfirmLuckOrderClickListener to
 * the confirm button. submitOrder builds the Cart array with the user id and posts it. The reply
 * arrives on the shared handler with what code 0, and on success the returned TempOrderInfo is
 * passed to FinancedOrderActivity. onCreate must read luckMoney before initViews, because
 * loadGoods uses it to decide whether to list goods and bind the button.
 */
package com.ixdarix.m_shopping_cart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.m.R;
import com.ixdarix.base.BaseActivity;
import com.ixdarix.entity.ProductDetail;
import com.ixdarix.entity.TempOrderInfo;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.CartCache;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.ImageUtils2;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity：下单参与夺宝的的商品，确认商品信息
 */
public class ConfirmLuckOrderActivity extends BaseActivity {

    //参与夺宝的商品
    private List<ProductDetail> selectedGoods = new ArrayList<>();
    //总共需要夺宝币的数量
    private int luckMoney = 0;
    //夺宝币订单信息
    private TempOrderInfo orderInfo;
    //当前页布局
    private LinearLayout goodsListLayout;
    private TextView totalMoneyText;
    /**
     * Gets its click listener only when luckMoney is non-zero.
     */
    private View confirmButton;
    //商品信息
    TextView luckGoodsName;
    /**
     * Like the other item-view fields, these are reassigned for each item and end up holding only
     * the last one.
     */
    TextView luckGoodsPrice;
    TextView luckGoodsCoin;
    TextView luckGoodsCount;
    SimpleDraweeView luckGoodsImage;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Matches the what code 0 that submitOrder passes with its request.
            case 0:
                HttpClient.dismissLoading();
                // arg1 1001 with a non-null obj counts as success; otherwise obj, if present, is
                // used as the error text.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    //提交订单成功
                    orderInfo = (TempOrderInfo) msg.obj;
                    Intent intent = new Intent(this, FinancedOrderActivity.class);
                    intent.putExtra("PUT_TEMPORDERINFO_LUCK", orderInfo);
                    startActivity(intent);
                    ToastUtils.showToast("生成订单成功!");
                } else {
                    //提交订单失败
                    String title = msg.obj == null ? "生成订单失败！" : (String) msg.obj;
                    ToastUtils.showToast(title);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize_bind);
        ViewUtils.setTitleText(this, "订单确认");
        //获取活动携带的参数
        luckMoney = getIntent().getIntExtra("PUT_LUCK_MONEY", 0);
        initViews();
    }

    private void initViews() {
        goodsListLayout = (LinearLayout) findViewById(R.id.linear_messagelist);
        totalMoneyText = (TextView) findViewById(R.id.textviewSumPrice);
        confirmButton = findViewById(R.id.textviewPayOrder);
        loadGoods();
    }

    /**
     * Has package access rather than private, so other classes in this package can call it, and
     * final keeps subclasses from overriding it.
     */
    final void submitOrder() {
        // An empty selection sends nothing and shows no loading indicator.
        if (selectedGoods.size() == 0) {
            ToastUtils.showToast("没有发现选取的商品!");
        } else {
            //提交订单请求
            HttpClient.showLoading(this);
            HashMap<String, Object> params = new HashMap<>();
            JSONArray array = new JSONArray();
            for (ProductDetail goods : selectedGoods) {
                JSONObject object = new JSONObject();
                // A JSONException drops only that item; the others are still sent.
                try {
                    object.put("LuckyId", goods.getLuckyId());
                    object.put("GoodsId", goods.getGoodsId());
                    object.put("Count", goods.getCount());
                    array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            params.put("Cart", array);
            params.put("UserId", AccountManager.getInstance().getAccount().getUserId());
            // luckMoney is not sent; the body carries only the Cart array and UserId.
            OrderRequests.requestTempOrder("api/Order/PostLuckyOrder", handler, 0, params, toString());
        }
    }

    private void loadGoods() {
        //获取传过来的参数
        if (luckMoney == 0) {
            ToastUtils.showToast("订单异常");
        } else {
            // Shows the passed-in total as it is, without recomputing it from the listed goods.
            totalMoneyText.setText("¥" + luckMoney);
            //获取用户购物车里选取参与夺宝的商品
            if (CartCache.getInstance().getCart().getLuckGoods() != null && CartCache.getInstance().getCart().getLuckGoods().size() != 0) {
                for (ProductDetail product : CartCache.getInstance().getCart().getLuckGoods()) {
                    if (product.isSelected()) {
                        selectedGoods.add(product);
                    }
                }
                // If nothing in the cart is selected, the button is still bound and submitOrder
                // then reports the empty selection.
                if (selectedGoods.size() != 0) {
                    for (ProductDetail goods : selectedGoods) {
                        goodsListLayout.addView(createGoodsItemView(goods));
                    }
                }
            }
            confirmButton.setOnClickListener(new ConfirmLuckOrderClickListener(this));
        }
    }

    private View createGoodsItemView(ProductDetail data) {
        // Inflating into a new FrameLayout returns that wrapper, and the wrapper is what gets
        // added to the list.
        View topic = View.inflate(this, R.layout.fragment_gridview, new FrameLayout(this));
        luckGoodsName = (TextView) topic.findViewById(R.id.trending_life_title);
        luckGoodsPrice = (TextView) topic.findViewById(R.id.trending_life_price);
        luckGoodsCoin = (TextView) topic.findViewById(R.id.coin_counts);
        luckGoodsCount = (TextView) topic.findViewById(R.id.mpi_button);
        luckGoodsImage = (SimpleDraweeView) topic.findViewById(R.id.hot_sales_of_life_picture);
        luckGoodsName.setText(data.getName());
        luckGoodsPrice.setText("¥" + data.getPrice());
        luckGoodsCoin.setText(data.getLuckCoin() + "夺宝币");
        luckGoodsCount.setText("×" + data.getCount());
        ImageUtils2.loadUri(data.getImageUrl(), luckGoodsImage);
        return topic;
    }
}
