/*
 * Static entry point for a sample game SDK. onCreate builds the floating icon for the host
 * activity and sets the init flag, init shows that icon, and login opens the account dialog.
 * logout and pay go through common(), so they return silently unless the SDK is initialized and
 * SDK_LOGIN_FLAG is true. The logout callback registered here is kept in a static field of
 * CallbackManager and is fired by logout. onCreate must run before init, showFloat or hideFloat,
 * because those use the float view it creates.
 */
package com.zs.sdk.simple.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.util.ToastUtil;
import com.zs.sdk.framework.util.ZsLogUtil;
import com.zs.sdk.simple.sdk.callback.CallbackManager;
import com.zs.sdk.simple.sdk.callback.ILoginCallback;
import com.zs.sdk.simple.sdk.callback.ILogoutCallback;
import com.zs.sdk.simple.sdk.controller.ZsPayController;

import org.json.JSONObject;

public class ZSS {

    /**
     * Owner of the exit dialog in onBackPressed; it is set only by onCreate.
     */
    private static Activity mActivity;
    /**
     * Set only by onCreate; login and common() refuse to proceed while it is false.
     */
    public static boolean SDK_INIT_FLAG = false;
    /**
     * Read by login and common(); logout clears it.
     */
    public static boolean SDK_LOGIN_FLAG = false;
    /**
     * Set by logout; nothing in this class reads it.
     */
    public static boolean SDK_LOGOUT_FLAG = false;

    private static ZsFloatView mZsFloatView;

    /**
     * Replaces any previous activity and float view, so a second call leaves the old icon's window
     * handling to that old instance.
     */
    public static void onCreate(Activity activity) {
        mActivity = activity;
        mZsFloatView = new ZsFloatView(activity);
        SDK_INIT_FLAG = true;
    }

    /**
     * Removes the icon from the window if it is shown, then drops it; onCreate has to run again
     * before showFloat or hideFloat.
     */
    public static void onDestroy() {
        mZsFloatView.onDestroy();
        mZsFloatView = null;
    }

    /**
     * 初始化，显示悬浮窗
     */
    public static void init(final Context context) {
        // The context is not used; the icon comes from onCreate.
        showFloat();
    }


    /**
     * 登录
     */
    public static void login(final Context context) {
        if (!SDK_INIT_FLAG) {
            ZsLogUtil.e("未初始化");
            return;
        }
        // An existing session is ended first, so the logout callback fires and the flag is cleared
        // before the new dialog opens.
        if (SDK_LOGIN_FLAG) {
            logout(context);
        }
        new ZsRegisterDialog(context).show();
    }

    /**
     * 登出
     */
    public static void logout(final Context context) {

        // Returns without any message when the user is not logged in; only the missing-init case
        // is logged.
        if (!common()) {
            return;
        }
        // The flags are updated before the callback runs, so the callback already sees the
        // logged-out state.
        SDK_LOGOUT_FLAG = true;
        SDK_LOGIN_FLAG = false;
        if (CallbackManager.mLogoutCallback != null) {
            CallbackManager.mLogoutCallback.logoutSuccess();
        }
    }

    /**
     * 充值
     */
    public static void pay(final Context context, ZsPayParam zsPayParam) {
        if (!common()) {
            return;
        }
        // On success nothing happens here; on failure the "message" field of the result is shown
        // as a toast.
        ZsPayController.startPay(context, zsPayParam, null, new SdkCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onFail(JSONObject jsonObject) {
                String message = jsonObject.optString("message");
                ToastUtil.show(context, message);
            }
        });
    }

    public static void onBackPressed(final Context context) {
        // Uses the activity from onCreate as the dialog owner, not the context argument.
        // Confirming ends the whole process; cancelling only closes the dialog.
        new AlertDialog.Builder(mActivity)
                .setTitle("SDK退出游戏窗口")
                .setMessage("您确定要退出游戏么?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public static void setLoginCallback(ILoginCallback logincallback) {
        CallbackManager.mLoginCallback = logincallback;
    }

    public static void setLogoutCallback(ILogoutCallback logoutcallback) {
        CallbackManager.mLogoutCallback = logoutcallback;
    }

    /**
     * Shared guard for logout and pay: it logs only when the SDK is not initialized, and it
     * returns false without a message when no one is logged in.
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

    public static void showFloat() {
        mZsFloatView.show();
    }

    public static void hideFloat() {
        mZsFloatView.hide();
    }
}
