/*
 * Checks the push path under Robolectric. MainActivity registers PushIntentService with
 * PushManager, and the test pauses the screen and starts that service with the payload good-3. It
 * waits for the payload to reach the static MainActivity.pendingUrl, then resumes and expects
 * OnlyByGoodsDetailsActivity for goods 3. A second pause and resume must start nothing, so the
 * link is used once.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.ixsazo.base.master.MainActivity;
import com.ixsazo.goods.details.OnlyByGoodsDetailsActivity;
import com.ixsazo.service.PushIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A push message carries a link; the main screen opens it when it comes to the front. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushMessageTest extends AppTestCase {

    @Test
    public void pushedGoodsLinkOpensDetailsOnResume() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle();
        // The registered service class is read back here and reused below to address the push
        // intent.
        assertEquals(PushIntentService.class, PushManager.getInstance().getIntentService());
        controller.pause();
        // Clearing here means any activity found after resume comes from the push, not from setup.
        shadowOf(main).clearNextStartedActivities();

        // the push channel hands the message to the registered intent service
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PushManager.getInstance().getIntentService())
                .putExtra("payload", "good-3".getBytes()).putExtra("taskid", "t1").putExtra("messageid", "m1");
        // create, then startCommand(0, 1), runs the service's start path with flags 0 and start ID
        // 1.
        Robolectric.buildService(PushIntentService.class, push).create().startCommand(0, 1);
        // pendingUrl is static, so it is read on the class rather than through the paused
        // activity.
        waitUntil(() -> "good-3".equals(MainActivity.pendingUrl));

        // the user brings the app back: goods 3 is buy-only
        controller.resume();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OnlyByGoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("PUT_GOODSID_EXTRA", 0));

        // the link is opened once
        controller.pause().resume();
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
