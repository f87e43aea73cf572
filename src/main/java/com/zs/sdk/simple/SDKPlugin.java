package com.zs.sdk.simple;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.model.ZsRoleParam;
import com.zs.sdk.framework.model.ZsUserInfo;
import com.zs.sdk.framework.proxy.plugin.PluginProxy;
import com.zs.sdk.framework.proxy.statistics.StatisticsImpl;
import com.zs.sdk.simple.sdk.ZSS;
import com.zs.sdk.simple.sdk.callback.ILoginCallback;
import com.zs.sdk.simple.sdk.callback.ILogoutCallback;

/**
 * Channel plugin for the simple SDK: forwards the framework's lifecycle and account calls to ZSS.
 * Selected by naming this class as SDK_PLUGIN. The hooks left empty do nothing for this channel.
 */
public class SDKPlugin extends PluginProxy {

    private Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        // ZSS.onCreate creates the float view and sets the init flag that login, logout and pay
        // check.
        mActivity = activity;
        ZSS.onCreate(activity);
    }

    @Override
    public void onDestroy() {
        ZSS.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onResume() {
        StatisticsImpl.getInstance().setUserSceneTag(1002);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void applicationOnCreate(Application application) {

    }

    @Override
    public void attachBaseContext(Application application) {

    }

    @Override
    public void initChannelSDK() {
        // Fallback for when this runs before onCreate.
        if (mActivity == null) {
            mActivity = ZsSDK.getInstance().getActivity();
        }
        // Both callbacks are in place before ZSS.init, so any later login or logout reports back.
        ZSS.setLoginCallback(new ILoginCallback() {
            @Override
            public void loginSuccess(ZsUserInfo zsUserInfo) {
                ZsSDK.getInstance().sendLoginSuccess();
            }

            @Override
            public void loginSuccess(ZsUserInfo zsUserInfo, String loginType) {
                ZsSDK.getInstance().sendLoginSuccess(loginType);
            }

            // Failures are not forwarded; the login dialog stays open for another try.
            @Override
            public void loginFail() {
            }
        });
        ZSS.setLogoutCallback(new ILogoutCallback() {
            @Override
            public void logoutSuccess() {
                ZsSDK.getInstance().sendLogoutSuccess();
            }

            @Override
            public void logoutFail() {
            }
        });
        // ZSS.init shows the float icon.
        ZSS.init(mActivity);
        ZsSDK.getInstance().sendInitSuccess();
    }

    @Override
    public void login() {
        StatisticsImpl.getInstance().setUserSceneTag(1001);
        ZSS.login(mActivity);
    }

    @Override
    public void logout() {
        StatisticsImpl.getInstance().setUserSceneTag(1004);
        ZSS.logout(mActivity);
    }

    @Override
    public void pay(ZsPayParam param) {
        StatisticsImpl.getInstance().setUserSceneTag(1003);
        ZSS.pay(mActivity, param);
    }

    @Override
    public void showFloat() {
        ZSS.showFloat();
    }

    @Override
    public void closeFloat() {
        ZSS.hideFloat();
    }

    /**
     * Always reports the back press as handled and shows the exit dialog instead.
     */
    @Override
    public boolean onBackPressed() {
        ZSS.onBackPressed(mActivity);
        return true;
    }

    /**
     * The simple SDK has no customer service page.
     */
    @Override
    public void openCustomerServiceCenter() {
    }

    @Override
    public void CheckUpdateStart(ZsRoleParam param) {

    }

    @Override
    public void CheckUpdateFinish(ZsRoleParam param) {

    }

    @Override
    public void ClickEnterGameButton(ZsRoleParam param) {

    }

    @Override
    public void createRole(ZsRoleParam param) {

    }

    @Override
    public void roleUpLevel(ZsRoleParam param) {

    }

    @Override
    public void enterGame(ZsRoleParam param) {

    }

}
