/*
 * Adapts a login, logout and payment SDK to the host framework's plugin interface by forwarding
 * lifecycle events and framework calls to the static ZS facade. onCreate captures the host
 * Activity. Every later call needs that Activity, or initChannelSDK fetches it from ZsSDK instead.
 * initChannelSDK registers callbacks that relay ZS login and logout results back to ZsSDK,
 * initialises ZS, and then reports init success. Before delegating, login, logout, pay and
 * onResume each set a different user scene tag on StatisticsImpl. Most other lifecycle and role
 * hooks are left empty.
 */
package com.zs.partners.yzxsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zs.partners.yzxsdk.sdk.ZS;
import com.zs.partners.yzxsdk.sdk.alarm.AlarmService;
import com.zs.partners.yzxsdk.sdk.callback.ILoginCallback;
import com.zs.partners.yzxsdk.sdk.callback.ILogoutCallback;
import com.zs.partners.yzxsdk.sdk.view.floatball.activity.ZsCustomerActivity;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.model.ZsRoleParam;
import com.zs.sdk.framework.model.ZsUserInfo;
import com.zs.sdk.framework.net.Http;
import com.zs.sdk.framework.proxy.plugin.PluginProxy;
import com.zs.sdk.framework.proxy.statistics.StatisticsImpl;

public class SDKPlugin extends PluginProxy {

    /**
     * Host Activity shared by every forwarding call; it is null until onCreate runs or
     * initChannelSDK falls back to ZsSDK's activity.
     */
    private Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        mActivity = activity;
        // ZS.onCreate builds the float view and raises SDK_INIT_FLAG, so ZS.login and ZS.pay stay
        // inert if this hook is skipped.
        ZS.onCreate(activity);
    }

    @Override
    public void onDestroy() {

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
        // The alarm service starts on each resume and stops on each stop, so it runs only while
        // the Activity is visible.
        StatisticsImpl.getInstance().setUserSceneTag(1002);
        AlarmService.startService(mActivity);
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
        AlarmService.stopService(mActivity);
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
        // Covers the case where initChannelSDK runs before onCreate, so ZS.init still gets an
        // Activity.
        if (mActivity == null) {
            mActivity = ZsSDK.getInstance().getActivity();
        }
        // Both loginSuccess overloads are relayed to ZsSDK, with or without a payload; a failure
        // is not reported upward.
        ZS.setLoginCallback(new ILoginCallback() {
            @Override
            public void loginSuccess(ZsUserInfo userInfo) {
                ZsSDK.getInstance().sendLoginSuccess();
            }

            @Override
            public void loginSuccess(ZsUserInfo userInfo, String payload) {
                ZsSDK.getInstance().sendLoginSuccess(payload);
            }

            @Override
            public void loginFail() {
            }
        });
        // ZS.logout calls this callback only after it has cleared its own state, so ZsSDK learns
        // of the logout last.
        ZS.setLogoutCallback(new ILogoutCallback() {
            @Override
            public void logoutSuccess() {
                ZsSDK.getInstance().sendLogoutSuccess();
            }

            @Override
            public void logoutFail() {
            }
        });
        // Callbacks are registered before ZS.init, and init success is sent only after ZS.init
        // returns.
        ZS.init(mActivity);
        ZsSDK.getInstance().sendInitSuccess();
    }

    @Override
    public void login() {
        StatisticsImpl.getInstance().setUserSceneTag(1001);
        ZS.login(mActivity);
    }

    @Override
    public void logout() {
        StatisticsImpl.getInstance().setUserSceneTag(1004);
        ZS.logout(mActivity);
    }

    @Override
    public void pay(ZsPayParam param) {
        StatisticsImpl.getInstance().setUserSceneTag(1003);
        ZS.pay(mActivity, param);
    }

    @Override
    public void showFloat() {
    }

    @Override
    public void closeFloat() {
    }

    /**
     * Always shows the exit dialog and returns true, so the host never handles the back press
     * itself.
     */
    @Override
    public boolean onBackPressed() {
        ZS.onBackPressed(mActivity);
        return true;
    }

    @Override
    public void openCustomerServiceCenter() {
        Intent it = new Intent(mActivity, ZsCustomerActivity.class);
        // The "service_kf" config value is built into a URL and passed under the "weburl" extra
        // for ZsCustomerActivity to load.
        it.putExtra("weburl", Http.url(ZsSDKConfig.readSdkConfig("service_kf")).buildUrl());
        mActivity.startActivity(it);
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
