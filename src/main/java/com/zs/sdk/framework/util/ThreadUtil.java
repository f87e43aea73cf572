/*
 * Runs a Runnable on the main thread. It runs at once when the caller is already on the main
 * Looper, and otherwise later through a Handler bound to that Looper.
 */
package com.zs.sdk.framework.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程切换工具
 */
public class ThreadUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 在主线程执行：已在主线程时直接执行，否则投递到主线程的消息队列
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
