/*
 * Walks the categories tab down to a leaf category's goods list, narrows that list by price
 * through the filter screen, and opens the hot goods pages from the drawer. main() and filter()
 * are the shared steps. main() waits until the main screen reports its data ready. filter() works
 * the filter screen by hand and feeds its result back to the list only when that screen finished.
 * names() joins goods names into one string, so a failed assertion prints every name. Counts such
 * as four top categories and four goods in 智能设备 come from the stub server's data.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ixsazo.base.master.MainActivity;
import com.ixsazo.entity.GoodsBase;
import com.ixsazo.entity.GoodsCateTreeInfo;
import com.ixsazo.entity.GoodsIfication;
import com.ixsazo.m.R;
import com.ixsazo.m_type.GoodsFilterActivity;
import com.ixsazo.m_type.GoodsTypeSecondActivity;
import com.ixsazo.sliding_menu.HotGoodesPagesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Categories tab -> a leaf category's goods -> price filter; hot goods pages from the drawer. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CategoriesTest extends AppTestCase {

    /**
     * Waiting for dataReady and then settling lets tabs and drawer items be clicked against loaded
     * content.
     */
    static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.dataReady);
        settle();
        return main;
    }

    /**
     * Each name is followed by ';', so goods A and B give "A;B;" and an empty list gives an empty
     * string.
     */
    static String names(List<GoodsBase> items) {
        StringBuilder b = new StringBuilder();
        for (GoodsBase g : items) b.append(g.getName()).append(';');
        return b.toString();
    }

    /** Sets the price range on the filter screen the list opened and hands its answer back. */
    static GoodsFilterActivity filter(GoodsTypeSecondActivity list, String min, String max) {
        // The filter screen is started for a result, so it is taken from the for-result queue, not
        // the plain started-activity queue.
        list.findViewById(R.id.bt_tabtop_filter).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(GoodsFilterActivity.class.getName(), asked.intent.getComponent().getClassName());
        GoodsFilterActivity f = Robolectric.buildActivity(GoodsFilterActivity.class, asked.intent).setup().get();
        ((EditText) f.findViewById(R.id.ed_money_min)).setText(min);
        ((EditText) f.findViewById(R.id.ed_money_max)).setText(max);
        f.findViewById(R.id.bt_yes).performClick();
        // The two activities are built separately and are not linked, so the result is handed back
        // by hand. A filter screen that stayed open sends nothing, which leaves the list as it
        // was.
        if (f.isFinishing())
            shadowOf(list).receiveResult(asked.intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        return f;
    }

    @Test
    public void categoryLeafListsGoodsAndFiltersByPrice() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.rl_group).performClick();
        ListView tops = (ListView) main.findViewById(R.id.lv_type_bts);
        waitUntil(() -> tops.getAdapter().getCount() == 4);
        ListView subs = (ListView) main.findViewById(R.id.lv_type_items);
        settle();
        screenshot(main, "jobsC-categories");
        // the sub category 手机数码 holds the leaf categories 手机 and 智能设备
        GridView leaves = (GridView) subs.getChildAt(subs.getHeaderViewsCount()).findViewById(R.id.gv_goods_type);
        assertEquals(2, leaves.getAdapter().getCount());
        // Position 1 picks the second leaf, 智能设备, which then shows as the list's title.
        leaves.performItemClick(leaves.getChildAt(1), 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsTypeSecondActivity.class.getName(), open.getComponent().getClassName());

        GoodsTypeSecondActivity list = Robolectric.buildActivity(GoodsTypeSecondActivity.class, open).setup().get();
        waitUntil(() -> list.items.size() > 0);
        assertEquals("智能设备", text(list, R.id.top_title));
        assertEquals(4, list.items.size());

        // A range of 100 to 300 keeps two of the leaf's four goods.
        filter(list, "100", "300");
        waitUntil(() -> list.items.size() == 2);
        settle();
        screenshot(list, "jobsC-category-filtered");
        String shown = names(list.items);
        assertTrue(shown, shown.contains("小米手环8") && shown.contains("无线蓝牙耳机"));
    }

    @Test
    public void filterNeedsBothPricesOrNone() throws Exception {
        // Builds only the GCID and name the grid would pass, so the list can be opened directly
        // under the same extra key.
        GoodsCateTreeInfo leaf = new GoodsCateTreeInfo();
        leaf.setGCID(112);
        leaf.setName("智能设备");
        GoodsTypeSecondActivity list = Robolectric.buildActivity(GoodsTypeSecondActivity.class,
                new Intent().putExtra("PUT_GOODS_TYPE_MODEL", leaf)).setup().get();
        waitUntil(() -> list.items.size() == 4);

        // only one bound: the filter stays open and the list is unchanged
        assertFalse(filter(list, "100", "").isFinishing());
        // Settling before the check gives any reload a wrongly accepted filter would cause the
        // time to change the list.
        settle();
        assertEquals(4, list.items.size());

        filter(list, "100", "300");
        waitUntil(() -> list.items.size() == 2);
        // both empty: no price limit again
        filter(list, "", "");
        waitUntil(() -> list.items.size() == 4);
    }

    @Test
    public void hotGoodsPagesShowTopCategories() throws Exception {
        MainActivity main = main();
        // Drawer item bt_yaw_item_5 opens the hot goods pages.
        main.findViewById(R.id.bt_yaw_item_5).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(HotGoodesPagesActivity.class.getName(), open.getComponent().getClassName());
        Activity hot = Robolectric.buildActivity(HotGoodesPagesActivity.class, open).setup().get();
        ViewPager pager = (ViewPager) hot.findViewById(R.id.viewpager_cart);
        // Both conditions are checked because the adapter can still be null, or already set but
        // not yet holding all four top categories.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        settle();
        screenshot(hot, "jobsC-hot-goods");
        pager.setCurrentItem(2);
        settle();
        screenshot(hot, "jobsC-hot-goods-food");
        // the 食品生鲜 page lists the three goods of its leaf categories (and the no-more footer)
        Fragment food = null;
        // Pages are found by the GoodsIfication in their FRAGMENT_TYPE argument rather than by
        // pager position. GCID 3 marks the 食品生鲜 page.
        for (Fragment f : ((FragmentActivity) hot).getSupportFragmentManager().getFragments())
            if (((GoodsIfication) f.getArguments().getSerializable("FRAGMENT_TYPE")).getGCID() == 3) food = f;
        // If no fragment carried GCID 3, food is still null here and the test fails with a
        // NullPointerException rather than an assertion.
        RecyclerView foodList = (RecyclerView) food.getView().findViewById(R.id.recyclerView);
        assertEquals(3 + 1, foodList.getAdapter().getItemCount());
    }
}
