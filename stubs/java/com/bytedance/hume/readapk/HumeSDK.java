/*
 * Stand-in for Bytedance's Hume SDK (reads the channel written into the APK), which no registry
 * serves: the members TouTiaoPlugin calls. The APK here carries no Hume channel, so getChannel
 * answers null; only test code may give the APK one (channel).
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public final class HumeSDK {
    /** The channel the APK carries; null: none. Only test code sets it. */
    public static String channel;

    private HumeSDK() {
    }

    public static String getChannel(Context context) {
        return channel;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
