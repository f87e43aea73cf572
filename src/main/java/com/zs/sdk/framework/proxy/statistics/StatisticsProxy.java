/*
 * Gives every IStatisticsPlugin method an empty body, so a concrete plugin can extend this class
 * and override only the callbacks it needs. The class is abstract yet declares no abstract
 * methods, so a subclass with no overrides compiles and ignores every event.
 */
package com.zs.sdk.framework.proxy.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.model.ZsRoleParam;

import org.json.JSONObject;

public abstract class StatisticsProxy implements IStatisticsPlugin {
    /**
     * Receives the same properties object that StatisticsImpl.initChannel passes to every plugin;
     * the default ignores it.
     */
    @Override
    public void initChannel(Context context, JSONObject jo) {}

    @Override
    public void setRegisterAccountID(String loginuser_id) {
    }

    @Override
    public void setLoginSuccess(String loginuser_id) {
    }

    @Override
    public void setPaymentStart(String order_id, String amount, String product_name, float currency_amount) {
    }

    @Override
    public void setGamePaymentStart(ZsRoleParam zsRoleParam, ZsPayParam zsPayParam,
        String order_id, String amount, float currency_amount, int payType) {

    }

    @Override
    public void setPayment(String order_id, String amount, String product_name, float currency_amount) {
    }

    /**
     * A subclass that overrides only this five-argument overload gets no payment calls from
     * StatisticsImpl, which calls the six-argument one.
     */
    @Override
    public void setGamePayment(ZsRoleParam zsRoleParam, ZsPayParam zsPayParam, String order_id,
        float currency_amount, int payType) {

    }

    @Override
    public void setGamePayment(ZsRoleParam zsRoleParam, ZsPayParam zsPayParam, String order_id,
        float currency_amount, int payType, boolean payStatus) {
    }

    @Override
    public void setEvent(String eventName) {
    }

    @Override
    public void setGameEvent(ZsRoleParam zsRoleParam, String eventName) {
    }

    @Override
    public void exitSdk() {

    }

    @Override
    public void setUserId(String loginuser_id) {
    }

    @Override
    public void onRegisterInter(String jo) {

    }

    @Override
    public void onRegisterBtn(String jo) {

    }

    @Override
    public void onLoginInter(String jo) {

    }

    @Override
    public void onLoginBtn(String jo) {

    }

    @Override
    public void onApplicationCreate(Application application) {

    }

    @Override
    public void permissionResult() {

    }

    @Override
    public String[] getPermissions() {
        // Returns an empty array rather than null, so a plugin that needs no permissions adds
        // nothing to StatisticsImpl's merged set.
        return new String[0];
    }

    @Override
    public void setUserSceneTag(int tag) {

    }

    /**
     * The lifecycle hooks below do nothing by default; StatisticsImpl forwards each one to every
     * loaded plugin.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }
}
