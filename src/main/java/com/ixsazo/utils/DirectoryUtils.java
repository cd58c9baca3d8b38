/*
 * Returns true when the path is already a directory or mkdirs builds it with all parents. A path
 * that is an existing plain file gives false.
 */
package com.ixsazo.utils;

import java.io.File;

public class DirectoryUtils {

    /**
     * 目录不存在时逐级创建，返回目录是否可用
     */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
