/*
 * Writes Android log lines only when AppConfig.enabled is true. Info goes to the tag "see", and
 * errors go to "error" or to the tag given.
 */
package com.ixdarix.utils;

import android.util.Log;

import com.ixdarix.config.AppConfig;

/**
 * 日志工具
 */
public class LogUtils {

    // info log
    public static void logInfo(String info) {
        // Prefixing "" turns a null argument into the text "null", so Log never receives null.
        if (AppConfig.enabled)
            Log.i("see", "" + info);
    }

    // error log
    public static void logError(String error) {
        if (AppConfig.enabled) {
            Log.e("error", "" + error);
        }
    }
    // error log with tag
    public static void logTagged(String tag, String information) {
        if (AppConfig.enabled) {
            Log.e(tag, "" + information);
        }
    }
    // error log with tag and exception
    public static void logException(String tag, String msg, Throwable e) {
        // Nothing is logged without a throwable, and an empty msg is replaced by "error".
        if (AppConfig.enabled && e != null) {
            Log.e(tag, StringUtils.isEmpty(msg) ? "error" : msg, e);
        }
    }


    public static void logException(String tag, Throwable e) {
        logException(tag, "", e);
    }


    public static void logException(Throwable e) {
        logException("error", "", e);
    }
}
