/*
 * Shows short centered toasts through one shared Toast, so a new message replaces the visible text
 * instead of queueing. cancel drops the instance, so the next show builds a fresh one.
 */
package com.ixsazo.utils;

import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.ixsazo.base.master.MApplication;

public class ToastUtils {

    private static Toast toast;

    public static void show(String msg) {
        if (StringUtils.isEmpty(msg)) return;
        if (toast == null) {
            toast = Toast.makeText(MApplication.getAppContext(), msg + "", Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /** 在handler的线程上显示 */
    public static void post(Handler handler, final String msg) {
        // Toast creation needs a thread with a Looper, so post lets code on other threads show
        // messages through a handler on such a thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                show(msg);
            }
        });
    }
}
