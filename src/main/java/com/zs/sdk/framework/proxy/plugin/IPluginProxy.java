/*
 * Defines the contract for a channel plugin. It covers application and activity lifecycle hooks,
 * plus SDK actions: channel init, login, logout, payment, the float icon, the customer service
 * centre, and role events that carry a ZsRoleParam. PluginProxyImpl implements it by passing every
 * call on to a single plugin instance created by reflection from a class name.
 */
package com.zs.sdk.framework.proxy.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.model.ZsRoleParam;

public interface IPluginProxy {

    void attachBaseContext(Application application);

    void applicationOnCreate(Application application);

    void onCreate(Bundle savedInstanceState, Activity activity);

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();

    void onRestart();

    void onNewIntent(Intent intent);

    /**
     * 渠道 SDK 初始化
     */
    void initChannelSDK();

    /**
     * 显示浮标
     */
    void showFloat();

    /**
     * 关闭浮标
     */
    void closeFloat();

    /**
     * 打开客服中心
     */
    void openCustomerServiceCenter();

    /**
     * 登陆
     */
    void login();

    /**
     * 登出
     */
    void logout();

    /**
     * 支付
     */
    void pay(ZsPayParam zsPayParam);

    /**
     * 检查更新开始
     */
    void CheckUpdateStart(ZsRoleParam param);

    /**
     * 检查更新结束
     */
    void CheckUpdateFinish(ZsRoleParam param);

    /**
     * 点击进入游戏按钮
     */
    void ClickEnterGameButton(ZsRoleParam param);

    /**
     * 创建角色
     */
    void createRole(ZsRoleParam param);
    /**
     * 进入游戏
     */
    void enterGame(ZsRoleParam param);


    /**
     * 角色升级
     */
    void roleUpLevel(ZsRoleParam param);






    /**
     * Same signature as IExtra.onActivityResult, but this call reaches the plugin through
     * PluginProxyImpl rather than the ExtraImpl listener list.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Returns the plugin's boolean, which PluginProxyImpl hands back to its caller unchanged.
     */
    boolean onBackPressed();

    void onSaveInstanceState(Bundle outState);

    void onConfigurationChanged(Configuration newConfig);
}
