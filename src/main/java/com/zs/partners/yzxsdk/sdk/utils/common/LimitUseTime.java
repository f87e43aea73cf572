package com.zs.partners.yzxsdk.sdk.utils.common;

/**
 * 防止重复点击：窗口期内的再次点击视为重复
 */
public class LimitUseTime {
    /**
     * A repeat within this many milliseconds of the last accepted click is a fast click.
     */
    private static final long WINDOW = 1000;
    private static final LimitUseTime INSTANCE = new LimitUseTime();

    private long lastClickTime;

    private LimitUseTime() {
    }

    /**
     * Only an accepted click moves the window. lastClickTime starts at 0, so the first click
     * always passes.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - INSTANCE.lastClickTime < WINDOW) {
            return true;
        }
        INSTANCE.lastClickTime = now;
        return false;
    }
}
