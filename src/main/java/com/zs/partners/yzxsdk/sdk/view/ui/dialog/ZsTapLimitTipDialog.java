/*
 * Shows a non-cancelable alert with one button for an anti-addiction limit. The single shared
 * instance keeps the context, message and type from its latest getInstance call, and each show
 * builds a fresh AlertDialog from them. Type EXIT_GAME closes the game; every other type,
 * SWITCH_ACCOUNT included, switches account.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.bootstrap.account.TDSUser;
import com.zs.sdk.ZsSDK;

/**
 * TapTap 防沉迷限制提示：按类型提供“切换账号”（TapTap 登出后重新登录）或“退出游戏”
 */
public class ZsTapLimitTipDialog {
    public static final int SWITCH_ACCOUNT = 1;
    public static final int EXIT_GAME = 2;

    private static ZsTapLimitTipDialog sInstance;
    private Context mContext;
    private String mMessage;
    private int mType;

    private ZsTapLimitTipDialog() {
    }

    /**
     * One shared instance; each call takes the given context, message and type.
     */
    public static synchronized ZsTapLimitTipDialog getInstance(Context context, String message, int type) {
        if (sInstance == null) {
            sInstance = new ZsTapLimitTipDialog();
        }
        // Overwritten on every call, so show and switchAccount use the values from the latest
        // caller.
        sInstance.mContext = context;
        sInstance.mMessage = message;
        sInstance.mType = type;
        return sInstance;
    }

    public void show() {
        // Only 2 means exit; 1, 0 or any other value gets the switch-account button.
        boolean exit = mType == EXIT_GAME;
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(mMessage)
                .setCancelable(false)
                .setPositiveButton(exit ? "退出游戏" : "切换账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (exit) {
                            // The game activity is finished before the process is killed.
                            ZsSDK.getInstance().getActivity().finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        } else {
                            switchAccount();
                        }
                    }
                }).show();
    }

    /**
     * Leaves the TapTap user and the anti-addiction session, then opens the TapTap login again.
     */
    public void switchAccount() {
        // Both sessions end before the TapTap login dialog is shown again.
        TDSUser.logOut();
        AntiAddictionUIKit.logout();
        ZsTapLoginDialog.getInstance(mContext).show();
    }
}
