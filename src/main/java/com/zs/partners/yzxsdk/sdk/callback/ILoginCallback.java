/*
 * Callback a caller implements to learn of login success, with or without extra data, or of login
 * failure.
 */
package com.zs.partners.yzxsdk.sdk.callback;

import com.zs.sdk.framework.model.ZsUserInfo;

/**
 * 登录回调接口
 */
public interface ILoginCallback {

    // 登录成功
    void loginSuccess(ZsUserInfo userInfo);

    void loginSuccess(ZsUserInfo userInfo, String extra);
    
    // 登录失败
    void loginFail();

}
