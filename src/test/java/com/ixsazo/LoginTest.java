/*
 * Drives the phone-and-password login screen under Robolectric. One test reaches LoginActivity
 * from the Mine tab's login link, logs in, and checks the result code and the signed-in account.
 * The other feeds empty, malformed and wrong input to one screen and checks each refusal message.
 * Both tests go through tryLogin, which fills the two fields and returns the toast text raised by
 * the login click.
 */
package com.ixsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixsazo.base.master.MainActivity;
import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.m.R;
import com.ixsazo.utils.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Log in with phone and password, from the Mine tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest extends AppTestCase {

    /**
     * Fills the name and then the password before each click, so every call overwrites what the
     * previous call left in the fields. The returned text is the value the assertions compare.
     */
    private static String tryLogin(LoginActivity login, String phone, String password) throws Exception {
        type(login, R.id.edit_login_name, phone);
        type(login, R.id.edit_password, password);
        return toastAfter(() -> login.findViewById(R.id.btn_login).performClick());
    }

    @Test
    public void loginFromMineTab() throws Exception {
        MainActivity main = openMineTab();
        main.findViewById(R.id.tv_mine_login).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Building the activity from the captured intent keeps whatever extras the Mine tab put on
        // it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        screenshot(login, "login");

        assertEquals("登录成功", tryLogin(login, PHONE, PASSWORD));
        assertTrue(login.isFinishing());
        assertEquals(189, shadowOf(login).getResultCode());
        assertEquals(100001, AccountManager.getInstance().getUser().getUserID());
        assertEquals("测试用户", AccountManager.getInstance().getUser().getNick());
    }

    @Test
    public void badInputAndWrongPasswordAreRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("帐号不能为空", tryLogin(login, "", PASSWORD));
        assertEquals("密码不能为空", tryLogin(login, PHONE, ""));
        // Ten digits, one fewer than the other phone numbers used in these tests, so it fails the
        // format check rather than the password check.
        assertEquals("手机号码格式不正确", tryLogin(login, "1380000000", PASSWORD));
        assertEquals("账号或密码错误", tryLogin(login, PHONE, "654321"));
        // A well-formed number with no account gets the same message as a wrong password.
        assertEquals("账号或密码错误", tryLogin(login, "13511112222", PASSWORD));
        // After five refusals the screen is still open and nobody is signed in.
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance().isLogin());
    }
}
