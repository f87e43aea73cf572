/*
 * Lazily creates one main-looper Handler shared by all callers, so work posted from any thread
 * runs on the UI thread.
 */
package com.zs.partners.yzxsdk.sdk.utils.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler，用于延时执行和切回主线程
 */
public class ZsSDKHandler {

    private static Handler sHandler;

    public static synchronized Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }
}
