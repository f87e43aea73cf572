/*
 * Resets an account password through an SMS code and then returns to the login dialog. getCode
 * asks CommonPresenter for an "editpwd" code and, on success, startTime runs a 60-second countdown
 * on the code button. The confirm button checks that the phone, new password and code are filled,
 * then calls changePwdMobileLogin. On success it stops the countdown, reads the account name from
 * the response's data, shows ZsLoginDialog with that name and dismisses this dialog. The countdown
 * timer and mUsername are the state that these steps share.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zs.partners.yzxsdk.sdk.presenter.CommonPresenter;
import android.os.CountDownTimer;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZsForgetPwdDialog extends ZsBaseDialog {
    /**
     * Single shared dialog; it keeps the context of the first getInstance call.
     */
    private static ZsForgetPwdDialog sInstance;
    private static byte[] lock = new byte[0];

    private EditText mPhoneNum, etCode, etNewPwd;
    private TextView tvGetCode;
    private Button confirmBtn;

    /**
     * Countdown for the code button; each successful SMS request creates one, and a successful
     * password change stops it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Account name returned by the password change and passed to the login dialog.
     */
    private String mUsername;

    public ZsForgetPwdDialog(Context context) {
        super(context);
    }

    public static ZsForgetPwdDialog getInstance(Context context) {
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new ZsForgetPwdDialog(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_forget_pwd";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhoneNum = findViewById("et_phone_num");
        etCode = findViewById("et_code");
        etNewPwd = findViewById("et_password");
        tvGetCode = findViewById("tv_get_code");
        confirmBtn = findViewById("btn_next");

        // The hint is three pieces joined together, each 12 in size; AbsoluteSizeSpan with dip set
        // to true treats 12 as dp.
        SpannableString label1 = new SpannableString("请输入新密码(");
        AbsoluteSizeSpan label1Span = new AbsoluteSizeSpan(12, true);
        SpannableString label2 = new SpannableString("6~12个字母或数字");
        AbsoluteSizeSpan label2Span = new AbsoluteSizeSpan(12, true);
        SpannableString label3 = new SpannableString(")");
        AbsoluteSizeSpan label3Span = new AbsoluteSizeSpan(12, true);
        label1.setSpan(label1Span,0,label1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        label2.setSpan(label2Span,0,label2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        label3.setSpan(label3Span,0,label3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString hint1 = new SpannableString(label1);
        SpannableString hint = new SpannableString(label2);
        SpannableString hint3 = new SpannableString(label3);
        etNewPwd.setHint(TextUtils.concat(hint1, hint,hint3));

        CheckBox eye = findViewById("iv_eye");
        eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked shows the password as plain text and unchecked masks it; the cursor is
                // then moved back to the end of the text.
                if (isChecked) {
                    etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etNewPwd.setSelection(etNewPwd.getText().toString().length());
            }
        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in the order phone, new password, code; the first one that is
                // empty after trimming shows a toast and stops the request.
                if (TextUtils.isEmpty(mPhoneNum.getText().toString().trim())) {
                    ToastUtil.show(getContext(), "请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(etNewPwd.getText().toString().trim())) {
                    ToastUtil.show(getContext(), "请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    ToastUtil.show(getContext(), "请输入验证码");
                    return;
                }

                // An empty string is passed as the first argument, as in sendSms, and the trimmed
                // field values are sent.
                CommonPresenter.changePwdMobileLogin(getContext(), "", mPhoneNum.getText().toString().trim(), etCode.getText().toString().trim(),
                        etNewPwd.getText().toString().trim(), new SdkCallback() {

                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                ToastUtil.show(getContext(), "修改密码成功");
                                tvGetCode.setText("获取验证码");
                                // Calling onFinish directly restores the button's label and
                                // clickability at once, and cancel stops further ticks; when a
                                // timer exists, its label replaces the one set just above.
                                if (countDownTimer != null) {
                                    countDownTimer.onFinish();
                                    countDownTimer.cancel();
                                }
                                try {
                                    // data holds a JSON string that is parsed again; if it is
                                    // missing, optString gives "" and parsing throws, so mUsername
                                    // keeps its previous value, which is null on the first change.
                                    String data = jsonObject.optString("data");
                                    JSONObject dataObject = new JSONObject(data);
                                    mUsername = dataObject.optString("user_name");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The login dialog is shown before its name is filled in, and then
                                // this dialog closes.
                                ZsLoginDialog.getInstance(getContext()).show();
                                ZsLoginDialog.getInstance(getContext()).setUserName(mUsername);
                                dismiss();

                            }

                            @Override
                            public void onFail(JSONObject jsonObject) {
                                String message = jsonObject.optString("message");
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtil.show(getContext(), message);
                                }
                            }
                        });
            }
        });

        // Exit closes this dialog and returns to the login dialog.
        findViewById("iv_exit").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ZsLoginDialog.getInstance(getContext()).show();
            }
        });
    }

    /**
     * Clears the three inputs; the countdown and mUsername are left untouched.
     */
    public void clearData() {
        mPhoneNum.setText("");
        etCode.setText("");
        etNewPwd.setText("");
    }

    private void getCode() {
        if (TextUtils.isEmpty(mPhoneNum.getText().toString().trim())) {
            ToastUtil.show(getContext(), "请输入手机号码");
            return;
        }
        // Requests an "editpwd" code for the trimmed phone number; the countdown starts only on
        // success.
        CommonPresenter.sendSms(getContext(), "", mPhoneNum.getText().toString().trim(), "editpwd", new SdkCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                startTime();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                String message = jsonObject.optString("message");
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.show(getContext(), message);
                }
            }
        });
    }

    private void startTime() {
        // The button stays unclickable during the countdown, so no new request can start while one
        // runs.
        tvGetCode.setClickable(false);
        // Runs 60 seconds in 1-second ticks; the label shows whole seconds, for example 42500 ms
        // left shows 42 followed by 秒.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button gets its retry label and becomes clickable
                // again.
                tvGetCode.setText("重新获取");
                tvGetCode.setClickable(true);
            }
        };
        countDownTimer.start();
    }
}
