/*
 * Turns the save task's result message into user feedback: it dismisses the loading indicator and
 * shows a success or failure toast.
 */
package com.ixsazo.m_discovery;

import android.os.Handler;
import android.os.Message;

import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ToastUtils;

/**
 * Handler's no-argument constructor binds it to the looper of the thread that creates it, so
 * messages posted from the save thread are handled there.
 */
class SaveImageHandler extends Handler {
    final ImagePagerActivity activity;

    SaveImageHandler(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                HttpHelper.dismissLoading();
                // arg1 1001 counts as success; the toast then appends the saved path from obj, or
                // nothing when obj is null.
                if (msg.arg1 == 1001) {
                    ToastUtils.show("已保存到手机相册" + (msg.obj == null ? "" : msg.obj.toString()));
                } else {
                    ToastUtils.show("保存到手机相册失败");
                }
                break;
        }
    }
}
