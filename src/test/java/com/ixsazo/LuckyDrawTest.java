/*
 * Covers lucky-draw seats end to end under Robolectric. The first test puts three seats straight
 * into the ShoppingCartManager singleton. It then walks cart, ConfirmLuckOrderActivity and
 * FinancedOrderActivity by replaying each captured intent, pays, and reads the round's count and
 * the user's coins from StubServer.store(). The second test opens the lucky-code and win lists,
 * claims the first win through ChooseAddressActivity, and checks the prize record. shownList finds
 * the list on whichever tab page is visible.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.address.ChooseAddressActivity;
import com.ixsazo.m_mine.goodsorindiana.IndianaActivity;
import com.ixsazo.m_mine.goodsorindiana.LuckyCodeActivity;
import com.ixsazo.shopping.ConfirmLuckOrderActivity;
import com.ixsazo.shopping.FinancedOrderActivity;
import com.ixsazo.shopping.LuckyCartFragment;
import com.ixsazo.shopping.ShoppingCartActivity;
import com.ixsazo.utils.ShoppingCartManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The lucky cart check-out, paid with coins; my lucky codes, my wins, claiming a prize. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LuckyDrawTest extends AppTestCase {

    /** The ListView of the page the tab screen (BaseGoodsTabActivity) shows. */
    static ListView shownList(android.support.v4.app.FragmentActivity activity) {
        // Only a fragment whose user-visible hint is true and whose view exists counts, so hidden
        // or unbuilt tab pages are skipped. If none matches, the test fails here instead of on a
        // null list.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f.getUserVisibleHint() && f.getView() != null) return (ListView) f.getView().findViewById(R.id.list);
        throw new AssertionError("no page shown");
    }

    @Test
    public void luckyCartCheckoutPaidWithCoins() throws Exception {
        loginAs(PHONE);    // 100 coins
        GoodsDetailsInfo seats = new GoodsDetailsInfo();   // 3 seats of round 1002 of the iPhone, as the lucky details add them
        seats.setLuckID(102);
        seats.setGoodsID(1);
        seats.setName("Apple iPhone 15 128G");
        seats.setUnit(1);
        seats.setPrice(5999);
        // Three seats: the confirm screen later shows 3 as the total, and the round's NowCount is
        // expected at 6 after paying.
        seats.setPurchaseNumber(3);
        ShoppingCartManager.getInstance().addLucky(seats);

        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent().putExtra(ShoppingCartActivity.EXTRA_PUT_INDEX, 0)).setup().get();
        settle();
        // Only the LuckyCartFragment's check-out button is clicked; other cart pages are left
        // alone.
        for (Fragment f : cart.getSupportFragmentManager().getFragments())
            if (f instanceof LuckyCartFragment) f.getView().findViewById(R.id.bt_go).performClick();
        Intent confirmIntent = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmLuckOrderActivity.class.getName(), confirmIntent.getComponent().getClassName());

        ConfirmLuckOrderActivity confirm = Robolectric.buildActivity(ConfirmLuckOrderActivity.class, confirmIntent).setup().get();
        settle();
        screenshot(confirm, "checkout-lucky");
        assertEquals("3", text(confirm, R.id.tv_sp_allmoney));
        confirm.findViewById(R.id.bt_go).performClick();
        // Waits for both effects of confirming. The payment screen must have been started for a
        // result, and the cart's lucky items must be empty before the intent is taken below.
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivityForResult() != null
                && ShoppingCartManager.getInstance().getCart().getLuckys().isEmpty());

        // getNextStartedActivityForResult consumes the intent that peek only looked at above.
        FinancedOrderActivity pay = Robolectric.buildActivity(FinancedOrderActivity.class,
                shadowOf(confirm).getNextStartedActivityForResult().intent).setup().get();
        settle();
        pay.findViewById(R.id.bt_go).performClick();
        // Dismisses the payment result dialog by its button text, using the helper from
        // GoodsCheckoutTest.
        GoodsCheckoutTest.clickDialogButton("知道了");
        assertEquals(6, StubServer.store().get("rounds", 102).getIntValue("NowCount"));
        // The user starts with 100 coins, and the total of 3 shown on the confirm screen leaves
        // 100 − 3 = 97.
        assertEquals(97, StubServer.store().get("users", 100001).getIntValue("Coins"));
    }

    @Test
    public void myLuckyCodesAndClaimingAPrize() throws Exception {
        loginAs(PHONE);
        LuckyCodeActivity codes = Robolectric.buildActivity(LuckyCodeActivity.class).setup().get();
        settle();
        screenshot(codes, "lucky-codes");
        // The adapter count includes footer views, so they are subtracted to count only data rows.
        assertEquals(2, shownList(codes).getAdapter().getCount() - shownList(codes).getFooterViewsCount());  // rounds 1001 and 1502

        IndianaActivity wins = Robolectric.buildActivity(IndianaActivity.class).setup().get();
        settle();
        screenshot(wins, "lucky-wins");
        // getView(0, null, …) builds row 0 straight from the adapter, whether or not the ListView
        // has laid out its children.
        View row = shownList(wins).getAdapter().getView(0, null, shownList(wins));
        assertEquals("Apple iPhone 15 128G", text(row, R.id.tv_announced_title));
        assertEquals("待领取", text(row, R.id.tv_type));
        row.findViewById(R.id.tv_red2).performClick();    // claim
        Intent chooseIntent = shadowOf(wins).getNextStartedActivity();
        assertEquals(ChooseAddressActivity.class.getName(), chooseIntent.getComponent().getClassName());

        ChooseAddressActivity choose = Robolectric.buildActivity(ChooseAddressActivity.class, chooseIntent).setup().get();
        settle();
        screenshot(choose, "claim-address");
        choose.findViewById(R.id.top_right).performClick();     // nothing chosen yet
        assertEquals("请先选择一个收货地址", ShadowToast.getTextOfLatestToast());
        ListView addresses = (ListView) choose.findViewById(R.id.list);
        // Row 1 is chosen by building its view and clicking it; the final assertion expects this
        // address to contain 建国路.
        addresses.getAdapter().getView(1, null, addresses).performClick();
        choose.findViewById(R.id.top_right).performClick();
        // The screen finishing is what the test waits on before reading the prize record.
        waitUntil(choose::isFinishing);
        // TState 1 on prize 1, and the chosen address under _address, are what the claim leaves in
        // the store.
        assertEquals(1, StubServer.store().get("prizes", 1).getIntValue("TState"));
        assertTrue(StubServer.store().get("prizes", 1).getString("_address").contains("建国路"));
    }
}
