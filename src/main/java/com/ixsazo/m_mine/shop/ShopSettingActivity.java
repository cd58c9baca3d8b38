/*
 * Fills the views once in onCreate from the shop object passed in the intent and hooks the renew
 * button to this activity's onClick. onClick sets the result and opens CouponsRechargeActivity on
 * top of this screen.
 */
package com.ixsazo.m_mine.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.BaseActivity;
import com.ixsazo.entity.UserShopInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.nav.TopBarUtils;

/**
 * 店铺设置：显示 MyShopActivity 传入的店铺（PUT_SHOPINFO），可去续费。
 * 续费后以 resultCode 19 返回，店铺页据此重新加载。
 */
public class ShopSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_setting);
        TopBarUtils.setTitle(this, "店铺设置");

        UserShopInfo shopInfo = (UserShopInfo) getIntent().getSerializableExtra("PUT_SHOPINFO");
        // Without the extra, every view keeps its layout default, but the renew button is still
        // wired.
        if (shopInfo != null) {
            ImageLoadUtils.displayFrescoWithDefault(shopInfo.getImage(), (SimpleDraweeView) findViewById(R.id.img_setting_bc));
            ImageLoadUtils.displayFrescoWithDefault(shopInfo.getIcon(), (SimpleDraweeView) findViewById(R.id.img_setting_head));
            ((TextView) findViewById(R.id.tv_setting_name)).setText(shopInfo.getName());
            ((TextView) findViewById(R.id.tv_setting_goods_count)).setText(shopInfo.getCount() + "");
            ((TextView) findViewById(R.id.tv_setting_create)).setText(shopInfo.getCreateAt());
            ((TextView) findViewById(R.id.tv_setting_expire)).setText(shopInfo.getExpireDate());
        }
        findViewById(R.id.bt_setting_renew).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 续费可能改变到期时间
        setResult(19);
        // This screen is not finished here, so the user returns to it after recharging. The result
        // code 19 set just before is delivered when this screen closes later.
        startActivity(new Intent(this, CouponsRechargeActivity.class));
    }
}
