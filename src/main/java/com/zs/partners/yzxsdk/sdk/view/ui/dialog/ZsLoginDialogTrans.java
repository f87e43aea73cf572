/*
 * Runs the account-and-password login dialog. getInstance keeps one dialog per context. onCreate
 * binds the fields and sets up the agreement row from the show_privacy config. It then wires the
 * buttons: register, forgot password, login, the three agreement links and exit. Before it opens
 * the register dialog, it pushes its own TAG onto the shared ZsSDKStack; exit pops a name from
 * that stack and reopens the matching dialog through getInstanceDialog. login checks the agreement
 * and then hands the credentials to LoginPresenter. On success the dialog closes; on failure the
 * server's message is shown as a toast.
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

/**
 * 账号密码登录对话框
 */
public class ZsLoginDialogTrans extends ZsBaseDialog {
    /**
     * This name is pushed onto the shared ZsSDKStack when the user leaves for registration, so the
     * stack records this screen.
     */
    public static final String TAG = "ZsLoginDialog";

    /**
     * These fields are assigned in onCreate and stay null until the dialog is first shown, which
     * is why setUserName checks for null.
     */
    private EditText etUsername;
    private EditText etPassword;

    //用户协议的勾选框
    private CheckBox checkAuth;
    //用户协议的展示状态
    private String showAgreement;
    /**
     * This zero-length array serves only as the monitor for getInstance.
     */
    private static byte[] lock = new byte[0];
    // The context this dialog was built with.
    private Context mContext;

    public ZsLoginDialogTrans(Context context) {
        super(context);
        mContext = context;
    }

