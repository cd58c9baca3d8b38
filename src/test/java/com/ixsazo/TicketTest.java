/*
 * Robolectric tests of the voucher screens against the stub server. They walk from the voucher
 * list to a voucher's details and on to the exchange area, where choosing a SKU leads to a free
 * checkout. The tests then check, through the server store, that the order was written and the
 * voucher used up. The page helper reads the list on whichever pager page is current, so a test
 * switches the page and settles before calling it. A second test covers the expired tab and a user
 * who has no valid voucher.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goods_ticket.CashingAreaActivity;
import com.ixsazo.m_mine.goods_ticket.MyTicketActivity;
import com.ixsazo.m_mine.goods_ticket.TicketDetailsActivity;
import com.ixsazo.shopping.ConfirmGoodsOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.server.StubServer;

/** Vouchers (Mine 体验卡): the valid and expired lists, a voucher's details, redeeming in the exchange area. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TicketTest extends AppTestCase {

    /** The list of the pager's current page. */
    private static ListView page(Activity activity) {
        // The pager's children are taken to be in page order, so the child at the current index is
        // the visible page and holds the list.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_cart);
        return (ListView) pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.list);
    }

    @Test
    public void openVoucherThenRedeemInExchangeArea() throws Exception {
        loginAs(PHONE);
        MyTicketActivity tickets = open(MyTicketActivity.class, new Intent());
        ListView valid = page(tickets);
        // Rows exist only once the loaded vouchers have been laid out, so the test waits for at
        // least the two it needs. The first row is the valid voucher dated 2099-12-31.
        waitUntil(() -> valid.getChildCount() >= 2);
        assertEquals("2099-12-31", text(valid.getChildAt(0), R.id.tv_ticket_time));
        screenshot(tickets, "ticket-list");

        // Position 1 is the second voucher; its details are opened next.
        shadowOf(valid).performItemClick(1);
        TicketDetailsActivity details = open(TicketDetailsActivity.class, next(tickets, TicketDetailsActivity.class));
        assertEquals("测试用户", text(details, R.id.tv_ticket_name));
        assertEquals("2099-12-31", text(details, R.id.tv_ticket_time));
        screenshot(details, "ticket-details");

        details.findViewById(R.id.bt_go).performClick();
        CashingAreaActivity area = open(CashingAreaActivity.class, next(details, CashingAreaActivity.class));
        ListView goods = (ListView) area.findViewById(R.id.list);
        // The area's items arrive asynchronously. Each one shown must be marked IsBuy 5 in the
        // server's goods records.
        waitUntil(() -> area.items.size() > 0);
        for (GoodsDetailsInfo g : area.items) {
            assertEquals(5, StubServer.store().get("goods", g.getGoodsID()).getIntValue("IsBuy"));
        }
        screenshot(area, "ticket-cashing");

        // the row's redeem button loads the SKUs; confirming the chosen one opens checkout at price 0
        settle();
        goods.getChildAt(0).findViewById(R.id.tv_1).performClick();
        // The SKU chooser is a PopupWindow, so the test waits until the application shadow has
        // seen one and then presses its confirm button.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow sku = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sku.getContentView().findViewById(R.id.bt_go).performClick();
        Intent checkout = next(area, ConfirmGoodsOrderActivity.class);
        // The goods travel to checkout as a Serializable extra under this key, as spelled. It must
        // be the first area item, with a SKU chosen and a price of 0.
        GoodsDetailsInfo item = (GoodsDetailsInfo) checkout.getSerializableExtra("PUT_GODDS_CASHINGAREA_GOODSINFO");
        assertEquals(area.items.get(0).getGoodsID(), item.getGoodsID());
        assertNotNull(item.getGoodsSKU());
        assertEquals(0.0, item.getPrice(), 0);

        // the exchange voucher pays for the goods: the order costs nothing, is paid at once and uses the voucher
        ConfirmGoodsOrderActivity confirm = open(ConfirmGoodsOrderActivity.class, checkout);
        assertEquals("0", text(confirm, R.id.tv_goods_order_money));
        screenshot(confirm, "ticket-checkout");
        confirm.findViewById(R.id.bt_go).performClick();
        // Confirming is done once the checkout activity finishes; until then the server store may
        // not hold the order.
        waitUntil(confirm::isFinishing);
        JSONObject voucher = StubServer.store().get("vouchers", 2);
        // The used voucher's OSID field names the order it paid for, which is how the test finds
        // that order.
        JSONObject order = StubServer.store().get("orders", voucher.getIntValue("OSID"));
        assertEquals(0.0, order.getDoubleValue("Money"), 0);
        // The voucher's OSID leads to this order; Money must be 0 and State must be 3.
        assertEquals(3, order.getIntValue("State"));

        // it has left the valid list for the expired/used one, and a second redemption is refused
        MyTicketActivity after = open(MyTicketActivity.class, new Intent());
        ListView validAfter = page(after);
        // Footer views are subtracted so that only voucher rows are counted: one valid voucher
        // remains.
        assertEquals(1, validAfter.getCount() - validAfter.getFooterViewsCount());
        ((ViewPager) after.findViewById(R.id.viewpager_cart)).setCurrentItem(1, false);
        settle();
        // Page 1 is the expired/used list, where the redeemed 2099-12-31 voucher must now appear.
        assertNotNull(viewWithText(page(after), "2099-12-31"));
        // The same checkout intent is opened again. With the voucher used, pressing confirm must
        // only show this toast.
        ConfirmGoodsOrderActivity again = open(ConfirmGoodsOrderActivity.class, checkout);
        assertEquals("您没有可用的兑换券", toastAfter(() -> again.findViewById(R.id.bt_go).performClick()));
    }

    @Test
    public void expiredTabAndRedeemWithoutVoucher() throws Exception {
        loginAs(PHONE);
        MyTicketActivity tickets = open(MyTicketActivity.class, new Intent());
        ViewPager pager = (ViewPager) tickets.findViewById(R.id.viewpager_cart);
        // Page 1 is the expired tab; it is shown without animation and settled before its list is
        // read.
        pager.setCurrentItem(1, false);
        settle();
        ListView expired = page(tickets);
        waitUntil(() -> expired.getChildCount() >= 1);
        // The expired tab's first row carries the date 2020-01-01.
        assertEquals("2020-01-01", text(expired.getChildAt(0), R.id.tv_ticket_time));

        // a user without a valid voucher may look at the exchange area but is not sent to checkout
        loginAs("13700000000");
        CashingAreaActivity area = open(CashingAreaActivity.class, new Intent());
        waitUntil(() -> area.items.size() > 0);
        settle();
        ((ListView) area.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.tv_1).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_go).performClick();
        // The same redeem-and-confirm steps as the first test here start no activity, so checkout
        // never opens.
        assertNull(shadowOf(area).getNextStartedActivity());
    }
}
