package com.ixdarix.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixdarix.base.MApplication;

public class AppVersion {

    private static PackageInfo packageInfo;
    private static int versionNumber = 0;

    public static PackageInfo getPackageInfo() {
        if (packageInfo == null) {
            PackageManager pm = MApplication.getAppContext().getPackageManager();
            try {
                packageInfo = pm.getPackageInfo(MApplication.getAppContext().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.logException("get packageInfo error", e);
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
        if (versionNumber == 0) {
            versionNumber = Integer.parseInt(getPackageInfo().versionName.replaceAll("\\.", ""));
        }
        return versionNumber;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }
}
