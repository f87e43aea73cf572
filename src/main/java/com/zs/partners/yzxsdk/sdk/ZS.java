/*
 * Static facade that runs SDK init, login, logout and payment over shared static flags and a
 * single float view. onCreate must come first because it creates the float view and sets
 * SDK_INIT_FLAG. login checks that flag and logout and pay check it through common(). init sets up
 * the Tap SDK modules only when the HD_TAP_CLIENTID config is not "0". login uses that same config
 * value to pick which login dialog to show. logout clears auto-login, the float view, the stack
 * and the alarm service, then reports through CallbackManager. pay delegates to PayPresenter and
 * turns some failure codes into ID-binding or tip dialogs.
 */
package com.zs.partners.yzxsdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tapsdk.antiaddiction.Config;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tapsdk.bootstrap.account.TDSUser;
import com.tapsdk.tapconnect.TapConnect;
import com.taptap.sdk.TapLoginHelper;
import com.tds.common.entities.TapAntiAddictionConfig;
import com.tds.common.entities.TapConfig;
import com.zs.partners.yzxsdk.sdk.alarm.AlarmService;
import com.zs.partners.yzxsdk.sdk.callback.CallbackManager;
import com.zs.partners.yzxsdk.sdk.callback.ILoginCallback;
import com.zs.partners.yzxsdk.sdk.callback.ILogoutCallback;
import com.zs.partners.yzxsdk.sdk.presenter.PayPresenter;
import com.zs.partners.yzxsdk.sdk.utils.common.LimitUseTime;
import com.zs.partners.yzxsdk.sdk.utils.common.ZsSDKStack;
import com.zs.partners.yzxsdk.sdk.view.floatball.FloatView;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsExitDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsFastLoginDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginDialogTrans;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginTipDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsPayBindIdDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsRegisterDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsTapLoginDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.pay.ZsPayTipsDialog2;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.model.ZsUserInfo;
import com.zs.sdk.framework.proxy.statistics.StatisticsImpl;
import com.zs.sdk.framework.sql.DbHelper;
import com.zs.sdk.framework.sql.UserData;
import com.zs.sdk.framework.util.SharedPreferencesUtil;
import com.zs.sdk.framework.util.ToastUtil;
import com.zs.sdk.framework.util.ZsLogUtil;

import org.json.JSONObject;

/* User interface class */
public class ZS {
    private static Activity c_activity;
    /**
     * Created by onCreate and set to null by onDestroy; showFloat and hideFloat dereference it
     * without a check.
     */
    private static FloatView mFloatView;
    /**
     * Set by onCreate; login and common() refuse to work while it is false.
     */
    public static boolean SDK_INIT_FLAG = false;
    /**
     * common() returns false while this is false, so logout and pay do nothing until it is true.
     */
    public static boolean SDK_LOGIN_FLAG = false;
    /**
     * Set by logout; login uses it with SDK_LOGIN_FLAG to decide whether a prior session must be
     * logged out first.
     */
    public static boolean SDK_LOGOUT_FLAG = false;

    public static void onCreate(Activity act) {
        mFloatView = new FloatView(act);
        SDK_INIT_FLAG = true;
        c_activity = act;
    }

    public static void onDestroy() {
        // Must follow onCreate, because mFloatView is otherwise null.
        mFloatView.onDestroy();
        mFloatView = null;
    }


