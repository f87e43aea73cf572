/*
 * Stand-in for Bytedance AppLog's GameReportHelper (game event reports), which no registry serves:
 * the members TouTiaoPlugin calls. Each call goes to AppLog's record list.
 */
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

public final class GameReportHelper {
    private GameReportHelper() {
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.calls.add("onEventRegister " + method + " " + isSuccess);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        AppLog.calls.add("onEventLogin " + method + " " + isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        AppLog.calls.add("onEventPurchase " + type + " " + name + " " + id + " " + num + " " + channel
                + " " + currency + " " + isSuccess + " " + amount);
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.calls.add("onEventCreateGameRole " + roleId);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.calls.add("onEventUpdateLevel " + level);
    }
}
