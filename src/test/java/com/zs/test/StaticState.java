/*
 * Resets the app's static state in a fixed order: listed Strings are nulled, each singleton's
 * INSTANCE is refilled from a freshly built instance, holder classes' static flags and object
 * references are cleared, the listed classes' record lists are emptied and their other fields
 * nulled, and last the config buffer map is emptied. Only reset() is called from outside, and
 * copyFields serves the singleton step. Each class is found by Class.forName, so a missing class
 * throws out of reset() in every step except the holder loop, which skips it.
 */
package com.zs.test;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Puts the app's static state back between tests: singletons get the fields of a fresh instance,
 * static flags (AtomicBoolean ones too) go false and static objects (activities, dialogs, views,
 * handlers, singletons) null, so each test starts as a new process would. Strings, numbers and locks keep their values.
 */
final class StaticState {
    /**
     * Each class here must declare a static INSTANCE field and a no-argument constructor; the
     * constructor may be private, since setAccessible opens it.
     */
    private static final String[] SINGLETONS = {
        "com.zs.sdk.ZsSDK", "com.zs.sdk.framework.proxy.plugin.PluginProxyImpl",
        "com.zs.sdk.framework.proxy.statistics.StatisticsImpl", "com.zs.sdk.framework.proxy.push.PushImpl",
        "com.zs.sdk.framework.proxy.extra.ExtraImpl", "com.zs.sdk.framework.sql.DbHelper",
        "com.zs.partners.yzxsdk.sdk.utils.common.LimitUseTime",
    };
    /**
     * Classes whose static fields are cleared by type; a class not on the classpath is skipped, so
     * this list may name classes a build lacks.
     */
    private static final String[] HOLDERS = {
        "com.zs.sdk.framework.callback.CallbackManager", "com.zs.sdk.framework.util.PlatformUntilTestUtil",
        "com.zs.sdk.framework.util.ToastUtil", "com.zs.webview.GameWebViewManager",
        "com.zs.webview.GameSystemWebView", "com.zs.webview.utils.ZsFragmentUtils",
        "com.zs.webview.utils.WebProgressBarUtil", "com.zs.webview.utils.UserNotchScreen",
        "com.zs.view.ZsH5SdkActivity", "com.zs.partners.yzxsdk.sdk.utils.common.ZsSDKHandler",
        "com.zs.sdk.simple.sdk.ZSS", "com.zs.sdk.simple.sdk.ZsFloatView",
        "com.zs.sdk.simple.sdk.callback.CallbackManager",
        "com.zs.partners.yzxsdk.sdk.ZS", "com.zs.partners.yzxsdk.sdk.alarm.AlarmService",
        "com.zs.partners.yzxsdk.sdk.callback.CallbackManager",
        "com.zs.partners.yzxsdk.sdk.utils.common.ZsSDKStack",
        "com.zs.partners.yzxsdk.sdk.utils.common.ZsSDKAntiAddiction",
        "com.zs.partners.yzxsdk.sdk.view.floatball.FloatView",
        "com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsRegisterDialog",
        "com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginDialog",
        "com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginDialogTrans",
        "com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsFastLoginDialog",
        "com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginTipDialog",
        "com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsForgetPwdDialog",
        "com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsMobileLoginDialog",
        "com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsTapLoginDialog",
        "com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsTapLimitTipDialog",
        "com.tapsdk.bootstrap.account.TDSUser",
    };
    /** Stand-ins under stubs/ whose static record lists are emptied and settings nulled. */
    private static final String[] STAND_INS = {
        "com.qq.gdt.action.GDTAction", "com.bun.miitmdid.core.MdidSdkHelper",
        "com.bytedance.applog.AppLog", "com.bytedance.hume.readapk.HumeSDK",
        "com.tapsdk.antiaddictionui.AntiAddictionUIKit", "com.tapsdk.bootstrap.TapBootstrap",
    };

    /** Static Strings the app keeps between dialogs ({class, field}): set back to null. */
    private static final String[][] STRINGS = {
        {"com.zs.partners.yzxsdk.sdk.view.ui.dialog.pay.ZsPayDialog", "PAY_TYPE"},
    };

    /**
     * Any reflection failure propagates to the caller, and the steps already done stay done.
     */
    static void reset() throws Exception {
        for (String[] s : STRINGS) {
            Field f = Class.forName(s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            // Both arguments null: a static field needs no receiver, and its new value is null.
            f.set(null, null);
        }
        for (String name : SINGLETONS) {
            Class<?> c = Class.forName(name);
            Field instance = c.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            // The constructor runs, with whatever side effects it has, once per class on every
            // reset.
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            // The existing INSTANCE object is kept and refilled rather than swapped, so references
            // to it held elsewhere see the fresh values too.
            copyFields(ctor.newInstance(), instance.get(null));
        }
        for (String name : HOLDERS) {
            Class<?> c;
            try {
                c = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                f.setAccessible(true);
                // This check comes before the final filter below, so a static final AtomicBoolean
                // is reset too: the field cannot be reassigned, but the object it holds can be set
                // false.
                if (Modifier.isStatic(m) && f.getType() == AtomicBoolean.class) {
                    ((AtomicBoolean) f.get(null)).set(false);
                }
                // Past this point only non-final static fields remain.
                if (!Modifier.isStatic(m) || Modifier.isFinal(m)) {
                    continue;
                }
                // Only primitive boolean is reset among primitives; arrays and java.lang types
                // such as String, boxed numbers and Object keep their values. A non-final static
                // AtomicBoolean is set false above and then nulled below.
                if (f.getType() == boolean.class) {
                    f.setBoolean(null, false);
                } else if (!f.getType().isPrimitive() && !f.getType().isArray()
                        && !f.getType().getName().startsWith("java.lang.")) {
                    f.set(null, null);
                }
            }
        }
        for (String name : STAND_INS) {
            // Every declared field is handled: a List-typed field is cleared in place, keeping the
            // same list object, and any other field is nulled.
            for (Field f : Class.forName(name).getDeclaredFields()) {
                f.setAccessible(true);
                if (f.getType() == List.class) {
                    ((List<?>) f.get(null)).clear();
                } else {
                    f.set(null, null);
                }
            }
        }
        // The map is emptied, not replaced, so code that holds a reference to it sees the change.
        Field map = Class.forName("com.zs.sdk.framework.config.ZsSDKConfig").getDeclaredField("SDK_BUFFER_MAP");
        map.setAccessible(true);
        ((Map<?, ?>) map.get(null)).clear();
    }

    /**
     * Copies only instance fields declared by from's own class; inherited and static fields are
     * untouched. Values are copied by reference, so both objects end up sharing any mutable field
     * objects.
     */
    private static void copyFields(Object from, Object to) throws IllegalAccessException {
        for (Field f : from.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            f.setAccessible(true);
            f.set(to, f.get(from));
        }
    }
}
