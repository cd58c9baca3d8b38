/*
 * Parses trimmed text as an int, so " 42 " gives 42, and null or non-numeric text gives 0.
 */
package com.ixsazo.utils;

public class ConvertUtils {

    /**
     * 转换失败(空串、非数字)时返回 0
     */
    public static int parseIntSafe(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
