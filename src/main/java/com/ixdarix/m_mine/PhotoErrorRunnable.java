/*
 * When run, closes the shared loading dialog and then shows a toast saying that photo processing
 * failed.
 */
package com.ixdarix.m_mine;

import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.ToastUtils;

class PhotoErrorRunnable implements Runnable {

    private final MineFragment.PhotoRotateTask owner;

    PhotoErrorRunnable(MineFragment.PhotoRotateTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HttpClient.dismissLoading();
        ToastUtils.showToast("照片处理出错");
    }
}
