/*
 * Stand-in for Bytedance AppLog (Toutiao's analytics SDK), which no registry serves: the members
 * TouTiaoPlugin calls. It sends nothing anywhere. init gives this install its ids (device, install,
 * session), made here at random since there is no server to register with; before init they are
 * null. Each call goes to the plain record list `calls`, oldest first.
 */
package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class AppLog {
    /** Every call, as "name arg1 arg2 ...", oldest first. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private static String did;
    private static String iid;
    private static String ssid;

    private AppLog() {
    }

    public static void init(Context context, InitConfig config) {
        did = UUID.randomUUID().toString();
        iid = UUID.randomUUID().toString();
        ssid = UUID.randomUUID().toString();
        calls.add("init " + config.aid + " " + config.channel);
    }

    public static String getDid() {
        return did;
    }

    public static String getIid() {
        return iid;
    }

    public static String getSsid() {
        return ssid;
    }

    public static void onPause(Context context) {
        calls.add("onPause " + (context != null));
    }

    public static void onResume(Context context) {
        calls.add("onResume " + (context != null));
    }
}
