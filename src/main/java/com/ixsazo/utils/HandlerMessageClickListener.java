/*
 * On click, sends a message with the given what and OptimizationInfo to a page's Handler. The
 * Handler is held weakly, so this listener does not keep it alive. A null reference is treated the
 * same as a collected one.
 */
package com.ixsazo.utils;

import android.os.Handler;
import android.view.View;

import com.ixsazo.entity.OptimizationInfo;

import java.lang.ref.WeakReference;

/**
 * 分享面板的“下载二维码”：把 info 作为 what 消息发回页面的 handler，由页面生成并保存海报。
 * 页面已销毁(handler 已回收)时什么也不做。
 */
final class HandlerMessageClickListener implements View.OnClickListener {
    final WeakReference<Handler> handlerRef;
    final int what;
    final OptimizationInfo info;

    HandlerMessageClickListener(WeakReference<Handler> handlerRef, int what, OptimizationInfo info) {
        this.handlerRef = handlerRef;
        this.what = what;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Handler handler = handlerRef == null ? null : handlerRef.get();
        if (handler != null) {
            handler.obtainMessage(what, info).sendToTarget();
        }
    }
}
