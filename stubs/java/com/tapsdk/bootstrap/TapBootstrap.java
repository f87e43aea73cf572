/*
 * Stand-in for the TapTap SDK (a sign-in service no registry serves): the members this app calls,
 * plain. It signs nobody in and reaches no TapTap server.
 */
package com.tapsdk.bootstrap;

import android.app.Activity;

import com.tds.common.entities.TapConfig;

public class TapBootstrap {
    /** The settings init was given. */
    public static TapConfig config;

    public static void init(Activity activity, TapConfig config) {
        TapBootstrap.config = config;
    }
}
