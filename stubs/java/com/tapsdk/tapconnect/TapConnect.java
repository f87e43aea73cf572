/*
 * Stand-in for the TapTap SDK (a sign-in service no registry serves): the members this app calls,
 * plain. It signs nobody in and reaches no TapTap server.
 */
package com.tapsdk.tapconnect;

import android.app.Activity;

public class TapConnect {
    public static void init(Activity activity, String clientId, String clientToken, boolean showFloat) {
    }
}
