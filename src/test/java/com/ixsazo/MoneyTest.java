/*
 * Exercises the money screens an agent reaches from MyShopActivity under Robolectric. fromMyShop
 * logs in as AGENT_PHONE, clicks one shop tile, and returns the intent that tile started; each
 * test opens its screen from that intent. Withdrawals go through the latest PopupWindow: withdraw
 * types an amount and presses the popup's confirm view. balance reads user 100002's fields from
 * StubServer.store() to see what the server kept. The tests cover the commission minimum of 50, a
 * refused over-balance request, retrying an unfinished row, and the supplier path with its minimum
 * of 10 and a confirm dialog.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixsazo.base.BaseGoodsTabActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.DealCodeActivity;
import com.ixsazo.m_mine.my_money_related.MoneyRelatedActivity;
import com.ixsazo.m_mine.shop.MyShopActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Balance and records, withdrawing commission or supplier money (agent 13900000000, from my shop). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoneyTest extends AppTestCase {

    /** My shop, then the tile with the given id: the screen it starts. */
    private static Intent fromMyShop(int tile) throws Exception {
        // Logs in on every call, including the second call in the retry test.
        loginAs(AGENT_PHONE);
        MyShopActivity shop = open(MyShopActivity.class, null);
        shop.findViewById(tile).performClick();
        return shadowOf(shop).getNextStartedActivity();
    }

    private static PopupWindow popup() {
        // Always the newest popup the application has shown, so withdraw and the assertions act on
        // whatever popup the last click opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void withdraw(String amount) {
        View content = popup().getContentView();
        ((EditText) content.findViewById(R.id.ed_pop_money)).setText(amount);
        content.findViewById(R.id.tv_pop_assing).performClick();
    }

    /**
     * getDoubleValue lets fractional balances such as 1240.5 be compared exactly.
     */
    private static double balance(String key) {
        return StubServer.store().get("users", 100002).getDoubleValue(key);
    }

    @Test
    public void withdrawCommission() throws Exception {
        MoneyRelatedActivity money = open(MoneyRelatedActivity.class, fromMyShop(R.id.ll_shop_yj));
        // The balance 1240.5 is shown split in two: the whole part in tv_count and the fraction,
        // with its leading dot, in tv_count_.
        assertEquals("1240", text(money, R.id.tv_count));
        assertEquals(".5", text(money, R.id.tv_count_));
        assertEquals(4, money.items.size());
        screenshot(money, "money-commission");

        money.findViewById(R.id.ll_yj_taken).performClick();
        assertEquals("可提现佣金 : 1240元", text(popup().getContentView(), R.id.tv_pop_money));
        withdraw("100");
        // 1240.5 − 100 = 1140.5 on the server. The screen's whole part then reads 1140, and a
        // fifth record appears at the head of items.
        waitUntil(() -> balance("Money") == 1140.5);
        waitUntil(() -> "1140".equals(text(money, R.id.tv_count)));
        waitUntil(() -> money.items.size() == 5);
        assertEquals("佣金提现(小美)", money.items.get(0).getExplan());
    }

    @Test
    public void withdrawRulesRetryAndSupplierFee() throws Exception {
        MoneyRelatedActivity money = open(MoneyRelatedActivity.class, fromMyShop(R.id.ll_shop_yj));
        // below the minimum nothing is sent; above the balance the server refuses
        money.findViewById(R.id.ll_yj_taken).performClick();
        // 49 is one below the commission minimum of 50, so the toast is there at once and no wait
        // is needed.
        withdraw("49");
        assertEquals("提现金额不能小于50", ShadowToast.getTextOfLatestToast());
        // 5000 exceeds the 1240.5 balance. This refusal arrives from the server, hence waitUntil,
        // and the balance is left unchanged.
        withdraw("5000");
        waitUntil(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1240.5, balance("Money"), 0);

        // an unfinished withdrawal (no Code) shows "retry"; tapping it resends that same row
        ListView list = (ListView) money.findViewById(R.id.list);
        int row = -1;
        // Finds the item whose USID is 7, the same record as stream 7 checked in the store below;
        // row stays -1 if there is none.
        for (int i = 0; i < money.items.size(); i++) if (money.items.get(i).getUSID() == 7) row = i;
        // The list's child and item positions run one ahead of the indexes in items, hence row + 1
        // here and in performItemClick.
        assertEquals(View.VISIBLE, list.getChildAt(row + 1).findViewById(R.id.tv_retry).getVisibility());
        shadowOf(list).performItemClick(row + 1);
        assertEquals("佣金提现重试", text(popup().getContentView(), R.id.tv_title));
        popup().getContentView().findViewById(R.id.tv_pop_assing).performClick();
        // The retry fills in the stream's Code while the balance stays at 1240.5, so nothing is
        // deducted a second time.
        waitUntil(() -> !StubServer.store().get("streams", 7).getString("Code").isEmpty());
        assertEquals(1240.5, balance("Money"), 0);

        // supplier money: available is Cost - Security, a confirm dialog tells the fee first
        MoneyRelatedActivity supplier = open(MoneyRelatedActivity.class, fromMyShop(R.id.ll_shop_Supplier));
        // Shown as 600.0, the figure the comment above defines as Cost − Security.
        assertEquals("600.0", text(supplier, R.id.tv_current_money));
        supplier.findViewById(R.id.ll_yj_taken).performClick();
        withdraw("9");
        assertEquals("提现金额不能小于10", ShadowToast.getTextOfLatestToast());
        withdraw("100");
        // The supplier withdrawal waits in a support AlertDialog; pressing its positive button
        // sends it.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> balance("Cost") == 700);
    }

    @Test
    public void dealRecordsByTab() throws Exception {
        BaseGoodsTabActivity deals = open(DealCodeActivity.class, fromMyShop(R.id.ll_money_summary));
        ListView all = (ListView) deals.findViewById(R.id.list);
        // Waits until more than five rows are laid out, so getChildAt(0) to getChildAt(3) below
        // are real rows.
        waitUntil(() -> all.getChildCount() > 5);
        screenshot(deals, "money-deals");
        // every category of the user, newest first; an outgoing row carries a minus sign
        assertEquals("店铺销售佣金 S202405045005", text(all.getChildAt(0), R.id.da_codetext));
        // Outgoing amounts carry a full-width minus (－) and incoming ones a full-width plus (＋),
        // each with one decimal.
        assertEquals("－50.0", text(all.getChildAt(2), R.id.da_quantity));
        assertEquals("＋800.0", text(all.getChildAt(3), R.id.da_quantity));
    }
}
