/*
 * Shows a prompt about the bound ID with two choices, close or modify, and reports the outcome
 * through its own Callback. Close dismisses the dialog and reports false with nulls. Modify
 * dismisses it and opens ZsPayBindIdDialog with the same uid, token and id-check value, relaying
 * that dialog's result unchanged. Like the bind dialog, it is created only through Builder.show(),
 * and its Builder is read when a button is clicked.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;

public class ZsPayCheckBindIdDialog extends ZsBaseDialog {

    private Builder mBuilder;
    private Context mContext;
    private TextView closeBtn;

    private ZsPayCheckBindIdDialog(Context context, Builder builder) {
        super(context);
        mBuilder = builder;
        mContext = context;
    }

    @Override
    protected String getLayoutName() {
        return "zs_pay_dialog_check_bind_id";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        closeBtn = findViewById("btn_close");
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (mBuilder.mCallback != null) {
                    // The callback is optional, so close may report nothing at all.
                    mBuilder.mCallback.onResult(false, null, null);
                }
            }
        });

        findViewById("btn_modify").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // The bind dialog is built on the context this one was created with. Its callback
                // relays whatever it reports, so the caller sees one onResult: true with ID and
                // name after a bind, or false with nulls if the user exits there.
                new ZsPayBindIdDialog.Builder()
                        .setUid(mBuilder.mUid)
                        .setToken(mBuilder.mToken)
                        .setIdCheck(mBuilder.mIdCheck)
                        .setCallback(new ZsPayBindIdDialog.Callback() {
                            @Override
                            public void onResult(boolean isBind, String idNo, String name) {
                                if (mBuilder.mCallback != null) {
                                    mBuilder.mCallback.onResult(isBind, idNo, name);
                                }
                            }
                        })
                        .show(mContext);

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
         * Each call creates and shows a new dialog bound to this Builder.
         */
        public ZsPayCheckBindIdDialog show(Context context) {
            ZsPayCheckBindIdDialog dialog = new ZsPayCheckBindIdDialog(context, this);
            dialog.show();
            return dialog;
        }
    }

    /**
     * Same shape as ZsPayBindIdDialog.Callback but a separate type, which is why modify wraps one
     * in the other.
     */
    public interface Callback {
        public void onResult(boolean isBind, String idNo, String name);
    }
}
