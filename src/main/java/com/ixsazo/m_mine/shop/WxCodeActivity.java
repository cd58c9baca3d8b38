/*
 * Reads the shop info from AccountManager in onCreate. It loads the shop's QR code image into the
 * image view and sets the hint text below it to match whether a code exists.
 */
package com.ixsazo.m_mine.shop;

import android.os.Bundle;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.BaseActivity;
import com.ixsazo.entity.UserShopInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.nav.TopBarUtils;

/**
 * 我的微信二维码：显示店铺的微信二维码（UserShopInfo.Qrcode），顾客扫码加店主微信。
 */
public class WxCodeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_code);
        TopBarUtils.setTitle(this, "我的微信二维码");

        UserShopInfo shopInfo = AccountManager.getInstance().getShopInfo();
        TextView hintText = (TextView) findViewById(R.id.tv_wx_code_hint);
        // A missing shop and an empty Qrcode both fall to the else branch; there no image is
        // loaded and the image view keeps its layout default.
        if (shopInfo != null && !StringUtils.isEmpty(shopInfo.getQrcode())) {
            ImageLoadUtils.displayFrescoWithDefault(shopInfo.getQrcode(), (SimpleDraweeView) findViewById(R.id.img_wx_code));
            hintText.setText("顾客扫一扫上面的二维码，即可加我为微信好友");
        } else {
            hintText.setText("还没有设置微信二维码");
        }
    }
}
