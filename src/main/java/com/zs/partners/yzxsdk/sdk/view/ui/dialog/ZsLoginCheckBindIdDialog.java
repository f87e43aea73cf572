/*
 * Presents three buttons: close, entry and modify. Close and entry both dismiss and report false
 * with a null ID and name to the caller's Callback. Modify dismisses and opens ZsLoginBindIdDialog
 * with the same uid, token, check mode and ID-check value. It relays whatever that dialog reports
 * to this dialog's callback, so the caller gets one result whichever button is used. The Builder
 * is kept by reference and read only when buttons are clicked.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;

public class ZsLoginCheckBindIdDialog extends ZsBaseDialog {
    private Context mContext;
    private Builder mBuilder;
    private TextView closeBtn;

    /**
     * Private, so instances come only from Builder.show.
     */
    private ZsLoginCheckBindIdDialog(Context context, final ZsLoginCheckBindIdDialog.Builder builder) {
        super(context);
        mBuilder = builder;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        closeBtn = findViewById("btn_close");
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if(mBuilder.mCallback != null){
                    mBuilder.mCallback.onResult(false, null, null);
                }
            }
        });

        findViewById("btn_modify").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The bind dialog gets a fresh builder, into which only the uid, token, check mode
                // and ID-check value are copied.
                new ZsLoginBindIdDialog.Builder().setUid(mBuilder.mUid)
                        .setToken(mBuilder.mToken)
                        .setSdkCheckId(mBuilder.mSdkCheckId)
                        .setIdCheck(mBuilder.mIdCheck)
                        .setCallback(new ZsLoginBindIdDialog.Callback() {
                            @Override
                            public void onResult(boolean isSkip, String idcard, String name) {
                                // The relay checks this dialog's callback at result time, so with
                                // no callback set the bind result is dropped.
                                if(mBuilder.mCallback != null){
                                    mBuilder.mCallback.onResult(isSkip, idcard, name);
                                }
                            }
                        })
                        .show(mContext);
            }
        });

        // Entry reports exactly what close reports, so the caller cannot tell the two apart.
        findViewById("btn_entry").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mBuilder.mCallback != null){
                    mBuilder.mCallback.onResult(false, null, null);
                }
            }
        });
    }

    @Override
    protected String getLayoutName() {
        return "zs_login_dialog_check_bind_id";
    }

    /**
     * Setters return this for chaining, and each show call builds a new dialog over the same
     * builder.
     */
    public static class Builder {

        private String mIdCheck;
        private boolean mIsCheatIdcard;
        private String mSdkCheckId;
        private Callback mCallback;
        private String mUid;
        private String mToken;

        public ZsLoginCheckBindIdDialog.Builder setIsCheatIdcard(boolean isCheat) {
            mIsCheatIdcard = isCheat;
            return this;
        }

        public ZsLoginCheckBindIdDialog.Builder setIdCheck(String idCheck) {
            this.mIdCheck = idCheck;
            return this;
        }

        public ZsLoginCheckBindIdDialog.Builder setSdkCheckId(String sdkCheckId) {
            this.mSdkCheckId = sdkCheckId;
            return this;
        }

        public ZsLoginCheckBindIdDialog.Builder setCallback(Callback callback) {
            this.mCallback = callback;
            return this;
        }

        public ZsLoginCheckBindIdDialog.Builder setUid(String uid) {
            this.mUid = uid;
            return this;
        }

        public ZsLoginCheckBindIdDialog.Builder setToken(String token) {
            this.mToken = token;
            return this;
        }

        public ZsLoginCheckBindIdDialog show(Context context) {
            ZsLoginCheckBindIdDialog dialog = new ZsLoginCheckBindIdDialog(context, this);
            dialog.show();
            return dialog;
        }

    }

    /**
     * Receives either close/entry's false with nulls, or the values relayed unchanged from
     * ZsLoginBindIdDialog.
     */
    public interface Callback {
        void onResult(boolean isSkip, String idcard, String name);
    }
}
