/*
 * Exposes the SDK to the game through one shared ZsSDK object that implements ISdk and forwards
 * every call, with its arguments unchanged, to a single ZsSdkImpl created with it. Return values
 * come straight back from that delegate, so user info, role parameters, init status and the rest
 * of the state live in ZsSdkImpl, not here. ZsApplication drives the two application-level calls;
 * the game drives the activity callbacks and the account, role and payment calls.
 */
package com.zs.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zs.sdk.framework.callback.ZsResultCallback;
import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.model.ZsRoleParam;
import com.zs.sdk.framework.model.ZsUserInfo;
import com.zs.sdk.framework.proxy.extra.IExtra;
import com.zs.sdk.framework.proxy.sdk.ISdk;
import com.zs.sdk.framework.proxy.sdk.ZsSdkImpl;

import org.json.JSONObject;

/**
 * SDK的唯一对外类
 * 不应该对外提供实际功能的方法，而是将功能委托给sdkImpl实现
 * 合作方不应该直接持有ZsSdkImpl对象进行调用，而是应该用此类进行调用
 */
public final class ZsSDK implements ISdk {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking; with the private constructor it is the only ZsSDK.
     */
    private static final ZsSDK INSTANCE = new ZsSDK();

    /**
     * Final and set once; since only one ZsSDK exists, every caller reaches the same ZsSdkImpl and
     * its state.
     */
    private final ISdk mSdkImpl = new ZsSdkImpl();

    public static ZsSDK getInstance() {
        return INSTANCE;
    }

    private ZsSDK() {
    }

    @Override
    public void init(Context context) {
        mSdkImpl.init(context);
    }

    @Override
    public void setResultCallback(ZsResultCallback callback) {
        mSdkImpl.setResultCallback(callback);
    }

    /**
     * The code and JSON object pass through as given; any meaning of particular codes is defined
     * by the delegate.
     */
    @Override
    public void sendResult(int code, JSONObject data) {
        mSdkImpl.sendResult(code, data);
    }

    @Override
    public void sendInitSuccess() {
        mSdkImpl.sendInitSuccess();
    }

    @Override
    public void sendLoginSuccess() {
        mSdkImpl.sendLoginSuccess();
    }

    /**
     * The variant with loginType forwards the string as given. The variant without it takes no
     * argument.
     */
    @Override
    public void sendLoginSuccess(String loginType) {
        mSdkImpl.sendLoginSuccess(loginType);
    }

    @Override
    public void sendLogoutSuccess() {
        mSdkImpl.sendLogoutSuccess();
    }

    @Override
    public void sendPaySuccess(ZsPayParam payParam) {
        mSdkImpl.sendPaySuccess(payParam);
    }

    /**
     * The getters add nothing of their own: whatever the delegate returns, null included, reaches
     * the caller as is.
     */
    @Override
    public Activity getActivity() {
        return mSdkImpl.getActivity();
    }

    @Override
    public String getSessionId() {
        return mSdkImpl.getSessionId();
    }

    @Override
    public Application getApplication() {
        return mSdkImpl.getApplication();
    }

    @Override
    public ZsRoleParam getCreateRoleParam() {
        return mSdkImpl.getCreateRoleParam();
    }

    @Override
    public ZsRoleParam getEnterRoleParam() {
        return mSdkImpl.getEnterRoleParam();
    }

    @Override
    public ZsRoleParam getLevelRoleParam() {
        return mSdkImpl.getLevelRoleParam();
    }

    @Override
    public void addExtraInterface(IExtra iExtra) {
        mSdkImpl.addExtraInterface(iExtra);
    }

    @Override
    public void removeExtraInterface(IExtra iExtra) {
        mSdkImpl.removeExtraInterface(iExtra);
    }

    /**
     * setInitStatus and setPartnerOut only write into the delegate; getPartnerOut and
     * getIsBackGround read back through it as well.
     */
    @Override
    public void setInitStatus(boolean status) {
        mSdkImpl.setInitStatus(status);
    }

    @Override
    public void setPartnerOut(int status) {
        mSdkImpl.setPartnerOut(status);
    }

    @Override
    public int getPartnerOut() {
        return mSdkImpl.getPartnerOut();
    }