    private static ZsLoginDialogTrans sInstance;
    /**
     * Returns one dialog shared by every caller with the same context; a call with another
     * context (e.g. a recreated host activity) gets a new dialog bound to it.
     */
    public static ZsLoginDialogTrans getInstance(Context context){
        // The context is compared by reference, so an equal but different Context object still
        // gets a new dialog.
        if (sInstance == null || sInstance.mContext != context){
            synchronized (lock){
                if (sInstance == null || sInstance.mContext != context){
                    sInstance = new ZsLoginDialogTrans(context);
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
        // This checkbox works as a show/hide toggle: checked shows the password as plain text,
        // unchecked masks it.
        CheckBox ivEye = findViewById("iv_eye");
        ivEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method can move the caret, so it is put back at the
                // end; for an 8-character password that is position 8.
                etPassword.setSelection(etPassword.getText().toString().length());
            }
        });

        //读取配置的用户协议展示状态
        showAgreement = ZsSDKConfig.readSdkConfig("show_privacy");
        // show_privacy "1" shows the agreement box pre-checked, "2" shows it unchecked, and any
        // other value hides the row. login() asks for the agreement only while the row is shown.
        if ( showAgreement.equals("1") ){
            checkAuth.setChecked(true);
        }else if ( showAgreement.equals("2") ){
            checkAuth.setChecked(false);
        }else {
            //3，隐藏
            findViewById("ll_auth").setVisibility(View.GONE);
            // With the agreement row gone, the button gets its own top margin. The value is in
            // pixels and the cast requires the button's parent to be a LinearLayout.
            Button btnLogin = findViewById("btn_login");
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btnLogin.getLayoutParams();
            params.topMargin = 20;
            btnLogin.setLayoutParams(params);
        }

        findViewById("tv_register").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the stack push, so only the register dialog stays
                // open.
                dismiss();
                ZsSDKStack.getStack().push(TAG);
                ZsRegisterDialog.getInstance(getContext()).show();
                ZsRegisterDialog.getInstance(getContext()).setExitButton();
                ZsRegisterDialog.getInstance(getContext()).generateRandomAccount();
            }
        });
        findViewById("iv_forget_pwd").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ZsForgetPwdDialog.getInstance(getContext()).show();
                ZsForgetPwdDialog.getInstance(getContext()).clearData();
            }
        });
        findViewById("btn_login").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(false);
            }
        });
        //分享
        findViewById("tv_auth3").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice made in the agreement dialog overwrites the checkbox, so declining
                // unchecks it even if it was pre-checked.
                new ZsAuthDialog.Builder().setCallback(new ZsAuthDialog.Callback() {
                    @Override
                    public void onResult(boolean agree) {
                        checkAuth.setChecked(agree);
                    }
                }).build(getContext(),"share").show();
            }
        });
        //用户协议
        findViewById("tv_auth").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This works like the share link: the answer in the user agreement dialog becomes
                // the checkbox state.
                new ZsAuthDialog.Builder().setCallback(new ZsAuthDialog.Callback() {
                    @Override
                    public void onResult(boolean agree) {
                        checkAuth.setChecked(agree);
                    }
                }).build(getContext(),"user").show();
            }
        });
        //隐私政策
        findViewById("tv_auth2").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy policy link follows the same pattern and sets the checkbox from the
                // answer.
                new ZsAuthDialog.Builder().setCallback(new ZsAuthDialog.Callback() {
                    @Override
                    public void onResult(boolean agree) {
                        checkAuth.setChecked(agree);
                    }
                }).build(getContext(),"privacy").show();
            }
        });
        findViewById("iv_exit").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty stack the exit button does nothing and this dialog stays open.
                if (!ZsSDKStack.getStack().empty()) {
                    dismiss();
                    getInstanceDialog(ZsSDKStack.getStack().pop());
                }
            }
        });

    }

    /*
     * 游客登录，普通登录
     */
    private void login(boolean isFast) {
        // Blocks login until the box is checked while the row is shown (show_privacy "1" or "2").
        // The shake on the row draws the user's eye to it.
        if ((showAgreement.equals("1") || showAgreement.equals("2")) && !checkAuth.isChecked()) {
            ToastUtil.show(getContext(), "请同意用户协议和隐私政策");
            Animation shakeAnim = AnimationUtils.loadAnimation(getContext(), ResourcesUtil.getAnimId(getContext(), "translate_checkbox_shake"));
            View llAuth = findViewById("ll_auth");
            llAuth.startAnimation(shakeAnim);
            return;
        }
        // When isFast is true, a guest login with no credentials is done; the login button passes
        // false, so it uses the username and password branch.
        if (isFast) {
            LoginPresenter.guestLogin(getContext(), new SdkCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    // The dialog closes only on success, so the typed credentials stay in place
                    // after a failure.
                    dismiss();
                }

                @Override
                public void onFail(JSONObject response) {
                    // optString returns an empty string when there is no "message" key, so a
                    // failure without a message shows no toast.
                    String message = response.optString("message");
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.show(getContext(), message);
                    }
                }
            });
        } else {
            // Both fields are trimmed, so " abc " is sent as "abc".
            LoginPresenter.login(getContext(), etUsername.getText().toString().trim(), etPassword.getText().toString().trim(), new SdkCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    dismiss();
                }

                @Override
                public void onFail(JSONObject response) {
                    String message = response.optString("message");
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.show(getContext(), message);
                    }
                }
            });
        }

    }


    /**
     * 根据出栈的对话框名称，切换到对应的dialog
     */
    public void getInstanceDialog(String pop) {
        // Only three names are matched. Any other value, including null or empty, shows nothing,
        // so after exit dismisses this dialog no login screen is open.
        if (!TextUtils.isEmpty(pop) && pop.equals("ZsRegisterDialog")) {
            ZsRegisterDialog.getInstance(getContext()).show();
            ZsRegisterDialog.getInstance(getContext()).setExitButton();
            ZsRegisterDialog.getInstance(getContext()).generateRandomAccount();
        } else if (!TextUtils.isEmpty(pop) && pop.equals("ZsMobileLoginDialog")) {
            ZsMobileLoginDialog.getInstance(getContext()).show();
        } else if (!TextUtils.isEmpty(pop) && pop.equals("ZsFastLoginDialog")) {
            ZsFastLoginDialog.getInstance(getContext()).show();
        }
    }

    /**
     * 设置用户名
     *
     * @param username
     */
    public void setUserName(String username) {
        // An empty name leaves the field as it is, and so does a call made before onCreate has
        // bound the field.
        if (!TextUtils.isEmpty(username) && etUsername != null) {
            etUsername.setText(username);
        }
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_login_trans";
    }

}
