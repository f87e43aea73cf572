/*
 * Shows a consent dialog whose text is the layout's own text followed by three blue, clickable
 * document titles. Each title opens a ZsAuthDialog built with its own key: "privacy", "user" or
 * "share". Confirm saves "isFStart" as "1" in shared preferences, sends code "1" to the callback's
 * onSuccess and then dismisses. Cancel dismisses first, then sends code "0" to onFail and writes
 * nothing. The callback is called without a null check, so it must be non-null.
 */
package com.zs.sdk.framework.permission;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.util.ResourcesUtil;
import com.zs.sdk.framework.util.SharedPreferencesUtil;
import com.zs.sdk.framework.util.ZsAuthDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ZsPermissionDialog extends ZsBaseDialog{

    /**
     * Used both to resolve view ids by name and to write the shared preference on confirm.
     */
    private Context mContext;
    private TextView contentTv;
    private TextView cancelTV;
    private TextView confirmTV;
    private SdkCallback sdkCallback;
    public ZsPermissionDialog(Context context, SdkCallback sdkCallback) {
        super(context);
        mContext = context;
        this.sdkCallback = sdkCallback;
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_permission";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ResourcesUtil resolves views by resource name, so the layout must contain a view named
        // "permission_content".
        contentTv = findViewById(ResourcesUtil.getViewId(mContext, "permission_content"));
        // The text already in the layout becomes the prefix, so editing the layout string changes
        // the start of the dialog text.
        String content = contentTv.getText().toString();
        SpannableString prefix = new SpannableString(content);
        SpannableString separator = new SpannableString("、");
        SpannableString openMark = new SpannableString("《");
        SpannableString closeMark = new SpannableString("》");
        SpannableString privacy = new SpannableString("隐私政策");
        // The range 0 to 4 covers the four characters of this label. The exclusive flags stop the
        // span from growing when text is added at either edge.
        privacy.setSpan(new ForegroundColorSpan(Color.parseColor("#239FFF")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A click opens the document dialog with key "privacy". Its onResult is empty, so agreeing
        // or declining there does not affect this dialog.
        privacy.setSpan(new ClickableSpan() {

            public void onClick(View widget) {
                ZsAuthDialog agreementDialog = new ZsAuthDialog.Builder()
                        .setCallback(new ZsAuthDialog.Callback() {

                            @Override
                            public void onResult(boolean isAgree) {

                            }
                        })
                        .build(getContext(), "privacy");
                agreementDialog.show();


            }
        }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString agreement = new SpannableString("用户协议");
        agreement.setSpan(new ForegroundColorSpan(Color.parseColor("#239FFF")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same pattern as the privacy link, but the document dialog is built with key "user".
        agreement.setSpan(new ClickableSpan() {

            public void onClick(View widget) {
                ZsAuthDialog agreementDialog = new ZsAuthDialog.Builder()
                        .setCallback(new ZsAuthDialog.Callback() {

                            @Override
                            public void onResult(boolean isAgree) {

                            }
                        })
                        .build(getContext(), "user");
                agreementDialog.show();


            }
        }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString sharing = new SpannableString("第三方信息共享清单");
        // The end index 9 must match the label's length. Changing the label text without changing
        // both ranges leaves the span covering the wrong characters.
        sharing.setSpan(new ForegroundColorSpan(Color.parseColor("#239FFF")), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Opens the document dialog with key "share". Its result is ignored, as with the other two
        // links.
        sharing.setSpan(new ClickableSpan() {

            public void onClick(View widget) {
                ZsAuthDialog agreementDialog = new ZsAuthDialog.Builder()
                        .setCallback(new ZsAuthDialog.Callback() {

                            @Override
                            public void onResult(boolean isAgree) {

                            }
                        })
                        .build(getContext(), "share");
                agreementDialog.show();


            }
        }, 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());//如果不添加这一句无法实现点击事件。
        // Result is prefix《隐私政策》、《用户协议》、《第三方信息共享清单》. Each label sits between openMark and
        // closeMark, with separator between entries.
        contentTv.setText(TextUtils.concat(prefix,openMark, privacy,closeMark,separator,openMark,agreement,closeMark,separator,openMark,sharing,closeMark));

        confirmTV = findViewById(ResourcesUtil.getViewId(mContext, "confirm"));
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written before the JSON is built, so it stays saved even if the
                // callback throws.
                SharedPreferencesUtil.putValue(mContext, "isFStart", "1");
                try {
                    JSONObject jsonObject = new JSONObject("{\"message\":\"确定\",\"code\":\"1\"}");
                    // The callback gets message "确定" and code "1". dismiss runs only after
                    // onSuccess returns normally.
                    sdkCallback.onSuccess(jsonObject);
                    dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        cancelTV= findViewById(ResourcesUtil.getViewId(mContext, "cancel"));
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Cancel dismisses before it builds the result, the reverse of confirm. It
                    // never touches "isFStart", so an earlier value is kept.
                    dismiss();
                    JSONObject jsonObject = new JSONObject("{\"message\":\"取消\",\"code\":\"0\"}");
                    sdkCallback.onFail(jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });



    }
}
