/*
 * Shows the current user's shop: header images, name and goods count from a shop request, balances
 * from a user info request, a prize count refreshed on each resume, and a QR code popup on demand.
 * Each loader tags its request with one of the REQ_ codes, and handleMessage writes the reply into
 * fields, AccountManager and the views. Balances pass through AccountManager: REQ_USER copies them
 * onto the shared user and showAccountInfo reads them back from there. That lets onResume redraw
 * the balances after another screen without a new request. onClick opens other screens and passes
 * the shown text where a screen needs a count.
 */
package com.ixsazo.m_mine.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.BaseActivity;
import com.ixsazo.base.user.UserApi;
import com.ixsazo.config.WebUrls;
import com.ixsazo.entity.DolePrizeInfo;
import com.ixsazo.entity.UserInfo;
import com.ixsazo.entity.UserShopInfo;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.FriendActivity;
import com.ixsazo.m_mine.goodsorindiana.DealCodeActivity;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.m_mine.my_money_related.MoneyRelatedActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.view.popup.ImagePopupWindow;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes for the four requests; each loader passes one so its reply reaches the
     * matching case.
     */
    private final int REQ_SHOP = 10, REQ_QRCODE = 11, REQ_PRIZE = 12, REQ_USER = 189;

    /**
     * Null until a shop reply succeeds; the bt_manager tap does nothing while it is null.
     */
    private UserShopInfo shopInfo = null;
    private DolePrizeInfo prizeInfo = null;

    private SimpleDraweeView headImage;
    private SimpleDraweeView backgroundImage;

    private TextView shopNameView, goodsCountView, prizeCountView;
    private TextView couponView, coinsView, moneyView,supplierView;

    /**
     * Kept after the first successful QR reply, so later taps reuse it without a request.
     */
    private ImagePopupWindow qrPopup;
    /**
     * Set when the yj or Supplier money screens are opened and cleared once onResume has used it.
     */
    private boolean needsRefresh = false;

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case REQ_SHOP:
                // On success the shop is also stored in AccountManager; showShopInfo runs either
                // way and leaves the views as they were while shopInfo is still null.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    shopInfo = (UserShopInfo) msg.obj;
                    AccountManager.getInstance().setShopInfo(shopInfo);
                }
                showShopInfo();
                break;
            case REQ_QRCODE:
                // Dismissed first, to close the dialog opened by showLoading in the ll_erweima
                // tap.
                HttpHelper.dismissLoading();
                if (msg.arg1 == 1001 && msg.obj != null) {
                    String json = (String) msg.obj;
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not valid JSON leaves the switch with no popup and no
                        // toast.
                        break;
                    }
                    // optString gives an empty string when ImageUrl is absent, and the popup is
                    // still shown with it.
                    String url = jsonObject.optString("ImageUrl");
                    if (qrPopup == null) {
                        qrPopup = new ImagePopupWindow(this);
                    }
                    qrPopup.setImageUrl(url);
                    qrPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else {
                    ToastUtils.show("");
                }
                break;
            case REQ_PRIZE:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    prizeInfo = (DolePrizeInfo) msg.obj;
                    int count = prizeInfo.getCount();
                    prizeCountView.setText(count + "");
                    // rl_dole and v_dole follow one rule: they are shown only when count is above
                    // zero, and are hidden again if a later resume reports zero.
                    findViewById(R.id.rl_dole).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                    findViewById(R.id.v_dole).setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
                }
                break;
            case REQ_USER:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    UserInfo userInfo = (UserInfo) msg.obj;
                    // Only these six values are copied onto the shared user, and then the views
                    // are redrawn from it.
                    AccountManager.getInstance().getUser().setCoupon(userInfo.getCoupon());
                    AccountManager.getInstance().getUser().setCoins(userInfo.getCoins());
                    AccountManager.getInstance().getUser().setMoney(userInfo.getMoney());
                    AccountManager.getInstance().getUser().setSecurity(userInfo.getSecurity());
                    AccountManager.getInstance().getUser().setTechnicalFee(userInfo.getTechnicalFee());
                    AccountManager.getInstance().getUser().setCost(userInfo.getCost());
                    showAccountInfo();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        initViews();
    }

    private void initViews() {
        TopBarUtils.setTitle(this, "");

        headImage = (SimpleDraweeView) this.findViewById(R.id.img_shop_head);
        backgroundImage = (SimpleDraweeView) findViewById(R.id.img_shop_bc);

        shopNameView = (TextView) this.findViewById(R.id.tv_shop_name);
        goodsCountView = (TextView) this.findViewById(R.id.tv_shop_goods_count);
        prizeCountView = (TextView) this.findViewById(R.id.tv_prize_count);
        supplierView = (TextView) this.findViewById(R.id.tv_shop_Supplier);
        couponView = (TextView) this.findViewById(R.id.tv_shop_xfq);
        coinsView = (TextView) this.findViewById(R.id.tv_shop_dbb);
        moneyView = (TextView) this.findViewById(R.id.tv_shop_yj);
        // The Supplier row is shown only when IsSupplier is 1; otherwise it keeps its layout
        // visibility.
        if (AccountManager.getInstance().getUser().getIsSupplier() == 1) {
            findViewById(R.id.ll_shop_Supplier).setVisibility(View.VISIBLE);
        }

        int[] ids = {R.id.ll_wx_code, R.id.bt_go_code, R.id.ll_coupons, R.id.ll_goods_sales_list,
                R.id.img_shop_head, R.id.bt_manager, R.id.ll_shop_xfq, R.id.ll_shop_ddb,
                R.id.ll_shop_yj, R.id.ll_goods_manager, R.id.ll_my_kehu, R.id.ll_luck_prize,
                R.id.ll_money_summary, R.id.ll_erweima, R.id.bt_go_dole,R.id.ll_tenyear,
                R.id.ll_shop_Supplier
        };
        // One listener covers all of these ids, and onClick branches on the view id.
        CommonUtils.setActivityClickListenersByIds(this, this, ids);

        // Shop and user info load once here; the prize count loads in onResume, which also runs
        // right after onCreate.
        loadShop();
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so the prize count follows changes made on other screens.
        loadGiftInfo();
        // Redraws from the values AccountManager's user already holds, without a new request.
        if (needsRefresh) {
            showAccountInfo();
            needsRefresh = false;
        }
    }

    private void showShopInfo() {
        if (shopInfo != null) {
            ImageLoadUtils.displayFrescoWithDefault(shopInfo.getIcon(), headImage);
            ImageLoadUtils.displayFrescoWithDefault(shopInfo.getImage(), backgroundImage);

            this.shopNameView.setText(shopInfo.getName() + "");
            this.goodsCountView.setText(shopInfo.getCount() + "");
            // Exactly one of these two shows: bt_go_code when the shop has no QR code, ll_wx_code
            // when it has one. Both open WxCodeActivity.
            findViewById(R.id.bt_go_code).setVisibility(StringUtils.isEmpty(shopInfo.getQrcode()) ? View.VISIBLE : View.GONE);
            findViewById(R.id.ll_wx_code).setVisibility(!StringUtils.isEmpty(shopInfo.getQrcode()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads from AccountManager's user, not from a reply, so it shows whatever that object holds.
     */
    private void showAccountInfo() {
        couponView.setText(AccountManager.getInstance().getUser().getCoupon() + "");
        coinsView.setText(AccountManager.getInstance().getUser().getCoins() + "");
        moneyView.setText(AccountManager.getInstance().getUser().getMoney() + "");
        supplierView.setText(AccountManager.getInstance().getUser().getCost()+"");
    }

    private void loadShop() {
        // Dereferences getUser() directly, so a current user must exist.
        String url = "api/Shop/GetShop?userId=" + AccountManager.getInstance().getUser().getUserID();
        ApiRequestHelper.request(url, handler, REQ_SHOP, UserShopInfo.class, toString());
    }

    private void loadUserInfo() {
        // Requests only while logged in; otherwise the balance views keep their layout text.
        if (AccountManager.getInstance().isLogin()) {
            String url = "api/User/GetByUserId?userId=" + AccountManager.getInstance().getUser().getUserID();
            UserApi.requestUserInfo(url, handler, REQ_USER, toString());
        }
    }

    private void loadShopQrcode() {
        if (AccountManager.getInstance().isLogin()) {
            String url = "api/Shop/GetShopQrcode?userId=" + AccountManager.getInstance().getUser().getUserID();
            // Asks for the raw body with no parse class; the REQ_QRCODE case parses the JSON
            // itself.
            ApiRequestHelper.authorizedRequest(url, handler, REQ_QRCODE, null, "GET", toString());
        }
    }

    private void loadGiftInfo() {
        if (AccountManager.getInstance().isLogin()) {
            String url = "api/User/GetGiftBase?userId=" + AccountManager.getInstance().getUser().getUserID();
            ApiRequestHelper.request(url, handler, REQ_PRIZE, DolePrizeInfo.class, toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Keyed on resultCode only: result 19 reloads the shop and any other result is ignored.
        switch (resultCode) {
            case 19:
                loadShop();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_coupons:
                startActivity(new Intent(this, CouponsRechargeActivity.class));
                break;

            case R.id.bt_manager:
                if (shopInfo != null) {
                    // Passes the loaded shop under PUT_SHOPINFO; the request code 10 only comes
                    // back through onActivityResult, not handleMessage.
                    intent = new Intent(this, ShopSettingActivity.class);
                    intent.putExtra("PUT_SHOPINFO", shopInfo);
                    startActivityForResult(intent, 10);
                }
                break;

            case R.id.bt_go_dole:
                startActivity(new Intent(this, DolePrizeListActivity.class));
                break;

            case R.id.ll_shop_xfq:
                intent = new Intent(this, MoneyRelatedActivity.class);
                // Passes the balance exactly as displayed, as a CharSequence, with RELATED_TYPE
                // picking the kind: 11 here, and 12, 14 and 15 below.
                intent.putExtra("PUT_MONEY_COUNT", couponView.getText());
                intent.putExtra("RELATED_TYPE", 11);
                startActivity(intent);
                break;
            case R.id.ll_shop_ddb:
                intent = new Intent(this, MoneyRelatedActivity.class);
                intent.putExtra("RELATED_TYPE", 12);
                intent.putExtra("PUT_MONEY_COUNT", coinsView.getText());
                startActivity(intent);
                break;
            case R.id.ll_shop_yj:
                intent = new Intent(this, MoneyRelatedActivity.class);
                intent.putExtra("RELATED_TYPE", 14);
                intent.putExtra("PUT_MONEY_COUNT", moneyView.getText());
                startActivity(intent);
                // Makes onResume redraw the balances on return from this screen.
                needsRefresh = true;
                break;
            case R.id.ll_shop_Supplier:
                intent = new Intent(this, MoneyRelatedActivity.class);
                intent.putExtra("RELATED_TYPE", 15);
                intent.putExtra("PUT_MONEY_COUNT", supplierView.getText());
                startActivity(intent);
                needsRefresh = true;
                break;
            case R.id.bt_go_code:
            case R.id.ll_wx_code:
                startActivity(new Intent(this, WxCodeActivity.class));
                break;

            case R.id.ll_goods_manager:
                startActivity(new Intent(this, ShopGoodsManagerActivity.class));
                break;
            case R.id.ll_goods_sales_list:
                startActivity(new Intent(this, SalesPagesActivity.class));
                break;

            case R.id.ll_my_kehu:
                startActivity(new Intent(this, FriendActivity.class));
                break;

            case R.id.ll_luck_prize:
                IntentNavigator.openWebLink(this, WebUrls.rotateUrl(AccountManager.getInstance().getUser().getUserID()));
                break;

            case R.id.ll_money_summary:
                startActivity(new Intent(this, DealCodeActivity.class));
                break;

            case R.id.ll_erweima:
                // The first tap requests the QR code behind a loading dialog; once the popup
                // exists, later taps show it again with the same image.
                if (qrPopup == null) {
                    HttpHelper.showLoading(this);
                    loadShopQrcode();
                } else {
                    qrPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;

            case R.id.ll_tenyear:
                startActivity(new Intent(this, TenyearActivity.class));
                break;
        }
    }

    /**
     * Shared by the onClick cases that add extras before starting a screen; each of them
     * overwrites it.
     */
    Intent intent;
}
