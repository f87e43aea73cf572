/*
 * Login result listener; ZsLoginController calls the overload that also passes a login type
 * string.
 */
package com.zs.sdk.simple.sdk.callback;

import com.zs.sdk.framework.model.ZsUserInfo;

public interface ILoginCallback {

    void loginSuccess(ZsUserInfo zsUserInfo);//登录成功回调

    void loginSuccess(ZsUserInfo zsUserInfo,String loginType);//登录成功回调

    void loginFail();//登录失败
}
