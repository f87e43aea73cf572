/*
 * Sends log lines to android.util.Log only while ZsSDKConfig.isDebug() returns true, checked on
 * each call; otherwise every call does nothing. Single-message overloads use the fixed ZSSDK tag,
 * and two-string overloads take the caller's tag.
 */
package com.zs.sdk.framework.util;

import android.util.Log;

import com.zs.sdk.framework.config.ZsSDKConfig;

public class ZsLogUtil {

    private static final String LOG_TAG = "ZSSDK";

    public static void v(String msg) {
        if (ZsSDKConfig.isDebug()) {
            Log.v(LOG_TAG, msg);
        }
    }

    public static void d(String msg) {
        if (ZsSDKConfig.isDebug()) {
            Log.d(LOG_TAG, msg);
        }
    }

    public static void i(String msg) {
        if (ZsSDKConfig.isDebug()) {
            Log.i(LOG_TAG, msg);
        }
    }

    public static void e(String msg) {
        if (ZsSDKConfig.isDebug()) {
            Log.e(LOG_TAG, msg);
        }
    }

    /**
     * Logs the Throwable's stack trace along with the message.
     */
    public static void e(String msg, Throwable throwable) {
        if (ZsSDKConfig.isDebug()) {
            Log.e(LOG_TAG, msg, throwable);
        }
    }

    public static void d(String tag, String msg) {
        if (ZsSDKConfig.isDebug()) {
            Log.d(tag, msg);
        }
    }

    /**
     * Takes the tag first, unlike e(String, Throwable), so e("x", "y") logs "y" under tag "x".
     */
    public static void e(String tag, String msg) {
        if (ZsSDKConfig.isDebug()) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (ZsSDKConfig.isDebug()) {
            Log.i(tag, msg);
        }
    }
}
