/*
 * Connects the anti-addiction kit to the SDK. The first shareInstance call builds the one
 * instance, and its constructor registers a single kit listener. That listener wraps each result
 * code as {"code": n} and passes it to whichever SdkCallback was set last. Every code arrives
 * through onSuccess, never onFail.
 */
package com.zs.partners.yzxsdk.sdk.utils.common;

import android.content.Context;

import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.zs.sdk.framework.controller.SdkCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 防沉迷结果转发：把 AntiAddictionUIKit 的结果码（500 登录成功、1001 切换账号、1200 数据请求失败、
 * 9002 实名中断）以 {"code":...} 交给当前设置的回调
 */
public class ZsSDKAntiAddiction {
    private static ZsSDKAntiAddiction sInstance;
    private SdkCallback mCallback;

    private ZsSDKAntiAddiction() {
        AntiAddictionUIKit.setAntiAddictionCallback(new AntiAddictionUICallback() {
            @Override
            public void onCallback(int code, Map<String, Object> extras) {
                // Codes that arrive before any callback is set are dropped, not queued.
                if (mCallback == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject();
                    object.put("code", code);
                    mCallback.onSuccess(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creation happens once under the class lock, so the kit listener is registered only once.
     */
    public static synchronized ZsSDKAntiAddiction shareInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ZsSDKAntiAddiction();
        }
        return sInstance;
    }

    /**
     * Single slot: each call replaces the previous callback.
     */
    public void setAddictionUICallback(SdkCallback callback) {
        mCallback = callback;
    }
}
