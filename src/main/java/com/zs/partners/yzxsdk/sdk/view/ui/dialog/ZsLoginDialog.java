/*
 * Logs a user in with account and password through one shared dialog instance. It also routes to
 * registration, password recovery, the agreement pages, or back to an earlier dialog. onCreate
 * reads the show_privacy setting to decide whether the agreement checkbox is shown and preset,
 * then wires every button. login() enforces the agreement, hands the trimmed credentials to
 * LoginPresenter, and closes only on success. ZsSDKStack holds names of dialogs to return to:
 * register pushes this dialog's name, and the exit button pops one and reopens it through
 * getInstanceDialog.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zs.partners.yzxsdk.sdk.presenter.LoginPresenter;
import com.zs.partners.yzxsdk.sdk.utils.common.ZsSDKStack;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.util.ResourcesUtil;
import com.zs.sdk.framework.util.ToastUtil;

import org.json.JSONObject;

public class ZsLoginDialog extends ZsBaseDialog {
    public static final String TAG = "ZsLoginDialog";
    private EditText etUsername;
    private EditText etPassword;
    private CheckBox checkAuth;
    /**
     * Read in onCreate and again in login(), so login must not run before onCreate.
     */
    private String showAgreement;
    /**
     * Shared instance. Only the first getInstance call's context is used, and later calls return
     * the same dialog whatever context they pass.
     */
    private static ZsLoginDialog sInstance = null;
    /**
     * Empty array used only as the monitor while creating sInstance.
     */
    private static byte[] lock = new byte[0];

    public ZsLoginDialog(Context context) {
        super(context);
    }

    /**
     * Checks for null both outside and inside the lock. The lock is then taken only while no
     * instance exists, and two racing callers still create just one.
     */
    public static ZsLoginDialog getInstance(Context context) {
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new ZsLoginDialog(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etUsername = findViewById("et_username");
        etPassword = findViewById("et_password");
        checkAuth = findViewById("check_auth");
        //设置密码是否显示
        CheckBox eye = findViewById("iv_eye");
        eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation can move the cursor, so it is put back at the end of
                // the text.
                etPassword.setSelection(etPassword.getText().toString().length());
            }
        });
        showAgreement = ZsSDKConfig.readSdkConfig("show_privacy");
        // "1" shows the agreement row pre-checked and "2" shows it unchecked. Any other value
        // hides the row and sets the login button's top margin to 20 pixels to close the gap.
        if (showAgreement.equals("1")) {
            checkAuth.setChecked(true);
        } else if (showAgreement.equals("2")) {
            checkAuth.setChecked(false);
        } else {
            findViewById("ll_auth").setVisibility(View.GONE);
            Button loginBtn = findViewById("btn_login");
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loginBtn.getLayoutParams();
            params.topMargin = 20;
            loginBtn.setLayoutParams(params);
        }
        //注册
        findViewById("tv_register").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Records this dialog on the stack before switching, so a later pop can return
                // here.
                ZsSDKStack.getStack().push("ZsLoginDialog");
                ZsRegisterDialog.getInstance(getContext()).show();
                ZsRegisterDialog.getInstance(getContext()).setExitButton();
                ZsRegisterDialog.getInstance(getContext()).generateRandomAccount();
            }
        });
        //忘记密码
        findViewById("iv_forget_pwd").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ZsForgetPwdDialog.getInstance(getContext()).show();
                ZsForgetPwdDialog.getInstance(getContext()).clearData();
            }
        });
        //登录
        findViewById("btn_login").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(false);
            }
        });
        // Each of the three agreement links opens ZsAuthDialog for its page ("share", "user",
        // "privacy"), and the checkbox takes whatever the page reports.
        findViewById("tv_auth3").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZsAuthDialog.Builder().setCallback(new ZsAuthDialog.Callback() {
                    @Override
                    public void onResult(boolean isChecked) {
                        checkAuth.setChecked(isChecked);
                    }
                }).build(getContext(), "share").show();
            }
        });
        findViewById("tv_auth").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZsAuthDialog.Builder().setCallback(new ZsAuthDialog.Callback() {
                    @Override
                    public void onResult(boolean isChecked) {
                        checkAuth.setChecked(isChecked);
                    }
                }).build(getContext(), "user").show();
            }
        });
        findViewById("tv_auth2").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZsAuthDialog.Builder().setCallback(new ZsAuthDialog.Callback() {
                    @Override
                    public void onResult(boolean isChecked) {
                        checkAuth.setChecked(isChecked);
                    }
                }).build(getContext(), "privacy").show();
            }
        });
        findViewById("iv_exit").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty stack the click does nothing and this dialog stays open. Otherwise
                // it closes and reopens the dialog whose name was on top.
                if (!ZsSDKStack.getStack().empty()) {
                    dismiss();
                    getInstanceDialog(ZsSDKStack.getStack().pop());
                }
            }
        });


    }
    /**
     * isYk true takes the guest path, while the login button passes false.
     */
    private void login(boolean isYk) {
        // Only with the agreement row shown ("1" or "2") must the box be checked, and the row
        // shakes if it is not.
        if ((showAgreement.equals("1") || showAgreement.equals("2")) && !checkAuth.isChecked()) {
            ToastUtil.show(getContext(), "请同意用户协议和隐私政策");
            Animation shakeAnim = AnimationUtils.loadAnimation(getContext(), ResourcesUtil.getAnimId(getContext(), "translate_checkbox_shake"));
            findViewById("ll_auth").startAnimation(shakeAnim);
            return;
        }
        if (isYk) {
            LoginPresenter.guestLogin(getContext(), new SdkCallback(){
                @Override
                public void onSuccess(JSONObject response) {
                    ZsLoginDialog.this.dismiss();
                }

                @Override
                public void onFail(JSONObject response) {
                    String msg = response.optString("message");
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.show(getContext(), msg);
                    }
                }
            });
        } else {
            // Both fields are trimmed, so leading or trailing spaces in a password are not sent.
            String user = etUsername.getText().toString().trim();
            String pwd = etPassword.getText().toString().trim();
            LoginPresenter.login(getContext(), user, pwd, new SdkCallback(){
                @Override
                public void onSuccess(JSONObject response) {
                    // Success only dismisses this dialog. Failure shows the server message when
                    // present and keeps the dialog open with the typed text.
                    ZsLoginDialog.this.dismiss();
                }

                @Override
                public void onFail(JSONObject response) {
                    String msg = response.optString("message");
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.show(getContext(), msg);
                    }
                }
            });
        }
    }

    /**
     * Maps a stack entry to its shared dialog. Names other than the three below, including null or
     * empty, show nothing, and the exit handler has already dismissed this dialog by then.
     */
    public void getInstanceDialog(String dialogName) {
        if (!TextUtils.isEmpty(dialogName) && dialogName.equals("ZsRegisterDialog")) {
            // Opened as from the register link: with its exit button and a fresh generated
            // account.
            ZsRegisterDialog.getInstance(getContext()).show();
            ZsRegisterDialog.getInstance(getContext()).setExitButton();
            ZsRegisterDialog.getInstance(getContext()).generateRandomAccount();
        } else if (!TextUtils.isEmpty(dialogName) && dialogName.equals("ZsMobileLoginDialog")) {
            ZsMobileLoginDialog.getInstance(getContext()).show();
        } else if (!TextUtils.isEmpty(dialogName) && dialogName.equals("ZsFastLoginDialog")) {
            ZsFastLoginDialog.getInstance(getContext()).show();
        }
    }

    /**
     * Ignored when the name is empty, or before onCreate has set etUsername.
     */
    public void setUserName(String username) {
        if (!TextUtils.isEmpty(username) && etUsername != null) {
            etUsername.setText(username);
        }
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_login";
    }

}
