/*
 * Stand-in for the TapTap SDK (a sign-in service no registry serves): the members this app calls,
 * plain. It signs nobody in and reaches no TapTap server.
 */
package com.tapsdk.antiaddictionui;

import android.app.Activity;

import com.tapsdk.antiaddiction.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The anti-addiction service. With no TapTap server to ask, a started check answers 1200 (the
 * service's "request failed" code) unless test code has put the answer in answers.
 */
public class AntiAddictionUIKit {
    /** The settings init was given. */
    public static Config config;
    private static AntiAddictionUICallback sCallback;
    /** Test code only: the codes the next checks answer, in turn. */
    public static final List<Integer> answers = new ArrayList<>();
    /** The user ids checks were started with, oldest first. */
    public static final List<String> startups = new ArrayList<>();

    public static void init(Activity activity, Config config) {
        AntiAddictionUIKit.config = config;
    }

    public static void setTestEnvironment(Activity activity, boolean test) {
    }

    public static void setAntiAddictionCallback(AntiAddictionUICallback callback) {
        sCallback = callback;
    }

    public static void startupWithTapTap(Activity activity, String userId) {
        startups.add(userId);
        int code = answers.isEmpty() ? 1200 : answers.remove(0);
        if (sCallback != null) {
            sCallback.onCallback(code, null);
        }
    }

    public static void logout() {
    }
}
