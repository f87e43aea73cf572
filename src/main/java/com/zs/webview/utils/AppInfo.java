/*
 * Reads the application label through the PackageManager, using the Application that ZsSDK holds.
 */
package com.zs.webview.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zs.sdk.ZsSDK;

/**
 * 当前应用信息
 */
public class AppInfo {

    /**
     * 应用名称（清单中的 label），读取失败时返回空字符串
     */
    public static String getAppName() {
        // Every failure, a null Application included, is caught and turned into an empty string
        // instead of an exception.
        try {
            Context context = ZsSDK.getInstance().getApplication();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = context.getApplicationInfo();
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (Exception e) {
            return "";
        }
    }
}
