/*
 * Robolectric tests of CommonWebActivity, the screen that shows HTML pages. They check which URL
 * the Mine tab's help and customer-service entries load, that customer service needs a login, and
 * how the back key walks the page history before closing the screen. Pages are built from the
 * intents the tab started, and the shadow WebView reports loaded URLs and back steps without any
 * network.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.ixsazo.base.master.MainActivity;
import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.m.R;
import com.ixsazo.utils.CommonWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Help, customer service and other HTML pages open in the app's web screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebPageTest extends AppTestCase {

    @Test
    public void mineTabOpensHelpAndServicePages() throws Exception {
        MainActivity main = openMineTab();
        // help is open to guests; customer service asks a guest to log in
        main.findViewById(R.id.ll_women).performClick();
        // Help opens without a login; the intent must target CommonWebActivity.
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), help.getComponent().getClassName());
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, help).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals("http://app.shop.example/help/index", shadowOf(web).getLastLoadedUrl());
        // JavaScript must be enabled on the page's WebView.
        assertTrue(web.getSettings().getJavaScriptEnabled());
        screenshot(page, "web-help");

        main.findViewById(R.id.ll_zixun).performClick();
        // As a guest, the customer-service entry starts LoginActivity instead of the web screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        loginAs(PHONE);
        // After loginAs, the same click must now open the service page.
        main.findViewById(R.id.ll_zixun).performClick();
        Intent service = shadowOf(main).getNextStartedActivity();
        CommonWebActivity servicePage = Robolectric.buildActivity(CommonWebActivity.class, service).setup().get();
        assertEquals("http://app.shop.example/common/service",
                shadowOf((WebView) servicePage.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void backWalksThePageHistoryThenCloses() throws Exception {
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class,
                new Intent().putExtra("EXTRA_DATA", "http://app.shop.example/help/index")).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        // the web view followed a link inside the page
        shadowOf(web).pushEntryToHistory("http://app.shop.example/help/index");
        // Two entries give the WebView one step back. The first press must therefore go back
        // inside the page rather than close it.
        shadowOf(web).pushEntryToHistory("http://app.shop.example/help/detail?id=2");
        pressBack(page);
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // There is no earlier page left, so this press must finish the activity.
        pressBack(page);
        settle();
        assertTrue(page.isFinishing());
    }

    /**
     * Both the down and the up event are sent, as a real key press does, so the press counts
     * whichever of the two the activity handles.
     */
    private static void pressBack(CommonWebActivity page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
