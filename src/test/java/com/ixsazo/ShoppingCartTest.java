/*
 * Exercises the cart from both ends. openDetails() starts a details screen with the goods and type
 * extras and waits until its title matches the store's name, and openSkuPanel() opens the SKU
 * popup. The tests then read the shared ShoppingCartManager singleton as well as the goods and
 * lucky fragments of the cart screen. addToCart() fills the manager directly, so one test can
 * check totals, unticking, restore after release(), deletion by long press and checkout without a
 * details screen. Prices, counts and remaining seats are checked as the exact strings the screens
 * show.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsazo.base.BaseGoodsDetailsActivity;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.goods.details.LuckDetailsActivity;
import com.ixsazo.goods.details.OnlyByGoodsDetailsActivity;
import com.ixsazo.m.R;
import com.ixsazo.shopping.ConfirmGoodsOrderActivity;
import com.ixsazo.shopping.ConfirmLuckOrderActivity;
import com.ixsazo.shopping.GoodsCartFragment;
import com.ixsazo.shopping.LuckyCartFragment;
import com.ixsazo.shopping.ShoppingCartActivity;
import com.ixsazo.utils.ShoppingCartManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Choose a SKU on a details screen into the cart, then manage the goods and lucky carts. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShoppingCartTest extends AppTestCase {

    /** Starts a details screen with the extras IntentNavigator.openTypedGoodsDetails puts, and waits for its goods. */
    static <T extends Activity> T openDetails(Class<T> cls, int goodsId, int type) throws Exception {
        // In these tests, type -1 is used for plain goods and 0 for the lucky-draw goods.
        Intent intent = new Intent().putExtra("PUT_GOODSID_EXTRA", goodsId).putExtra("PUT_TYPEID_EXTRA", type);
        T details = Robolectric.buildActivity(cls, intent).setup().get();
        // The expected title comes from the store, so the wait ends only when the screen shows the
        // data for this goods id. The null check keeps text() from running before the title view
        // exists.
        String name = stub.server.StubServer.store().get("goods", goodsId).getString("Name");
        waitUntil(() -> details.findViewById(R.id.tv_goods_title) != null && name.equals(text(details, R.id.tv_goods_title)));
        return details;
    }

    /** The foot bar buttons of a details screen, in order. */
    static View footButton(Activity details, int index) {
        ViewGroup foot = (ViewGroup) details.findViewById(R.id.ll_layout).findViewById(R.id.ll1);
        // Buttons are counted from the position of bt_getcart in ll1: index 0 is the button right
        // after it, so footButton(details, 1) is the second one after it.
        return foot.getChildAt(foot.indexOfChild(foot.findViewById(R.id.bt_getcart)) + 1 + index);
    }

    /**
     * Returns the view of the first attached fragment of that class; if no such fragment is
     * attached, the test fails with its class name.
     */
    private static View fragmentView(FragmentActivity cart, Class<? extends Fragment> cls) {
        for (Fragment f : cart.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * The index counts visible list children, which equals the adapter position only while the
     * list is not scrolled.
     */
    private static View row(View page, int position) throws Exception {
        ListView list = (ListView) page.findViewById(R.id.list);
        waitUntil(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private static void confirmLatestDialog() throws Exception {
        ((android.support.v7.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling after the positive button lets the list refresh before the caller counts its
        // rows.
        settle();
    }

    @Test
    public void chooseSkuAndCountThenGoodsLandInCart() throws Exception {
        loginAs(PHONE);
        OnlyByGoodsDetailsActivity details = openDetails(OnlyByGoodsDetailsActivity.class, 3, -1);
        View panel = openSkuPanel(details);
        viewWithText(panel, "白色").performClick();
        // The stock line follows the chosen SKU, and the two plus taps below raise the count from
        // 1 to 3.
        assertEquals("库存：30件", text(panel, R.id.tv_pop_goodscount));
        panel.findViewById(R.id.tv_goodscart_right).performClick();
        panel.findViewById(R.id.tv_goodscart_right).performClick();
        screenshot(details, "cart-sku-popup");
        panel.findViewById(R.id.bt_go).performClick();

        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), next.getComponent().getClassName());
        List<GoodsDetailsInfo> carts = ShoppingCartManager.getInstance().getCart().getCarts();
        assertEquals(1, carts.size());
        // The manager holds the cart before any cart screen exists: one entry, SKU 302, count 3.
        assertEquals(302, carts.get(0).getGoodsSKU().getSkuID());
        assertEquals(3, carts.get(0).getPurchaseNumber());

        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, next).setup().get();
        settle();
        View page = fragmentView(cart, GoodsCartFragment.class);
        assertEquals("无线蓝牙耳机", text(row(page, 0), R.id.tv_cart_title));
        assertEquals("颜色:白色", text(row(page, 0), R.id.tv_cart_summary));
        // 387.0 is 3 × 129, the price of goods 3.
        assertEquals("387.0", text(page, R.id.tv_sp_allmoney));
        screenshot(cart, "cart-goods");
    }

    private static View openSkuPanel(Activity details) throws Exception {
        viewWithText(details.findViewById(R.id.ll_layout), "购买").performClick();
        // skuPopup is a private field of BaseGoodsDetailsActivity, read by reflection so the test
        // can wait for the popup and reach its views. Because the field is declared on the base
        // class, this works for every subclass.
        Field popup = BaseGoodsDetailsActivity.class.getDeclaredField("skuPopup");
        popup.setAccessible(true);
        waitUntil(() -> popup.get(details) != null && ((PopupWindow) popup.get(details)).isShowing());
        return ((PopupWindow) popup.get(details)).getContentView();
    }

    @Test
    public void skuPanelRefusesSoldOutSkuClampsCountAndSendsGuestsToLogin() throws Exception {
        loginAs(PHONE);
        OnlyByGoodsDetailsActivity details = openDetails(OnlyByGoodsDetailsActivity.class, 5, -1);
        View panel = openSkuPanel(details);
        viewWithText(panel, "蓝色").performClick();
        assertEquals("库存：0件", text(panel, R.id.tv_pop_goodscount));
        // With the sold-out SKU chosen, the buy button refuses with a toast and adds nothing. The
        // panel stays open for the next steps.
        panel.findViewById(R.id.bt_go).performClick();
        settle();
        assertEquals("暂无库存", ShadowToast.getTextOfLatestToast());
        assertTrue(ShoppingCartManager.getInstance().getCart().getCarts().isEmpty());
        // a typed count above the stock of the chosen SKU is cut to that stock
        viewWithText(panel, "XL").performClick();
        ((TextView) panel.findViewById(R.id.edt_cart)).setText("99");
        // The count is cut to the XL stock of 10 while the text is set, with no settle in between.
        assertEquals("10", text(panel, R.id.edt_cart));

        // Logging out while the panel stays open shows that the buy button checks the login state
        // at the tap and sends guests to login.
        com.ixsazo.utils.AccountManager.getInstance().logout();
        panel.findViewById(R.id.bt_go).performClick();
        assertEquals(com.ixsazo.base.user.LoginActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a cart entry with only the id, name, price, SKU id and count set, and hands it
     * straight to the manager without a details screen.
     */
    private static void addToCart(int goodsId, String name, double price, int skuId, int count) {
        GoodsDetailsInfo info = new GoodsDetailsInfo();
        info.setGoodsID(goodsId);
        info.setName(name);
        info.setPrice(price);
        com.ixsazo.entity.GoodsSKU sku = new com.ixsazo.entity.GoodsSKU();
        sku.setSkuID(skuId);
        info.setGoodsSKU(sku);
        info.setPurchaseNumber(count);
        ShoppingCartManager.getInstance().addCart(info);
    }

    @Test
    public void goodsCartChangesCountsUnticksDeletesAndSettles() throws Exception {
        loginAs(PHONE);
        addToCart(3, "无线蓝牙耳机", 129, 301, 1);
        addToCart(5, "纯棉短袖T恤", 59, 501, 2);
        ActivityController<ShoppingCartActivity> controller = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        settle();
        View page = fragmentView(controller.get(), GoodsCartFragment.class);
        // 247.0 is 129 × 1 + 59 × 2.
        assertEquals("247.0", text(page, R.id.tv_sp_allmoney));
        row(page, 0).findViewById(R.id.tv_goodscart_right).performClick();
        // 306.0 shows that row 0 is goods 5, added last: its count goes from 2 to 3, adding 59.
        // Unticking row 1, goods 3, then removes 129 and leaves 177.0.
        assertEquals("306.0", text(page, R.id.tv_sp_allmoney));
        ((CheckBox) row(page, 1).findViewById(R.id.checkBox_crat)).setChecked(false);
        assertEquals("177.0", text(page, R.id.tv_sp_allmoney));

        // the app restarts: the cart comes back from its saved copy as the user left it
        controller.pause().stop().destroy();
        // The manager is released between two cart screens. The count of 3, the untick and the
        // 177.0 total asserted next must therefore come back from what was saved.
        ShoppingCartManager.getInstance().release();
        controller = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        ShoppingCartActivity cart = controller.get();
        settle();
        page = fragmentView(cart, GoodsCartFragment.class);
        assertEquals("3", text(row(page, 0), R.id.edt_cart));
        assertFalse(((CheckBox) row(page, 1).findViewById(R.id.checkBox_crat)).isChecked());
        assertEquals("177.0", text(page, R.id.tv_sp_allmoney));

        row(page, 0).findViewById(R.id.rl_getgoods).performLongClick();
        confirmLatestDialog();
        // Long-pressing row 0 and confirming removes goods 5, leaving only the unticked goods 3.
        assertEquals(1, ((ListView) page.findViewById(R.id.list)).getAdapter().getCount());
        page.findViewById(R.id.bt_go).performClick();
        // With nothing ticked, checkout starts no screen.
        assertEquals(null, shadowOf(cart).getNextStartedActivity());
        ((CheckBox) row(page, 0).findViewById(R.id.checkBox_crat)).setChecked(true);
        page.findViewById(R.id.bt_go).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmGoodsOrderActivity.class.getName(), next.getComponent().getClassName());
        // The order total passed to checkout is 129.0, the price of the one ticked entry.
        assertEquals(129.0, next.getDoubleExtra("PUT_GOODS_OREDER", 0), 0.001);
        controller.pause();
        // Checking out leaves the entry in the cart once the screen pauses.
        assertEquals(1, ShoppingCartManager.getInstance().getCart().getCarts().size());
    }

    @Test
    public void luckyEntryJoinsLuckyTabWithSeatsCappedAndSettles() throws Exception {
        loginAs(PHONE);
        LuckDetailsActivity details = openDetails(LuckDetailsActivity.class, 2, 0);
        // Button 1 after bt_getcart adds the lucky goods and opens the cart.
        footButton(details, 1).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), next.getComponent().getClassName());
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, next).setup().get();
        settle();
        View page = fragmentView(cart, LuckyCartFragment.class);
        View row = row(page, 0);
        // The cart opens on page 0, the page where the lucky tab's row is expected.
        assertEquals(0, ((ViewPager) cart.findViewById(R.id.viewpager_cart)).getCurrentItem());
        assertEquals("小米手环8", text(row, R.id.tv_cart_title));
        assertEquals("15", text(row, R.id.tv_cart_nowcount));
        ((TextView) row.findViewById(R.id.edt_cart)).setText("99");
        // Typing 99 is cut at once to the 15 seats left, and the total follows as 15, one per
        // seat.
        assertEquals("15", text(row, R.id.edt_cart));
        assertEquals("15", text(page, R.id.tv_sp_allmoney));
        settle();
        screenshot(cart, "cart-lucky");
        page.findViewById(R.id.bt_go).performClick();
        assertEquals(ConfirmLuckOrderActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }
}
