/*
 * Signs a user in either with a mobile number and password or through QQ, Weibo or WeChat
 * authorization, and closes itself with result 189 once a UserInfo is stored in AccountManager.
 * Clicks start requests whose replies come back to handleMessage by request code. A password login
 * goes straight to requestCodeLogin. A third-party result arrives as message 10010, is turned into
 * openId and unionId, and is checked with requestCodeBind, which then either opens the
 * phone-binding screen or logs in by the bound phone through requestCodeLogin. Goods browsed
 * before login are loaded in onCreate and uploaded after a successful login.
 */
package com.ixsazo.base.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixsazo.base.BaseActivity;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.UserInfo;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.MineFragment;
import com.ixsazo.m_mine.UserAuthorizeLoginBindActivity;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.DesUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.LocalMarksStore;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    // 请求参数
    private final int requestCodeLogin = 10088;
    /**
     * Both codes are matched in handleMessage; requestCodeLogin also receives the last step of a
     * third-party login, so both login paths share one success branch.
     */
    private final int requestCodeBind = 10089;
    String userAccount;
    /**
     * Set on each third-party click before authorization starts and read when message 10010
     * arrives to choose how the payload is parsed; only "QQ", "微博" or "微信" select a parser.
     */
    String loginPlatform = "";

    private AutoCompleteTextView editLoginName;
    private EditText editPassword;
    private View iconRemoveLoginName;
    private View iconRemovePassword;
    private View btnLogin;

    /**
     * Filled in onCreate only when nobody is logged in, otherwise left as an empty list; its IDs
     * are uploaded after a successful login.
     */
    private ArrayList<GoodsDetailsInfo> viewedGoods = new ArrayList<>();
    /**
     * Reset on every authorization result, sent to the bind lookup, and handed to the binding
     * screen when the account has no phone.
     */
    private String openId = "";
    private String unionId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initViews();
        // shareSDK 初始化
        ShareSDK.initSDK(this);

        // 本地保存未登录时浏览的商品
        if (!AccountManager.getInstance().isLogin()) {
            // The stored list may be null, which the login branch checks before using it.
            viewedGoods = (ArrayList<GoodsDetailsInfo>) LocalMarksStore.getInstance().getList("key_look_goods", GoodsDetailsInfo.class);
        }

    }

    private void initViews() {
        TopBarUtils.setTitle(this, "登录");
        btnLogin = findViewById(R.id.btn_login);
        editLoginName = (AutoCompleteTextView) findViewById(R.id.edit_login_name);
        editPassword = (EditText) findViewById(R.id.edit_password);
        iconRemoveLoginName = findViewById(R.id.icon_remove_login_name);
        iconRemovePassword = findViewById(R.id.icon_remove_password);

        // Routes clicks from these eight views to onClick, so a view must be listed here to be
        // handled.
        CommonUtils.setActivityClickListenersByIds(this, this,
                new int[]{
                        R.id.btn_login,
                        R.id.btn_register,
                        R.id.btn_find_password,
                        R.id.icon_remove_password,
                        R.id.icon_remove_login_name,
                        R.id.bt_login_qq,
                        R.id.bt_login_sina,
                        R.id.bt_login_weixin});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_remove_login_name:
                // 清空姓名
                CommonUtils.clearAndShowKeyboard(this, editLoginName);
                break;
            case R.id.icon_remove_password:
                // 清空密码
                CommonUtils.clearAndShowKeyboard(this, editPassword);
                break;
            case R.id.bt_login_qq:
                // QQ登录
                loginPlatform = "QQ";
                authorize(ShareSDK.getPlatform(QQ.NAME));
                break;
            case R.id.bt_login_sina:
                // 新浪微博登录
                loginPlatform = "微博";
                authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
                break;
            case R.id.bt_login_weixin:
                // 微信登录
                loginPlatform = "微信";
                authorize(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.btn_login:
                // 登录
                String loginName = editLoginName.getText().toString().trim();
                String password = editPassword.getText().toString().trim();
                if (StringUtils.isEmpty(loginName)) {
                    ToastUtils.show("帐号不能为空");
                } else if (StringUtils.isEmpty(password)) {
                    ToastUtils.show("密码不能为空");
                } else if (StringUtils.isValidMobile(loginName)) {
                    // Only an account that passes the mobile-number check is sent; account and
                    // password are each encrypted with DesUtils.encrypt before going into the
                    // query string, and the reply comes back as requestCodeLogin.
                    HttpHelper.showLoading(this, "");
                    UserApi.requestUserInfo("api/User/Get?account=" + DesUtils.encrypt(loginName) + "&password=" + DesUtils.encrypt(password),
                            handler, requestCodeLogin, toString());
                } else {
                    ToastUtils.show("手机号码格式不正确");
                }
                break;
            case R.id.btn_register:
                // 注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.btn_find_password:
                // 找回密码
                startActivity(new Intent(this, RetrievePasswordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case requestCodeLogin:
                // 登录
                HttpHelper.dismissLoading();
                // Arg1 1001 with a non-null obj is success, where obj is the UserInfo; otherwise
                // obj, if any, is an error message string.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    AccountManager.getInstance().setUser((UserInfo) msg.obj);
                    ToastUtils.show("登录成功");
                    if (viewedGoods != null) {
                        if (viewedGoods.size() > 0) {
                            String goodsIds = "";
                            for (GoodsDetailsInfo goods : viewedGoods) {
                                goodsIds += goods.getGoodsID() + ",";
                            }
                            // Drops the trailing comma: for goods 12 and 34 the loop builds
                            // "12,34," and this leaves "12,34". The size check above guarantees
                            // there is a comma to remove.
                            goodsIds = goodsIds.substring(0, goodsIds.length() - 1);
                            // The reply goes to a new Handler with code -2 rather than to this
                            // activity's handler, so it is never matched in handleMessage and does
                            // not hold up finishing.
                            ApiRequestHelper.request("api/Goods/GetSetViewHistoryList?str_list_GoodsId=" + goodsIds + "&userId=" + AccountManager.getInstance().getUser().getUserID(),
                                    new Handler(), -2, String.class, "");
                        }
                    }
                    // The result is set before finish so the caller receives code 189 when this
                    // screen closes.
                    setResult(189, new Intent(this, MineFragment.class));
                    finish();
                } else {
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "");
                }
                break;
            case 10010:
                // A failed or empty authorization result shows the error text, or the platform
                // name when there is none, and stops before any lookup.
                if (msg.arg1 != 1001 || msg.obj == null) {
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : loginPlatform + "");
                    break;
                }
                // 解析qq授权信息
                String obj = msg.obj.toString();
                // Clearing both IDs keeps values from an earlier attempt out of this lookup; if QQ
                // parsing fails they stay empty and the lookup still runs.
                openId = "";
                unionId = "";
                if (loginPlatform.equals("QQ")) {
                    try {
                        JSONObject arr1 = new JSONObject(obj.split("")[1].split("")[0]);
                        openId = "" + arr1.optString("openid");
                        unionId = arr1.optString("unionid");
                    } catch (Exception e) {
                        ToastUtils.show("");
                    }
                }
                // 解析新浪微博信息
                if (loginPlatform.equals("微博")) {
                    // The whole Weibo payload is used as the ID; no unionId is set for this
                    // platform, so it stays empty.
                    openId = "weibo_" + msg.obj.toString();
                }
                // 解析微信信息
                if (loginPlatform.equals("微信")) {
                    // The WeChat payload is expected as openid&unionid: the part before the first
                    // "&" becomes the prefixed openId and the part after it the unionId.
                    openId = "weixin_" + msg.obj.toString().split("&")[0];
                    unionId = msg.obj.toString().split("&")[1];
                }
                // 判断该openID是否绑定了手机号
                HttpHelper.showLoading(this);
                // Asks the server which user is bound to this openId and unionId; the reply is a
                // UserInfo delivered as requestCodeBind.
                ApiRequestHelper.request("api/User/GetBindUser?openID=" +
                        openId + "&unionid=" + unionId, handler, requestCodeBind, UserInfo.class, toString());
                LogUtils.logError("openid:" + openId + "   unionid:" + unionId);
                break;
            case requestCodeBind:
                // 判断是否绑定了手机号
                if (msg.arg1 == 1001 && msg.obj != null) {
                    // An empty phone on the returned user means the third-party account has no
                    // bound mobile number yet.
                    UserInfo userInfo = (UserInfo) msg.obj;
                    // 如果phone字段为空说明OpenId未绑定手机号 需要用户进行绑定
                    if (StringUtils.isEmpty(userInfo.getPhone())) {
                        // The spinner is closed and the binding screen opened with both IDs, while
                        // this activity stays open.
                        HttpHelper.dismissLoading();
                        Intent intent = new Intent(this, UserAuthorizeLoginBindActivity.class);
                        intent.putExtra("PUT_OPENID_EXTRA", openId);
                        intent.putExtra("PUT_UNIONID_EXTRA", unionId);
                        startActivity(intent);
                    } else {
                        // A bound phone is encrypted and used to load the full user, whose reply
                        // reuses the requestCodeLogin success path.
                        UserApi.requestUserInfo(
                                "api/User/GetByAccount?account=" + DesUtils.encrypt(userInfo.getPhone()),
                                handler, requestCodeLogin, toString());
                    }
                } else {
                    // On a failed lookup the error message, if any, is shown and the spinner
                    // closed.
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "");
                    HttpHelper.dismissLoading();
                }
                break;
            default:
                break;
        }
    }

    // 进行授权登录
    private void authorize(Platform plat) {
        // 设置平台授权时的回调
        plat.setPlatformActionListener(new OAuthLoginListener(this));
        // 显示授权页面
        plat.showUser(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with ShareSDK.initSDK in onCreate.
        ShareSDK.stopSDK(this);
    }
}
