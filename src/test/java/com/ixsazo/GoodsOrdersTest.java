/*
 * Exercises the order list screen against the stub store across three flows. The first confirms
 * receipt and then posts a show-order with a photo from the gallery. The second tries Alipay, then
 * lets the pay window expire before cancelling. The third refunds a paid order. Rows are rebuilt
 * from the list's adapter each time they are needed, so after an action reloads the list the row
 * is looked up again instead of reusing an old view. Gallery is a content provider that makes the
 * picked image URI resolve to a real PNG file, and every confirmation goes through confirmAlert,
 * which taps the positive button of the newest AlertDialog and settles the looper.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.ixsazo.m.R;
import com.ixsazo.m_discovery.show.ShowOrderActivity;
import com.ixsazo.m_mine.goodsorindiana.GetGoodsCodeActivity;
import com.ixsazo.shopping.FinancedOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stub.server.StubServer;

/** My goods orders, a show-order with a photo, and Alipay leaving the order unpaid. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoodsOrdersTest extends AppTestCase {

    /** The row of the order list showing this order number (the list is newest first). */
    static View orderRow(GetGoodsCodeActivity orders, String osno) {
        // The list comes from LuckyDrawTest's helper, which finds the list the screen is currently
        // showing.
        ListView list = LuckyDrawTest.shownList(orders);
        // Footer rows are excluded, so getView is only asked for order positions.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // Passing null as the recycled view makes the adapter create a fresh row bound to
            // position i, so its click listeners act on that order.
            View row = list.getAdapter().getView(i, null, list);
            // Matched by suffix, so other text placed before the number in that view still
            // matches.
            if (text(row, R.id.order_number).endsWith(osno)) return row;
        }
        throw new AssertionError("no row for " + osno);
    }

    /**
     * The test writes this file before the provider is queried; as a relative path it resolves
     * against the working directory.
     */
    static final File GALLERY_PHOTO = new File("target/gallery-photo.png");

    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query with one row whose _data column holds the photo's absolute path,
         * whatever the URI, projection or selection.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{GALLERY_PHOTO.getAbsolutePath()});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * The write methods do nothing, because the screen only reads from this provider.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static void confirmAlert() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void confirmReceiptThenPostShowOrderWithPhoto() throws Exception {
        loginAs(PHONE);
        GetGoodsCodeActivity orders = Robolectric.buildActivity(GetGoodsCodeActivity.class).setup().get();
        settle();
        screenshot(orders, "my-orders");
        View shipped = orderRow(orders, "S202405045001");
        assertEquals("确认收货", text(shipped, R.id.order_action));
        shipped.findViewById(R.id.order_action).performClick();
        confirmAlert();
        assertEquals(2, StubServer.store().get("lines", 1).getIntValue("Ship_State"));

        View received = orderRow(orders, "S202405045001");      // the list reloaded
        assertEquals("评价晒单", text(received, R.id.order_action));
        received.findViewById(R.id.order_action).performClick();
        Intent showIntent = shadowOf(orders).getNextStartedActivity();
        assertEquals(ShowOrderActivity.class.getName(), showIntent.getComponent().getClassName());

        ShowOrderActivity show = Robolectric.buildActivity(ShowOrderActivity.class, showIntent).setup().get();
        // Sending with empty fields must be refused with a toast before any text is typed.
        show.findViewById(R.id.bt_send).performClick();
        assertEquals("晒单评价不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) show.findViewById(R.id.ed_title)).setText("音质不错");
        ((EditText) show.findViewById(R.id.ed_summary)).setText("降噪效果好，续航够一天");

        // pick a photo from the gallery (a stand-in gallery provider answers the file's path)
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(GALLERY_PHOTO));
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        show.findViewById(R.id.img_show_order1).performClick();
        ViewGroup options = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_container);
        // The second entry of the chooser dialog starts a picking activity for result.
        options.getChildAt(1).performClick();
        Intent pick = shadowOf(show).getNextStartedActivityForResult().intent;
        // Returns the gallery URI as the pick result, so the screen queries the provider for the
        // file path.
        shadowOf(show).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/1")));
        screenshot(show, "show-order");

        show.findViewById(R.id.bt_send).performClick();
        // The screen finishes only after the photo upload and the post have both succeeded.
        waitUntil(show::isFinishing);
        assertEquals(3, StubServer.store().get("lines", 1).getIntValue("Ship_State"));
        JSONObject share = StubServer.store().get("shares", 3);
        assertEquals("音质不错", share.getString("Title"));
        assertEquals(1, share.getJSONArray("_images").size());
        // The stored image is a URL rather than a local path, which shows the photo was uploaded.
        assertTrue(share.getJSONArray("_images").getString(0).startsWith("http"));
    }

    @Test
    public void refusedPaymentsLeaveOrderUnpaidThenCancel() throws Exception {
        loginAs(PHONE);
        GetGoodsCodeActivity orders = Robolectric.buildActivity(GetGoodsCodeActivity.class).setup().get();
        settle();
        // On an unpaid order the action button starts the pay screen.
        orderRow(orders, "S202405045002").findViewById(R.id.order_action).performClick();   // pay now
        waitUntil(() -> shadowOf(orders).peekNextStartedActivity() != null);
        FinancedOrderActivity pay = Robolectric.buildActivity(FinancedOrderActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        settle();
        screenshot(pay, "pay-alipay");
        assertEquals("17.0", text(pay, R.id.tv_sp_allmoney));
        pay.findViewById(R.id.ck_financed_zhifubao).performClick();
        pay.findViewById(R.id.bt_go).performClick();
        // After choosing Alipay and tapping pay, the screen stays open and neither the order's
        // State 0 nor the 500 balance changes.
        settle();
        assertFalse(pay.isFinishing());
        assertEquals(0, StubServer.store().get("orders", 5002).getIntValue("State"));
        assertEquals(500.0, StubServer.store().get("users", 100001).getDoubleValue("Money"), 0.001);

        // once the 30-minute pay window has run out, the screen refuses to pay even with the balance
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        // After 31 minutes the balance option is chosen, and paying must still leave the order and
        // the balance untouched.
        pay.findViewById(R.id.ck_financed_yj).performClick();
        pay.findViewById(R.id.bt_go).performClick();
        settle();
        assertEquals(0, StubServer.store().get("orders", 5002).getIntValue("State"));
        assertEquals(500.0, StubServer.store().get("users", 100001).getDoubleValue("Money"), 0.001);

        // Cancelling sets the order to State 1, and the same button then shows the delete label.
        orderRow(orders, "S202405045002").findViewById(R.id.order_cancel).performClick();
        confirmAlert();
        assertEquals(1, StubServer.store().get("orders", 5002).getIntValue("State"));
        assertEquals("删除订单", text(orderRow(orders, "S202405045002"), R.id.order_cancel));
    }

    @Test
    public void refundOfAPaidOrder() throws Exception {
        loginAs(PHONE);
        // Marks order 5002 as paid before the list loads, so its row offers a refund instead of
        // payment.
        StubServer.store().markPaid(5002);
        GetGoodsCodeActivity orders = Robolectric.buildActivity(GetGoodsCodeActivity.class).setup().get();
        settle();
        View paid = orderRow(orders, "S202405045002");
        assertEquals("申请退款", text(paid, R.id.order_cancel));
        paid.findViewById(R.id.order_cancel).performClick();
        confirmAlert();
        assertEquals("申请退款成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, StubServer.store().get("lines", 2).getIntValue("Ship_State"));
        double before = StubServer.store().get("users", 100001).getDoubleValue("Money");
        // Completing the refund on the server side credits 11 to the user's balance.
        assertTrue(StubServer.store().finishRefund(5002));
        assertEquals(before + 11, StubServer.store().get("users", 100001).getDoubleValue("Money"), 0.001);
    }
}
