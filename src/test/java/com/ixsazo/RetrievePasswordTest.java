/*
 * Tests the forgotten-password screen under Robolectric, opened from LoginActivity's find-password
 * button. submit types the current picture captcha, an SMS code and newpass1 twice, then returns
 * the toast the submit click raised. One test resets PHONE's password and then logs in with
 * newpass1 on the same login screen. The other checks the refusals for an unregistered phone, for
 * which no code is stored, and for a wrong SMS code.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.base.user.RetrievePasswordActivity;
import com.ixsazo.m.R;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.CaptchaGenerator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Reset a forgotten password from the login screen, then log in with the new one. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RetrievePasswordTest extends AppTestCase {

    /**
     * Takes the login activity from the caller so the first test can reuse it after the reset.
     */
    private static RetrievePasswordActivity openFromLogin(LoginActivity login) {
        login.findViewById(R.id.btn_find_password).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RetrievePasswordActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RetrievePasswordActivity.class, next).setup().get();
    }

    private static String submit(RetrievePasswordActivity r, String smsCode) throws Exception {
        type(r, R.id.edt_img_reCaptcha, CaptchaGenerator.getInstance().getCode());
        type(r, R.id.ed_phone_reCaptcha, smsCode);
        type(r, R.id.ed_password_1, "newpass1");
        type(r, R.id.ed_password_2, "newpass1");
        return toastAfter(() -> r.findViewById(R.id.btn_password).performClick());
    }

    @Test
    public void resetPasswordThenLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RetrievePasswordActivity r = openFromLogin(login);
        type(r, R.id.edt_phone_reCaptcha, PHONE);
        r.findViewById(R.id.tv_phone_reCaptcha).performClick();
        waitUntil(() -> r.findViewById(R.id.tv_phone_countdown).getVisibility() == View.VISIBLE);
        // The returned toast is not checked here; success is judged by the screen finishing.
        submit(r, StubServer.store().lastSmsCode(PHONE));
        screenshot(r, "retrieve-password");
        assertTrue(r.isFinishing());

        // The same login instance is still open underneath, so the new password is typed into it
        // directly.
        type(login, R.id.edit_login_name, PHONE);
        type(login, R.id.edit_password, "newpass1");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        assertEquals(PHONE, AccountManager.getInstance().getUser().getPhone());
    }

    @Test
    public void unknownPhoneOrWrongCodeIsRefused() throws Exception {
        RetrievePasswordActivity r = openFromLogin(Robolectric.buildActivity(LoginActivity.class).setup().get());
        type(r, R.id.edt_phone_reCaptcha, "13511112222");
        r.findViewById(R.id.tv_phone_reCaptcha).performClick();
        waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // An unregistered number gets a toast and no stored SMS code.
        assertNull(StubServer.store().lastSmsCode("13511112222"));

        type(r, R.id.edt_phone_reCaptcha, PHONE);
        r.findViewById(R.id.tv_phone_reCaptcha).performClick();
        waitUntil(() -> r.findViewById(R.id.tv_phone_countdown).getVisibility() == View.VISIBLE);
        String code = StubServer.store().lastSmsCode(PHONE);
        // 111111 if the real code is 000000, otherwise 000000, so the submitted code is always
        // wrong.
        assertEquals("验证码错误或已过期", submit(r, code.equals("000000") ? "111111" : "000000"));
        assertFalse(r.isFinishing());
    }
}
