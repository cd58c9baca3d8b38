/*
 * On click, builds a Weibo web share link from ShareInfo and opens it in an app that handles the
 * view intent. Null fields become empty strings, so no parameter ever carries the text null.
 */
package com.ixsazo.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixsazo.base.master.MApplication;
import com.ixsazo.entity.ShareInfo;

/**
 * 分享面板的“新浪微博”：用微博的网页分享页发布标题、文本、链接和图片
 */
final class ShareWeiboClickListener implements View.OnClickListener {
    private static final String WEIBO_SHARE_URL = "http://service.weibo.com/share/share.php";

    final ShareInfo shareInfo;

    ShareWeiboClickListener(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public void onClick(View v) {
        String title = StringUtils.defaultString(shareInfo.getTitle(), true);
        String content = StringUtils.defaultString(shareInfo.getContent(), true);
        Uri uri = Uri.parse(WEIBO_SHARE_URL).buildUpon()
                .appendQueryParameter("url", StringUtils.defaultString(shareInfo.getUrl(), true))
                .appendQueryParameter("title", content.length() == 0 ? title : title + " " + content)
                .appendQueryParameter("pic", StringUtils.defaultString(shareInfo.getImgUrl(), true))
                .build();
        // 分享面板不一定传入 View，用应用 Context 打开
        Context context = MApplication.getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // This flag is required because the application context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有可以打开微博分享的浏览器");
        }
    }
}
