/*
 * Checks build properties first, where any single match means an emulator. It then falls back to
 * the network operator name, matched case-insensitively against "android". Any failure in the
 * second step counts as a real device.
 */
package com.zs.sdk.framework.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 模拟器检测
 */
public class EmulatorUtils {

    /**
     * 根据系统构建信息和运营商名称判断是否运行在模拟器上
     *
     * @return true 为模拟器
     */
    public static boolean isEmulator(Context context) {
        // Substring and prefix tests, so a device whose fingerprint merely starts with "generic"
        // counts too.
        if (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.contains("sdk")
                || Build.PRODUCT.contains("vbox86")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.HARDWARE.contains("vbox86")) {
            return true;
        }
        // Reached only when no build property matched.
        try {
            // 官方模拟器的运营商名称为 "Android"
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager also gives false.
            return tm != null && "android".equalsIgnoreCase(tm.getNetworkOperatorName());
        } catch (Exception e) {
            return false;
        }
    }
}
