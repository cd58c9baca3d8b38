/*
 * Drives the path from a goods' details screen to its supplier's zone under Robolectric and checks
 * what the zone lists. zoneOf starts the details screen the way a goods tile does and waits for
 * the supplier's goods count to show. It then taps the bottom bar button and builds the zone from
 * the intent that tap fired. Both tests start from zoneOf and then read the zone's items, which
 * come from the stub data: goods 13 and 14 for one supplier, a count of 14 for the other.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.sliding_menu.BusinessZoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A goods' details -> the bottom bar's "all goods" of its supplier. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BusinessZoneTest extends AppTestCase {

    /** Opens the goods' details as a goods tile does, then taps the supplier's "all goods". */
    static BusinessZoneActivity zoneOf(int isBuy, int goodsId, String count) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.openTypedGoodsDetailsDefault(host, isBuy, goodsId);
        Intent details = shadowOf(host).getNextStartedActivity();
        // The details class is read from the intent, not named, because the navigator picks the
        // screen from isBuy. The intent is passed on so the screen gets the same extras.
        Activity d = Robolectric.buildActivity(Class.forName(details.getComponent().getClassName()).asSubclass(Activity.class), details).setup().get();
        // The button must only be tapped after the details have loaded, so the count text
        // appearing is used as that signal.
        waitUntil(() -> count.equals(text(d, R.id.tv_goods_allcount)));
        d.findViewById(R.id.bt_all_goods).performClick();
        Intent zone = shadowOf(d).getNextStartedActivity();
        assertEquals(BusinessZoneActivity.class.getName(), zone.getComponent().getClassName());
        return Robolectric.buildActivity(BusinessZoneActivity.class, zone).setup().get();
    }

    @Test
    public void supplierGoodsListedAndSortedByPrice() throws Exception {
        // isBuy 2 with goods 13 leads to a supplier whose zone holds exactly two goods, 13 and 14.
        BusinessZoneActivity zone = zoneOf(2, 13, "2");
        waitUntil(() -> zone.items.size() == 2);
        settle();
        screenshot(zone, "jobsC-business-zone");
        // 价格: the first tap sorts by price from high to low, the next from low to high
        zone.findViewById(R.id.bt_tabtop_1).performClick();
        settle();
        // After the first tap (high to low) goods 13 leads, so it is the dearer of the two. The
        // second tap reverses the order and brings 14 to the top.
        assertEquals(13, zone.items.get(0).getGoodsID());
        zone.findViewById(R.id.bt_tabtop_1).performClick();
        waitUntil(() -> zone.items.get(0).getGoodsID() == 14);
        assertEquals(2, zone.items.size());
    }

    @Test
    public void selfOperatedGoodsLeaveOutOtherSuppliers() throws Exception {
        // Goods 4 leads to a zone whose count reads 14, but only the first page of 10 rows is
        // awaited. None of those rows may be goods 13 or 14, the other supplier's goods from the
        // test above.
        BusinessZoneActivity zone = zoneOf(2, 4, "14");
        waitUntil(() -> zone.items.size() == 10);
        for (int i = 0; i < zone.items.size(); i++) assertEquals(true, zone.items.get(i).getGoodsID() < 13 || zone.items.get(i).getGoodsID() > 14);
    }
}
