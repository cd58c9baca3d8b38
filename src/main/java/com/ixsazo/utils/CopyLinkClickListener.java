/*
 * On click, puts the share link from ShareInfo on the clipboard as plain text labelled "url", then
 * shows a toast. The link is read when the click happens, so it reflects the ShareInfo at that
 * moment.
 */
package com.ixsazo.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.ixsazo.entity.ShareInfo;

/**
 * 分享面板的“复制链接”：把分享链接放进剪贴板
 */
final class CopyLinkClickListener implements View.OnClickListener {
    final ClipboardManager clipboardManager;
    final ShareInfo shareInfo;

    CopyLinkClickListener(ClipboardManager clipboardManager, ShareInfo shareInfo) {
        this.clipboardManager = clipboardManager;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onClick(View v) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText("url", shareInfo.getUrl()));
        ToastUtils.show("复制链接成功");
    }
}
