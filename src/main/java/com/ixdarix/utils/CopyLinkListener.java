/*
 * Copies the URL of the latest share, stored in ShareHelper.shareUrl, to the clipboard when its
 * share-panel entry is tapped, then shows a confirmation toast.
 */
package com.ixdarix.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

final class CopyLinkListener implements View.OnClickListener {
    final Activity activity;

    CopyLinkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(ShareHelper.shareUrl);
        ToastUtils.showToast("复制链接成功");
    }
}
