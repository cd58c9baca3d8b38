/*
 * Checks that each kind of goods opens its own details screen. Each goods' IsBuy value is read
 * from the stub store and passed to IntentNavigator, and the class of the started intent is
 * compared with the expected screen. That screen is then built from the intent, and the test waits
 * until it shows the goods name stored for that id. A second test covers goods the server does not
 * know and a sale whose countdown runs out while its screen is open.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixsazo.goods.details.CashingDetailsActivity;
import com.ixsazo.goods.details.EnjoyOnSaleDetailsActivity;
import com.ixsazo.goods.details.FightGroupsDetailsActivity;
import com.ixsazo.goods.details.LuckDetailsActivity;
import com.ixsazo.goods.details.OnlyByGoodsDetailsActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.StubServer;

/** A goods tile opens the details screen of its goods' kind, showing that goods. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoodsDetailsTest extends AppTestCase {

    /** Opens goods the way a tile does (its IsBuy and id) and returns the started details screen. */
    private static Activity openTile(int goodsId, Class<?> expected) throws Exception {
        // A bare activity is enough to start from, because only the startActivity call made by the
        // navigator is inspected.
        Activity tile = Robolectric.buildActivity(Activity.class).setup().get();
        int isBuy = StubServer.store().get("goods", goodsId).getIntValue("IsBuy");
        IntentNavigator.openTypedGoodsDetailsDefault(tile, isBuy, goodsId);
        Intent next = shadowOf(tile).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Builds the screen from the navigator's own intent, so it receives the goods id extra
        // that the navigator put in.
        Activity details = Robolectric.buildActivity((Class<? extends Activity>) expected, next).setup().get();
        String name = StubServer.store().get("goods", goodsId).getString("Name");
        // The title view may be missing or still empty until the goods load, so the wait covers
        // both cases.
        waitUntil(() -> details.findViewById(R.id.tv_goods_title) != null && name.equals(text(details, R.id.tv_goods_title)));
        settle();
        return details;
    }

    @Test
    public void eachKindOfGoodsOpensItsOwnScreen() throws Exception {
        // Each row holds a goods id, the screen it must open and the price text that screen must
        // show.
        Object[][] kinds = {
                {2, LuckDetailsActivity.class, "199.0"}, {3, OnlyByGoodsDetailsActivity.class, "129.0"},
                {6, EnjoyOnSaleDetailsActivity.class, "299.0"}, {8, FightGroupsDetailsActivity.class, "29.9"},
                {10, CashingDetailsActivity.class, "9.9"}};
        for (Object[] k : kinds) {
            Activity details = openTile((Integer) k[0], (Class<?>) k[1]);
            assertEquals(k[2], text(details, R.id.tv_price_money));
            screenshot(details, "details-" + ((Class<?>) k[1]).getSimpleName());
        }
    }

    @Test
    public void unknownGoodsSaysSoAndEndedSaleRefusesToSell() throws Exception {
        // Id 999 is not in the store and type -1 is passed, so the screen loads nothing and only
        // shows a toast.
        Intent missing = new Intent().putExtra("PUT_GOODSID_EXTRA", 999).putExtra("PUT_TYPEID_EXTRA", -1);
        Robolectric.buildActivity(OnlyByGoodsDetailsActivity.class, missing).setup();
        waitUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));

        // the sale of goods 6 ends in a minute; its countdown reaches zero on the screen
        StubServer.store().advanceClock(Duration.ofHours(46).minusMinutes(1).toMillis());
        // Opened after the clock has moved, so the countdown starts with about a minute left.
        Activity details = openTile(6, EnjoyOnSaleDetailsActivity.class);
        // Idling two minutes of main-looper time lets the countdown pass zero before the buy
        // button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        viewWithText(details.findViewById(R.id.ll_layout), "马上抢购").performClick();
        assertEquals("此特卖商品已结束!", ShadowToast.getTextOfLatestToast());
    }
}
