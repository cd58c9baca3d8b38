/*
 * The stub server starts once per test class on port 8765 and stops after it. Before each test the
 * store goes back to its seed and the app's process-wide statics are cleared. The helpers drive
 * Robolectric's main looper while the server answers on its own threads: waitUntil polls a
 * condition, settle waits for OkHttp's queue to empty, and toastAfter waits for the toast a click
 * causes. loginAs puts a seed user in AccountManager without the login screen.
 */
package com.ixsazo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.base.master.MainActivity;
import com.ixsazo.entity.UserInfo;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ShoppingCartManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import stub.server.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server (stubs/server) on the port that
 * request_url_release names. Each test starts from the server's seed and a logged-out app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Seed logins shared by the tests; PASSWORD is the login password that PHONE's account
     * accepts.
     */
    public static final String PHONE = "13800000000";
    public static final String AGENT_PHONE = "13900000000";
    public static final String PASSWORD = "123456";

    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stopAll();
    }

    @Before
    public void resetApp() throws Exception {
        StubServer.reset();
        // the app keeps these for the process; a test is a fresh start of the app
        clearStatic(AccountManager.class, "instance");
        clearStatic(ShoppingCartManager.class, "instance");
        MApplication.isInForeground = false;
        MainActivity.pendingUrl = "";
        MainActivity.currentPage = 0;
    }

    /**
     * Nulls a private static field by reflection; a renamed field fails the test with
     * NoSuchFieldException.
     */
    private static void clearStatic(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Logs a seed user in as the login screen leaves it: the server's user record in AccountManager. */
    protected static UserInfo loginAs(String phone) {
        // The store's user view goes through JSON text into UserInfo with fastjson, so only keys
        // that match UserInfo's properties carry over.
        UserInfo user = JSON.parseObject(StubServer.store().userView(StubServer.store().userByPhone(phone)).toJSONString(), UserInfo.class);
        AccountManager.getInstance().setUser(user);
        return user;
    }

    /** Lets the main looper run (and the server answer) until the condition holds, at most 10 s. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time. Each pass advances the looper 250 ms, checks the
        // condition, then sleeps 20 ms so the server's threads can answer. The condition is
        // checked only after an idle pass, and a timeout reports the last toast.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(20);
        }
    }

    /** Lets pending requests finish: the looper runs for a while with the server answering. */
    protected static void settle() throws Exception {
        // at least 2 s of looper time, longer while requests are still on their way (a slow machine)
        okhttp3.Dispatcher calls = com.ixsazo.utils.HttpHelper.getClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        // && binds tighter than ||: there are at least 8 passes (2 s of looper time), then more
        // only while calls are running or queued and the 10 s deadline has not passed.
        for (int i = 0; i < 8 || calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(40);
        }
        // A last pass runs the callbacks that the final calls posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The same lookup from a view, for list rows.
     */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Draws the activity's window into target/NAME.png (NATIVE graphics mode). */
    protected static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The window must be laid out first; a zero width or height makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // White first, so transparent areas show white in the image.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // The path is relative to the working directory; a missing target directory makes the
        // write fail.
        File out = new File("target/" + name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    protected static <T extends Activity> T open(Class<T> type, android.content.Intent intent) throws Exception {
        // setup runs the activity's lifecycle up to visible; settle then lets its first requests
        // come back.
        T activity = org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The intent that from started last, checked to open the expected screen. */
    protected static android.content.Intent next(Activity from, Class<?> expected) {
        // Consumes the started intent, so a second call sees the next one; if nothing was started
        // the intent is null and the check throws.
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static void type(Activity activity, int id, String value) {
        ((android.widget.EditText) activity.findViewById(id)).setText(value);
    }

    /** The toast the click shows. */
    protected static String toastAfter(Runnable click) throws Exception {
        // The reset keeps an earlier toast from counting; if the click shows several toasts, the
        // latest is returned.
        ShadowToast.reset();
        click.run();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view below root (root included) that shows the text. */
    protected static View viewWithText(View root, String text) {
        // Depth-first, children in order, with a whole-text match; null if nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The main screen, once its data is in, turned to the Mine tab. */
    protected static MainActivity openMineTab() throws Exception {
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for MainActivity's dataReady flag, up to 10 s, before switching tabs.
        waitUntil(() -> main.dataReady);
        main.findViewById(com.ixsazo.m.R.id.rl_mine).performClick();
        settle();
        return main;
    }
}
