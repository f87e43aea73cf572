/*
 * Holds one IPluginProxy, created by reflection, and passes every interface call to it unchanged,
 * returning onBackPressed's result as it is. init loads the named class only while no plugin is
 * set; once one exists, init logs and returns, keeping the first instance. replacePlugin loads one
 * fixed class name and overwrites whatever plugin is set. A missing class is fatal in both
 * methods, but access or instantiation failures are only logged.
 */
package com.zs.sdk.framework.proxy.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.model.ZsRoleParam;
import com.zs.sdk.framework.util.ZsLogUtil;

public final class PluginProxyImpl implements IPluginProxy {
    /**
     * Stays null until init or replacePlugin succeeds, and is shared by every caller of the
     * singleton.
     */
    private IPluginProxy mPluginProxy;
    private static final PluginProxyImpl INSTANCE = new PluginProxyImpl();

    public static PluginProxyImpl getInstance() {
        return INSTANCE;
    }

    public void init(String className) {
        ZsLogUtil.v("开始初始化插件：" + className);
        // The early return ignores className, so calling init again with a different class keeps
        // the first plugin.
        if (mPluginProxy != null) {
            ZsLogUtil.v("插件" + className + "已初始化");
            return;
        }
        try {
            // newInstance needs an accessible no-argument constructor. A class that does not
            // implement IPluginProxy fails the cast with a ClassCastException, which none of the
            // catch blocks handle.
            mPluginProxy = (IPluginProxy) Class.forName(className).newInstance();
            ZsLogUtil.v("插件" + className + "初始化成功");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            ZsLogUtil.e("插件" + className + "初始化失败#1 message=" + e.getMessage());
            throw new RuntimeException("初始化插件失败：" + className);
        } catch (IllegalAccessException e) {
            ZsLogUtil.e("插件" + className + "初始化失败#2 message=" + e.getMessage());
            e.printStackTrace();
        } catch (InstantiationException e) {
            ZsLogUtil.e("插件" + className + "初始化失败#3 message=" + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Unlike init, this has no null guard and always replaces the current plugin. The old instance
     * receives no lifecycle call before it is dropped.
     */
    public void replacePlugin() {
        try {
            mPluginProxy = (IPluginProxy) Class.forName("com.zs.partners.yzxsdk.SDKPlugin").newInstance();
            ZsLogUtil.v("替换插件成功");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            ZsLogUtil.e("替换插件失败：" + "com.zs.partners.yzxsdk.SDKPlugin");
            throw new RuntimeException("替换插件失败：" + "com.zs.partners.yzxsdk.SDKPlugin");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void attachBaseContext(Application application) {
        // Every delegate call assumes init or replacePlugin has set mPluginProxy. While it is null,
        // each call throws NullPointerException.
        mPluginProxy.attachBaseContext(application);
    }

    @Override
    public void applicationOnCreate(Application application) {
        mPluginProxy.applicationOnCreate(application);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        mPluginProxy.onCreate(savedInstanceState, activity);
    }

    @Override
    public void onStart() {
        mPluginProxy.onStart();
    }

    @Override
    public void onPause() {
        mPluginProxy.onPause();
    }

    @Override
    public void onResume() {
        mPluginProxy.onResume();
    }

    @Override
    public void onStop() {
        mPluginProxy.onStop();
    }

    @Override
    public void onDestroy() {
        mPluginProxy.onDestroy();
    }

    @Override
    public void onRestart() {
        mPluginProxy.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        mPluginProxy.onNewIntent(intent);
    }

    @Override
    public void initChannelSDK() {
        mPluginProxy.initChannelSDK();
    }

    @Override
    public void login() {
        mPluginProxy.login();
    }

    @Override
    public void logout() {
        mPluginProxy.logout();
    }

    @Override
    public void pay(ZsPayParam zsPayParam) {
        mPluginProxy.pay(zsPayParam);
    }

    @Override
    public void CheckUpdateStart(ZsRoleParam param) {
        mPluginProxy.CheckUpdateStart(param);
    }

    @Override
    public void CheckUpdateFinish(ZsRoleParam param) {
        mPluginProxy.CheckUpdateFinish(param);
    }

    @Override
    public void ClickEnterGameButton(ZsRoleParam param) {
        mPluginProxy.ClickEnterGameButton(param);
    }

    @Override
    public void createRole(ZsRoleParam param) {
        mPluginProxy.createRole(param);
    }

    @Override
    public void enterGame(ZsRoleParam param) {
        mPluginProxy.enterGame(param);
    }

    @Override
    public void roleUpLevel(ZsRoleParam param) {
        mPluginProxy.roleUpLevel(param);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPluginProxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mPluginProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onBackPressed() {
        // Returns the plugin's own answer, so the delegate decides whether the back press counts
        // as handled.
        return mPluginProxy.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mPluginProxy.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mPluginProxy.onConfigurationChanged(newConfig);
    }

    /**
     * The float icon and customer service methods forward in the same way as the lifecycle calls
     * above.
     */
    @Override
    public void showFloat() {
        mPluginProxy.showFloat();
    }

    @Override
    public void closeFloat() {
        mPluginProxy.closeFloat();
    }

    @Override
    public void openCustomerServiceCenter() {
        mPluginProxy.openCustomerServiceCenter();
    }
}
