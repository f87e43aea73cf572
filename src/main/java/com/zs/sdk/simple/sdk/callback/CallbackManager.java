/*
 * Static slots for the login and logout listeners; either may be null.
 */
package com.zs.sdk.simple.sdk.callback;

public class CallbackManager {

    public static ILoginCallback mLoginCallback;
    public static ILogoutCallback mLogoutCallback;

}
