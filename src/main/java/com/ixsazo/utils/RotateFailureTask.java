/*
 * Posted to the handler by BitmapRotateTask when saving the rotated photo fails.
 */
package com.ixsazo.utils;

/**
 * 图片旋转失败时关闭加载并提示
 */
class RotateFailureTask implements Runnable {
    final BitmapRotateTask task;

    RotateFailureTask(BitmapRotateTask task) {
        this.task = task;
    }

    @Override public void run() {
        // Hides the loading indicator through HttpHelper and shows a toast.
        HttpHelper.dismissLoading();
        ToastUtils.show("照片处理出错");
    }
}
