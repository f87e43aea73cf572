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
 * null and a sign-in fails, unless test code sets current or nextSignIn.
 */
public class TDSUser {
    /** The signed-in user; test code may set it as if one had signed in earlier. */
    public static TDSUser current;
    /** Test code only: the user the next sign-in signs in; null: it fails. */
    public static TDSUser nextSignIn;
    private final String sessionToken;

    public TDSUser(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public static TDSUser currentUser() {
        return current;
    }

    public static void logOut() {
        current = null;
    }

    public static void loginWithTapTap(Activity activity, Callback<TDSUser> callback, String... permissions) {
        TDSUser user = nextSignIn;
        nextSignIn = null;
        if (user == null) {
            callback.onFail(new TapError("TapTap is not available"));
            return;
        }
        current = user;
        callback.onSuccess(user);
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
