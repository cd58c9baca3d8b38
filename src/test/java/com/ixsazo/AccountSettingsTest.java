/*
 * Each test logs a seed user in and opens the settings screen the way the Mine tab does. It then
 * opens one sub-screen with the local open helper, types into its fields and checks the toast each
 * press shows, before checking the stub server's store or AccountManager. openSettings keeps the
 * main screen and the intent that started settings, which the logout test needs to hand the
 * settings result back to the main screen. Toasts are checked in order, so each wrong input is
 * refused before the next step fixes it.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixsazo.base.master.MainActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.SettingBindPhoneActivity;
import com.ixsazo.m_mine.SettingFinancedPasswordActivity;
import com.ixsazo.m_mine.SettingUserPasswordActivity;
import com.ixsazo.m_mine.UpdataNameActivity;
import com.ixsazo.m_mine.UserSettingActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.CaptchaGenerator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** Account settings from the Mine tab: nickname, bind phone, login and pay passwords, log out. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountSettingsTest extends AppTestCase {
    /**
     * A number the bind test expects to have no account yet.
     */
    private static final String NEW_PHONE = "13500000003";

    /** The settings screen as the Mine tab's 设置 row opens it; main is filled with the main screen. */
    private MainActivity main;
    /**
     * Kept so receiveResult can match the result to the request main made.
     */
    private Intent settingsIntent;

    private UserSettingActivity openSettings() throws Exception {
        return openSettings(PHONE);
    }

    private UserSettingActivity openSettings(String phone) throws Exception {
        // Login comes first so the main screen opens logged in; the 设置 row starts settings for a
        // result, hence getNextStartedActivityForResult.
        loginAs(phone);
        main = openMineTab();
        main.findViewById(R.id.ll_shezhi).performClick();
        settingsIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(UserSettingActivity.class, settingsIntent).setup().get();
    }

    /**
     * Unlike AppTestCase.open, this clicks a row, checks which screen it started and builds that
     * screen without settling.
     */
    private static <T extends Activity> T open(Activity from, int row, Class<T> cls) {
        from.findViewById(row).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void nicknameThenLogout() throws Exception {
        UserSettingActivity settings = openSettings();
        screenshot(settings, "settings");
        // Only the first three and last four digits are shown: 13800000000 becomes 138****0000.
        assertEquals("138****0000", text(settings, R.id.tv_phone));

        UpdataNameActivity name = open(settings, R.id.ll_udapter_name, UpdataNameActivity.class);
        assertEquals("100002", text(name, R.id.ed_un_id)); // the referrer stays
        type(name, R.id.ed_ua_name, "新昵称");
        // Saving updates both the server record and the user AccountManager holds.
        assertEquals("保存成功", toastAfter(() -> name.findViewById(R.id.bt_save).performClick()));
        assertEquals("新昵称", StubServer.store().userByPhone(PHONE).getString("Nick"));
        assertEquals("新昵称", AccountManager.getInstance().getUser().getNick());

        settings.findViewById(R.id.bt_left_user).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The logout button asks first; the positive button confirms, and settle lets the request
        // finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(AccountManager.getInstance().isLogin());
        assertTrue(settings.isFinishing());
        // the Mine tab gets the result and the main screen returns to the home tab
        shadowOf(main).receiveResult(settingsIntent, 189,
                shadowOf(settings).getResultIntent());
        settle();
        // Page 0 is the home tab.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void referrerIsSetOnceAndMustExist() throws Exception {
        // A seed user whose referrer starts empty, as the next check shows.
        UpdataNameActivity name = open(openSettings("13000000000"), R.id.ll_udapter_name, UpdataNameActivity.class);
        assertEquals("", text(name, R.id.ed_un_id));
        type(name, R.id.ed_un_id, "999");
        // An id that belongs to no user is refused.
        assertEquals("推荐人不存在", toastAfter(() -> name.findViewById(R.id.bt_save).performClick()));
        type(name, R.id.ed_un_id, "100001");
        assertEquals("保存成功", toastAfter(() -> name.findViewById(R.id.bt_save).performClick()));
        assertEquals(100001, AccountManager.getInstance().getUser().getFriend());
        // reopened, the referrer is shown and locked
        UpdataNameActivity again = Robolectric.buildActivity(UpdataNameActivity.class).setup().get();
        assertEquals("100001", text(again, R.id.ed_un_id));
        // Locked means the field no longer takes focus in touch mode.
        assertFalse(again.findViewById(R.id.ed_un_id).isFocusableInTouchMode());
    }

    @Test
    public void changeLoginPassword() throws Exception {
        SettingUserPasswordActivity pwd = open(openSettings(), R.id.ll_setuserpass, SettingUserPasswordActivity.class);
        type(pwd, R.id.ed_thispassword, "wrong1");
        type(pwd, R.id.ed_password_1, "newpass1");
        type(pwd, R.id.ed_password_2, "newpass2");
        // With the old password wrong and the new ones differing, the mismatch is reported, so it
        // is checked first.
        assertEquals("两次密码不一致", toastAfter(() -> pwd.findViewById(R.id.bt_send).performClick()));
        type(pwd, R.id.ed_password_2, "newpass1");
        assertEquals("原密码错误", toastAfter(() -> pwd.findViewById(R.id.bt_send).performClick()));
        // A refused change keeps the screen open; success finishes it.
        assertFalse(pwd.isFinishing());
        type(pwd, R.id.ed_thispassword, PASSWORD);
        assertEquals("密码修改成功", toastAfter(() -> pwd.findViewById(R.id.bt_send).performClick()));
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void setPayPassword() throws Exception {
        SettingFinancedPasswordActivity pay = open(openSettings(), R.id.ll_setfinancedpass, SettingFinancedPasswordActivity.class);
        type(pay, R.id.edt_phone_fpassword, PHONE);
        pay.findViewById(R.id.tv_phone_fpassword).performClick();
        // Waits for the countdown view as the sign that the code request went through, before
        // reading the code from the store.
        waitUntil(() -> pay.findViewById(R.id.tv_phone_countdown).getVisibility() == View.VISIBLE);
        type(pay, R.id.ed_code_fpassword, StubServer.store().lastSmsCode(PHONE));
        type(pay, R.id.ed_password_fpassword, "654321");
        type(pay, R.id.edt_img_fpassword, "x");
        // A wrong image code is refused even with the right SMS code and password.
        assertEquals("请输入正确的验证码", toastAfter(() -> pay.findViewById(R.id.bt_send).performClick()));
        type(pay, R.id.edt_img_fpassword, CaptchaGenerator.getInstance().getCode());
        assertEquals("支付密码设置成功", toastAfter(() -> pay.findViewById(R.id.bt_send).performClick()));
        // Success leaves a _pay entry on the user's server record.
        assertTrue(StubServer.store().userByPhone(PHONE).containsKey("_pay"));
    }

    @Test
    public void bindAnotherPhone() throws Exception {
        SettingBindPhoneActivity bind = open(openSettings(), R.id.ll_bphone, SettingBindPhoneActivity.class);
        // a phone that has an account already gets no code
        type(bind, R.id.edt_phone_bphone, AGENT_PHONE);
        assertEquals("该手机号已被绑定", toastAfter(() -> bind.findViewById(R.id.tv_phone_bphone).performClick()));
        assertNull(StubServer.store().lastSmsCode(AGENT_PHONE));
        // Runs timed work that the first press posted, up to 61 s ahead, before the next request.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));

        type(bind, R.id.edt_phone_bphone, NEW_PHONE);
        // The toast text is not checked; the call only waits for the reply.
        toastAfter(() -> bind.findViewById(R.id.tv_phone_bphone).performClick());
        type(bind, R.id.edt_img_bphone, CaptchaGenerator.getInstance().getCode());
        type(bind, R.id.ed_phone_bphone, StubServer.store().lastSmsCode(NEW_PHONE));
        assertEquals("手机号绑定成功", toastAfter(() -> bind.findViewById(R.id.bt_setbphone).performClick()));
        // Record 100001 is the PHONE user, and its phone now holds the new number.
        JSONObject user = StubServer.store().get("users", 100001);
        assertEquals(NEW_PHONE, user.getString("Phone"));
    }
}
