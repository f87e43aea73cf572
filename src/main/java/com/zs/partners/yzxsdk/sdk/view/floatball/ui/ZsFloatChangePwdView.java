/*
 * Builds the floating-ball page for changing the password by entering the old and new ones. The
 * constructor inflates the layout, styles both hints and wires the back button, eye toggles,
 * confirm button and switch-to-mobile link. Confirm passes the trimmed passwords to the presenter.
 * On success, the page toasts, reports a fixed message object to the host SdkCallback and
 * finishes; on failure, it toasts the server message and forwards the data. Each attach clears
 * both inputs.
 */
package com.zs.partners.yzxsdk.sdk.view.floatball.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.zs.partners.yzxsdk.sdk.presenter.CommonPresenter;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.util.ResourcesUtil;
import com.zs.sdk.framework.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZsFloatChangePwdView extends ZsFloatBaseView {
    private EditText etPwdOld;
    private EditText etPwdNew;
    private Callback mCallback;
    private SdkCallback sdkCallback;

    public ZsFloatChangePwdView(Context context, Callback callback, SdkCallback sdkCallback) {
        super(context);
        this.mCallback = callback;
        this.sdkCallback = sdkCallback;
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater.from(context).inflate(ResourcesUtil.getLayoutId(getContext(), "zs_float_change_pwd"), this);
        // 返回
        findViewById(ResourcesUtil.getViewId(getContext(), "rl_zs_float_navigation_back")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back reports an empty JSON object, unlike the message object sent after a
                // successful change, so the host can tell the two apart.
                finish();
                sdkCallback.onSuccess(new JSONObject());
            }
        });

        etPwdOld = findViewById(ResourcesUtil.getViewId(getContext(), "et_pwd_old"));
        etPwdNew = findViewById(ResourcesUtil.getViewId(getContext(), "et_pwd_new"));

        SpannableString span1 = new SpannableString("请输入原密码(");
        AbsoluteSizeSpan span1_size = new AbsoluteSizeSpan(15, true);

        SpannableString span2 = new SpannableString("请输入新密码(");
        AbsoluteSizeSpan span2_size = new AbsoluteSizeSpan(15, true);

        SpannableString span2_1 = new SpannableString("6~12个字母或数字");
        AbsoluteSizeSpan span2_1_size = new AbsoluteSizeSpan(12, true);

        SpannableString span3 = new SpannableString(")");
        AbsoluteSizeSpan span3_size = new AbsoluteSizeSpan(15, true);

        // Each piece gets its own size: the leading texts and the closing parenthesis at 15dp, and
        // the length rule at 12dp, density-independent because of the true flag.
        span2.setSpan(span2_size, 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span2_1.setSpan(span2_1_size, 0, span2_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span3.setSpan(span3_size, 0, span3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span1.setSpan(span1_size, 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The rule and parenthesis copies appear in both hints, and TextUtils.concat carries each
        // piece's size span into the combined result.
        SpannableString span1_old = new SpannableString(span1);
        SpannableString span2_old = new SpannableString(span2);
        SpannableString span2_1_old = new SpannableString(span2_1);
        SpannableString span3_old = new SpannableString(span3);

        etPwdOld.setHint(TextUtils.concat(span1_old, span2_1_old, span3_old));
        etPwdNew.setHint(TextUtils.concat(span2_old, span2_1_old, span3_old));

        // Each eye toggle controls only its own field, so the old and new passwords can be shown
        // or masked independently.
        CheckBox ivEyeOld = findViewById(ResourcesUtil.getViewId(getContext(), "iv_eye_old"));
        ivEyeOld.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeEditType(isChecked, etPwdOld);
            }
        });

        CheckBox ivEyeNew = findViewById(ResourcesUtil.getViewId(getContext(), "iv_eye_new"));
        ivEyeNew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeEditType(isChecked, etPwdNew);
            }
        });

        findViewById(ResourcesUtil.getViewId(getContext(), "btn_confirm")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changePwd();
            }
        });

        findViewById(ResourcesUtil.getViewId(getContext(), "tv_change_mobile")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a phone, the toast is shown, but changeView below still runs in both
                // cases.
                if (TextUtils.isEmpty(ZsSDK.getInstance().getUserInfo().getPhone())) {
                    ToastUtil.show(getContext(), "请先绑定手机号！");
                }
                mCallback.changeView();
            }
        });
    }

    /**
     * 及时改变输入框的文字显示
     *
     * @param isChecked
     * @param editText
     */
    private void changeEditType(boolean isChecked, EditText editText) {
        // Checked shows the characters and unchecked masks them. The cursor is then moved to the
        // end, because swapping the method can move it.
        if (isChecked) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editText.setSelection(editText.getText().toString().length());
    }

    private void changePwd() {
        // Only the trimmed old and new passwords are sent; unlike the mobile page, no user id or
        // SMS code is passed.
        CommonPresenter.changePwd(getContext(), etPwdOld.getText().toString().trim(), etPwdNew.getText().toString().trim(), new SdkCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                ToastUtil.show(getContext(), "修改密码成功");
                try {
                    // finish() runs only after the fixed message literal parses and the host
                    // callback returns.
                    sdkCallback.onSuccess(new JSONObject("{\"message\":\"返回成功\"}"));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(JSONObject data) {
                // A failed change keeps the page open, so the user can correct the passwords.
                ToastUtil.show(getContext(), data.optString("message"));
                // data is dereferenced for the toast above, so the presenter must pass a non-null
                // object to this callback.
                sdkCallback.onFail(data);
            }
        });
    }

    /**
     * Runs on every attach, so returning to this page starts with empty password fields.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        etPwdOld.setText("");
        etPwdNew.setText("");
    }

    /**
     * changeView is called from the tv_change_mobile link, which lets the host switch pages.
     */
    public interface Callback {
        void changeView();
    }
}
