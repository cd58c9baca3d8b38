/*
 * These Robolectric tests cover the agent's shop screens against the StubServer store: shop home,
 * shelving, sales, free-gift claiming, the QR popup, the friend and WeChat-code screens, the term
 * screen and settings. Two more tests open a shop through the recharge screen with different
 * payment boxes. myShop logs the agent in and waits until the shop name shows before any test
 * taps. shelf reads shop 2's _shelf array straight from the store, so UI counts can be compared
 * with stored rows. Each hop to another screen is reached with the next and open helpers, which
 * take the intent the previous screen recorded.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.FriendActivity;
import com.ixsazo.m_mine.shop.CouponsRechargeActivity;
import com.ixsazo.m_mine.shop.DolePrizeListActivity;
import com.ixsazo.m_mine.shop.MyShopActivity;
import com.ixsazo.m_mine.shop.SalesPagesActivity;
import com.ixsazo.m_mine.shop.ShopGoodsManagerActivity;
import com.ixsazo.m_mine.shop.ShopSettingActivity;
import com.ixsazo.m_mine.shop.TenyearActivity;
import com.ixsazo.m_mine.shop.WxCodeActivity;
import com.ixsazo.shopping.ConfirmGoodsOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The agent (13900000000) runs the shop: goods on shelf, sales, free gifts, friends, QR, settings. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopTest extends AppTestCase {

    private static MyShopActivity myShop() throws Exception {
        loginAs(AGENT_PHONE);
        MyShopActivity shop = open(MyShopActivity.class, null);
        // Waiting on the shop name lets callers use the home screen at once; figures that fill in
        // later, like the commission, still need their own waits.
        waitUntil(() -> "小美的优选小店".equals(text(shop, R.id.tv_shop_name)));
        return shop;
    }

    private static JSONArray shelf() {
        // Shop 2 is read as the agent's shop, both here and in the AutoSale check.
        return StubServer.store().get("shops", 2).getJSONArray("_shelf");
    }

    @Test
    public void shopHomeAndGoodsOnShelf() throws Exception {
        MyShopActivity shop = myShop();
        assertEquals("9", text(shop, R.id.tv_shop_goods_count));
        // The commission figure is waited for separately from the name, which myShop already
        // waited on.
        waitUntil(() -> "1240.5".equals(text(shop, R.id.tv_shop_yj)));
        assertEquals("2", text(shop, R.id.tv_prize_count));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.rl_dole).getVisibility());
        screenshot(shop, "shop-home");

        shop.findViewById(R.id.ll_goods_manager).performClick();
        ShopGoodsManagerActivity manager = open(ShopGoodsManagerActivity.class, next(shop, ShopGoodsManagerActivity.class));
        CheckBox auto = (CheckBox) manager.findViewById(R.id.ck_grounding);
        // The auto-shelving box is only checked once the shop's setting has loaded, so tapping it
        // earlier could toggle the wrong state.
        waitUntil(auto::isChecked);
        RecyclerView goods = (RecyclerView) manager.findViewById(R.id.recyclerView);
        waitUntil(() -> goods.getChildCount() > 0);
        screenshot(manager, "shop-goods");

        // take the first goods off the shelf; the tab reloads without it
        int before = goods.getAdapter().getItemCount();
        // Both counts are captured before the tap. The store wait proves the server dropped the
        // row, and the adapter wait proves the tab reloaded one item shorter.
        int size = shelf().size();
        goods.getChildAt(0).findViewById(R.id.tv_shop_type).performClick();
        waitUntil(() -> shelf().size() == size - 1);
        waitUntil(() -> goods.getAdapter().getItemCount() == before - 1);

        // turning automatic shelving off is stored on the shop
        auto.performClick();
        // The box started checked, so one tap turns shelving off, and the store then holds
        // AutoSale 1.
        waitUntil(() -> StubServer.store().get("shops", 2).getIntValue("AutoSale") == 1);
    }

    @Test
    public void salesGiftsAndShopPages() throws Exception {
        MyShopActivity shop = myShop();

        shop.findViewById(R.id.ll_goods_sales_list).performClick();
        SalesPagesActivity sales = open(SalesPagesActivity.class, next(shop, SalesPagesActivity.class));
        RecyclerView orders = (RecyclerView) sales.findViewById(R.id.recyclerView);
        waitUntil(() -> orders.getChildCount() > 0);
        assertFalse(text(orders.getChildAt(0), R.id.tv_goods_title).isEmpty());
        // the shop's income: 23 yuan not yet settled, 25 settled
        assertEquals("23.0", text(sales, R.id.tv_unsettled_count) + text(sales, R.id.tv_unsettled_count_));
        assertEquals("25.0", text(sales, R.id.tv_actual_count) + text(sales, R.id.tv_actual_count_));
        screenshot(sales, "shop-sales");

        // free gifts: the list offers gift goods, claiming one opens checkout as a free-prize order
        shop.findViewById(R.id.bt_go_dole).performClick();
        DolePrizeListActivity gifts = open(DolePrizeListActivity.class, next(shop, DolePrizeListActivity.class));
        // The activity's items list is filled before its rows are laid out, so settle runs before
        // the first row is tapped.
        waitUntil(() -> gifts.items.size() > 0);
        settle();
        for (GoodsDetailsInfo g : gifts.items) {
            // Every listed gift must be stored with Gift 1; a non-gift goods in the list fails
            // here.
            assertEquals(1, StubServer.store().get("goods", g.getGoodsID()).getIntValue("Gift"));
        }
        screenshot(gifts, "shop-gifts");
        ((ListView) gifts.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.tv_1).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_go).performClick();
        // Checkout is taken from the gift screen's started intent, and its extra must carry the
        // first listed gift.
        GoodsDetailsInfo gift = (GoodsDetailsInfo) next(gifts, ConfirmGoodsOrderActivity.class).getSerializableExtra("PUT_GODDS_DOLEPRIZE_GOODSINFO");
        assertEquals(gifts.items.get(0).getGoodsID(), gift.getGoodsID());

        // the shop QR code comes from the server and shows in a popup
        shop.findViewById(R.id.ll_erweima).performClick();
        // The wait also requires isShowing, so a popup that is recorded but already dismissed does
        // not count as the QR popup.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        shop.findViewById(R.id.ll_my_kehu).performClick();
        // For the friend list, the test only checks which screen is started; it does not build
        // that screen.
        next(shop, FriendActivity.class);
        shop.findViewById(R.id.ll_wx_code).performClick();
        WxCodeActivity wx = open(WxCodeActivity.class, next(shop, WxCodeActivity.class));
        assertEquals("顾客扫一扫上面的二维码，即可加我为微信好友", text(wx, R.id.tv_wx_code_hint));
        shop.findViewById(R.id.ll_tenyear).performClick();
        TenyearActivity ten = open(TenyearActivity.class, next(shop, TenyearActivity.class));
        assertEquals("2099-12-31 23:59:59", text(ten, R.id.tv_tenyear_end));

        // settings show the shop; renewing opens the recharge screen and asks my shop to reload
        shop.findViewById(R.id.bt_manager).performClick();
        // Settings is started for a result, so its intent comes from the for-result queue instead
        // of through next.
        ShopSettingActivity settings = open(ShopSettingActivity.class, shadowOf(shop).getNextStartedActivityForResult().intent);
        assertEquals("小美的优选小店", text(settings, R.id.tv_setting_name));
        screenshot(settings, "shop-settings");
        settings.findViewById(R.id.bt_setting_renew).performClick();
        next(settings, CouponsRechargeActivity.class);
        // Renewing sets result code 19 on settings; the test checks it there and does not deliver
        // it back to the shop screen.
        assertEquals(19, shadowOf(settings).getResultCode());
    }

    /** Opens the recharge screen as the drawer does for a user without a shop, confirms "下一步". */
    private static CouponsRechargeActivity recharge(String phone, int payBox) throws Exception {
        // Each call logs in first, so the recharge screen and the balance lookup both work for the
        // given phone's user.
        loginAs(phone);
        CouponsRechargeActivity recharge = open(CouponsRechargeActivity.class, new Intent());
        // The wait compares against the stored Money turned into text by Double concatenation, so
        // a balance of 102 must show as "102.0". A screen that formats it any other way never
        // matches.
        waitUntil(() -> text(recharge, R.id.tv_yj_money).equals(StubServer.store().userByPhone(phone).getDouble("Money") + ""));
        recharge.findViewById(payBox).performClick();
        recharge.findViewById(R.id.top_right).performClick();
        // top_right must have opened a dialog. Every child of its buttonLayout labelled 确定 is
        // clicked, with no break after the first.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.LinearLayout buttons = (android.widget.LinearLayout) dialog.findViewById(R.id.buttonLayout);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if ("确定".equals(((android.widget.TextView) buttons.getChildAt(i)).getText().toString())) buttons.getChildAt(i).performClick();
        }
        return recharge;
    }

    @Test
    public void openShopPayingWithCommission() throws Exception {
        CouponsRechargeActivity recharge = recharge(PHONE, R.id.ck_financed_yj);
        // The recharge screen opens the gift list only after the payment succeeds, so the wait
        // comes before next checks the class.
        waitUntil(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        next(recharge, DolePrizeListActivity.class);
        // Opening the shop raises user 100001's Grade to 1 and sets their stored Money to 102.0,
        // which this test checks as exact values.
        assertEquals(1, StubServer.store().get("users", 100001).getIntValue("Grade"));
        assertEquals(102.0, StubServer.store().get("users", 100001).getDoubleValue("Money"), 0);
        screenshot(recharge, "shop-recharge");
    }

    @Test
    public void rechargeUnpaidOrRefused() throws Exception {
        // Alipay's stand-in answers unpaid: no shop, and the gift list does not open
        CouponsRechargeActivity alipay = recharge(PHONE, R.id.ck_financed_zhifubao);
        // Settle lets the payment answer arrive. No started activity and an unchanged Grade of 0
        // show that no shop was opened.
        settle();
        assertEquals(null, shadowOf(alipay).getNextStartedActivity());
        assertEquals(0, StubServer.store().get("users", 100001).getIntValue("Grade"));

        // commission balance too small: the server refuses and says why
        CouponsRechargeActivity poor = recharge("13600000000", R.id.ck_financed_yj);
        // The refusal only reaches the user as a toast, so the wait is on the toast text, followed
        // by the same no-screen, no-grade checks.
        waitUntil(() -> "佣金余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(poor).getNextStartedActivity());
        assertEquals(0, StubServer.store().get("users", 100004).getIntValue("Grade"));
    }
}
