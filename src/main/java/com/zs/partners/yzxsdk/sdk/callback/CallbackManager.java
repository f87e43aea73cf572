/*
 * Holds the login and logout callbacks in static fields shared across the SDK.
 */
package com.zs.partners.yzxsdk.sdk.callback;

public class CallbackManager {

    public static ILoginCallback mLoginCallback; //登录回调

    public static ILogoutCallback mLogoutCallback; //登出回调
}
