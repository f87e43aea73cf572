/*
 * Stand-in for the TapTap SDK (a sign-in service no registry serves): the members this app calls,
 * plain. It signs nobody in and reaches no TapTap server.
 */
package com.taptap.sdk;

import android.content.Context;

public class TapLoginHelper {
    private static String sClientId;

    public static void init(Context context, String clientId) {
        sClientId = clientId;
    }
}
