/*
 * Logs a player into the game with TapTap. The button checks the agreement box when show_privacy
 * asks for it, then runs the TapTap sign-in. On success, fastLogin sends the TapTap session token
 * and the HD_TAP_CLIENTID config to LoginPresenter.tapLogin. fastLogin can also be called on its
 * own: with a TapTap user already present it logs in without showing the dialog, and with none it
 * shows the dialog. The dialog closes only when the game login succeeds, and ZsTapLimitTipDialog
 * reuses the shared instance when it switches account.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;

import com.tapsdk.bootstrap.Callback;
import com.tapsdk.bootstrap.account.TDSUser;
import com.tapsdk.bootstrap.exceptions.TapError;
import com.zs.partners.yzxsdk.sdk.presenter.LoginPresenter;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.util.ResourcesUtil;
import com.zs.sdk.framework.util.ToastUtil;

import org.json.JSONObject;

/**
 * TapTap 登录（HD_TAP_CLIENTID 非 0 的联运渠道）：TapTap 授权后用当前 TapTap 用户登录游戏帐号
 */
public class ZsTapLoginDialog extends ZsBaseDialog {
    private static ZsTapLoginDialog sInstance;
    /**
     * Empty array used only as the monitor for creating sInstance.
     */
    private static byte[] lock = new byte[0];
    private final Context mContext;
    private CheckBox checkAuth;
    private String showAgreement;

    public ZsTapLoginDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * One shared dialog; only the context from the first call is used.
     */
    public static ZsTapLoginDialog getInstance(Context context) {
        // Checked again inside the lock so two threads racing here build only one dialog.
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new ZsTapLoginDialog(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_login_tap";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkAuth = findViewById("tap_check_auth");
        // show_privacy as in the other login dialogs: "1" checked, "2" unchecked, else hidden.
        showAgreement = ZsSDKConfig.readSdkConfig("show_privacy");
        if (showAgreement.equals("1")) {
            checkAuth.setChecked(true);
        } else if (showAgreement.equals("2")) {
            checkAuth.setChecked(false);
        } else {
            // Any other value hides the agreement row, and the login button then skips the check.
            findViewById("tap_auth").setVisibility(View.GONE);
        }
        // Parallel arrays: tv_auth opens the "user" text, tv_auth2 "privacy" and tv_auth3 "share".
        String[] links = {"tv_auth", "tv_auth2", "tv_auth3"};
        String[] types = {"user", "privacy", "share"};
        for (int i = 0; i < links.length; i++) {
            // A final copy for each pass, since the listener cannot capture the loop index.
            final String type = types[i];
            findViewById(links[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ZsAuthDialog.Builder().setCallback(new ZsAuthDialog.Callback() {
                        @Override
                        public void onResult(boolean isAllow) {
                            // The agreement dialog's answer sets the box, so declining unchecks
                            // it.
                            checkAuth.setChecked(isAllow);
                        }
                    }).build(getContext(), type).show();
                }
            });
        }

        findViewById("tap_login_im").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((showAgreement.equals("1") || showAgreement.equals("2")) && !checkAuth.isChecked()) {
                    ToastUtil.show(getContext(), "请同意用户协议和隐私政策");
                    findViewById("tap_auth").startAnimation(AnimationUtils.loadAnimation(getContext(),
                            ResourcesUtil.getAnimId(getContext(), "translate_checkbox_shake")));
                    return;
                }
                // mContext must be an Activity here or the cast fails; "public_profile" is the
                // permission asked of TapTap.
                TDSUser.loginWithTapTap((Activity) mContext, new Callback<TDSUser>() {
                    @Override
                    public void onSuccess(TDSUser user) {
                        // fastLogin now finds the signed-in TapTap user and goes on to the game
                        // login.
                        fastLogin();
                    }

                    @Override
                    public void onFail(TapError error) {
                        ToastUtil.show(getContext(), "TapTap登录失败：" + error.getMessage());
                    }
                }, "public_profile");
            }
        });
    }

    /**
     * Logs in with the current TapTap user; with none, this dialog opens for a TapTap sign-in.
     */
    public void fastLogin() {
        TDSUser user = TDSUser.currentUser();
        if (user == null) {
            show();
            return;
        }
        LoginPresenter.tapLogin(mContext, user.getSessionToken(), ZsSDKConfig.readSdkConfig("HD_TAP_CLIENTID"), new SdkCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                dismiss();
            }

            @Override
            public void onFail(JSONObject object) {
                // With no object or no message, optString's empty result shows no toast, and the
                // dialog stays open.
                String message = object == null ? null : object.optString("message");
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.show(getContext(), message);
                }
            }
        });
    }
}
