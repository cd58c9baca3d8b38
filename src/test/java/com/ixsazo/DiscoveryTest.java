/*
 * Exercises the discovery tab's three pages: curated articles with share and copy, show-orders,
 * and activities. discovery() opens the tab and waits for at least three articles. articles()
 * reaches the first page's list through the pager's first child. The last test edits ads in the
 * stub server's store and calls the activities fragment's refresh directly, to check that an empty
 * reload drops the old rows.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.ixsazo.base.master.MApplication;
import com.ixsazo.base.master.MainActivity;
import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_discovery.DiscoveryFragment;
import com.ixsazo.m_discovery.ay.ActivityesFragment;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** The discovery tab: curated articles (share, copy), show-orders and activities pages. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiscoveryTest extends AppTestCase {

    /** The main screen on its discovery tab, its first page (优选) loaded. */
    static MainActivity discovery() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.dataReady);
        main.findViewById(R.id.rl_discover).performClick();
        // At least three articles, not exactly three, so a fuller first page still passes.
        waitUntil(() -> articles(main).getAdapter().getItemCount() >= 3);
        settle();
        return main;
    }

    static RecyclerView articles(MainActivity main) {
        ViewPager pages = (ViewPager) main.findViewById(R.id.viewpager_cart);
        // The first page is read as the pager's child 0, which holds only while the pager keeps
        // its pages' views in page order.
        return (RecyclerView) pages.getChildAt(0).findViewById(R.id.recyclerView);
    }

    @Test
    public void articlesShareTheirTextAndPagesShowShowOrdersAndActivities() throws Exception {
        // A guest gets the login screen instead of the share panel (see the next test), so this
        // test logs in first.
        loginAs(PHONE);
        MainActivity main = discovery();
        screenshot(main, "jobsC-discovery");
        View first = articles(main).getChildAt(0);
        assertEquals("拼团吃苹果", text(first, R.id.tv_title));

        // share -> the share panel's "复制链接" copies the article's text and link
        first.findViewById(R.id.bt_share).performClick();
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView entries = panel.getListView();
        // The copy entry is found by its label, so the order of the panel's entries does not
        // matter.
        int copy = -1;
        for (int i = 0; i < entries.getAdapter().getCount(); i++)
            if ("复制链接".equals(entries.getAdapter().getItem(i))) copy = i;
        shadowOf(panel).clickOnItem(copy);
        // The clip starts with the article's text, which is why only its opening words are
        // compared.
        String clip = ((ClipboardManager) MApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        assertTrue(clip, clip.startsWith("新疆阿克苏冰糖心"));

        ViewPager pages = (ViewPager) main.findViewById(R.id.viewpager_cart);
        pages.setCurrentItem(1);
        // Selecting page 1 builds the show-orders page, whose ListView is waited on until it holds
        // at least two rows.
        waitUntil(() -> ((ListView) pages.getChildAt(1).findViewById(R.id.list)).getAdapter().getCount() >= 2);
        settle();
        screenshot(main, "jobsC-discovery-shows");
        pages.setCurrentItem(2);
        // Child 2 only exists once the pager has built the third page, so the child count is
        // checked before it is read.
        waitUntil(() -> pages.getChildCount() == 3
                && ((RecyclerView) pages.getChildAt(2).findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        settle();
        screenshot(main, "jobsC-discovery-activities");
        // only the finished activity (春季上新, the third) carries the "已结束" cover
        RecyclerView acts = (RecyclerView) pages.getChildAt(2).findViewById(R.id.recyclerView);
        // The first activity's cover is INVISIBLE rather than GONE, while the third one's is
        // VISIBLE.
        assertEquals(View.INVISIBLE, acts.getChildAt(0).findViewById(R.id.fl_end).getVisibility());
        assertEquals(View.VISIBLE, acts.getChildAt(2).findViewById(R.id.fl_end).getVisibility());
    }

    @Test
    public void guestMustLogInToShareOrCopy() throws Exception {
        MainActivity main = discovery();
        articles(main).getChildAt(0).findViewById(R.id.bt_copy).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Each tap pops its own started intent, so copy and share are each shown to lead to login.
        articles(main).getChildAt(0).findViewById(R.id.bt_share).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void activitiesPulledToAnEmptyPageShowNoneOfTheOldRows() throws Exception {
        MainActivity main = discovery();
        ViewPager pages = (ViewPager) main.findViewById(R.id.viewpager_cart);
        pages.setCurrentItem(2);
        waitUntil(() -> pages.getChildCount() == 3
                && ((RecyclerView) pages.getChildAt(2).findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        settle();
        RecyclerView acts = (RecyclerView) pages.getChildAt(2).findViewById(R.id.recyclerView);
        assertTrue(acts.getChildAt(0).findViewById(R.id.fl_end) != null);
        // Renames ads 61 to 63 in the stub store so that the refresh below loads a page with no
        // activity rows.
        for (int id = 61; id <= 63; id++) StubServer.store().get("ads", id).put("AP_Name", "ENDED");
        // The activities page is nested, held by DiscoveryFragment's child manager, so both
        // fragment levels are searched. TOP is the pull-down refresh.
        for (Fragment d : main.getSupportFragmentManager().getFragments())
            if (d instanceof DiscoveryFragment)
                for (Fragment f : d.getChildFragmentManager().getFragments())
                    if (f instanceof ActivityesFragment) ((ActivityesFragment) f).onRefresh(SwipyRefreshLayoutDirection.TOP);
        settle();
        assertEquals(1, acts.getChildCount());     // the no-more footer alone
        // The only child left has no fl_end, so it is not an activity row. This shows the old rows
        // were dropped, not kept under the footer.
        assertEquals(null, acts.getChildAt(0).findViewById(R.id.fl_end));
    }
}
