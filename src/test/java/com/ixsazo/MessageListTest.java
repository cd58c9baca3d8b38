/*
 * Follows the unread-message badge on MainActivity's top bar under Robolectric. The first test
 * waits for the badge and the main data, then opens MessageListActivity from the badge. It checks
 * the order and text of the three messages and taps the shipping one. It then pauses and resumes
 * the same controller so the main screen counts again. The second test checks that the badge is
 * hidden for a guest, and again once messages 1 and 2 are marked read in the store.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixsazo.base.master.MainActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_discovery.message.MessageListActivity;
import com.ixsazo.m_mine.goodsorindiana.GetGoodsCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.server.StubServer;

/** Read messages, from the unread badge on the main top bar. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageListTest extends AppTestCase {

    @Test
    public void badgeOpensMessagesAndReadingOneMarksIt() throws Exception {
        loginAs(PHONE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View badge = main.findViewById(R.id.fl_msg_right);
        // The count is asserted only after the badge shows and dataReady is set.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE && main.dataReady);
        assertEquals("2", text(main, R.id.tv_msg_right)); // two unread of three
        badge.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());

        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
        // items fills asynchronously. The RecyclerView is read only after all three have arrived
        // and the looper has settled, so findViewByPosition returns laid-out rows.
        waitUntil(() -> list.items.size() == 3);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerView);
        settle();
        screenshot(list, "messages");
        assertEquals("推荐奖励到账", text(rv.getLayoutManager().findViewByPosition(0), R.id.tv_title)); // newest first
        View shipped = rv.getLayoutManager().findViewByPosition(1);
        assertEquals("订单已发货", text(shipped, R.id.tv_title));
        assertEquals("您的订单 S202405045001 已发货", text(shipped, R.id.tv_summary));

        // a shipping message opens my goods orders and is read on the server
        shipped.performClick();
        assertEquals(GetGoodsCodeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Message 2 is the shipping message; its ReadState turning 1 in the store shows the read
        // reached the server.
        waitUntil(() -> StubServer.store().get("messages", 2).getIntValue("ReadState") == 1);

        // back on the main screen the badge counts one unread
        controller.pause().resume();
        // Two unread minus the one just read leaves 1.
        waitUntil(() -> "1".equals(text(main, R.id.tv_msg_right)));
    }

    @Test
    public void badgeHiddenForGuestsAndWhenAllAreRead() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle();
        // INVISIBLE rather than GONE, so the badge keeps its space in the bar.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.fl_msg_right).getVisibility());

        loginAs(PHONE);
        // With messages 1 and 2 set to read in the store, the pause/resume refresh is expected to
        // hide the badge again.
        StubServer.store().get("messages", 1).put("ReadState", 1);
        StubServer.store().get("messages", 2).put("ReadState", 1);
        controller.pause().resume();
        settle();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.fl_msg_right).getVisibility());
    }
}
