/*
 * Account dialog for the sample SDK. It prefills the username from the first stored user record,
 * or leaves it empty when there is none. The register and login buttons send the typed username
 * and password to ZsLoginController. A success closes the dialog; a failure leaves it open and
 * does nothing here. The layout and views are looked up by resource name.
 */
package com.zs.sdk.simple.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.sql.DbHelper;
import com.zs.sdk.framework.sql.UserData;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.simple.sdk.controller.ZsLoginController;

import org.json.JSONObject;

public class ZsRegisterDialog extends ZsBaseDialog {

    /**
     * Kept so the button handlers can pass the original context to the controller.
     */
    private Context mContext;
    private EditText etUsername;
    private EditText etPassword;

    public ZsRegisterDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etUsername = (EditText) findViewById("zs_simple_user");
        etPassword = (EditText) findViewById("zs_simple_password");
        // Only the username is prefilled; the password field always starts empty.
        UserData userData = DbHelper.getInstance().getFirst();
        if (userData != null) {
            etUsername.setText(userData.username);
        } else {
            etUsername.setText("");
        }
        findViewById("zs_simple_reg_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the text as typed, with no checks in this dialog for empty fields.
                ZsLoginController.register(mContext, etUsername.getText().toString(), etPassword.getText().toString(), new SdkCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        dismiss();
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {

                    }
                });
            }
        });
        findViewById("zs_simple_login_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same fields as register; only the controller method differs.
                ZsLoginController.login(mContext, etUsername.getText().toString(), etPassword.getText().toString(), new SdkCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        dismiss();
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {

                    }
                });
            }
        });
    }

    @Override
    protected String getLayoutName() {
        return "zs_simple_login_dialog";
    }
}
