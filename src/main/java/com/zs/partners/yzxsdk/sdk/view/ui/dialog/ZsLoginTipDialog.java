/*
 * Shows an auto-login notice that names the saved user, with the name in colour, and logs that
 * user in after a two-second countdown. show posts a delayed runnable that calls login. The
 * dismiss listener removes that runnable, so any dismissal during the countdown, such as the
 * change-account button, cancels the automatic login. login picks TapTap fast login or token login
 * from HD_TAP_CLIENTID. If the token login fails, the fast login dialog is opened instead.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tapsdk.bootstrap.account.TDSUser;
import com.zs.partners.yzxsdk.sdk.presenter.LoginPresenter;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.sql.UserData;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.util.ResourcesUtil;

import org.json.JSONObject;

/**
 * 自动登录提示框，倒计时结束后自动登录
 */
public class ZsLoginTipDialog extends ZsBaseDialog {
    /**
     * This object serves only as the monitor for getInstance.
     */
    private static byte[] lock = new byte[0];
    private UserData mUserData;
    //倒计时
    private static final int TIME = 2000;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so the
     * dialog must be created on a thread that has a looper, normally the UI thread.
     */
    private Handler mHandler = new Handler();
    private Context context;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            login();
        }
    };

    public ZsLoginTipDialog(Context context, UserData userData) {
        super(context);
        this.mUserData = userData;
        this.context = context;
    }

    private static ZsLoginTipDialog sInstance;

    /**
     * One shared dialog while it shows: a call then returns it unchanged. Otherwise the dialog is
     * built again for this call's context and userData.
     */
    public static ZsLoginTipDialog getInstance(Context context, UserData userData) {
        // While the dialog is showing, it is returned as it is and the new userData is ignored.
        // Once it is hidden, a new dialog replaces it.
        if (sInstance == null || !sInstance.isShowing()) {
            synchronized (lock) {
                if (sInstance == null || !sInstance.isShowing()) {
                    sInstance = new ZsLoginTipDialog(context, userData);
                }
            }
        }
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvTips = findViewById("tv_tips");
        String tips = getContext().getString(ResourcesUtil.getStringId(getContext(), "zs_login_tips"), mUserData.username);
        // The formatted text must contain the username so that start is not -1.
        int start = tips.indexOf(mUserData.username);
        SpannableString spannableString = new SpannableString(tips);
        // Only the username's characters are coloured; "abc" found at index 5 colours indexes 5 to
        // 8. EXCLUSIVE_INCLUSIVE lets text inserted right after the name take the same colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6E56")),start, start + mUserData.username.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTips.setText(spannableString);
        /*
         * 切换账号，HD_TAP_CLIENTID字段非0，表示为TapTap联运渠道，登出后进入TapTap登录
         * HD_TAP_CLIENTID字段为0，判断HD_TRANSFER字段，进入账号登录或快速登录
         */
        findViewById("btn_change").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing fires the listener set in show, which removes the pending auto-login
                // before another login screen opens.
                dismiss();
                if (!ZsSDKConfig.readSdkConfig("HD_TAP_CLIENTID").equals("0")) {
                    //taptap需要先登出，再登录
                    TDSUser.logOut();
                    ZsTapLoginDialog.getInstance(context).show();
                } else {
                    // HD_TRANSFER "1" opens the account login dialog, and any other value opens
                    // fast login.
                    if (ZsSDKConfig.readSdkConfig("HD_TRANSFER").equals("1")) {
                        ZsLoginDialogTrans.getInstance(getContext()).show();
                    } else {
                        ZsFastLoginDialog.getInstance(getContext()).show();
                    }
                }
            }
        });

    }

    /**
     * 倒计时结束后自动登录
     */
    private void login() {
        // The dialog closes before the login starts, so the notice is gone while the request runs.
        dismiss();
        if (!ZsSDKConfig.readSdkConfig("HD_TAP_CLIENTID").equals("0")) {
            ZsTapLoginDialog.getInstance(context).fastLogin();
        } else {
            LoginPresenter.tokenLogin(getContext(), mUserData, new SdkCallback() {
                @Override
                public void onSuccess(JSONObject response) {

                }

                @Override
                public void onFail(JSONObject response) {
                    // A failed token login falls back to the fast login dialog; a success needs no
                    // further step here.
                    ZsFastLoginDialog.getInstance(getContext()).show();
                }
            });
        }
    }


    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.CENTER);
        // The countdown is posted again each time the dialog is shown.
        mHandler.postDelayed(runnable, TIME);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mHandler.removeCallbacks(runnable);
            }
        });
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_login_tip";
    }
}
