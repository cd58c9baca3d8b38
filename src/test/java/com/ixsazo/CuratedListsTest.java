/*
 * Opens each curated list from the main screen and checks the rows it loads, its paging and the
 * buttons it adds. openFromMain waits for the main screen's data and the view to tap, clicks it,
 * and builds the screen that click started. scrollUntil drives paging by scrolling, footButtons
 * reads the last buttons of the service bar, and confirm accepts the latest alert. Tests that act
 * as a user log in before the step that needs it. The stub server's store is read directly to see
 * which deletions reached it.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixsazo.base.BaseRecyclerActivity;
import com.ixsazo.base.master.MainActivity;
import com.ixsazo.entity.GoodsBase;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.LuckyCodeActivity;
import com.ixsazo.sliding_menu.EnjoyOnSaleActivity;
import com.ixsazo.sliding_menu.FightGroupsActivity;
import com.ixsazo.sliding_menu.LuckPlayActivity;
import com.ixsazo.sliding_menu.MyTracksActivity;
import com.ixsazo.sliding_menu.NewArrivalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.server.StubServer;

/** The curated lists opened from the drawer and the home "all" buttons. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CuratedListsTest extends AppTestCase {

    /** Opens the main screen and taps a view of it (drawer item, home button); returns the screen it starts. */
    static <A extends Activity> A openFromMain(int viewId, Class<A> expected) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The view is also waited for, not only dataReady, so a view that appears with the loaded
        // content can be clicked.
        waitUntil(() -> main.dataReady && main.findViewById(viewId) != null);
        main.findViewById(viewId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Flings the list to its end until the next page has come (the load starts when a scroll ends at the bottom). */
    static void scrollUntil(BaseRecyclerActivity<?> a, int size) throws Exception {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView);
        waitUntil(() -> {
            // Each poll that still finds too few items scrolls to the last adapter row again, so a
            // scroll that ended before the page came triggers another load. Once the size is
            // reached, no more scrolls are sent. If the items ever overshoot size, the wait never
            // succeeds.
            if (a.items.size() < size) list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            return a.items.size() == size;
        });
    }

    /** The foot buttons the screen added to its service bar, in order. */
    static List<android.view.View> footButtons(Activity a, int count) {
        ViewGroup bar = (ViewGroup) a.findViewById(R.id.ll1);
        java.util.ArrayList<android.view.View> out = new java.util.ArrayList<>();
        // Takes the last count children. For example, a bar with 5 children and count 2 yields
        // children 3 and 4.
        for (int i = bar.getChildCount() - count; i < bar.getChildCount(); i++) out.add(bar.getChildAt(i));
        return out;
    }

    @Test
    public void newArrivalsShowNewestOnTopAndPage() throws Exception {
        NewArrivalActivity a = openFromMain(R.id.bt_yaw_item_1, NewArrivalActivity.class);
        waitUntil(() -> a.items.size() == 9);
        settle();
        screenshot(a, "jobsC-new-arrivals");
        // The newest goods sits in the header, not in items, so no row may repeat its name.
        String newest = text(a, R.id.tv_home_goods_title);
        assertFalse(newest.isEmpty());
        for (GoodsBase g : a.items) assertFalse(newest.equals(g.getName()));
        // the header makes the first page a full one, so the next page loads at the end
        scrollUntil(a, 15);
    }

    @Test
    public void flashSalesSwitchBetweenTodayAndTomorrow() throws Exception {
        EnjoyOnSaleActivity a = openFromMain(R.id.bt_yaw_item_2, EnjoyOnSaleActivity.class);
        waitUntil(() -> a.items.size() == 3);
        settle();
        screenshot(a, "jobsC-flash-sales");
        // 46 hours left on today's sale: 01 day 22 hours
        assertEquals("0", text(a, R.id.tv_day_1));
        // The countdown shows one digit per view: 01 days fills tv_day_1 and tv_day_2 with 0 and
        // 1, and 22 hours puts 2 in tv_hour_1.
        assertEquals("1", text(a, R.id.tv_day_2));
        assertEquals("2", text(a, R.id.tv_hour_1));

        // The second of the two added buttons switches to tomorrow's two goods, one of them a 电饭煲.
        // The first switches back to today's three.
        List<android.view.View> buttons = footButtons(a, 2);
        buttons.get(1).performClick();
        waitUntil(() -> a.items.size() == 2);
        assertTrue(a.items.get(0).getName().contains("电饭煲") || a.items.get(1).getName().contains("电饭煲"));
        buttons.get(0).performClick();
        waitUntil(() -> a.items.size() == 3);
    }

    @Test
    public void groupBuysFromHomeAllButton() throws Exception {
        FightGroupsActivity a = openFromMain(R.id.bt_groups_all, FightGroupsActivity.class);
        waitUntil(() -> a.items.size() == 2);
        settle();
        screenshot(a, "jobsC-group-buys");
    }

    @Test
    public void luckPlayListsOpenRoundsAndLinksMyCodes() throws Exception {
        LuckPlayActivity a = openFromMain(R.id.bt_yaw_item_4, LuckPlayActivity.class);
        waitUntil(() -> a.items.size() > 0);
        settle();
        screenshot(a, "jobsC-luck-play");
        assertEquals(3, a.items.size()); // the goods with an open round
        // The login happens after the list has loaded, and the single foot button is then tapped
        // as that user, opening the lucky code screen.
        loginAs(PHONE);
        footButtons(a, 1).get(0).performClick();
        assertEquals(LuckyCodeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myTracksDeleteOneThenClearAll() throws Exception {
        // Logged in before the screen opens, so its first load is made as that user.
        loginAs(PHONE);
        MyTracksActivity a = openFromMain(R.id.bt_yaw_item_6, MyTracksActivity.class);
        waitUntil(() -> a.items.size() == 2);
        settle();
        screenshot(a, "jobsC-my-tracks");
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView);
        // A long press on a row asks for confirmation, and confirm accepts it. Only then is the
        // track deleted and the list reloaded.
        list.getChildAt(0).performLongClick();
        confirm();
        waitUntil(() -> a.items.size() == 1);
        // the newest track (history row 2) was the first row
        assertNull(StubServer.store().get("history", 2));
        assertNotNull(StubServer.store().get("history", 1));

        // The top right button clears every track, again only after confirm.
        a.findViewById(R.id.top_right).performClick();
        confirm();
        waitUntil(() -> a.items.size() == 0);
        assertNull(StubServer.store().get("history", 1));
    }

    /**
     * Clicks the positive button of the most recent dialog, then settles so the request and reload
     * it causes can finish. The cast fails if that dialog is not a support AlertDialog.
     */
    static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }
}
