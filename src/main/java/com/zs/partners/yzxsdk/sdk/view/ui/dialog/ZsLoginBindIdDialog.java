/*
 * Collects a real name and an ID number, submits them with CommonPresenter.bindId, and reports the
 * outcome to the caller through Callback. Builder gathers the uid, token, check mode and callback,
 * and its show method is the only place in this class that constructs the dialog. onCreate wires
 * the buttons, and the confirm button runs bind(). The server reply then closes the dialog with a
 * result, opens ZsLoginBindIdNonageDialog, or leaves the dialog open with a toast. The mode in
 * mSdkCheckId decides whether the user may leave without binding.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zs.partners.yzxsdk.sdk.presenter.CommonPresenter;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.util.ResourcesUtil;
import com.zs.sdk.framework.util.ToastUtil;

import org.json.JSONObject;

public class ZsLoginBindIdDialog extends ZsBaseDialog {
    private Context mContext;
    private Builder mBuilder;
    private EditText etName;
    private EditText etCode;
    /**
     * Name and ID last submitted by bind(). The login button hands them to the callback, so before
     * any bind both are null and it passes nulls.
     */
    private String mName;
    private String mIdNo;
    private String truename;
    private String idNo;
    private Button loginButton;

    /**
     * Private, so instances come from Builder.show. The builder is kept by reference, and its
     * callback, credentials and check mode are read when buttons are clicked.
     */
    private ZsLoginBindIdDialog(Context context, final Builder builder) {
        super(context);
        mBuilder = builder;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etName = findViewById("et_name");
        etCode = findViewById("et_code");
        TextView tv_exit = findViewById("tv_exit");
        loginButton = findViewById("btn_login");
        TextView tips_text = findViewById("zstips");
        // The string resource is formatted with the notice title as its argument, so the title
        // appears somewhere inside the tip text.
        String tip = getContext().getString(ResourcesUtil.getStringId(getContext(), "zs_login_dialog_bind_id_tips"), "《关于防止未成年沉迷网络游戏的通知》");
        //使《关于防止未成年沉迷网络游戏的通知》字体的颜色不同
        int start = tip.indexOf("《关于防止未成年沉迷网络游戏的通知》");
        // The span set below runs 18 characters from start, which is the title's length with both
        // brackets included, so only the title is recoloured.
        SpannableString styledText = new SpannableString(tip);
        //rgb(255,110,86)
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6E56")), start, start + 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tips_text.setText(styledText);
        // Mode "2" removes the exit link, so the user cannot skip binding. In any other mode, exit
        // dismisses the dialog and reports false with a null ID and name.
        if ("2".equals(mBuilder.mSdkCheckId)) {
            tv_exit.setVisibility(View.GONE);
        } else {
            tv_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mBuilder.mCallback != null) {
                        mBuilder.mCallback.onResult(false, null, null);
                    }
                }
            });
        }
        findViewById("btn_confirm").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
        // bind() makes this button visible in mode "2" after a "119" failure. It dismisses the
        // dialog and reports false, passing the last submitted ID and name only when both are
        // non-empty.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mBuilder.mCallback != null) {
                    if (!TextUtils.isEmpty(mIdNo) && !TextUtils.isEmpty(mName)) {
                        mBuilder.mCallback.onResult(false, mIdNo, mName);
                    } else {
                        mBuilder.mCallback.onResult(false, null, null);
                    }
                }
            }
        });
    }
    /**
     * Reads both fields trimmed, stores the values to send in mName and mIdNo, and calls the
     * server. The dialog stays open until a reply decides otherwise.
     */
    private void bind() {
        String truename = etName.getText().toString().trim();
        String idNo = etCode.getText().toString().trim();
        // Input containing '*' is treated as masked, and the instance field, when one is stored, is
        // sent instead of the typed text.
        mName = truename.contains("*") && this.truename != null ? this.truename : truename;
        mIdNo = idNo.contains("*") && this.idNo != null ? this.idNo : idNo;
        // The callbacks below read mName and mIdNo when the reply arrives, not when the request
        // was sent.
        CommonPresenter.bindId(getContext(), mBuilder.mUid, mBuilder.mToken, mName, mIdNo,
                new SdkCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // In this dialog, only a successful bind reports true as the first
                        // callback argument.
                        ToastUtil.show(getContext(), "登记成功");
                        dismiss();
                        if (mBuilder.mCallback != null) {
                            mBuilder.mCallback.onResult(true, mIdNo, mName);
                        }
                    }

                    @Override
                    public void onFail(JSONObject response) {
                        // A null failure response is ignored: no toast is shown and the dialog
                        // stays open.
                        if (response != null) {
                            String code = response.optString("code");
                            String message = response.optString("message");
                            switch (code) {
                                // Code "212" closes this dialog without calling the callback and
                                // opens ZsLoginBindIdNonageDialog instead.
                                case "212":
                                    dismiss();
                                    new ZsLoginBindIdNonageDialog(getContext()).show();
                                    break;
                                case "118":
                                    if (!TextUtils.isEmpty(message)) {
                                        ToastUtil.show(getContext(), message);
                                    }
                                    break;
                                // For "119", nothing happens when the message is empty. Otherwise
                                // the message is shown, then mode "2" reveals the login button and
                                // mode "1" dismisses and reports false with the submitted ID and
                                // name; other modes only show the toast.
                                case "119":
                                    if (!TextUtils.isEmpty(message)) {
                                        ToastUtil.show(getContext(), message);
                                        if ("2".equals(mBuilder.mSdkCheckId)) {
                                            loginButton.setVisibility(View.VISIBLE);
                                        }
                                        if ("1".equals(mBuilder.mSdkCheckId)) {
                                            dismiss();
                                            if (mBuilder.mCallback != null) {
                                                mBuilder.mCallback.onResult(false, mIdNo, mName);
                                            }
                                        }
                                    }
                                    break;
                                // Any other code shows the server message, or a fixed failure text
                                // when it is empty, and the dialog stays open for another try.
                                default:
                                    if (!TextUtils.isEmpty(message)) {
                                        ToastUtil.show(getContext(), message);
                                    } else {
                                        ToastUtil.show(getContext(), "认证失败");
                                    }
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    protected String getLayoutName() {
        return "zs_login_dialog_bind_id";
    }

    /**
     * Holds the settings the dialog reads, with setters returning this for chaining. Each show
     * call builds a new dialog over the same builder.
     */
    public static class Builder {

        private String mIdCheck;
        private boolean mIsCheatIdcard;
        private String mSdkCheckId;
        private Callback mCallback;
        private String mUid;
        private String mToken;

        public Builder setIsCheatIdcard(boolean isCheat) {
            mIsCheatIdcard = isCheat;
            return this;
        }

        public Builder setIdCheck(String idCheck) {
            this.mIdCheck = idCheck;
            return this;
        }

        public Builder setSdkCheckId(String sdkCheckId) {
            this.mSdkCheckId = sdkCheckId;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.mCallback = callback;
            return this;
        }

        public Builder setUid(String uid) {
            this.mUid = uid;
            return this;
        }

        public Builder setToken(String token) {
            this.mToken = token;
            return this;
        }

        /**
         * The dialog keeps a reference to this builder, so setter calls made after show are still
         * seen when its buttons are clicked.
         */
        public ZsLoginBindIdDialog show(Context context) {
            ZsLoginBindIdDialog dialog = new ZsLoginBindIdDialog(context, this);
            dialog.show();
            return dialog;
        }

    }

    /**
     * isSkip is false on every path except a successful bind. idcard and name are null when the
     * user leaves through exit without binding.
     */
    public interface Callback {
        void onResult(boolean isSkip, String idcard, String name);
    }
}
