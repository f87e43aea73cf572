/*
 * Stand-in for the TapTap SDK (a sign-in service no registry serves): the members this app calls,
 * plain. It signs nobody in and reaches no TapTap server.
 */
package com.tapsdk.antiaddictionui;

import android.app.Activity;

import com.tapsdk.antiaddiction.Config;

/**
 * The anti-addiction service. With no TapTap server to ask, a started check answers 1200 (the
 * service's "request failed" code).
 */
public class AntiAddictionUIKit {
    public static final int INVALID_CLIENT_OR_NETWORK_ERROR = 1200;
    private static Config sConfig;
    private static AntiAddictionUICallback sCallback;
    private static String sUserId;

    public static void init(Activity activity, Config config) {
        sConfig = config;
    }

    public static void setTestEnvironment(Activity activity, boolean test) {
    }

    public static void setAntiAddictionCallback(AntiAddictionUICallback callback) {
        sCallback = callback;
    }

    public static void startupWithTapTap(Activity activity, String userId) {
        sUserId = userId;
        if (sCallback != null) {
            sCallback.onCallback(INVALID_CLIENT_OR_NETWORK_ERROR, null);
        }
    }

    public static void logout() {
        sUserId = null;
    }
}