    /**
     * SDK初始化接口
     */
    public static void init(Context ctx) {
        String clientId = ZsSDKConfig.readSdkConfig("HD_TAP_CLIENTID"); // TapTap 开发者中心的游戏 id。
        String clientToken = ZsSDKConfig.readSdkConfig("HD_TAP_TOKEN"); // TapTap 开发者的游戏 Client Token。
        String serverUrl = ZsSDKConfig.readSdkConfig("HD_TAP_SERVER");
        // A client id of "0" skips every Tap initialisation, and login then uses the local account
        // dialogs instead of the Tap ones.
        if (!clientId.equals("0")) {
            final TapAntiAddictionConfig taConfig = new TapAntiAddictionConfig(true, true);
            // 初始化 SDK
            TapConfig cfg = new TapConfig.Builder()
                    .withAppContext(ctx) // 设置游戏 Context
                    .withClientId(clientId) // 设置游戏 ClientId
                    .withClientToken(clientToken) // 游戏 ClientToken
                    .withServerUrl(serverUrl) // 游戏 ServerURL
                    .withRegionType(0)
                    .build();

            // These calls cast ctx to Activity, so passing a non-Activity Context throws
            // ClassCastException.
            TapBootstrap.init((Activity) ctx, cfg);
            TapLoginHelper.init(ctx, clientId);
            TapConnect.init((Activity) ctx, clientId, clientToken, true);
            AntiAddictionUIKit.init((Activity) ctx,
                    new Config.Builder()
                            .withClientId(clientId)
                            .showSwitchAccount(true)// 是否显示切换账号按钮
                            .useAgeRange(false)
                            .build()
            );
            AntiAddictionUIKit.setTestEnvironment((Activity) ctx, false);
        }

    }

    /**
     * SDK登录接口
     */
    public static void login(Context ctx) {
        //未初始化
        if (!SDK_INIT_FLAG) {
            ZsLogUtil.e("未初始化");
            return;
        }
        // A session that is logged in and not yet logged out is logged out before a new login
        // starts.
        if (SDK_LOGIN_FLAG && !SDK_LOGOUT_FLAG) {
            logout(ctx);
        }
        StatisticsImpl.getInstance().onLoginInter("");

        boolean account_flag = false;
        boolean auto_login_flag = false;

        // The first stored account decides both whether any local account exists and which account
        // the tip dialog shows.
        UserData acc = DbHelper.getInstance().getFirst();
        if (acc == null) {
            account_flag = false;
        } else {
            account_flag = true;
        }
        // Auto-login is on when the saved preference is true or the partner-out flag is 1, but it
        // is forced off while SDK_LOGIN_FLAG is set.
        auto_login_flag = SharedPreferencesUtil.getBoolean(ctx, SharedPreferencesUtil.ZS_AUTO_LOGIN) || ZsSDK.getInstance().getPartnerOut() == 1;
        if (SDK_LOGIN_FLAG) {
            auto_login_flag = false;
        }
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // 获取SIM卡状态
        telephonyManager.getSimState();
        // Repeated taps return early here, after the statistics call and the lookups have already
        // run.
        if (LimitUseTime.isFastClick()) {
            return;
        }
        // Dialog choice, e.g. client id "0", auto-login off, HD_TRANSFER "0" and no stored account
        // gives the register dialog with a random account; a stored account gives the fast-login
        // list instead.
        if (!ZsSDKConfig.readSdkConfig("HD_TAP_CLIENTID").equals("0")) {
            // Tap path: the tip dialog is shown only when both a current Tap user and a stored
            // local account exist; otherwise the Tap login dialog appears.
            if (TDSUser.currentUser() != null && acc != null) {
                ZsLoginTipDialog.getInstance(ctx, acc).show();
            } else {
                ZsTapLoginDialog.getInstance(ctx).show();
            }
        } else {
            if (auto_login_flag && account_flag) {
                ZsLoginTipDialog.getInstance(ctx, acc).show();
            } else {
                if (ZsSDKConfig.readSdkConfig("HD_TRANSFER").equals("1")) {
                    ZsLoginDialogTrans.getInstance(ctx).show();
                } else {
                    if (!account_flag) {
                        ZsRegisterDialog.getInstance(ctx).show();
                        ZsRegisterDialog.getInstance(ctx).generateRandomAccount();
                    } else {
                        ZsFastLoginDialog.getInstance(ctx).show();
                        ZsFastLoginDialog.getInstance(ctx).freshUserList();
                    }
                }
            }
        }
    }

