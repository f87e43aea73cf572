/*
 * Every method returns nothing, so a plugin reports nothing back. One call serves the application,
 * initChannel hands over the app info, and the rest mirror the activity lifecycle.
 */
package com.zs.sdk.framework.proxy.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * 推送插件接口，插件类名由配置 SDK_PUSH_PLUGIN 给出，PushImpl 把每个调用转发给所有插件
 */
public interface IPushPlugin
{
    void onApplicationCreate(Application mApp);

    /**
     * 推送渠道初始化
     */
    void initChannel(Context context, JSONObject appInfo);

    void onCreate(Bundle savedInstanceState, Activity mActivity);

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();

    void onRestart();
}
