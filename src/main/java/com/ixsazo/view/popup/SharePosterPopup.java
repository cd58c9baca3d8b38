/*
 * Full-screen poster popup for sharing an OptimizationInfo item. bindOptimization loads the header
 * image through Fresco with the caller's listener and fills the title and prices. It also draws a
 * QR code for the item's link. captureBitmap then renders the poster container, ll_poster, into a
 * Bitmap.
 */
package com.ixsazo.view.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.entity.OptimizationInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.BitmapUtils;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.QrCodeUtils;

public class SharePosterPopup extends PopupWindow {


    private ImageView img_code;
    private SimpleDraweeView img_head;
    private TextView tv_title;
    private TextView tv_market, tv_price;
    private View mMenuView;
    private View ll_poster;

    public SharePosterPopup(Activity mContext) {
        super(mContext);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.amin_pop_window_left_top);
        mMenuView = View.inflate(mContext, R.layout.pop_img_scroll, null);
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.colorless));
        this.setBackgroundDrawable(dw);
        this.setContentView(mMenuView);
        initViews();
    }

    private void initViews() {
        ll_poster = mMenuView.findViewById(R.id.ll);
        img_code = (ImageView) mMenuView.findViewById(R.id.img_code);
        img_head = (SimpleDraweeView) mMenuView.findViewById(R.id.img_head);
        tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
        tv_market = (TextView) mMenuView.findViewById(R.id.tv_market);
        tv_price = (TextView) mMenuView.findViewById(R.id.tv_price);
        tv_market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setFlags replaces all paint flags, so the text ends up with strike-through plus
        // anti-aliasing.
        tv_market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public void bindOptimization(OptimizationInfo info, BaseControllerListener listener) {
        // The caller's BaseControllerListener gets the Fresco load events for the header image.
        ImageLoadUtils.displayFrescoWithListener(info.getImage(), img_head, listener);
        tv_title.setText(info.getTitle());
        tv_price.setText("销售价：" + info.getPrice() + "元");
        tv_market.setText("市场价：" + info.getMarket() + "元");
        // A market price of 0 hides its line with INVISIBLE, which keeps the layout space.
        tv_market.setVisibility(info.getMarket() == 0 ? View.INVISIBLE : View.VISIBLE);
        // Encodes getWxLink as a 200 by 200 QR code and passes the app logo, converted to a
        // Bitmap, to the generator.
        img_code.setImageBitmap(QrCodeUtils.createQrCode(info.getWxLink(), 200, 200, BitmapUtils.drawableToBitmap(MApplication.getAppContext().getResources().getDrawable(R.mipmap.ic_logo))));
    }

    /**
     * Renders only the poster container, not the whole popup content.
     */
    public Bitmap captureBitmap() {
        return BitmapUtils.captureView(ll_poster);
    }
}
