/*
 * Drives third-party sign-in from LoginActivity under Robolectric. Pressing the WeChat or Weibo
 * button leads to UserAuthorizeLoginBindActivity, whose intent carries the open ID under
 * PUT_OPENID_EXTRA. The test fills that screen with CaptchaGenerator's current code and the SMS
 * code it reads back from StubServer.store(), then checks the stored user. For a new phone the
 * screen asks for a password and referrer, and afterwards the same WeChat ID signs in directly.
 * For an existing phone those fields are hidden and only the two codes are needed.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.UserAuthorizeLoginBindActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.CaptchaGenerator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Sign in with WeChat, bind a new phone, then sign in with WeChat again. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OAuthLoginTest extends AppTestCase {
    /**
     * Differs from PHONE, so binding it creates a new user.
     */
    private static final String NEW_PHONE = "13500000001";

    @Test
    public void wechatLoginBindsNewPhoneThenLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.bt_login_weixin).performClick();
        // The bind screen starts asynchronously. peek waits without consuming the intent, and
        // getNextStartedActivity then takes it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(UserAuthorizeLoginBindActivity.class.getName(), next.getComponent().getClassName());
        String openId = next.getStringExtra("PUT_OPENID_EXTRA");
        // The prefix shows which service the open ID came from; the message argument prints the ID
        // if the check fails.
        assertTrue(openId, openId.startsWith("weixin_"));

        UserAuthorizeLoginBindActivity bind = Robolectric.buildActivity(UserAuthorizeLoginBindActivity.class, next).setup().get();
        // Uses the generator's current code so the picture check passes.
        type(bind, R.id.edt_img_reCaptcha, CaptchaGenerator.getInstance().getCode());
        type(bind, R.id.edt_phone_reCaptcha, NEW_PHONE);
        bind.findViewById(R.id.tv_phone_reCaptcha).performClick();
        // The countdown becoming visible is the sign the SMS request succeeded; only then does the
        // store hold a code for NEW_PHONE.
        waitUntil(() -> bind.findViewById(R.id.tv_phone_countdown).getVisibility() == View.VISIBLE);
        type(bind, R.id.ed_phone_reCaptcha, StubServer.store().lastSmsCode(NEW_PHONE));
        type(bind, R.id.ed_password_1, "abc12345");
        type(bind, R.id.ed_password_2, "abc12345");
        // Referrer 100001, checked later as the new user's Friend field.
        type(bind, R.id.ed_references, "100001");
        screenshot(bind, "oauth-bind");
        bind.findViewById(R.id.btn_register).performClick();
        waitUntil(() -> bind.isFinishing());
        assertEquals("绑定手机成功", ShadowToast.getTextOfLatestToast());
        JSONObject user = StubServer.store().userByPhone(NEW_PHONE);
        assertEquals(openId, user.getString("WXopenID"));
        assertEquals(100001, user.getIntValue("Friend"));
        // Binding also signs the new user in.
        assertEquals(NEW_PHONE, AccountManager.getInstance().getUser().getPhone());

        // the same WeChat account now signs in at once
        AccountManager.getInstance().logout();
        // A fresh login screen after logout. This time the WeChat button finishes the screen
        // instead of opening the bind screen.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.bt_login_weixin).performClick();
        waitUntil(() -> again.isFinishing());
        assertEquals(NEW_PHONE, AccountManager.getInstance().getUser().getPhone());
    }

    @Test
    public void weiboBindsExistingPhoneWithoutPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.bt_login_sina).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        String openId = next.getStringExtra("PUT_OPENID_EXTRA");
        assertTrue(openId, openId.startsWith("weibo_"));

        UserAuthorizeLoginBindActivity bind = Robolectric.buildActivity(UserAuthorizeLoginBindActivity.class, next).setup().get();
        type(bind, R.id.edt_phone_reCaptcha, PHONE);
        bind.findViewById(R.id.tv_phone_reCaptcha).performClick();
        waitUntil(() -> bind.findViewById(R.id.tv_phone_countdown).getVisibility() == View.VISIBLE);
        // an existing account keeps its password and referrer
        assertEquals(View.GONE, bind.findViewById(R.id.ed_password_1).getVisibility());
        assertEquals(View.GONE, bind.findViewById(R.id.ed_references).getVisibility());
        // The SMS code for PHONE that the click above caused the store to record.
        type(bind, R.id.ed_phone_reCaptcha, StubServer.store().lastSmsCode(PHONE));
        // A wrong picture captcha is refused with a toast straight away, with no wait, before the
        // right code is typed.
        type(bind, R.id.edt_img_reCaptcha, "x");
        bind.findViewById(R.id.btn_register).performClick();
        assertEquals("图片验证码错误！", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.edt_img_reCaptcha, CaptchaGenerator.getInstance().getCode());
        bind.findViewById(R.id.btn_register).performClick();
        waitUntil(() -> bind.isFinishing());
        // The Weibo ID lands in WBopenID of the existing record, and the signed-in user is 100001,
        // whose password was never asked for.
        assertEquals(openId, StubServer.store().userByPhone(PHONE).getString("WBopenID"));
        assertEquals(100001, AccountManager.getInstance().getUser().getUserID());
    }
}
