/*
 * Runs the phone-number login dialog: the user asks for an SMS code, then logs in with the number
 * and that code. getInstance creates one dialog on the first call and keeps it. onCreate binds the
 * views, sets up the agreement row from show_privacy, and wires the register, account-login,
 * agreement-link, get-code, login and exit buttons. Before switching to register or account login,
 * it pushes TAG onto the shared ZsSDKStack; exit pops a name and reopens that dialog through
 * getInstanceDialog. A successful code request starts a 60-second timer that blocks the get-code
 * button until it runs out.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zs.partners.yzxsdk.sdk.presenter.CommonPresenter;
import com.zs.partners.yzxsdk.sdk.presenter.LoginPresenter;
import com.zs.partners.yzxsdk.sdk.utils.common.ZsSDKStack;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.util.ResourcesUtil;
import com.zs.sdk.framework.util.ToastUtil;

import org.json.JSONObject;

/**
 * 手机号登录对话框
 */
public class ZsMobileLoginDialog extends ZsBaseDialog {
    /**
     * This name is pushed onto the shared stack before the dialog hands over to the register or
     * account login dialog.
     */
    public static final String TAG = "ZsMobileLoginDialog";

    /**
     * These are bound in onCreate; etUsername holds the phone number that is used both for the
     * code request and for login.
     */
    private EditText etCode;
    private EditText etUsername;

    //用户协议的勾选框
    private CheckBox checkAuth;
    //用户协议的展示状态
    private String showAgreement;

    //获取验证码
    private TextView tvGetCode;
    private ImageView exitButton;


    /**
     * This object serves only as the monitor for getInstance.
     */
    private static byte[] lock = new byte[0];

    public ZsMobileLoginDialog(Context context){
        super(context);
    }
    private static ZsMobileLoginDialog sInstance;
    /**
     * Only the first context passed is kept, and later calls return that same dialog whatever
     * context they pass.
     */
    public static ZsMobileLoginDialog getInstance(Context context){
        if (sInstance == null){
            synchronized (lock){
                if (sInstance==null){
                    sInstance = new ZsMobileLoginDialog(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        etCode = findViewById("et_code");
        etUsername = findViewById("et_username");
        checkAuth = findViewById("check_auth");
        exitButton = findViewById("iv_exit");

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty stack the exit button does nothing and this dialog stays open.
                if (!ZsSDKStack.getStack().empty()) {
                    dismiss();
                    getInstanceDialog(ZsSDKStack.getStack().pop());
                }
            }
        });
        //读取配置的用户协议展示状态
        showAgreement = ZsSDKConfig.readSdkConfig("show_privacy");
        // show_privacy "1" pre-checks the agreement box, "2" leaves it unchecked, and any other
        // value hides the row. login() asks for the agreement only while the row is shown.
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
                // The dialog is dismissed first, so only the register dialog is left on screen.
                dismiss();
                ZsSDKStack.getStack().push(TAG);
                ZsRegisterDialog.getInstance(getContext()).show();
                ZsRegisterDialog.getInstance(getContext()).setExitButton();
                ZsRegisterDialog.getInstance(getContext()).generateRandomAccount();
            }
        });

        //分享
        findViewById("tv_auth3").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice made in the agreement dialog overwrites the checkbox, so declining
                // unchecks it even if show_privacy pre-checked it.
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
                // This works like the share link: the answer in the user agreement dialog sets the
                // checkbox.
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


        findViewById("btn_login").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login button always passes false, so it uses the phone-and-code branch of
                // login.
                login(false);
            }
        });
        tvGetCode = findViewById("tv_get_code");
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed before the request. The countdown starts only in
                // onSuccess, so a failed request leaves the button usable and shows the server's
                // message, if there is one.
                CommonPresenter.sendSms(getContext(), "", etUsername.getText().toString().trim(), "general", new SdkCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        startTime();
                    }

                    @Override
                    public void onFail(JSONObject response) {
                        String message = response.optString("message");
                        if (!TextUtils.isEmpty(message)){
                            ToastUtil.show(getContext(),message);
                        }
                    }
                });
            }
        });
        findViewById("tv_account_login").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // This records the screen on the stack before the account login dialog opens.
                ZsSDKStack.getStack().push(TAG);
                ZsLoginDialog.getInstance(getContext()).show();
            }
        });

    }

    /**
     * 获取验证码后的倒计时
     */
    private void startTime() {
        // Blocking clicks stops a second code request while the countdown runs.
        tvGetCode.setClickable(false);
        // The timer runs for 60 seconds and ticks once a second. The label shows whole seconds
        // rounded down, so 45,500 ms left shows "45秒".
        new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000 + "秒");
            }

            public void onFinish() {
                // At the end the label changes to a retry prompt and the button can be clicked
                // again.
                tvGetCode.setText("重新获取");
                tvGetCode.setClickable(true);
            }
            //启动倒计时
        }.start();
    }

    /*
     * 快速登录，普通登录
     */
    private void login(boolean isFast) {
        // Blocks login until the box is checked while the row is shown (show_privacy "1" or "2").
        // The shake on the row draws the user's eye to it.
        if ((showAgreement.equals("1") || showAgreement.equals("2")) && !checkAuth.isChecked()){
            ToastUtil.show(getContext(),"请同意用户协议和隐私政策");
            Animation shakeAnim = AnimationUtils.loadAnimation(getContext(), ResourcesUtil.getAnimId(getContext(),"translate_checkbox_shake"));
            View llAuth = findViewById("ll_auth");
            llAuth.startAnimation(shakeAnim);
            return;
        }
        if (isFast){
            // The guest branch closes the dialog on success and, on failure, shows the server's
            // message if there is one.
            LoginPresenter.guestLogin(getContext(), new SdkCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    dismiss();
                }

                @Override
                public void onFail(JSONObject response) {
                    String message = response.optString("message");
                    if (!TextUtils.isEmpty(message)){
                        ToastUtil.show(getContext(),message);
                    }
                }
            });
        }else {
            // The number and code are sent exactly as typed, without the trimming used for the
            // code request.
            LoginPresenter.mobileLogin(getContext(), etUsername.getText().toString(), etCode.getText().toString(), new SdkCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    dismiss();
                }

                @Override
                public void onFail(JSONObject response) {
                    String message = response.optString("message");
                    if (!TextUtils.isEmpty(message)){
                        ToastUtil.show(getContext(),message);
                    }
                }
            });
        }

    }


    /**
     *  根据出栈的对话框名称，切换到对应的dialog
     */
    public void getInstanceDialog(String pop) {
        // Only these three names are matched. Any other value, including null or empty, shows
        // nothing, so after exit dismisses this dialog no login screen is open.
        if (!TextUtils.isEmpty(pop) && pop.equals("ZsLoginDialog")) {
            ZsLoginDialog.getInstance(getContext()).show();
        } else if (!TextUtils.isEmpty(pop) && pop.equals("ZsRegisterDialog")) {
            ZsRegisterDialog.getInstance(getContext()).show();
            ZsRegisterDialog.getInstance(getContext()).setExitButton();
            ZsRegisterDialog.getInstance(getContext()).generateRandomAccount();
        }else if (!TextUtils.isEmpty(pop) && pop.equals("ZsFastLoginDialog")) {
            ZsFastLoginDialog.getInstance(getContext()).show();
        }
    }


    @Override
    protected String getLayoutName() {
        return "zs_dialog_mobile_login";
    }

}