    @Override
    public boolean getIsBackGround() {
        return mSdkImpl.getIsBackGround();
    }

    @Override
    public void setUserInfo(ZsUserInfo userInfo) {
        mSdkImpl.setUserInfo(userInfo);
    }

    @Override
    public ZsUserInfo getUserInfo() {
        return mSdkImpl.getUserInfo();
    }

    /**
     * Reached from ZsApplication.attachBaseContext with the Application itself, after the base
     * context is attached and the warning flag is set.
     */
    @Override
    public void attachBaseContext(Application application) {
        mSdkImpl.attachBaseContext(application);
    }

    /**
     * Reached from ZsApplication.onCreate after super.onCreate, so under that class it comes after
     * attachBaseContext for the same Application.
     */
    @Override
    public void applicationOnCreate(Application application) {
        mSdkImpl.applicationOnCreate(application);
    }

    /**
     * The only activity lifecycle callback that carries the Activity; onStart, onPause, onResume,
     * onStop, onDestroy and onRestart take no arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        mSdkImpl.onCreate(savedInstanceState, activity);
    }

    @Override
    public void onStart() {
        mSdkImpl.onStart();
    }

    @Override
    public void onPause() {
        mSdkImpl.onPause();
    }

    @Override
    public void onResume() {
        mSdkImpl.onResume();
    }

    @Override
    public void onStop() {
        mSdkImpl.onStop();
    }

    @Override
    public void onDestroy() {
        mSdkImpl.onDestroy();
    }

    @Override
    public void onRestart() {
        mSdkImpl.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        mSdkImpl.onNewIntent(intent);
    }

    @Override
    public void initChannelSDK() {
        mSdkImpl.initChannelSDK();
    }

    @Override
    public void login() {
        mSdkImpl.login();
    }

    @Override
    public void logout() {
        mSdkImpl.logout();
    }

    @Override
    public void pay(ZsPayParam payParam) {
        mSdkImpl.pay(payParam);
    }

    /**
     * Each role-stage call forwards its ZsRoleParam unchanged; getCreateRoleParam,
     * getEnterRoleParam and getLevelRoleParam read role data back from the same delegate.
     */
    @Override
    public void CheckUpdateStart(ZsRoleParam roleParam) {
        mSdkImpl.CheckUpdateStart(roleParam);
    }

    @Override
    public void CheckUpdateFinish(ZsRoleParam roleParam) {
        mSdkImpl.CheckUpdateFinish(roleParam);
    }

    @Override
    public void ClickEnterGameButton(ZsRoleParam roleParam) {
        mSdkImpl.ClickEnterGameButton(roleParam);
    }

    @Override
    public void createRole(ZsRoleParam roleParam) {
        mSdkImpl.createRole(roleParam);
    }

    @Override
    public void enterGame(ZsRoleParam roleParam) {
        mSdkImpl.enterGame(roleParam);
    }

    @Override
    public void roleUpLevel(ZsRoleParam roleParam) {
        mSdkImpl.roleUpLevel(roleParam);
    }

    /**
     * Activity and permission results are forwarded with their intent and arrays as given, with no
     * check for null or matching lengths.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mSdkImpl.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mSdkImpl.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns the delegate's boolean unchanged, so its meaning for the caller's back handling is
     * set in ZsSdkImpl.
     */
    @Override
    public boolean onBackPressed() {
        return mSdkImpl.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mSdkImpl.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mSdkImpl.onConfigurationChanged(newConfig);
    }

    @Override
    public void showFloat() {
        mSdkImpl.showFloat();
    }

    @Override
    public void closeFloat() {
        mSdkImpl.closeFloat();
    }

    @Override
    public void openCustomerServiceCenter() {
        mSdkImpl.openCustomerServiceCenter();
    }

    /**
     * Game id, package and partner id come from the delegate on each call; nothing is cached here.
     */
    @Override
    public String getGameId() {
        return mSdkImpl.getGameId();
    }

    @Override
    public String getGamePkg() {
        return mSdkImpl.getGamePkg();
    }

    @Override
    public String getGamePartnerId() {
        return mSdkImpl.getGamePartnerId();
    }
}
