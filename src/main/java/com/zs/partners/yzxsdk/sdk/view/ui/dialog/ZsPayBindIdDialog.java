/*
 * Collects a real name and an ID number and submits them through CommonPresenter.bindId, using the
 * uid and token carried by its Builder. The caller fills a Builder, whose show() creates and
 * displays the dialog; the dialog keeps that Builder and reads its fields when a button is
 * pressed. The outcome reaches the caller only through Callback.onResult. Exiting reports false
 * with nulls, and a successful bind reports true with the submitted ID and name. A failed bind
 * only shows the server message and leaves the dialog open for another try.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zs.partners.yzxsdk.sdk.presenter.CommonPresenter;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.util.ToastUtil;

import org.json.JSONObject;

public class ZsPayBindIdDialog extends ZsBaseDialog {

    /**
     * The same Builder object that show() was called on, not a copy, so its uid, token, mode and
     * callback are read at click time.
     */
    private Builder mBuilder;
    private EditText etName;
    private EditText etCode;
    private Context mContext;
    private String truename;
    private String idNo;
    private String mName;
    private String mIdNo;

    private ZsPayBindIdDialog(Context context, Builder builder) {
        super(context);
        mBuilder = builder;
        mContext = context;
    }

    @Override
    protected String getLayoutName() {
        return "zs_pay_dialog_bind_id";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        etName = findViewById("et_name");
        etCode = findViewById("et_code");

        TextView tvExit = findViewById("tv_exit");
        // Mode "2" removes the exit control, leaving confirm as the only button this dialog wires.
        // Any other value, including null, keeps exit, because "2".equals is null-safe.
        if ("2".equals(mBuilder.mSdkCheckId)) {
            tvExit.setVisibility(View.GONE);
        } else {
            tvExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                    if (mBuilder.mCallback != null) {
                        // Exit reports isBind false with null ID and name, so callers must cope
                        // with both nulls.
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
    }

    private void bind() {
        String name = etName.getText().toString().trim();
        String code = etCode.getText().toString().trim();

        // masked input (*) keeps the stored value, when there is one
        mName = name.contains("*") && truename != null ? truename : name;
        mIdNo = code.contains("*") && idNo != null ? idNo : code;

        // The resolved values are kept in mName and mIdNo, so the success callback reports exactly
        // what was sent.
        CommonPresenter.bindId(getContext(), mBuilder.mUid, mBuilder.mToken, mName, mIdNo, new SdkCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                ToastUtil.show(getContext(), "登记成功");

                dismiss();

                if (mBuilder.mCallback != null) {
                    mBuilder.mCallback.onResult(true, mIdNo, mName);
                }
            }

            @Override
            public void onFail(JSONObject response) {
                // A null failure response shows nothing; the dialog stays open either way.
                if (response == null) {
                    return;
                }

                String msgCode = response.optString("code");
                String msg = response.optString("message");

                // Codes 118, 119 and all others are handled alike: the message is shown only when
                // it is non-empty.
                switch (msgCode) {
                    case "118":
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.show(getContext(), msg);
                        }
                        break;
                    case "119":
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.show(getContext(), msg);
                        }
                        break;
                    default:
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.show(getContext(), msg);
                        }
                }
            }
        });
    }

    public static class Builder {
        private String mUid;
        private String mToken;
        private Callback mCallback;
        private String mSdkCheckId;
        private String mIdCheck;

        public Builder setIdCheck(String idCheck) {
            mIdCheck = idCheck;
            return this;
        }

        public Builder setSdkCheckId(String sdkCheckId) {
            mSdkCheckId = sdkCheckId;
            return this;
        }

        public Builder setCallback(Callback callback) {
            mCallback = callback;
            return this;
        }

        public Builder setUid(String uid) {
            mUid = uid;
            return this;
        }

        public Builder setToken(String token) {
            mToken = token;
            return this;
        }

        /**
         * Each call builds a new dialog tied to this Builder and shows it; the returned dialog is
         * already visible.
         */
        public ZsPayBindIdDialog show(Context context) {
            ZsPayBindIdDialog dialog = new ZsPayBindIdDialog(context, this);
            dialog.show();
            return dialog;
        }
    }

    public interface Callback {
        /**
         * Arguments arrive as ID number then name; on success both are the trimmed values that
         * were submitted.
         */
        public void onResult(boolean isBind, String idNo, String name);
    }

}
