/*
 * Checks that "kind-value" links, whether from the home grid, IntentNavigator.openLinkTarget or
 * the help web view, start the right screens with the right extras. open() hands a link to
 * openLinkTarget, waits for a start because it may come later, and returns the started intent that
 * next() checks against the expected screen. The login state changes between calls because
 * page-duo opens a different screen for a guest, a user and an agent. Unknown kinds, unknown pages
 * and goods the server lacks must start nothing.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;

import com.ixsazo.base.master.MainActivity;
import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.entity.GoodsBase;
import com.ixsazo.entity.GoodsCateTreeInfo;
import com.ixsazo.goods.details.FightGroupsDetailsActivity;
import com.ixsazo.goods.details.HpingMemberActivity;
import com.ixsazo.goods.details.OnlyByGoodsDetailsActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.m_mine.goodsorindiana.LuckyCodeActivity;
import com.ixsazo.m_type.GoodsTypeSecondActivity;
import com.ixsazo.sliding_menu.EnjoyOnSaleActivity;
import com.ixsazo.sliding_menu.FightGroupsActivity;
import com.ixsazo.sliding_menu.LuckPlayActivity;
import com.ixsazo.sliding_menu.NewArrivalActivity;
import com.ixsazo.utils.CommonWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Banners, grids, pushes and web pages carry "kind-value" links that open screens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeepLinkTest extends AppTestCase {

    @Test
    public void homeCategoryGridOpensItsGoods() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.gridview_home);
        // The grid needs its 8 entries and laid-out children before one can be clicked.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8 && grid.getChildCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0); // 手机: cate-11
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsTypeSecondActivity.class.getName(), next.getComponent().getClassName());

        GoodsTypeSecondActivity list = Robolectric.buildActivity(GoodsTypeSecondActivity.class, next).setup().get();
        waitUntil(() -> list.items.size() > 0);
        settle();
        screenshot(list, "deeplink-cate");
        StringBuilder names = new StringBuilder();
        for (GoodsBase g : list.items) names.append(g.getName()).append(';');
        // The 手机 list must hold Apple iPhone 15 128G and not 纯棉短袖T恤, which shows the list was
        // narrowed to that category.
        assertTrue(names.toString(), names.toString().contains("Apple iPhone 15 128G"));
        assertFalse(names.toString(), names.toString().contains("纯棉短袖T恤"));
    }

    @Test
    public void eachLinkKindOpensItsScreen() throws Exception {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Drops any starts made while the main screen loaded, so each open() sees only its own
        // link's start.
        shadowOf(a).clearNextStartedActivities();

        // A keys link carries a search word as the key word of a category model. Only the first
        // dash splits kind from value, so "keys-T-恤" keeps "T-恤" whole.
        Intent keys = open(a, "keys-T-恤", GoodsTypeSecondActivity.class);
        assertEquals("T-恤", ((GoodsCateTreeInfo) keys.getSerializableExtra("PUT_GOODS_TYPE_MODEL")).getKeyWord());
        open(a, "page-sale", EnjoyOnSaleActivity.class);
        open(a, "page-new", NewArrivalActivity.class);
        open(a, "page-pin", FightGroupsActivity.class);
        open(a, "page-duo", LoginActivity.class); // a guest must log in first
        loginAs(PHONE);
        open(a, "page-duo", LuckyCodeActivity.class);
        loginAs(AGENT_PHONE);
        open(a, "page-duo", LuckPlayActivity.class);
        // Everything after "site-" is passed unchanged as EXTRA_DATA, including the scheme's colon
        // and the query.
        assertEquals("http://app.shop.example/help/index?topic=after-sale",
                open(a, "site-http://app.shop.example/help/index?topic=after-sale", CommonWebActivity.class).getStringExtra("EXTRA_DATA"));
        // luckId-101 passes 101 as PUT_HUO_PINID, and good-8 passes goods 8 as PUT_GOODSID_EXTRA.
        assertEquals(101, open(a, "luckId-101", HpingMemberActivity.class).getIntExtra("PUT_HUO_PINID", 0));
        assertEquals(8, open(a, "good-8", FightGroupsDetailsActivity.class).getIntExtra("PUT_GOODSID_EXTRA", 0));

        // a link of an unknown kind or page, or to goods the server lacks, opens nothing
        for (String bad : new String[]{"zzz-1", "page-rank", "good-999"}) {
            IntentNavigator.openLinkTarget(a, bad);
            // Settling gives a late start the time to happen, so a null from
            // getNextStartedActivity really means nothing was opened.
            settle();
            assertNull(bad, shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void webPageLinksOpenAppScreens() throws Exception {
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class,
                new Intent().putExtra("EXTRA_DATA", "http://app.shop.example/help/index")).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webview);
        // The client is taken from the shadow so URLs can be fed to shouldOverrideUrlLoading
        // directly. A true return means the app took the URL itself.
        WebViewClient client = shadowOf(view).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(view, "http://m.shop.example/list?keyword=面膜"));
        assertEquals("面膜", ((GoodsCateTreeInfo) next(web, GoodsTypeSecondActivity.class)
                .getSerializableExtra("PUT_GOODS_TYPE_MODEL")).getKeyWord());
        // A list URL with a number in the path, list/12.html, gives a category model with GCID 12
        // instead of a key word.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://m.shop.example/list/12.html"));
        assertEquals(12, ((GoodsCateTreeInfo) next(web, GoodsTypeSecondActivity.class)
                .getSerializableExtra("PUT_GOODS_TYPE_MODEL")).getGCID());
        assertTrue(client.shouldOverrideUrlLoading(view, "http://m.shop.example/item/3.html?uid=100001"));
        // The goods details start comes later than the return of shouldOverrideUrlLoading, so it
        // is waited for. The uid query does not change the goods id passed on.
        waitUntil(() -> shadowOf(web).peekNextStartedActivity() != null);
        assertEquals(3, next(web, OnlyByGoodsDetailsActivity.class).getIntExtra("PUT_GOODSID_EXTRA", 0));
        // The Lucky_history_Id query value becomes PUT_HUO_PINID, the same as a luckId link.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://m.shop.example/duo/result?Lucky_history_Id=101"));
        assertEquals(101, next(web, HpingMemberActivity.class).getIntExtra("PUT_HUO_PINID", 0));

        // any other page loads in the web view itself
        assertFalse(client.shouldOverrideUrlLoading(view, "http://app.shop.example/common/service"));
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    private static Intent open(Activity a, String link, Class<?> screen) throws Exception {
        IntentNavigator.openLinkTarget(a, link);
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return next(a, screen);
    }
}
