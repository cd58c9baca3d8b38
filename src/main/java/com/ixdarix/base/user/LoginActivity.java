/*
 * Signs the user in: the click handler checks the account and password fields, then sends both
 * encrypted in a query string, and the reply comes back through handleMessage under loginWhat. On
 * success the returned account is saved through AccountManager and the screen closes. The other
 * buttons open registration or password recovery, or clear one of the two fields.
 */
package com.ixdarix.base.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.ixsazo.m.R;
import com.ixdarix.base.BaseActivity;
import com.ixdarix.entity.AccountInfo;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.DesUtils;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.StringUtils;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.UiUtils;
import com.ixdarix.utils.ViewUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private AutoCompleteTextView accountInput;
    private EditText passwordInput;
    private View loginButton;
    private View clearAccountButton;
    private View clearPasswordButton;


    /**
     * Message code shared by the request in onClick and the case in handleMessage, so both must
     * use this same value.
     */
    private final int loginWhat = 10088;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case loginWhat:
                // The loading dialog is dismissed only for this code, since the login request is
                // the one that showed it.
                HttpClient.dismissLoading();
                // Success needs both arg1 1001 and a non-null obj, which is then cast to
                // AccountInfo; otherwise obj, if present, is shown as the error text.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    AccountInfo info = (AccountInfo) msg.obj;
                    AccountManager.getInstance().saveAccount(info);
                    ToastUtils.showToast("登录成功");
                    finish();
                } else {
                    ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "登录失败");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups_member);
        initViews();
    }

    private void initViews() {
        ViewUtils.setTitleText(this, "登录");
        loginButton = findViewById(R.color.abc_secondary_text_material_dark);
        accountInput = (AutoCompleteTextView) findViewById(R.color.abc_color_highlight_material);
        passwordInput = (EditText) findViewById(R.color.abc_primary_text_material_dark);
        clearAccountButton = findViewById(R.color.abc_primary_text_disable_only_material_dark);
        clearPasswordButton = findViewById(R.color.abc_primary_text_material_light);
        // The ids listed here are the same ones switched on in onClick, so adding a button means
        // adding its id in both places.
        UiUtils.bindActivityClickListeners(this, this, new int[]{
                R.color.abc_secondary_text_material_dark,//login button
                R.color.switch_thumb_material_dark,//register button
                R.color.abc_secondary_text_material_light,//forget password
                R.color.abc_primary_text_material_light,//clear password
                R.color.abc_primary_text_disable_only_material_dark//clear account
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.color.abc_secondary_text_material_dark:
                // Both fields are trimmed before the checks, so leading or trailing spaces are
                // never sent.
                String account = accountInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                // Checks run in order and only the first failure is shown: empty account, then
                // empty password, then phone format.
                if (StringUtils.isEmpty(account)) {
                    ToastUtils.showToast("帐号不能为空");
                } else if (StringUtils.isEmpty(password)) {
                    ToastUtils.showToast("密码不能为空");
                } else if (!StringUtils.isValidPhone(account)) {
                    ToastUtils.showToast("手机号码格式不正确");
                } else {
                    HttpClient.showLoading(this, "登录中...");
                    // Credentials are encrypted with DesUtils and appended as query parameters,
                    // and the activity's toString serves as the request tag.
                    String url = "api/User/Get?account="
                            + DesUtils.encrypt(account) + "&password="
                            + DesUtils.encrypt(password);
                    UserApi.getEntity(url, handler, loginWhat, toString());
                }
                break;
            case R.color.switch_thumb_material_dark://注册
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.color.abc_secondary_text_material_light://忘记密码
                startActivity(new Intent(LoginActivity.this, RetrievePasswordActivity.class));
                break;
            case R.color.abc_primary_text_material_light://清空密码
                UiUtils.clearAndShowKeyboard(this, passwordInput);
                break;
            case R.color.abc_primary_text_disable_only_material_dark://清空账号
                UiUtils.clearAndShowKeyboard(this, accountInput);
                break;
        }
    }
}
