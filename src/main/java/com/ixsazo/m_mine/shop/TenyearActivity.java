/*
 * Shows the name, opening date and expiry date of the shop held by AccountManager, read once in
 * onCreate. Without shop info the three views keep their layout text.
 */
package com.ixsazo.m_mine.shop;

import android.os.Bundle;
import android.widget.TextView;

import com.ixsazo.base.BaseActivity;
import com.ixsazo.entity.UserShopInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.nav.TopBarUtils;

/**
 * 十年之约：店铺的开店时间与到期时间。
 */
public class TenyearActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenyear);
        TopBarUtils.setTitle(this, "十年之约");

        // Read from AccountManager, not from an intent extra, so the screen shows whatever shop
        // info was last stored there.
        UserShopInfo shopInfo = AccountManager.getInstance().getShopInfo();
        if (shopInfo != null) {
            ((TextView) findViewById(R.id.tv_tenyear_name)).setText(shopInfo.getName());
            ((TextView) findViewById(R.id.tv_tenyear_start)).setText(shopInfo.getCreateAt());
            ((TextView) findViewById(R.id.tv_tenyear_end)).setText(shopInfo.getExpireDate());
        }
    }
}
