/*
 * Walks goods checkout from end to end. A SKU is put straight into the ShoppingCartManager
 * singleton, and the cart screen's goods tab is opened and checked out. The confirm screen then
 * creates an order in the stub store, and the pay screen pays it with the balance. The static
 * helpers are reused by other tests, so each one takes the app to a known point and settles the
 * looper before it returns. The newly placed order is found by scanning the store's ids rather
 * than by reading it from the screen.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.GoodsSKU;
import com.ixsazo.m.R;
import com.ixsazo.shopping.ConfirmGoodsOrderActivity;
import com.ixsazo.shopping.FinancedOrderActivity;
import com.ixsazo.shopping.GoodsCartFragment;
import com.ixsazo.shopping.ShoppingCartActivity;
import com.ixsazo.utils.ShoppingCartManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** Check out the goods cart, then pay the order. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoodsCheckoutTest extends AppTestCase {

    /** What the SKU popup puts into the cart (GoodsSkuCartListener): goods 5, SKU 501, price 59, 5 coupons a piece. */
    static void addTshirtToCart(int count) {
        // Fills only the fields the cart reads: price 59 and 5 coupons per piece, so 2 pieces come
        // to 118 with up to 10 coupons.
        GoodsSKU sku = new GoodsSKU();
        sku.setSkuID(501);
        sku.setGoodsID(5);
        sku.setSkuPrice(59);
        sku.setSkuScore(5);
        sku.setSkuStock(20);
        sku.setAttrName("颜色 尺码");
        sku.setAttrDetails("红色 M");
        GoodsDetailsInfo info = new GoodsDetailsInfo();
        info.setGoodsID(5);
        info.setName("纯棉短袖T恤");
        info.setGoodsSKU(sku);
        info.setPrice(59);
        info.setPurchaseNumber(count);
        ShoppingCartManager.getInstance().addCart(info);
    }

    /** Opens the goods cart as the SKU popup does and taps its check-out button. */
    static Intent checkoutFromCart() throws Exception {
        // Index 1 selects the goods tab, and the fragment lookup below relies on that tab having
        // been created.
        Intent open = new Intent().putExtra(ShoppingCartActivity.EXTRA_PUT_INDEX, 1);
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, open).setup().get();
        settle();
        View goods = null;
        // Takes the last GoodsCartFragment found; if none is attached, goods stays null and the
        // click below throws a NullPointerException.
        for (Fragment f : cart.getSupportFragmentManager().getFragments())
            if (f instanceof GoodsCartFragment) goods = f.getView();
        goods.findViewById(R.id.bt_go).performClick();
        return shadowOf(cart).getNextStartedActivity();
    }

    /** Waits for the app's dialog (DialogBuilder) and taps its button with this text. */
    static void clickDialogButton(String label) throws Exception {
        // Waits until a dialog is both created and showing, since the payment answer arrives
        // asynchronously.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ViewGroup buttons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.buttonLayout);
        for (int i = 0; i < buttons.getChildCount(); i++)
            if (((TextView) buttons.getChildAt(i)).getText().toString().equals(label)) buttons.getChildAt(i).performClick();
        settle();
    }

    static int lastOrderId() {
        // Counts up from 5006 while consecutive ids exist, so if only 5006 was created this
        // returns 5006, and if no order was created it returns 5005.
        int id = 5005;
        while (StubServer.store().get("orders", id + 1) != null) id++;
        return id;
    }

    @Test
    public void cartCheckoutThenPayWithBalance() throws Exception {
        loginAs(PHONE);
        addTshirtToCart(2);
        Intent confirmIntent = checkoutFromCart();
        assertEquals(ConfirmGoodsOrderActivity.class.getName(), confirmIntent.getComponent().getClassName());

        ConfirmGoodsOrderActivity confirm = Robolectric.buildActivity(ConfirmGoodsOrderActivity.class, confirmIntent).setup().get();
        settle();
        screenshot(confirm, "checkout-goods");
        // the default address, 2 x 59 less 10 coupons (5 a piece, the user holds 50)
        assertEquals("张三", text(confirm, R.id.tv_goods_order_man));
        assertTrue(text(confirm, R.id.tv_goods_order_address).endsWith("天河路 100 号"));
        assertEquals("消费券可抵扣  ¥10", text(confirm, R.id.tv_goods_order_xfq));
        // 2 x 59 = 118, and subtracting the 10 covered by coupons gives 108.0.
        assertEquals("108.0", text(confirm, R.id.tv_sp_allmoney));

        // Selects payment by balance before the order is submitted, so the confirm step leads to
        // the pay screen.
        confirm.findViewById(R.id.ck_financed_yj).performClick();
        confirm.findViewById(R.id.bt_go).performClick();
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent payIntent = shadowOf(confirm).getNextStartedActivity();
        assertEquals(FinancedOrderActivity.class.getName(), payIntent.getComponent().getClassName());
        int orderId = lastOrderId();
        JSONObject order = StubServer.store().get("orders", orderId);
        assertEquals(108.0, order.getDoubleValue("Pay"), 0.001);
        assertEquals(0, order.getIntValue("State"));
        // Placing the order empties the cart.
        assertTrue(ShoppingCartManager.getInstance().getCart().getCarts().isEmpty());

        FinancedOrderActivity pay = Robolectric.buildActivity(FinancedOrderActivity.class, payIntent).setup().get();
        settle();
        screenshot(pay, "pay-order");
        assertEquals("108.0", text(pay, R.id.tv_sp_allmoney));
        pay.findViewById(R.id.bt_go).performClick();
        clickDialogButton("知道了");
        // Paying moves the order from State 0 to State 3.
        assertEquals(3, StubServer.store().get("orders", orderId).getIntValue("State"));
        assertTrue(pay.isFinishing());
        // The balance falls by the 108 paid, to 392, and using 10 coupons leaves 40.
        assertEquals(392.0, StubServer.store().get("users", 100001).getDoubleValue("Money"), 0.001);
        assertEquals(40, StubServer.store().get("users", 100001).getIntValue("Coupon"));
    }
}
