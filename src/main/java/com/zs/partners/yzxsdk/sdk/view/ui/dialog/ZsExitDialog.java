/*
 * Asks for exit confirmation: "exit" closes the dialog, logs out, finishes the SDK's activity and
 * kills the process, while "back" only closes the dialog.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;

public class ZsExitDialog extends ZsBaseDialog {

    public ZsExitDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById("tv_exit").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Logout and finish come before killProcess, because killProcess ends the app at
                // once and nothing after it runs.
                ZsSDK.getInstance().logout();
                ZsSDK.getInstance().getActivity().finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        findViewById("tv_back").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_exit";
    }
}
