/*
 * Stand-in for the TapTap SDK (a sign-in service no registry serves): the members this app calls,
 * plain. It signs nobody in and reaches no TapTap server.
 */
package com.tapsdk.bootstrap.account;

import android.app.Activity;

import com.tapsdk.bootstrap.Callback;
import com.tapsdk.bootstrap.exceptions.TapError;

/**
 * The signed-in TapTap user. Without the TapTap app and server nobody signs in: currentUser() is
 * null and a sign-in fails.
 */
public class TDSUser {
    private static TDSUser sCurrent;
    private final String sessionToken;

    private TDSUser(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public static TDSUser currentUser() {
        return sCurrent;
    }

    public static void logOut() {
        sCurrent = null;
    }

    public static void loginWithTapTap(Activity activity, Callback<TDSUser> callback, String... permissions) {
        if (sCurrent != null) {
            callback.onSuccess(sCurrent);
        } else {
            callback.onFail(new TapError("TapTap is not available"));
        }
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