    /**
     * SDK注销接口
     */
    public static void logout(Context ctx) {
        // Does nothing unless the SDK is initialised and SDK_LOGIN_FLAG is true.
        if (!common())
            return;
        // Turning auto-login off makes the next login show a chooser instead of the tip dialog on
        // the local path.
        SharedPreferencesUtil.putValue(ctx, SharedPreferencesUtil.ZS_AUTO_LOGIN, false);
        hideFloat();
        ZsSDKStack.getStack().clear();
        FloatView.setClick(false);
        AlarmService.stopService(ctx);
        // The flag is raised before the callback, so a login started from inside logoutSuccess
        // will not trigger another logout.
        SDK_LOGOUT_FLAG = true;
        if (CallbackManager.mLogoutCallback != null)
            CallbackManager.mLogoutCallback.logoutSuccess();
    }

    /**
     * 支付接口
     */
    public static void pay(Context ctx, ZsPayParam payParam) {
        // Same gate as logout: without init and login, no payment starts and no callback fires.
        if (!common())
            return;
        PayPresenter.startPay(ctx, payParam, null, new SdkCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                // Code 991 branches on the user's IdCheck value; any other code only shows the
                // server message, if there is one.
                int errorCode = jsonObject.optInt("code");
                if (errorCode == 991) {
                    ZsUserInfo userInfo = ZsSDK.getInstance().getUserInfo();
                    // IdCheck 0 opens the bind dialog and, on success, sets IdCheck to 1 on the
                    // shared user info.
                    if (userInfo.getIdCheck() == 0) {
                        new ZsPayBindIdDialog.Builder().setUid(userInfo.getUserId()).setToken(userInfo.getSdkToken()).setCallback(new ZsPayBindIdDialog.Callback() {
                            @Override
                            public void onResult(boolean result, String userId, String token) {
                                if (result) {
                                    ZsSDK.getInstance().getUserInfo().setIdCheck(1);
                                }
                            }
                        }).show(ctx);
                    } else if (userInfo.getIdCheck() == 2) {
                        // IdCheck 2 opens the same dialog but only toasts a failure; IdCheck is
                        // left unchanged.
                        new ZsPayBindIdDialog.Builder().setUid(userInfo.getUserId()).setToken(userInfo.getSdkToken()).setCallback(new ZsPayBindIdDialog.Callback() {
                            @Override
                            public void onResult(boolean result, String userId, String token) {
                                if (!result) {
                                    ToastUtil.show(ctx, "支付失败");
                                }
                            }
                        }).show(ctx);
                    } else {
                        String message = jsonObject.optString("message");
                        // An empty message, or the literal text "null" that optString can return,
                        // shows no dialog.
                        if (!TextUtils.isEmpty(message) && message != null && !message.equals("null")) {
                            new ZsPayTipsDialog2(ctx, message).show();
                        }
                    }
                } else {
                    String message = jsonObject.optString("message");
                    if (!TextUtils.isEmpty(message) && message != null && !message.equals("null")) {
                        new ZsPayTipsDialog2(ctx, message).show();
                    }
                }
            }
        });


    }


    public static void onBackPressed(Context ctx) {
        new ZsExitDialog(ctx).show();
    }


    /**
     * Stored statically in CallbackManager, so a later call replaces the earlier callback.
     */
    public static void setLoginCallback(ILoginCallback cb) {
        CallbackManager.mLoginCallback = cb;
    }

    public static void setLogoutCallback(ILogoutCallback cb) {
        CallbackManager.mLogoutCallback = cb;
    }

    /**
     * Shared precondition for logout and pay; only the missing-init case is logged.
     */
    private static boolean common() {
        if (!SDK_INIT_FLAG) {
            ZsLogUtil.e("未初始化");
            return false;
        }
        if (!SDK_LOGIN_FLAG) {
            return false;
        }
        return true;
    }

    /**
     * Requires onCreate to have run and onDestroy not to have run since.
     */
    public static void showFloat() {
        mFloatView.show();
    }

    public static void hideFloat() {
        mFloatView.hide();
    }
}
