/*
 * Builds the confirmation screen for a lucky-draw order and sends it to the server. The goods come
 * from a single GoodsDetailsInfo passed in the starting intent or, if there is none, from the
 * checked lucky items of the ShoppingCartManager cart. showGoods fills goodsList, adds one row per
 * item, shows the total and only then wires the go button to submitOrder. The server reply comes
 * back through handleMessage as message 0, and on success it opens FinancedOrderActivity for
 * payment. When that screen ends with result code 13, this screen passes result 11 upward and
 * closes.
 */
package com.ixsazo.shopping;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.BaseActivity;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.OrderResultInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.ShoppingCartManager;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认抢宝订单
 */
public class ConfirmLuckOrderActivity extends BaseActivity {
    private LinearLayout luckLayout;
    private TextView allMoneyView;
    private View goButton;
    /**
     * Filled once by showGoods, then read by submitOrder and by the success branch; when it is
     * empty, both stop early.
     */
    private List<GoodsDetailsInfo> goodsList = new ArrayList<>();
    private OrderResultInfo orderResult;
    private GoodsDetailsInfo goodsInfo;
    TextView titleView, moneyView, biView, countView;
    SimpleDraweeView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_luck);
        TopBarUtils.setTitle(this, "");
        // May be null, and null sends showGoods down the cart path.
        goodsInfo = (GoodsDetailsInfo) getIntent().getSerializableExtra("PUT_HP_INFO");
        initViews();
    }

    private void initViews() {
        luckLayout = (LinearLayout) findViewById(R.id.ll_luck_order);
        allMoneyView = (TextView) findViewById(R.id.tv_sp_allmoney);
        goButton = findViewById(R.id.bt_go);
        luckLayout.setBackgroundResource(R.color.bg_default);
        showGoods();
    }

    final void submitOrder() {
        if (goodsList.size() == 0) {
            ToastUtils.show("没有发现选取的商品!");
            return;
        }
        HttpHelper.showLoading(this);
        HashMap<String, Object> params = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        // Each item becomes one Cart entry holding its lucky id, goods id and count. An item whose
        // JSON put throws is logged and left out of the array, but the order is still sent.
        for (GoodsDetailsInfo data : goodsList) {
            JSONObject object = new JSONObject();
            try {
                object.put("LuckyId", data.getLuckID());
                object.put("GoodsId", data.getGoodsID());
                object.put("Count", data.getPurchaseNumber());
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("Cart", jsonArray);
        params.put("UserId", AccountManager.getInstance().getUser().getUserID());
        // The reply arrives in handleMessage as message what 0.
        OrderRequests.requestOrder("api/Order/PostLuckyOrder", handler, 0, params, toString());
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                HttpHelper.dismissLoading();
                // arg1 1001 with a non-null obj is success, and obj is then an OrderResultInfo;
                // otherwise obj, if present, is the error text that gets shown.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    // The submitted items are removed from the cart's lucky list before payment
                    // starts, also when the order came from the single-item extra.
                    ShoppingCartManager.getInstance().removeLuckys(goodsList);
                    orderResult = (OrderResultInfo) msg.obj;
                    Intent orderIntent = new Intent(this, FinancedOrderActivity.class);
                    orderIntent.putExtra("PUT_ORDERRESULT_INFO", orderResult);
                    // Request code 11; onActivityResult only reacts to result code 13.
                    startActivityForResult(orderIntent, 11);
                    ToastUtils.show("生成订单成功!");
                } else {
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "生成订单失败！");
                }
        }
    }

    private void showGoods() {
        if (goodsInfo != null) {
            goodsList.add(goodsInfo);
        } else {
            // 夺宝清单结算：只取已勾选的商品
            for (GoodsDetailsInfo data : ShoppingCartManager.getInstance().getCart().getLuckys()) {
                if (data.isCartCheck()) {
                    goodsList.add(data);
                }
            }
        }
        // With nothing to show, the go button never gets its listener, so no order can be sent
        // from this screen.
        if (goodsList.size() == 0) {
            ToastUtils.show("");
            return;
        }
        // Int total of unit times count; for example, units 5 and 10 with counts 2 and 1 give 5·2
        // + 10·1 = 20.
        int money = 0;
        for (GoodsDetailsInfo data : goodsList) {
            money += data.getUnit() * data.getPurchaseNumber();
            View view = createItemView(data);
            luckLayout.addView(view);
        }
        allMoneyView.setText("" + money);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    private View createItemView(GoodsDetailsInfo data) {
        // View.inflate with a non-null root attaches the item layout to the new FrameLayout and
        // returns that FrameLayout, which is what goes into luckLayout.
        View rootView = View.inflate(this, R.layout.item_confirm_luck, new FrameLayout(this));
        // These fields are overwritten for each row, so after showGoods they point at the last
        // row's views.
        titleView = (TextView) rootView.findViewById(R.id.tv_confirm_luck_title);
        moneyView = (TextView) rootView.findViewById(R.id.tv_confirm_luck_money);
        biView = (TextView) rootView.findViewById(R.id.tv_confirm_luck_bi);
        countView = (TextView) rootView.findViewById(R.id.tv_goods_order_count);
        imageView = (SimpleDraweeView) rootView.findViewById(R.id.img_confirm_luck);
        moneyView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setFlags replaces the whole flag set, so the original price ends up drawn struck through
        // and anti-aliased.
        moneyView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        titleView.setText(data.getName());
        moneyView.setText(data.getPrice() + "");
        biView.setText(data.getUnit() + "");
        countView.setText(" ");

        ImageLoadUtils.displayFrescoWithDefault(data.getImage(), imageView);

        return rootView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 13 is the code FinancedOrderActivity.returnWithResult sets; requestCode is not checked.
        if (resultCode == 13) {
            Intent intent = new Intent();
            setResult(11, intent);
            finish();
        }
    }
}
