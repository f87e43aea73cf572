/*
 * Passes the application's first two lifecycle callbacks to the ZsSDK singleton, each after the
 * superclass call. Before the first of them, it uses reflection to set the framework's hidden-API
 * warning flag. A game Application that overrides these callbacks keeps this behaviour only if it
 * calls super or the matching ZsSDK methods in the same order.
 */
package com.zs.sdk;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * SDK提供的Application类，如果游戏Application完全重写此类的生命周期回调
 * 请使用本类中对应的方法进行触发
 */
public class ZsApplication extends Application {

    /**
     * Application的第一个生命周期方法
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before ZsSDK.attachBaseContext, so the flag is already set when SDK start-up
        // begins.
        closeAndroidPDialog();

        ZsSDK.getInstance().attachBaseContext(this);
    }

    /**
     * Application的第二个生命周期方法
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ZsSDK.getInstance().applicationOnCreate(this);
    }

    /**
     * 通过反射关闭隐藏API警告弹窗
     */
    private void closeAndroidPDialog() {
        // Each reflective step has its own try block, so a missing class, method or field in one
        // is printed and does not stop the other.
        try {
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver; the object
            // it returns is the one whose flag is set below.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
