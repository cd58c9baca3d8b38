/*
 * These Robolectric tests drive the group-buy screens against the StubServer store. In the first,
 * one user opens a group from the campaign details and pays, then a second user joins the same
 * group from the member screen. Two shorter tests cover a goods whose SKU has no attributes, and
 * group 1 after two more paid members are added. Robolectric does not launch started activities,
 * so confirmSkuPopup and orderAndPayWithBalance build each next screen from the intent the
 * previous one recorded. They then pass each finished screen's result back with receiveResult. The
 * tests edit store rows before building activities and read order and user rows afterwards.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixsazo.goods.details.FightGroupsDetailsActivity;
import com.ixsazo.goods.details.GroupsMemberActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.GroupsGoodsCodeActivity;
import com.ixsazo.shopping.ConfirmGoodsOrderActivity;
import com.ixsazo.shopping.FinancedOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.StubServer;

/** Open a group buy at the leader price, then a friend joins it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupBuyTest extends AppTestCase {

    /** Taps the popup's confirm button (the SKU of a one-SKU goods is chosen by default). */
    static void confirmSkuPopup() throws Exception {
        // The popup may not be up yet when the caller's click returns, so this polls until
        // skuPopup finds a showing one before tapping its confirm button.
        waitUntil(() -> skuPopup() != null);
        skuPopup().getContentView().findViewById(R.id.bt_go).performClick();
    }

    private static PopupWindow skuPopup() {
        // A popup that is dismissed, or one without the ll_sku view, counts as none, so a
        // different popup can never be confirmed by mistake.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.ll_sku) != null ? popup : null;
    }

    /** Confirms the order on the order screen, pays it with the balance and hands the result back to the caller. */
    static void orderAndPayWithBalance(Activity caller) throws Exception {
        // Peeking first lets the wait check without consuming the intent; the get call on the next
        // line then removes it from the queue.
        waitUntil(() -> shadowOf(caller).peekNextStartedActivityForResult() != null);
        Intent confirmIntent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(ConfirmGoodsOrderActivity.class.getName(), confirmIntent.getComponent().getClassName());
        // The confirm screen is built by hand from the recorded intent, because nothing starts it
        // on its own.
        ActivityController<ConfirmGoodsOrderActivity> confirm = Robolectric.buildActivity(ConfirmGoodsOrderActivity.class, confirmIntent).setup();
        settle();
        screenshot(confirm.get(), "checkout-group");
        // Ticking ck_financed_yj before bt_go chooses that payment box for the order that the pay
        // screen receives.
        confirm.get().findViewById(R.id.ck_financed_yj).performClick();
        confirm.get().findViewById(R.id.bt_go).performClick();
        waitUntil(() -> shadowOf(confirm.get()).peekNextStartedActivityForResult() != null);
        Intent payIntent = shadowOf(confirm.get()).getNextStartedActivityForResult().intent;
        FinancedOrderActivity pay = Robolectric.buildActivity(FinancedOrderActivity.class, payIntent).setup().get();
        settle();
        pay.findViewById(R.id.bt_go).performClick();
        // The payment ends in a dialog; the pay screen is only finishing after its 知道了 button is
        // tapped.
        GoodsCheckoutTest.clickDialogButton("知道了");
        assertTrue(pay.isFinishing());
        // Results are delivered by hand, innermost first: the pay screen's result intent goes to
        // the confirm screen, whose own finish is then checked.
        shadowOf(confirm.get()).receiveResult(payIntent, 13, shadowOf(pay).getResultIntent());
        assertTrue(confirm.get().isFinishing());
        // The caller receives the confirm screen's result last; this is what makes the details
        // screen start the member screen that the test reads afterwards.
        shadowOf(caller).receiveResult(confirmIntent, 13, shadowOf(confirm.get()).getResultIntent());
    }

    @Test
    public void openGroupAtLeaderPriceThenFriendJoins() throws Exception {
        loginAs(PHONE);
        Intent open = new Intent().putExtra("PUT_GOODSID_EXTRA", 8).putExtra("PUT_TYPEID_EXTRA", 1);
        FightGroupsDetailsActivity details = Robolectric.buildActivity(FightGroupsDetailsActivity.class, open).setup().get();
        settle();
        screenshot(details, "group-details");
        ViewGroup foot = (ViewGroup) details.findViewById(R.id.ll1);
        // The footer's last child is taken by position, so adding a view after it in ll1 would
        // change which button this taps.
        foot.getChildAt(foot.getChildCount() - 1).performClick();     // the blue button: open a group
        confirmSkuPopup();
        orderAndPayWithBalance(details);

        // The new order is looked up by the fixed id 5006, and the joining order further down by
        // 5007, so both lookups depend on the ids the store assigns.
        JSONObject order = StubServer.store().get("orders", 5006);
        assertEquals(19.9, order.getDoubleValue("Pay"), 0.001);      // the leader price
        assertEquals(3, order.getIntValue("State"));
        String code = order.getString("Code");
        // After receiving the result, the details screen has started the member screen for the new
        // group, and the intent carries the order's group code.
        Intent memberIntent = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(GroupsMemberActivity.class.getName(), memberIntent.getComponent().getClassName());
        assertEquals(code, memberIntent.getStringExtra("PUT_GROUPS_CODE"));

        // a friend opens the shared group and joins it at the group price
        loginAs("13700000000");
        // The balance is raised after the second login and before the member screen is built, so
        // the 29.9 join below can be paid from it.
        StubServer.store().get("users", 100003).put("Money", 100.0);   // enough balance for the group price
        GroupsMemberActivity member = Robolectric.buildActivity(GroupsMemberActivity.class, memberIntent).setup().get();
        settle();
        screenshot(member, "group-member");
        assertEquals("2", text(member, R.id.tv_groups_lack_count));   // a group of 3 with its leader
        member.findViewById(R.id.tv_groups_go).performClick();
        confirmSkuPopup();
        orderAndPayWithBalance(member);
        JSONObject joined = StubServer.store().get("orders", 5007);
        assertEquals(code, joined.getString("Code"));
        // The joining member pays the group price, 29.9, while the leader paid 19.9, although both
        // orders share the same group Code.
        assertEquals(29.9, joined.getDoubleValue("Pay"), 0.001);
        assertEquals(3, joined.getIntValue("State"));

        // the friend's group orders: the one just joined and an older one
        GroupsGoodsCodeActivity mine = Robolectric.buildActivity(GroupsGoodsCodeActivity.class).setup().get();
        settle();
        screenshot(mine, "group-orders");
        ListView list = LuckyDrawTest.shownList(mine);
        // The list adapter also counts footer views, so these are subtracted before the rows are
        // compared with the two expected orders.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void goodsWithoutSpecsOpensItsSkuPopup() throws Exception {
        loginAs(PHONE);
        // Replacing sku 801's _attrs with an empty object leaves the goods with no spec
        // attributes; the only check is that the SKU popup still appears.
        StubServer.store().get("skus", 801).put("_attrs", new JSONObject());
        Intent open = new Intent().putExtra("PUT_GOODSID_EXTRA", 8).putExtra("PUT_TYPEID_EXTRA", 1);
        FightGroupsDetailsActivity details = Robolectric.buildActivity(FightGroupsDetailsActivity.class, open).setup().get();
        settle();
        ViewGroup foot = (ViewGroup) details.findViewById(R.id.ll1);
        foot.getChildAt(foot.getChildCount() - 1).performClick();
        waitUntil(() -> skuPopup() != null);
    }

    @Test
    public void aFullGroupOffersNoShare() throws Exception {
        JSONArray members = StubServer.store().get("groups", 1).getJSONArray("_members");
        // Two paid, non-leader members are added to group 1 before any screen reads it, so the
        // member screen loads the group with them included.
        for (int uid : new int[]{100001, 100002})
            members.add(new JSONObject().fluentPut("UserID", uid).fluentPut("Paid", 1).fluentPut("IsLeader", 0).fluentPut("PayTime", "2024-05-05 11:00:00"));
        loginAs(PHONE);
        Intent open = new Intent().putExtra("PUT_GROUPS_PINID", 1).putExtra("PUT_GROUPS_CODE", "P10000001").putExtra("PUT_GROUPS_GOODSID", 8);
        GroupsMemberActivity member = Robolectric.buildActivity(GroupsMemberActivity.class, open).setup().get();
        settle();
        member.findViewById(R.id.bt_add_friend).performClick();
        // Tapping the share button must show no alert dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
