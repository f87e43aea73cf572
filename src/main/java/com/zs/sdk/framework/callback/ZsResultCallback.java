package com.zs.sdk.framework.callback;

import org.json.JSONObject;

/**
 * SDK 结果回调，由游戏通过 ZsSDK.setResultCallback 注册
 */
public interface ZsResultCallback {

    /**
     * @param code 结果码 1：初始化成功 2：初始化失败 3：登录成功 4：登录失败 7：登出成功 9：支付成功 11：支付失败 13：支付离开
     * @param data 结果数据，可能为 null
     */
    void onResult(int code, JSONObject data);
}
