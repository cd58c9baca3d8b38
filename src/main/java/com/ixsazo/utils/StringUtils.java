/*
 * Provides null-tolerant string checks. isEmpty treats whitespace-only text as empty. The mobile
 * checks trim the input and accept a 1, then a digit from 3 to 9, then nine more digits, so a
 * number starting 12 fails. isValidMobile and isValidPhone give the same answer as isMobile.
 */
package com.ixsazo.utils;

import java.util.regex.Pattern;

public class StringUtils {
    // 大陆手机号: 1开头的11位数字
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * null 返回 ""，trim 为 true 时去掉首尾空白
     */
    public static String defaultString(String str, boolean trim) {
        if (str == null) {
            return "";
        }
        return trim ? str.trim() : str;
    }

    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isValidMobile(String phone) {
        return isMobile(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isMobile(phone);
    }
}
