/*
 * Robolectric tests of app start-up against the stub server. They cover the first run's guide and
 * its hand-off to the main screen, then the main screen's tabs, drawer and back-to-exit, and the
 * update dialog in its forced and optional forms. Each test builds every activity itself from the
 * intent the previous screen started, and waits with waitUntil on app state or on a showing dialog
 * before asserting. Both update tests edit record 1 of the server's "versions" through
 * raiseServerVersion, which also forgets the last dialog, so waitForDialog only returns one shown
 * after the change.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.ixsazo.base.master.InitActivity;
import com.ixsazo.base.master.MainActivity;
import com.ixsazo.m.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The start. First run shows the guide, then the main screen with its tabs, drawer and version check. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest extends AppTestCase {
    @Test
    public void firstRunShowsGuideThenMainScreen() throws Exception {
        // setup() takes the activity through create, start and resume, so the guide is on screen
        // when it returns.
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        settle();
        ViewPager guide = (ViewPager) init.findViewById(R.id.viewpager);
        assertEquals(3, guide.getAdapter().getCount());
        screenshot(init, "start-guide");
        // Index 2 is the last of the three guide pages, and false jumps there without a scroll
        // animation. The start button is looked up only after the pager has moved there and
        // settled.
        guide.setCurrentItem(2, false);
        settle();
        View start = guide.findViewById(R.id.btn_start_use);
        assertNotNull(start);
        start.performClick();
        settle();
        // Robolectric records the started activity instead of launching it. MainActivity is then
        // built from that very intent, so any extras InitActivity put in it reach the main screen.
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The controller is kept, not only the activity, because newIntent is delivered through it
        // further down.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        settle();
        screenshot(main, "start-main");
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        assertTrue(pager.getAdapter().getCount() == 4);
        assertNull(ShadowDialog.getLatestDialog()); // the installed version is the server's latest

        // the bottom tabs switch the pages once the home data is in
        waitUntil(() -> main.dataReady);
        // The three arrays run in step: clicking tabs[i] must show page pages[i] and check
        // radios[i]. For example, rl_group gives page 1 with rbt_group checked. Main comes last,
        // so the loop ends back on page 0.
        int[] tabs = {R.id.rl_group, R.id.rl_discover, R.id.rl_mine, R.id.rl_main};
        int[] radios = {R.id.rbt_group, R.id.rbt_discover, R.id.rbt_mine, R.id.rbt_main};
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            assertEquals(pages[i], pager.getCurrentItem());
            assertTrue(((RadioButton) main.findViewById(radios[i])).isChecked());
        }
        // the empty cart's "go shopping" brings the main screen back on its home tab
        main.findViewById(R.id.rl_mine).performClick();
        // The click just before moves the pager to page 3, so reading 0 afterwards shows that the
        // PUT_CART_HOME extra, delivered through onNewIntent, switched back to home.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("PUT_CART_HOME", true));
        settle();
        assertEquals(0, pager.getCurrentItem());
        // the menu button opens the drawer
        main.findViewById(R.id.rl_yaw).performClick();
        settle();
        screenshot(main, "start-drawer"); // drawing runs the drawer's slide
        // This second settle lets the slide that drawing started run to its end before
        // isDrawerOpen is asked.
        settle();
        assertTrue(((DrawerLayout) main.findViewById(R.id.dl_left)).isDrawerOpen(Gravity.LEFT));

        // back once warns, back again within two seconds leaves the app
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // No settle or clock step runs between the two presses, so the second one falls inside the
        // two-second window the first toast opened.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());

        // a later start skips the guide
        InitActivity again = Robolectric.buildActivity(InitActivity.class).setup().get();
        // The first run above has already passed the guide, so this start forwards straight to
        // MainActivity during setup and finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void forcedUpdateDownloadsAndInstalls() throws Exception {
        // Forced is set to 1, so the dialog's negative button would close the app; this test takes
        // the positive path instead.
        raiseServerVersion(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = waitForDialog();
        screenshot(main, "start-update");
        assertEquals("修复若干问题", text(dialog.getWindow().getDecorView(), android.R.id.message));
        // The positive button starts the download of the new version.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        // Exactly one request is expected. MainActivity.downloadId is how the test finds it again,
        // and the same id goes into the completion broadcast below.
        assertEquals(1, shadowDm.getRequestCount());
        DownloadManager.Request request = shadowDm.getRequest(MainActivity.downloadId);
        assertEquals(StubServer.store().get("versions", 1).getString("Download"), shadowOf(request).getUri().toString());

        // the finished download is handed to the installer
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, MainActivity.downloadId));
        settle();
        // The installer intent is read from the application's shadow, not the activity's, because
        // the download completion leads to an activity start recorded on the application.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // This is the standard MIME type for an APK, so the intent asks the system to install the
        // downloaded file.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void refusingAnUpdate() throws Exception {
        // forced: refusing leaves the app
        raiseServerVersion(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Forced is 1 here, so the negative button must finish MainActivity.
        waitForDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(main.isFinishing());

        // optional: refusing keeps the app open and downloads nothing
        raiseServerVersion(0);
        // This second raiseServerVersion call also reset the dialog shadow. Without that,
        // waitForDialog could return the forced dialog from the first activity.
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(other.isFinishing());
        // The optional refusal must not queue any download.
        assertEquals(0, shadowOf((DownloadManager) other.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    /**
     * Rewrites record 1 of the stub server's "versions" collection. VersionCode becomes 2, above
     * the installed version, and Description becomes the text the dialog shows. The forced
     * argument decides whether refusing closes the app: 1 closes it, 0 keeps it open.
     */
    private static void raiseServerVersion(int forced) {
        JSONObject version = StubServer.store().get("versions", 1);
        version.put("VersionCode", 2);
        version.put("Description", "修复若干问题");
        version.put("Forced", forced);
        // The dialog shadow is cleared last, so only a dialog opened after this change counts as
        // the latest.
        ShadowDialog.reset();
    }

    private static AlertDialog waitForDialog() throws Exception {
        // Both conditions are needed. The latest dialog must be an AlertDialog, so the cast below
        // holds, and it must already be showing, so its buttons can be clicked.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
