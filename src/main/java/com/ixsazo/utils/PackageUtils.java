/*
 * Reads this app's PackageInfo once and caches it in static fields, then derives version values
 * from it. A lookup failure is logged and leaves the cache null. The next call then tries again,
 * and the version methods fall back to 0.
 */
package com.ixsazo.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixsazo.base.master.MApplication;

public class PackageUtils {

    private static PackageInfo packageInfo;
    private static int versionNumber = 0;

    public static PackageInfo getPackageInfo() {
        if (packageInfo == null) {
            PackageManager pm = MApplication.getAppContext().getPackageManager();
            try {
                packageInfo = pm.getPackageInfo(MApplication.getAppContext().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.logException(e);
            }
        }
        return packageInfo;
    }


    /**
     * 将版本名去掉"."后转换为数字
     *
     * @return 版本数字
     */
    public static int getVersionNumber() {
        PackageInfo info = getPackageInfo();
        if (versionNumber == 0 && info != null && info.versionName != null) {
            // Example: versionName 2.1.3 becomes 213. Zero means "not computed yet", so a result
            // of 0 is computed again on every call.
            versionNumber = Integer.parseInt(info.versionName.replaceAll("\\.", ""));
        }
        return versionNumber;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }
}
