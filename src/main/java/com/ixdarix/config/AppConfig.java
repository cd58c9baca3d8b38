/*
 * Holds static app settings: a flag, a summary text builder and two storage paths computed once at
 * class load.
 */
package com.ixdarix.config;

import android.os.Environment;

import com.ixdarix.base.MApplication;

public class AppConfig {
    public static boolean enabled = false;
    
    public static String buildSummary(String temp){
    	return "共计"+temp+"件商品  合计: ";
    }
    
    
    /**
     * Evaluated on first use of AppConfig, so MApplication's context must already exist.
     */
    public static String cacheDir = MApplication.getAppContext().getExternalFilesDir("")+"/";
    public static String storageDir = Environment.getExternalStorageDirectory() + "/ezg/";
}
