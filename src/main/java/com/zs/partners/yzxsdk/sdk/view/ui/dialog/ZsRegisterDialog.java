/*
 * Registration dialog for a username and password, handed out as one shared instance by
 * getInstance() and linked to the SDK's other login dialogs. onCreate reads the show_privacy
 * setting to decide whether the consent checkbox is shown and pre-checked. It also wires the links
 * to the login, mobile-login and three agreement dialogs and logs a register-screen event. reg()
 * enforces consent and submits through LoginPresenter. Navigation goes through the ZsSDKStack
 * string stack: leaving pushes this dialog's TAG, and setExitButton() pops a name and reopens the
 * dialog that getInstanceDialog() maps it to.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zs.partners.yzxsdk.sdk.presenter.LoginPresenter;
import com.zs.partners.yzxsdk.sdk.utils.common.ZsSDKStack;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.proxy.statistics.StatisticsImpl;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.util.ResourcesUtil;
import com.zs.sdk.framework.util.ToastUtil;

import org.json.JSONObject;

public class ZsRegisterDialog extends ZsBaseDialog {
    public static final String TAG = "ZsRegisterDialog";
    /**
     * Zero-length array used only as the monitor while sInstance is created.
     */
    private static byte[] lock = new byte[0];
    private static ZsRegisterDialog sInstance;
    private EditText etUsername;
    private EditText etPassword;
    private ImageView exitButton;

    private String defaultUsername;
    private String defaultPassword;
    private Context regisContext;

    private CheckBox checkAuth;
    private String showAgreement;

    public ZsRegisterDialog(Context context) {
        super(context);
        regisContext = context;
    }

    /**
     * Only the first caller's context is stored; later calls return the existing dialog and ignore
     * the context they pass.
     */
    public static ZsRegisterDialog getInstance(Context context) {
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new ZsRegisterDialog(context);
                    sInstance.regisContext = context;
                }
            }
        }
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // "1" shows the consent row checked, "2" shows it unchecked, and anything else hides it;
        // reg() demands consent only in the first two cases.
        showAgreement = ZsSDKConfig.readSdkConfig("show_privacy");
        checkAuth = findViewById("check_auth");
        if(showAgreement.equals("1")){
            checkAuth.setChecked(true);
        }else if(showAgreement.equals("2")){
            checkAuth.setChecked(false);
        }else{
            findViewById("ll_auth").setVisibility(View.GONE);

            Button btnReg = findViewById("btn_register");
            LinearLayout.LayoutParams regParams = (LinearLayout.LayoutParams) btnReg.getLayoutParams();
            // LayoutParams margins are raw pixels, so this is 8 px, not 8 dp.
            regParams.topMargin = 8;
            btnReg.setLayoutParams(regParams);
        }

        ((CheckBox) findViewById("iv_eye")).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // etPassword is assigned further down but is read here only when the box is
                // toggled, which happens after onCreate has finished.
                if (isChecked) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the transformation method
                // changes.
                etPassword.setSelection(etPassword.getText().toString().length());
            }
        });

        etUsername = findViewById("et_username");
        etPassword = findViewById("et_password");

        exitButton = findViewById("iv_exit");
        // Hidden on creation; setExitButton() shows it when the stack holds somewhere to go back
        // to.
        exitButton.setVisibility(View.GONE);

        // 立即登录
        findViewById("tv_login").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The push comes before the login dialog opens, so this dialog's TAG is on top
                // while that dialog shows.
                ZsSDKStack.getStack().push(TAG);
                ZsLoginDialog.getInstance(getContext()).show();
            }
        });

        // 注册
        findViewById("btn_register").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reg();
            }
        });

        // 用户条款
        findViewById("tv_auth").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZsAuthDialog.Builder()
                        .setCallback(new ZsAuthDialog.Callback() {
                            @Override
                            public void onResult(boolean agree) {
                                // All three agreement dialogs write to the one shared checkbox, so
                                // declining any of them unchecks consent, even if it was granted
                                // earlier.
                                checkAuth.setChecked(agree);
                            }
                        })
                        .build(getContext(), "user")
                        .show();
            }
        });
        // 隐私政策
        findViewById("tv_auth2").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZsAuthDialog.Builder()
                        .setCallback(new ZsAuthDialog.Callback() {
                            @Override
                            public void onResult(boolean agree) {
                                checkAuth.setChecked(agree);
                            }
                        })
                        .build(getContext(), "privacy")
                        .show();
            }
        });
        // 第三方共享条款
        findViewById("tv_auth3").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZsAuthDialog.Builder()
                        .setCallback(new ZsAuthDialog.Callback() {
                            @Override
                            public void onResult(boolean agree) {
                                checkAuth.setChecked(agree);
                            }
                        })
                        .build(getContext(), "share")
                        .show();
            }
        });
        findViewById("tv_mobile_login").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ZsSDKStack.getStack().push(TAG);
                ZsMobileLoginDialog.getInstance(getContext()).show();
            }
        });

        // Logs the register-screen event each time onCreate runs.
        StatisticsImpl.getInstance().onRegisterInter("");
    }

    private void reg() {
        // Counted on every press and before the consent check, so blocked attempts are counted
        // too.
        StatisticsImpl.getInstance().onRegisterBtn("");
        // Consent is required only while the agreement row is shown (show_privacy "1" or "2"); an
        // unchecked box then blocks registration and shakes the agreement row.
        if ((showAgreement.equals("1") || showAgreement.equals("2")) && !checkAuth.isChecked()) {
            ToastUtil.show(getContext(), "请同意用户协议和隐私政策");
            Animation shake = AnimationUtils.loadAnimation(getContext(), ResourcesUtil.getAnimId(getContext(),"translate_checkbox_shake"));
            findViewById("ll_auth").startAnimation(shake);
            return;
        }

        // Username and password are sent as typed, without trimming.
        LoginPresenter.register(getContext(), etUsername.getText().toString(), etPassword.getText().toString(), new SdkCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                dismiss();
            }

            @Override
            public void onFail(JSONObject response) {
                // On failure the server message is shown when present; code 279 and all other
                // codes show it the same way.
                String msg = response.optString("message");
                if (!TextUtils.isEmpty(msg)) {
                    String msgCode = response.optString("code");
                    if (msgCode.equals("279")) {
                        ToastUtil.show(getContext(), msg);
                    } else {
                        ToastUtil.show(getContext(), msg);
                    }
                }
            }
        });
    }

    /**
     * Maps a stack entry to the dialog to reopen. Only the three login-dialog names are
     * recognised, so any other name, including this class's TAG, opens nothing.
     */
    public void getInstanceDialog(String name) {
        if (!TextUtils.isEmpty(name) && name.equals("ZsLoginDialog")) {
            ZsLoginDialog.getInstance(getContext()).show();
        } else if (!TextUtils.isEmpty(name) && name.equals("ZsMobileLoginDialog")) {
            ZsMobileLoginDialog.getInstance(getContext()).show();
        } else if (!TextUtils.isEmpty(name) && name.equals("ZsFastLoginDialog")) {
            ZsFastLoginDialog.getInstance(getContext()).show();
        }
    }

    /**
     * Uses exitButton from onCreate, so call this only after the dialog has been created; each
     * call replaces the click listener.
     */
    public void setExitButton() {
        if (ZsSDKStack.getStack().isEmpty() || ZsSDKStack.getStack().size() == 0) {
            exitButton.setVisibility(View.GONE);
            return;
        }
        exitButton.setVisibility(View.VISIBLE);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time because the stack can change between showing the
                // button and the click.
                if (!ZsSDKStack.getStack().empty()) {
                    dismiss();
                    // Dismisses first, then reopens the named dialog; for example, popping
                    // "ZsMobileLoginDialog" shows that dialog's shared instance.
                    getInstanceDialog(ZsSDKStack.getStack().pop());
                }
            }
        });
    }

    /**
     * Fills views created in onCreate, so the reply must arrive after the dialog exists.
     */
    public void generateRandomAccount() {
        LoginPresenter.getRandUser(getContext(), new SdkCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                // A reply without a data object leaves the fields unchanged. A missing username or
                // password key becomes an empty string through optString and clears that field.
                if (data == null) {
                    return;
                }

                String username = data.optString("username");
                String password = data.optString("password");
                defaultUsername = username;
                defaultPassword = password;
                etUsername.setText(username);
                etPassword.setText(password);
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

    @Override
    protected String getLayoutName() {
        return "zs_dialog_register";
    }

}
