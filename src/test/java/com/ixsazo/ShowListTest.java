/*
 * These Robolectric tests cover show-orders: the discovery list, one show-order's details and its
 * photo viewer, saving a photo, a show-order without photos, the user's own list and one goods'
 * list. showsPage moves MainActivity to the discovery tab and its second page, then waits for at
 * least two rows. press taps a view in the latest dialog by its text. Robolectric does not start
 * activities, so every screen is built from the intent the previous tap recorded.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.ixsazo.base.master.MainActivity;
import com.ixsazo.goods.GoodsShowListActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_discovery.ImagePagerActivity;
import com.ixsazo.m_discovery.show.MyShowListActivity;
import com.ixsazo.m_discovery.show.ShowListDetailsActivity;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Show-orders on the discovery tab, their details and photos; my show-orders; a goods' show-orders. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowListTest extends AppTestCase {

    static ListView showsPage(MainActivity main) throws Exception {
        main.findViewById(R.id.rl_discover).performClick();
        settle();
        ViewPager pages = (ViewPager) main.findViewById(R.id.viewpager_cart);
        // The page is then read as the pager's child at index 1, which assumes the pager's
        // children are in page order.
        pages.setCurrentItem(1);
        ListView list = (ListView) pages.getChildAt(1).findViewById(R.id.list);
        // At least two rows are awaited because the details test uses both the first and the
        // second show-order.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        settle();
        return list;
    }

    /** Taps the view of the latest dialog that shows the given text. */
    static void press(String label) throws Exception {
        View b = viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        // A missing label fails with its name instead of a NullPointerException on the click.
        if (b == null) throw new AssertionError("no button " + label);
        b.performClick();
        // Settle runs whatever the tap started, such as the save and its toast, before the caller
        // checks.
        settle();
    }

    @Test
    public void showOrderDetailsAndPhotoSaved() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab clicks in showsPage only work once MainActivity reports dataReady.
        waitUntil(() -> main.dataReady);
        ListView list = showsPage(main);
        // the newest show-order first; its one photo fills one of the row's four cells
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowListDetailsActivity.class.getName(), open.getComponent().getClassName());
        ShowListDetailsActivity details;
        synchronized (StubServer.store()) {     // before the show-order has come, its goods button opens nothing
            details = Robolectric.buildActivity(ShowListDetailsActivity.class, open).setup().get();
            details.findViewById(R.id.bt_send_newluck).performClick();
        }
        // The goods button was tapped while the show-order had not loaded, so no activity may have
        // been started.
        assertEquals(null, shadowOf(details).getNextStartedActivity());
        waitUntil(() -> "充电很快".equals(text(details, R.id.tv_showdetails_title)));
        settle();
        screenshot(details, "jobsC-show-details");
        LinearLayout parent = (LinearLayout) details.findViewById(R.id.ll);
        int photos = 0;
        // Photos are counted as the children of ll that contain an R.id.image view; other children
        // do not count.
        for (int i = 0; i < parent.getChildCount(); i++) if (parent.getChildAt(i).findViewById(R.id.image) != null) photos++;
        assertEquals(1, photos);

        // the second show-order has two photos: tapping the second opens the viewer on it
        ViewGroup cells = (ViewGroup) list.getChildAt(1).findViewById(R.id.ll_showlist_imgs);
        cells.getChildAt(1).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the whole photo list of the second show-order, not just the tapped
        // photo.
        assertEquals(2, viewer.getStringArrayListExtra("image_urls").size());
        cells.getChildAt(2).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity()); // an empty cell opens nothing

        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, viewer).setup().get();
        settle();
        // The indicator reads 2/2 because the viewer opened on the second of the two photos.
        assertEquals("2/2", text(pager, R.id.tv_image_indicator));
        ViewPager vp = (ViewPager) pager.findViewById(R.id.vp_image_pager);
        waitUntil(() -> vp.getChildCount() == 2);
        View image = null;
        // The loop keeps the image of the last child it visits; the earlier wait for two children
        // keeps it from being null.
        for (int i = 0; i < vp.getChildCount(); i++) image = vp.getChildAt(i).findViewById(R.id.img_image_detail);
        screenshot(pager, "jobsC-image-pager");
        // A long press asks to save through a dialog; press confirms it, and the toast text shows
        // whether the save was reported.
        image.performLongClick();
        press("确定");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("已保存到手机相册"));
    }

    @Test
    public void showOrderWithoutPhotosIsListed() throws Exception {
        // Emptying share 2's images before MainActivity loads checks that a photo-less show-order
        // still shows as the first row.
        StubServer.store().get("shares", 2).put("_images", new JSONArray());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.dataReady);
        ListView list = showsPage(main);
        assertEquals("充电很快", text(list.getChildAt(0), R.id.txt_showlist_title));
    }

    @Test
    public void myShowOrdersAndAGoodsShowOrders() throws Exception {
        loginAs("13600000000");
        MainActivity main = openMineTab();
        main.findViewById(R.id.ll_shaidan).performClick();
        Intent mine = shadowOf(main).getNextStartedActivity();
        assertEquals(MyShowListActivity.class.getName(), mine.getComponent().getClassName());
        MyShowListActivity my = Robolectric.buildActivity(MyShowListActivity.class, mine).setup().get();
        ListView myList = (ListView) my.findViewById(R.id.list);
        waitUntil(() -> myList.getAdapter().getCount() > 0);
        settle();
        screenshot(my, "jobsC-my-shows");
        // Header rows come before the data rows, so the first show-order sits at
        // getHeaderViewsCount.
        assertEquals("充电很快", text(myList.getChildAt(myList.getHeaderViewsCount()), R.id.txt_showlist_title));

        // goods details (the power bank) -> 晒单
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The details class depends on the goods, so the test builds whatever class the recorded
        // intent names, using reflection.
        IntentNavigator.openTypedGoodsDetailsDefault(host, 2, 13);
        Intent d = shadowOf(host).getNextStartedActivity();
        Activity details = Robolectric.buildActivity(Class.forName(d.getComponent().getClassName()).asSubclass(Activity.class), d).setup().get();
        // The share entry is waited for because it can appear after setup.
        waitUntil(() -> details.findViewById(R.id.ll_showlist_share) != null);
        settle();
        details.findViewById(R.id.ll_showlist_share).performClick();
        Intent g = shadowOf(details).getNextStartedActivity();
        assertEquals(GoodsShowListActivity.class.getName(), g.getComponent().getClassName());
        GoodsShowListActivity goodsShows = Robolectric.buildActivity(GoodsShowListActivity.class, g).setup().get();
        ListView gl = (ListView) goodsShows.findViewById(R.id.list);
        waitUntil(() -> gl.getAdapter().getCount() > 0);
        settle();
        assertEquals("充电很快", text(gl.getChildAt(gl.getHeaderViewsCount()), R.id.txt_showlist_title));
        // The first non-header row is clicked, and the intent it starts must carry show-order id
        // 2.
        shadowOf(gl).performItemClick(gl.getHeaderViewsCount());
        assertEquals(2, next(goodsShows, ShowListDetailsActivity.class).getIntExtra("PUT_SHOWLIST_ID", 0));
    }
}
