/*
 * Holds app-wide statics: a debug flag, two directory paths ending in a slash, and the builder for
 * the cart summary label.
 */
package com.ixsazo.config;

import android.os.Environment;

import com.ixsazo.base.master.MApplication;

public class CartSummary {
    public static boolean isDebug;
    /**
     * Computed when the class first loads, so the application context must already exist by then.
     */
    public static String appFilesDir = MApplication.getAppContext().getExternalFilesDir("") + "/";
    public static String externalDir = Environment.getExternalStorageDirectory() + "/ezg/";

    /**
     * The label ends with the total caption, so the amount is meant to follow it.
     */
    public static String formatSummary(String totalCount){
        return "共" + totalCount + "件商品  合计: ";
    }
}
