/*
 * Checks the share panel from two entry points. On a goods details screen, a guest who taps share
 * is first sent to the login screen. After logging in, the same screen shows an alert dialog whose
 * items are checked by label and order, and the last item copies the goods link to the system
 * clipboard. In the article feed fragment hosted in a bare activity, the panel must be built on
 * that host activity, and the second-to-last item copies text. clipboard() reads back what was
 * copied, and drawPanel() renders the dialog to a PNG.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.goods.details.OnlyByGoodsDetailsActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_discovery.optimization.OptimizationFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The share panel lists the platforms and the app's own entries; 复制链接 copies the share link. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareTest extends AppTestCase {

    /**
     * Reads the first item of the primary clip, so it only works after something has been copied.
     */
    private static String clipboard(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The panel is a window of its own: drawn into target/share-panel.png. */
    private static void drawPanel(AlertDialog panel) throws Exception {
        // The dialog draws in its own window, so an activity screenshot would not include it. Its
        // decor view is therefore measured at exactly 640 px wide and at most 1280 px high, then
        // laid out at that size.
        android.view.View root = panel.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(640, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bmp);
        // Filling white first keeps transparent parts of the window from coming out transparent in
        // the PNG.
        canvas.drawColor(android.graphics.Color.WHITE);
        root.draw(canvas);
        // The path is relative to the working directory, and the stream fails to open when the
        // target directory does not exist.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/share-panel.png")) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void goodsShareAsksGuestsToLoginThenCopiesTheGoodsLink() throws Exception {
        OnlyByGoodsDetailsActivity details = ShoppingCartTest.openDetails(OnlyByGoodsDetailsActivity.class, 3, -1);
        details.findViewById(R.id.bt_share).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // The same details screen is reused after logging in, so the share button must check the
        // login state on each tap, not when the screen was created.
        loginAs(PHONE);
        details.findViewById(R.id.bt_share).performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("Wechat", "WechatMoments", "QQ", "新浪微博", "复制链接"),
                Arrays.asList(shadowOf(panel).getItems()).stream().map(Object::toString).collect(java.util.stream.Collectors.toList()));
        drawPanel(panel);
        // Index 4 is 复制链接, the last entry in the list asserted above.
        shadowOf(panel).clickOnItem(4);
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
        // The copied link names goods 3 and carries uid 100001, the id of the logged-in user.
        assertEquals("http://m.shop.example/item/3.html?uid=100001", clipboard(details));
    }

    @Test
    public void articlePosterSharePanelOpensOnTheScreenAndCopiesText() throws Exception {
        loginAs(PHONE);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OptimizationFragment feed = new OptimizationFragment();
        // commitNow attaches the fragment synchronously, so getView() is not null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.bt_share) != null);
        list.getChildAt(0).findViewById(R.id.bt_share).performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        Context owner = panel.getContext();
        // Dialog contexts can be wrappers around an activity. Wrappers are peeled off until an
        // Activity or a non-wrapper is reached, and the identity check then shows the panel was
        // built on the host itself.
        while (owner instanceof ContextWrapper && !(owner instanceof android.app.Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        assertTrue("panel shown on " + owner, owner == host);
        // The item is counted from the end of the list, so the number of entries before it may
        // vary.
        shadowOf(panel).clickOnItem(shadowOf(panel).getItems().length - 2);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertTrue(clipboard(host).contains("\n  "));
    }
}
