/*
 * Builds the floating-ball page for changing the password with an SMS code sent to the bound
 * mobile number. Each time the view is attached, it clears the inputs. It then reads the current
 * user's info and shows either the code-and-new-password form or a prompt to bind a phone first.
 * The get-code link asks the presenter to send a code, and on success it starts a reused 60-second
 * countdown that locks the link. Confirming sends the user id, mobile, code and new password to
 * the presenter. Results go to the host SdkCallback, while page switches go through the Callback
 * interface.
 */
package com.zs.partners.yzxsdk.sdk.view.floatball.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zs.partners.yzxsdk.sdk.presenter.CommonPresenter;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.model.ZsUserInfo;
import com.zs.sdk.framework.util.ResourcesUtil;
import com.zs.sdk.framework.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZsFloatChangePwdMobileView extends ZsFloatBaseView {
    private EditText etMobile;
    private EditText etCode;
    private EditText etPwdNew;
    private TextView tvGetCode;
    /**
     * Created on the first successful code request and reused after that; onDetachedFromWindow
     * cancels it.
     */
    private CountDownTimer countDownTimer;
    private Callback mCallback;
    private SdkCallback sdkCallback;
    /**
     * Read fresh in each onAttachedToWindow, and changePwd dereferences it, so confirm must not be
     * reachable before the view has been attached.
     */
    private ZsUserInfo zsUserInfo;

    /**
     * The layout is inflated here, so the input fields and the code link are set before any attach
     * callback reads them.
     */
    public ZsFloatChangePwdMobileView(Context context, Callback callback, SdkCallback sdkCallback) {
        super(context);
        this.mCallback = callback;
        this.sdkCallback = sdkCallback;
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater.from(context).inflate(ResourcesUtil.getLayoutId(getContext(), "zs_float_change_pwd_mobile"), this);
        etMobile = findViewById(ResourcesUtil.getViewId(getContext(), "et_mobile"));
        etCode = findViewById(ResourcesUtil.getViewId(getContext(), "et_code"));
        etPwdNew = findViewById(ResourcesUtil.getViewId(getContext(), "et_pwd_new"));


        // The hint is built from three pieces: the leading text and the closing parenthesis at
        // 15dp, with the length rule between them at 12dp. The true flag makes each size
        // density-independent.
        SpannableString span1 = new SpannableString("请输入新密码(");
        AbsoluteSizeSpan span1_size = new AbsoluteSizeSpan(15, true);


        SpannableString span2_1 = new SpannableString("6~12个字母或数字");
        AbsoluteSizeSpan span2_1_size = new AbsoluteSizeSpan(12, true);

        SpannableString span3 = new SpannableString(")");
        AbsoluteSizeSpan span3_size = new AbsoluteSizeSpan(15, true);

        span1.setSpan(span1_size, 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span2_1.setSpan(span2_1_size, 0, span2_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span3.setSpan(span3_size, 0, span3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Copies of the styled pieces are joined, and TextUtils.concat keeps each piece's size
        // span in the combined hint.
        SpannableString span1_old = new SpannableString(span1);
        SpannableString span2_1_old = new SpannableString(span2_1);
        SpannableString span3_old = new SpannableString(span3);

        etPwdNew.setHint(TextUtils.concat(span1_old, span2_1_old, span3_old));


        tvGetCode = findViewById(ResourcesUtil.getViewId(getContext(), "tv_get_code"));
        tvGetCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });

        findViewById(ResourcesUtil.getViewId(getContext(), "btn_confirm")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changePwd();
            }
        });

        // Switches to the old-password page through the host-supplied Callback.
        findViewById(ResourcesUtil.getViewId(getContext(), "tv_change")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.changePwdView();
            }
        });

        // Checked shows the new password as plain text, and unchecked masks it.
        CheckBox ivEyeNew = findViewById(ResourcesUtil.getViewId(getContext(), "iv_eye_new"));
        ivEyeNew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeEditType(isChecked, etPwdNew);
            }
        });
    }

    /**
     * Routes by the bind flag in zsUserInfo: a value of 0 opens the mobile-binding page instead of
     * calling the server. Otherwise, the trimmed mobile, code and new password go to the
     * presenter, with the user id read again from the SDK singleton.
     */
    private void changePwd() {
        if (zsUserInfo.getBindPhone() == 0) {
            mCallback.changeMobileView();
        } else {
            CommonPresenter.changePwdMobile(getContext(), ZsSDK.getInstance().getUserInfo().getUserId(), etMobile.getText().toString().trim(), etCode.getText().toString().trim(), etPwdNew.getText().toString().trim(), new SdkCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    ToastUtil.show(getContext(), "修改密码成功");
                    try {
                        // The host gets a fixed message object. finish() sits inside the try, so
                        // it runs only after that literal parses and onSuccess returns.
                        sdkCallback.onSuccess(new JSONObject("{\"message\":\"返回成功\"}"));
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(JSONObject data) {
                    // Failures are forwarded unchanged, and the page shows no toast of its own
                    // here.
                    sdkCallback.onFail(data);
                }
            });
        }
    }

    /**
     * Requests an SMS code of type editpwd for the number in etMobile, sent untrimmed. Only a
     * successful request starts the countdown. A failure toasts the server's message when one is
     * present and leaves the link clickable.
     */
    private void getCode() {
        CommonPresenter.sendSms(getContext(), ZsSDK.getInstance().getUserInfo().getUserId(), etMobile.getText().toString(), "editpwd", new SdkCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                startTime();
            }

            @Override
            public void onFail(JSONObject data) {
                if (data != null) {
                    String message = data.optString("message");
                    if (!TextUtils.isEmpty(message) && message != null) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 启动计时器
     */
    private void startTime() {
        // Only one timer is built, and later calls restart the same instance, so a new request
        // resets the full 60 seconds.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvGetCode.setClickable(false);
                    // Integer division turns the remaining milliseconds into whole seconds; for
                    // example, 45300 ms shows 45秒. The link stays unclickable while ticks arrive.
                    tvGetCode.setText(millisUntilFinished / 1000 + "秒");
                }

                @Override
                public void onFinish() {
                    tvGetCode.setClickable(true);
                    tvGetCode.setText("重新获取");
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Runs on every attach, so showing the page again clears the typed mobile, code and password
     * and resets the code link text.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        etMobile.setText("");
        etCode.setText("");
        etPwdNew.setText("");
        tvGetCode.setText("获取验证码");

        zsUserInfo = ZsSDK.getInstance().getUserInfo();
        // The layout is chosen by whether the phone string is empty, while changePwd checks the
        // separate bind flag.
        if (TextUtils.isEmpty(zsUserInfo.getPhone())) {
            setUnbindPhoneStyle();
        } else {

            findViewById(ResourcesUtil.getViewId(getContext(), "btn_confirm")).setVisibility(VISIBLE);
            findViewById(ResourcesUtil.getViewId(getContext(), "btn_go_to_bind_phone")).setVisibility(GONE);
            findViewById(ResourcesUtil.getViewId(getContext(), "rl_input_bing_phone")).setVisibility(VISIBLE);
            TextView tvBindPhoneTip = findViewById(ResourcesUtil.getViewId(getContext(), "tv_bind_phone_tip"));
            tvBindPhoneTip.setVisibility(View.GONE);
            TextView tvTitle = findViewById(ResourcesUtil.getViewId(getContext(), "tv_title"));
            // The regex masks the middle four digits of an 11-digit run; for example, 12345678901
            // becomes 123****8901. A phone string without such a run is shown as it is.
            String phoneTip = "绑定手机号码:" + zsUserInfo.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            String text = getContext().getString(ResourcesUtil.getStringId(getContext(), "zs_bind_change_phone_pwd_tips"), phoneTip);
            // The string resource must insert phoneTip. Otherwise indexOf gives -1 and setSpan throws.
            int start = text.indexOf(phoneTip);


            SpannableString spannableString = new SpannableString(text);
            // Colors only the inserted phone text inside the resource string.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6E56")), start, start + phoneTip.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvTitle.setText(spannableString);
            // 返回
            findViewById(ResourcesUtil.getViewId(getContext(), "rl_zs_float_navigation_back")).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back reports an empty JSON object as success, which the host can tell apart
                    // from the message object sent after a real change.
                    finish();
                    sdkCallback.onSuccess(new JSONObject());
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a running countdown and calls onFinish directly, so the code link is clickable
        // again with its retry text; the next attach then overwrites that text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    /**
     * 及时改变输入框的文字显示
     *
     * @param isChecked
     * @param editText
     */
    private void changeEditType(boolean isChecked, EditText editText) {
        // Checked means visible: HideReturnsTransformationMethod shows the characters, and
        // PasswordTransformationMethod masks them.
        if (isChecked) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Swapping the transformation method can move the cursor, so it is put back at the end of
        // the text.
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * Implemented by the host to switch pages: changePwdView is used by the tv_change link, and
     * changeMobileView when the bind flag is 0.
     */
    public interface Callback {
        void changePwdView();

        void changeMobileView();
    }

    /**
     * Used when the user has no phone: hides the confirm button and input rows and shows a bind
     * tip. The go-to-bind button reuses changePwd, which opens the binding page through its
     * bind-flag check.
     */
    private void setUnbindPhoneStyle() {
        findViewById(ResourcesUtil.getViewId(getContext(), "btn_confirm")).setVisibility(GONE);
        Button btnGoToBindPhone = findViewById(ResourcesUtil.getViewId(getContext(), "btn_go_to_bind_phone"));
        btnGoToBindPhone.setVisibility(View.VISIBLE);
        btnGoToBindPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changePwd();
            }
        });

        findViewById(ResourcesUtil.getViewId(getContext(), "rl_input_bing_phone")).setVisibility(GONE);
        TextView tvBindPhoneTip = findViewById(ResourcesUtil.getViewId(getContext(), "tv_bind_phone_tip"));
        tvBindPhoneTip.setVisibility(View.VISIBLE);

        String msgTip = "未绑定手机号码";
        String text = getContext().getString(ResourcesUtil.getStringId(getContext(), "zs_bind_change_phone_msg_tips"), msgTip);
        // The resource must insert msgTip, or indexOf returns -1 and the spans below throw.
        int start = text.indexOf(msgTip);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff000000")), 0, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 7 is the length of msgTip, so exactly the inserted tip is colored apart from the text
        // before it.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ec3447")), start, start + 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        String tip = "用户中心";
        String userCenterTip = getContext().getString(ResourcesUtil.getStringId(getContext(), "zs_unbind_phone_tips"), tip);
        // The second line follows the same pattern. The 4 used below is the length of tip, and the
        // last span covers the seven characters after it, so the resource text must run at least
        // that far past the tip.
        int userCenterIndex = userCenterTip.indexOf(tip);
        SpannableString unbindCenterSpannableString = new SpannableString(userCenterTip);
        unbindCenterSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff000000")), 0, userCenterIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        unbindCenterSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ec3447")), userCenterIndex, userCenterIndex + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        unbindCenterSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff000000")), userCenterIndex + 4, userCenterIndex + 4 + 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        // Both styled lines are joined with a newline into one tip.
        tvBindPhoneTip.setText(TextUtils.concat(spannableString, "\n", unbindCenterSpannableString));

        // Back behaves as in the bound layout: finish, then an empty success object to the host.
        findViewById(ResourcesUtil.getViewId(getContext(), "rl_zs_float_navigation_back")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                sdkCallback.onSuccess(new JSONObject());
            }
        });
    }
}
