package com.zs.partners.yzxsdk.sdk.callback;

/**
 * 登出回调接口
 */
public interface ILogoutCallback {
    // 登出登录成功
    void logoutSuccess();

    // 登出登录失败
    void logoutFail();
}
