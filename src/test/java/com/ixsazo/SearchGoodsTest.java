/*
 * Drives the goods search screen under Robolectric: search() types a keyword, taps the search
 * button, lets queued work run and returns the intent the screen started. The tests build the
 * result screen from that intent and read its loaded items. They then create fresh search screens,
 * so the keywords one screen instance records as history must still be there when the next
 * instance is created. History rows sit below a header at list position 0.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsazo.entity.GoodsBase;
import com.ixsazo.goods.SearchGoodsActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_type.GoodsTypeSecondActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Search goods from the home search bar; the keyword is kept in the search history. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchGoodsTest extends AppTestCase {

    /** Types the keyword, taps search; returns the screen the search opens (null if none). */
    static Intent search(ActivityController<SearchGoodsActivity> c, String keyword) throws Exception {
        // The controller must already be set up, because c.get() returns the live activity and the
        // text and click act on its real views.
        SearchGoodsActivity a = c.get();
        ((EditText) a.findViewById(R.id.edt_search)).setText(keyword);
        a.findViewById(R.id.bt_search).performClick();
        // Settling before reading matters because getNextStartedActivity removes the intent it
        // returns. Reading too early gives null, which callers take to mean the search was
        // refused.
        settle();
        return shadowOf(a).getNextStartedActivity();
    }

    static List<String> names(List<GoodsBase> items) {
        List<String> out = new ArrayList<>();
        for (GoodsBase g : items) out.add(g.getName());
        return out;
    }

    @Test
    public void searchShowsMatchingGoodsAndKeepsHistory() throws Exception {
        ActivityController<SearchGoodsActivity> c = Robolectric.buildActivity(SearchGoodsActivity.class).setup();
        Intent next = search(c, "零食");
        assertEquals(GoodsTypeSecondActivity.class.getName(), next.getComponent().getClassName());
        // The first search screen is torn down before the results and the history are checked. The
        // later search screen can therefore only show the keyword through what the first one
        // stored.
        c.pause().stop().destroy();

        GoodsTypeSecondActivity result = Robolectric.buildActivity(GoodsTypeSecondActivity.class, next).setup().get();
        // Items arrive asynchronously, so the wait polls until at least one is present; settle
        // then lets the rows lay out before the screenshot.
        waitUntil(() -> result.items.size() > 0);
        settle();
        screenshot(result, "jobsC-search-result");
        assertEquals(2, names(result.items).size());
        for (String n : names(result.items)) assertEquals(true, n.contains("坚果") || n.contains("辣条"));

        // the next search screen lists the keyword; tapping it searches again
        ActivityController<SearchGoodsActivity> again = Robolectric.buildActivity(SearchGoodsActivity.class).setup();
        settle();
        ListView history = (ListView) again.get().findViewById(R.id.list);
        assertEquals(2, history.getAdapter().getCount()); // header + one keyword
        screenshot(again.get(), "jobsC-search-history");
        // Position 1 is the first keyword, since position 0 is the header. The intent is read with
        // no settle, so the repeat search must start the result screen during the click itself.
        history.performItemClick(history.getChildAt(1), 1, 1);
        Intent repeat = shadowOf(again.get()).getNextStartedActivity();
        assertEquals(GoodsTypeSecondActivity.class.getName(), repeat.getComponent().getClassName());
    }

    @Test
    public void emptyKeywordIsRefusedAndRepeatsAreKeptOnce() throws Exception {
        ActivityController<SearchGoodsActivity> c = Robolectric.buildActivity(SearchGoodsActivity.class).setup();
        // A keyword of only spaces starts nothing and raises the toast, so it is refused like an
        // empty one.
        assertNull(search(c, "   "));
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        search(c, "苹果");
        c.pause().stop().destroy();
        c = Robolectric.buildActivity(SearchGoodsActivity.class).setup();
        search(c, "手环");
        c.pause().stop().destroy();
        c = Robolectric.buildActivity(SearchGoodsActivity.class).setup();
        search(c, "苹果");
        c.pause().stop().destroy();
        c = Robolectric.buildActivity(SearchGoodsActivity.class).setup();
        settle();
        ListView history = (ListView) c.get().findViewById(R.id.list);
        // Three rows after searching 苹果, 手环 and 苹果 again: the header plus two distinct keywords.
        // The repeated keyword is kept once, and the refused blank one is never stored.
        assertEquals(3, history.getAdapter().getCount());
        assertEquals("苹果", text(history.getChildAt(1), R.id.tv_search));
        assertEquals("手环", text(history.getChildAt(2), R.id.tv_search));
    }
}
