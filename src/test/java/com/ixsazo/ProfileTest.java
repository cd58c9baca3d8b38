/*
 * Checks the Mine tab under Robolectric, for a signed-in user and for a guest. The avatar part
 * plays the gallery round trip by hand. It clicks the second entry of the latest dialog, returns a
 * content URI for the pick intent, and then returns a 300×300 red bitmap for the crop intent. It
 * then waits for the success toast and compares the new Image path in the store and in
 * AccountManager. The guest test checks that each restricted row opens LoginActivity and that the
 * register link opens RegisterActivity.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixsazo.base.master.MainActivity;
import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.base.user.RegisterActivity;
import com.ixsazo.m.R;
import com.ixsazo.utils.AccountManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** My profile on the Mine tab, a new avatar from the gallery, the referrer's QR code. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTest extends AppTestCase {

    @Test
    public void profileAvatarAndQrCode() throws Exception {
        loginAs(PHONE);
        MainActivity main = openMineTab();
        screenshot(main, "profile-mine");
        assertEquals("测试用户", text(main, R.id.tv_mine_name));
        assertEquals("ID:100001", text(main, R.id.tv_mine_id));
        assertEquals("50元", text(main, R.id.tv_xjq_money));

        // avatar: 从相册选取, then the crop screen returns the cropped bitmap
        main.findViewById(R.id.img_mine_head).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout items = (LinearLayout) dialog.findViewById(R.id.ll_container);
        items.getChildAt(1).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult hands the activity this URI as the gallery's answer, and the activity
        // responds by starting the crop intent read next.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        // The cropped bitmap comes back under the data extra.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitUntil(() -> "修改头像成功！".equals(ShadowToast.getTextOfLatestToast()));
        String image = StubServer.store().userByPhone(PHONE).getString("Image");
        // The store keeps an upload path, and the local account must hold the same string.
        assertTrue(image, image.contains("/upload/header/"));
        assertEquals(image, AccountManager.getInstance().getUser().getImage());

        // the referrer's QR code
        main.findViewById(R.id.bt_wx_code).performClick();
        // The QR popup appears asynchronously, so the test waits for it before checking isShowing.
        waitUntil(() -> shadowOf(main.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
    }

    @Test
    public void guestIsSentToLoginOrRegister() throws Exception {
        MainActivity main = openMineTab();
        assertEquals("登录", text(main, R.id.tv_mine_login));
        // getNextStartedActivity consumes each intent, so every pass of the loop sees only the
        // intent its own click started.
        for (int row : new int[]{R.id.img_mine_head, R.id.ll_shezhi, R.id.ll_goumai}) {
            main.findViewById(row).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.tv_mine_register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
