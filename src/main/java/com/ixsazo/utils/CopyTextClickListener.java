/*
 * On click, puts the fixed text given at construction on the clipboard as plain text labelled
 * "text", then shows a confirmation toast.
 */
package com.ixsazo.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

/**
 * 分享面板的“复制链接”：把分享文案(含链接)放进剪贴板
 */
final class CopyTextClickListener implements View.OnClickListener {
    final ClipboardManager clipboardManager;
    final String text;

    CopyTextClickListener(ClipboardManager clipboardManager, String text) {
        this.clipboardManager = clipboardManager;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.show("复制成功");
    }
}
