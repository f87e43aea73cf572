/*
 * Shows the zs_dialog_permission_detail layout with cancel and confirm buttons and turns the
 * choice into an SdkCallback result: cancel calls onFail with code "0", confirm calls onSuccess
 * with code "1", and both then dismiss the dialog.
 */
package com.zs.sdk.framework.permission;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.util.ResourcesUtil;
import com.zs.sdk.framework.util.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZsPermissionDetailDialog extends ZsBaseDialog {
    
	private Context mContext;
    private SdkCallback sdkCallback;
    private TextView cancelTV;
    private TextView confirmTV;

    public ZsPermissionDetailDialog( Context context,SdkCallback sdkCallback) {
        super(context);
        this.mContext = context;
        this.sdkCallback = sdkCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelTV = findViewById(ResourcesUtil.getViewId(mContext, "permission_cancle"));
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written by both buttons before the callback, so the "isFStart" flag records that
                // the dialog was answered, not which choice was made.
                SharedPreferencesUtil.putValue(mContext,"isFStart","1");
                try {
                    // JSONException is checked, so parsing the fixed literal must be caught;
                    // dismiss sits inside the try, so a throw would leave the dialog open.
                    sdkCallback.onFail(new JSONObject("{\"message\":\"取消\",\"code\":\"0\"}"));
                    dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        confirmTV = findViewById(ResourcesUtil.getViewId(mContext, "permission_confirm"));
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtil.putValue(mContext,"isFStart","1");
                try {
                    sdkCallback.onSuccess(new JSONObject("{\"message\":\"确定\",\"code\":\"1\"}"));
                    dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_permission_detail";
    }    

}
