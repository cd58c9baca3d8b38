/*
 * Drives RegisterActivity under Robolectric, always opened through the login screen's register
 * button. sendSms types a phone, asks for the code and waits for the countdown. fillForm then
 * types the current picture captcha, the given SMS code, matching passwords and referrer 100002.
 * The tests cover a successful registration; refusals for a registered phone, a wrong captcha and
 * a wrong SMS code; and the SMS button coming back after the countdown.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.base.user.RegisterActivity;
import com.ixsazo.m.R;
import com.ixsazo.utils.CaptchaGenerator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.StubServer;

/** Register with the picture captcha and the SMS code, from the login screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegisterTest extends AppTestCase {
    private static final String NEW_PHONE = "13500000002";

    /** Opens the register screen as the login screen does. */
    private static RegisterActivity openRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    /** Asks for the SMS code and waits for the countdown to start. */
    static void sendSms(Activity a, String phone) throws Exception {
        type(a, R.id.edt_phone_reCaptcha, phone);
        a.findViewById(R.id.tv_phone_reCaptcha).performClick();
        waitUntil(() -> a.findViewById(R.id.tv_phone_countdown).getVisibility() == View.VISIBLE);
    }

    private static void fillForm(RegisterActivity reg, String smsCode) {
        type(reg, R.id.edt_img_reCaptcha, CaptchaGenerator.getInstance().getCode());
        type(reg, R.id.ed_phone_reCaptcha, smsCode);
        type(reg, R.id.ed_password_1, "abc12345");
        type(reg, R.id.ed_password_2, "abc12345");
        // Referrer 100002, the ID later checked as the new user's Friend.
        type(reg, R.id.ed_references, "100002");
    }

    @Test
    public void registerNewUser() throws Exception {
        RegisterActivity reg = openRegister();
        sendSms(reg, NEW_PHONE);
        fillForm(reg, StubServer.store().lastSmsCode(NEW_PHONE));
        screenshot(reg, "register");
        reg.findViewById(R.id.btn_register).performClick();
        waitUntil(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // On success the screen finishes and starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        assertEquals(100002, StubServer.store().userByPhone(NEW_PHONE).getIntValue("Friend"));
    }

    @Test
    public void wrongCaptchaOrSmsCodeIsRefused() throws Exception {
        RegisterActivity reg = openRegister();
        // a registered phone gets no code
        type(reg, R.id.edt_phone_reCaptcha, PHONE);
        reg.findViewById(R.id.tv_phone_reCaptcha).performClick();
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // No code was stored for PHONE, so the refusal comes without an SMS being sent.
        assertNull(StubServer.store().lastSmsCode(PHONE));

        sendSms(reg, NEW_PHONE);
        String code = StubServer.store().lastSmsCode(NEW_PHONE);
        fillForm(reg, code);
        // fillForm typed the right captcha, so it is overwritten here with a wrong one; that
        // refusal is immediate and needs no wait.
        type(reg, R.id.edt_img_reCaptcha, "x");
        reg.findViewById(R.id.btn_register).performClick();
        assertEquals("图片验证码错误！", ShadowToast.getTextOfLatestToast());

        // Picks a code sure to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000. fillForm also restores the right captcha, so only the SMS code is
        // wrong.
        fillForm(reg, code.equals("000000") ? "111111" : "000000");
        reg.findViewById(R.id.btn_register).performClick();
        waitUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        // No user record exists for NEW_PHONE after the refusal.
        assertNull(StubServer.store().userByPhone(NEW_PHONE));
    }

    @Test
    public void smsButtonReturnsWhenCountdownEnds() throws Exception {
        RegisterActivity reg = openRegister();
        sendSms(reg, NEW_PHONE);
        // While the countdown runs, the send button is GONE and the countdown view shows.
        assertEquals(View.GONE, reg.findViewById(R.id.tv_phone_reCaptcha).getVisibility());
        // Moves the main looper's clock 61 seconds forward without real waiting, past the end of
        // the countdown as this test expects.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, reg.findViewById(R.id.tv_phone_reCaptcha).getVisibility());
        assertEquals(View.GONE, reg.findViewById(R.id.tv_phone_countdown).getVisibility());
    }
}
