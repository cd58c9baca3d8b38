/*
 * Drives the referred-customers screen against the stub server. One test reaches the screen from
 * the agent's shop and checks the loaded grid and count line. The other logs in a user nobody
 * referred and checks the empty state. FriendActivity keeps its owner info in a static field that
 * outlives a single activity, so each test starts with that field cleared and ends by destroying
 * its controller.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.ixsazo.m.R;
import com.ixsazo.m_mine.FriendActivity;
import com.ixsazo.m_mine.shop.MyShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** An agent sees the customers he referred, from his shop. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FriendTest extends AppTestCase {

    /**
     * Runs before every test, because the static field would otherwise carry the previous test's
     * owner into the next screen.
     */
    @Before
    public void freshProcess() {
        FriendActivity.shopInfo = null; // kept for the process until the screen is destroyed
    }

    @Test
    public void shopOpensMyCustomers() throws Exception {
        loginAs(AGENT_PHONE);
        MyShopActivity shop = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        settle();
        shop.findViewById(R.id.ll_my_kehu).performClick();
        // The click only records an intent in the shop's shadow, so the next screen is built from
        // that same intent and receives its extras.
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(FriendActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<FriendActivity> controller = Robolectric.buildActivity(FriendActivity.class, next).setup();
        FriendActivity friends = controller.get();
        GridView grid = (GridView) friends.findViewById(R.id.gridview);
        // The grid and the count line fill in asynchronously, so both must be non-empty before
        // anything is asserted.
        waitUntil(() -> grid.getAdapter().getCount() > 0 && text(friends, R.id.tv_friend_count).length() > 0);
        settle();
        screenshot(friends, "friends");
        // Any view still attached to the window manager whose class name mentions Popup would be
        // the loading popup left behind.
        for (View w : ((ShadowWindowManagerImpl) Shadow.extract(friends.getWindowManager())).getViews()) {
            assertFalse("the loading popup is gone", w.getClass().getName().contains("Popup"));
        }
        assertTrue(text(friends, R.id.tv_friend_count).startsWith("3位顾客(店主：小美"));
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only children holding a name view are read, so any other child of the grid is
            // skipped.
            if (grid.getChildAt(i).findViewById(R.id.tv_friend_name) != null) {
                names.append(text(grid.getChildAt(i), R.id.tv_friend_name)).append(' ');
            }
        }
        assertTrue(names.toString(), names.toString().contains("测试用户") && names.toString().contains("阿强"));
        controller.pause().stop().destroy();
    }

    @Test
    public void noCustomersShowsEmptyState() throws Exception {
        loginAs(PHONE); // nobody names this user as referrer
        ActivityController<FriendActivity> controller = Robolectric.buildActivity(FriendActivity.class).setup();
        FriendActivity friends = controller.get();
        View state = friends.findViewById(R.id.ll_load_state);
        waitUntil(() -> "暂无数据".equals(text(friends, R.id.txt_msg)));
        assertEquals(View.VISIBLE, state.getVisibility());
        // An empty count line shows that the owner line is not filled when there are no customers.
        assertEquals("", text(friends, R.id.tv_friend_count));
        controller.pause().stop().destroy(); // leaving the screen forgets the owner line
    }
}
