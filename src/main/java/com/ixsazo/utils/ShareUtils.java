/*
 * Opens the OnekeyShare sharing panel for a ShareInfo, after initializing ShareSDK with the
 * calling activity. A null ShareInfo is logged and nothing opens. Title, text, image URL and link
 * are copied from ShareInfo, with a fixed site name. Extra custom entries, each an icon plus a
 * label, route taps to listener classes. The plain variant adds a custom SinaWeibo entry and a
 * copy-link entry. The QR-code variant adds a copy-text entry and a download-QR entry that reports
 * to a Handler.
 */
package com.ixsazo.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.ixsazo.entity.OptimizationInfo;
import com.ixsazo.entity.ShareInfo;
import com.ixsazo.m.R;

import java.lang.ref.WeakReference;

/**
 * 分享类
 */
public class ShareUtils {
    public static void showShare(Activity context, ShareInfo shareInfo) {
        if(shareInfo == null) {
            LogUtils.logError("ShareError: 分享对象异常！");
            return;
        }
        //初始化SDK
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();

        // The built-in SinaWeibo entry is hidden and replaced by the custom one below, so its taps
        // go to ShareWeiboClickListener with this ShareInfo.
        oks.addHiddenPlatform(SinaWeibo.NAME);//隐藏新浪微博平台
        //设置新浪微博分享
        oks.setCustomerLogo(BitmapUtils.drawableToBitmap(context.getApplicationContext().getResources().getDrawable(
                R.drawable.ssdk_oks_classic_sinaweibo)), "新浪微博", new ShareWeiboClickListener(shareInfo)); //微博logo 自定义方式

        //增加复制链接
        ClipboardManager cManager =  (ClipboardManager) context.getApplicationContext().getSystemService(context.getApplicationContext().CLIPBOARD_SERVICE);
        // Icons are loaded with getDrawable and cast to BitmapDrawable by
        // BitmapUtils.drawableToBitmap, so they must be bitmap drawables.
        oks.setCustomerLogo(BitmapUtils.drawableToBitmap(context.getApplicationContext().getResources().getDrawable(
                R.drawable.ic_share_copy)), "复制链接", new CopyLinkClickListener(cManager, shareInfo));

        // 设置分享标题
        oks.setTitle(shareInfo.getTitle());
        // 设置点击标题链接
        oks.setTitleUrl(shareInfo.getUrl());
        // 设置分享文本
        oks.setText(shareInfo.getContent());
        // 设置分享网络图片路径
        oks.setImageUrl(shareInfo.getImgUrl()); //图片
        // 设置网络链接
        oks.setUrl(shareInfo.getUrl());
        // 设置分享来源
        oks.setSite("示例网店");
        // 设置分享来源链接
        oks.setSiteUrl(shareInfo.getUrl());
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Unlike showShare, the copy entry copies shareText rather than the link, SinaWeibo stays
     * visible, and no title URL is set. Tapping the QR entry gives HandlerMessageClickListener the
     * weak handler reference, message code what and info.
     */
    public static void showShareWithQrCode(Activity context, ShareInfo shareInfo, String shareText,
        WeakReference<Handler> handlerWeakReference, OptimizationInfo info, int what) {
        if(shareInfo == null) {
            LogUtils.logError("ShareError: 分享对象异常！");
            return;
        }
        //初始化SDK
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();


        //增加复制链接
        Context homeContext = context.getApplicationContext();
        ClipboardManager cManager =  (ClipboardManager) homeContext.getSystemService(homeContext.CLIPBOARD_SERVICE);
        // The clipboard comes from the application context, so the listener does not keep the
        // activity.
        oks.setCustomerLogo(BitmapUtils.drawableToBitmap(context.getApplicationContext().getResources().getDrawable(
            R.drawable.ic_share_copy)), "复制链接", new CopyTextClickListener(cManager, shareText));

        //增加下载二维码
        oks.setCustomerLogo(BitmapUtils.drawableToBitmap(context.getApplicationContext().getResources().getDrawable(
            R.drawable.ic_share_qrcode)), "下载二维码", new HandlerMessageClickListener(handlerWeakReference, what, info));

        // 设置分享标题
         oks.setTitle(shareInfo.getTitle());
        // 设置分享文本
        oks.setText(shareInfo.getContent());
        // 设置分享网络图片路径
        oks.setImageUrl(shareInfo.getImgUrl()); //图片
        // 设置网络链接
        oks.setUrl(shareInfo.getUrl());
        // 设置分享来源
        oks.setSite("示例网店");
        // 设置分享来源链接
        oks.setSiteUrl(shareInfo.getUrl());
        // 启动分享GUI
        oks.show(context);
    }
}
