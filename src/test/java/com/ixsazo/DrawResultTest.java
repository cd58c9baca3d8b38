/*
 * Checks the member screen of a draw round in both of its states. openMembers checks that the
 * intent names HpingMemberActivity, builds the screen, and waits for its lead text to show the
 * expected state. One test reaches a finished round as the logged-in user through lucky details,
 * then follows the claim button to address choice with the round's id. The other opens a round
 * being revealed from a link, moves the stub server's clock and the main looper forward four
 * minutes, and expects a new member screen showing the result.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ixsazo.goods.details.HpingMemberActivity;
import com.ixsazo.goods.details.LuckDetailsActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.address.ChooseAddressActivity;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import stub.server.StubServer;

/** A finished draw shows its winner and participants; a draw being revealed turns into its result. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawResultTest extends AppTestCase {

    private static HpingMemberActivity openMembers(Intent intent, String state) throws Exception {
        assertEquals(HpingMemberActivity.class.getName(), intent.getComponent().getClassName());
        HpingMemberActivity members = Robolectric.buildActivity(HpingMemberActivity.class, intent).setup().get();
        // The lead text is the state marker, so waiting on it also waits for the round's data to
        // load.
        waitUntil(() -> state.equals(text(members, R.id.tv_hp_lead_text)));
        return members;
    }

    @Test
    public void finishedDrawShowsWinnerAndParticipantsAndLetsWinnerClaim() throws Exception {
        loginAs(PHONE);
        // my codes open the lucky details of that round (IntentNavigator.openGoodsDetailsWithType)
        Activity codes = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 1 with id 101 is the call a lucky code row makes, and it starts LuckDetailsActivity
        // for round 101.
        IntentNavigator.openGoodsDetailsWithType(codes, 1, 101);
        LuckDetailsActivity details = Robolectric.buildActivity(LuckDetailsActivity.class, shadowOf(codes).getNextStartedActivity()).setup().get();
        waitUntil(() -> "10000008".equals(text(details, R.id.tv_indiana_number)));
        assertEquals("100001", text(details, R.id.tv_man_id));
        // The participants row opens the member screen of the same round.
        details.findViewById(R.id.ll_partake).performClick();

        HpingMemberActivity members = openMembers(shadowOf(details).getNextStartedActivity(), "伙拼活动已经结束");
        assertEquals("Apple iPhone 15 128G", text(members, R.id.tv_hp_title));
        assertEquals(View.VISIBLE, members.findViewById(R.id.tv_success).getVisibility());
        ListView list = (ListView) members.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        settle();
        screenshot(members, "draw-finished");
        // The claim button passes the round's id, 101, as PUT_LUCKY_ID to the address screen.
        members.findViewById(R.id.tv_hp_go).performClick();
        Intent claim = shadowOf(members).getNextStartedActivity();
        assertEquals(ChooseAddressActivity.class.getName(), claim.getComponent().getClassName());
        assertEquals(101, claim.getIntExtra("PUT_LUCKY_ID", 0));
    }

    @Test
    public void revealCountdownReachingZeroShowsResultWithoutClaimForOthers() throws Exception {
        Activity push = Robolectric.buildActivity(Activity.class).setup().get();
        // The link is opened the way a push would open it, from a plain host activity.
        IntentNavigator.openLinkTarget(push, "luckId-152");
        HpingMemberActivity members = openMembers(shadowOf(push).getNextStartedActivity(), "伙拼正在揭晓中");
        assertEquals(View.VISIBLE, members.findViewById(R.id.ll_hp_timer).getVisibility());

        // The stub server's clock and the main looper move by the same four minutes, so the
        // screen's countdown ends and its reload finds a finished round.
        StubServer.store().advanceClock(Duration.ofMinutes(4).toMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        // The result arrives as a newly started member screen, so it is taken from members'
        // started intents rather than read from members itself.
        HpingMemberActivity result = openMembers(shadowOf(members).getNextStartedActivity(), "伙拼活动已经结束");
        // No one is logged in here, so the finished round offers no claim button.
        assertEquals(View.GONE, result.findViewById(R.id.tv_hp_go).getVisibility());
        assertEquals(2, ((ListView) result.findViewById(R.id.listview)).getAdapter().getCount());
    }
}
