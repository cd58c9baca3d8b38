package com.ixdarix.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.ixdarix.base.MApplication;

public class ToastUtils {

    private static Toast toast;

    public static void showToast(String msg) {
        if (StringUtils.isEmpty(msg)) return;
        if (toast == null) {
            toast = Toast.makeText(MApplication.getAppContext(), msg + "", Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
