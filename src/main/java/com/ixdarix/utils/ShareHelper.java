/*
 * Opens a share panel built from a ShareContent, reusing one OnekeyShare instance. The first call
 * creates it and adds a custom copy-link entry. Each call stores the content URL in shareUrl,
 * which CopyLinkListener reads when tapped, then sets every share field and shows the panel.
 */
package com.ixdarix.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixsazo.m.R;
import com.ixdarix.entity.ShareContent;

/**
 * 分享
 */

public class ShareHelper {
	/**
	 * Written by share() and read by CopyLinkListener; it holds the URL of the most recent share.
	 */
	static String shareUrl;
	private static OnekeyShare oneKeyShare;

	public static void share(Activity context, ShareContent content) {
		if (content == null) {
			LogUtils.logError("ShareError: 分享对象异常！");
			return;
		}
		// The SDK is initialised on every call, before any other share setup.
		ShareSDK.initSDK(context);
		// Created once per process and then reused, so the copy-link entry keeps the listener
		// bound to the first activity passed in.
		if (oneKeyShare == null) {
			oneKeyShare = new OnekeyShare();
			Drawable drawable = context.getResources().getDrawable(R.drawable.ic_bg_ticket);
			Bitmap bitmap = ImageUtils.toBitmap(drawable);
			// 添加自定义选项
			oneKeyShare.setCustomerLogo(bitmap, "复制链接", new CopyLinkListener(context));
		}
		shareUrl = content.getUrl();
		// 关闭sso授权
		oneKeyShare.disableSSOWhenAuthorize();
		// title标题
		oneKeyShare.setTitle(content.getTitle());
		// titleUrl是标题的网络链接
		oneKeyShare.setTitleUrl(content.getTitleUrl());
		// text是分享文本
		oneKeyShare.setText(content.getText());
		// imageUrl是图片的网络路径
		oneKeyShare.setImageUrl(content.getImageUrl());
		// url是分享的链接
		oneKeyShare.setUrl(content.getUrl());
		// comment是对这条分享的评论
		oneKeyShare.setComment(content.getComment());
		// site是分享此内容的网站名称
		oneKeyShare.setSite(content.getSite());
		// siteUrl是分享此内容的网站地址
		oneKeyShare.setSiteUrl(content.getSiteUrl());
		oneKeyShare.show(context);
	}
}
