/*
 * ZsLoginBindIdDialog opens this dialog after a bind fails with code "212". It offers a single
 * exit button that logs the user out and restarts the login flow. The exit handler dismisses,
 * calls ZS.logout and clears ZsSDKStack. It then opens ZsFastLoginDialog when DbHelper returns a
 * first stored entry, otherwise ZsRegisterDialog with its exit button and a generated account.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zs.partners.yzxsdk.sdk.ZS;
import com.zs.partners.yzxsdk.sdk.utils.common.ZsSDKStack;
import com.zs.sdk.framework.sql.DbHelper;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.util.ResourcesUtil;

public class ZsLoginBindIdNonageDialog extends ZsBaseDialog {
    private Context mContext;
    private TextView exitBtn;

    public ZsLoginBindIdNonageDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other dialogs here, the view is looked up through a numeric id resolved by
        // ResourcesUtil.getViewId.
        exitBtn = findViewById(ResourcesUtil.getViewId(mContext, "tv_exit"));
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ZS.logout(getContext());
                // Clearing the stack leaves ZsLoginDialog's exit button nothing from before the
                // logout to return to.
                ZsSDKStack.getStack().clear();
                if(DbHelper.getInstance().getFirst() != null){
                    // The fast-login dialog is shown first and its user list refreshed afterwards,
                    // both on the shared instance.
                    ZsFastLoginDialog.getInstance(getContext()).show();
                    ZsFastLoginDialog.getInstance(getContext()).freshUserList();
                }else{
                    ZsRegisterDialog.getInstance(getContext()).show();
                    ZsRegisterDialog.getInstance(getContext()).setExitButton();
                    ZsRegisterDialog.getInstance(getContext()).generateRandomAccount();
                }
            }
        });
    }

    @Override
    protected String getLayoutName() {
        return "zs_login_dialog_nonage_tip";
    }
}
