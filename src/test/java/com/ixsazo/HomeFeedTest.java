/*
 * Checks the home tab of MainActivity. The HomeGoodsFragment's RecyclerView fills with a header
 * and goods, its header grids have items, and the search bar starts the search screen. Scrolling
 * to the end loads the next page until the no-more footer appears. A second test holds the stub
 * store's monitor while the activity is paused and resumed, so the home sections are requested
 * twice before any answer arrives, and checks that the ad indicator is built only once.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ixsazo.base.master.MainActivity;
import com.ixsazo.goods.SearchGoodsActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_home.HomeGoodsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.server.StubServer;

/** The home feed on tab 0: header sections, the recommended goods grid and its paging. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFeedTest extends AppTestCase {

    static HomeGoodsFragment home(MainActivity main) {
        // Searches the support fragment manager's fragments and fails the test if the home
        // fragment is not attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof HomeGoodsFragment) return (HomeGoodsFragment) f;
        throw new AssertionError("no home fragment");
    }

    @Test
    public void homeShowsSectionsAndPagesGoods() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final HomeGoodsFragment home = home(main);
        final RecyclerView list = (RecyclerView) home.getView().findViewById(R.id.recyclerView);
        // More than 10 items means the first page of goods has arrived, not just the header.
        waitUntil(() -> list.getAdapter().getItemCount() > 10);
        settle();
        screenshot(main, "jobsC-home");
        GridView hot = (GridView) home.getView().findViewById(R.id.gridview_home_hot);
        assertTrue(hot.getAdapter().getCount() > 0);
        assertTrue(((GridView) home.getView().findViewById(R.id.gridview_home_luck)).getAdapter().getCount() > 0);
        assertTrue(((GridView) home.getView().findViewById(R.id.gridview_home)).getAdapter().getCount() > 0);
        home.getView().findViewById(R.id.ll_shops_search_bottom).performClick();
        assertEquals(SearchGoodsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        int first = list.getAdapter().getItemCount();

        waitUntil(() -> {
            // Scrolls to the last item only while no new page has arrived, so each retry inside
            // waitUntil can trigger paging again.
            if (list.getAdapter().getItemCount() <= first) list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() > first;
        });
        settle();
        screenshot(main, "jobsC-home-goods");
        assertEquals(1 + 14 + 1, list.getAdapter().getItemCount()); // header, the 14 goods not for vouchers, no-more footer

    }

    @Test
    public void slideAdsAskedAgainBeforeTheyCameAreShownOnce() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        // Holding the store's monitor makes any code that locks the same store wait until setup,
        // pause and resume have all run.
        synchronized (StubServer.store()) {     // the user leaves and comes back before the home sections arrive
            c.setup().pause().resume();
        }
        // Waits for MainActivity's dataReady flag before counting the indicator.
        waitUntil(() -> c.get().dataReady);
        settle();
        // Three indicator views means the ads were added once, even though they were requested
        // twice.
        assertEquals(3, ((ViewGroup) home(c.get()).getView().findViewById(R.id.ll_advert_indicator)).getChildCount());
    }
}
