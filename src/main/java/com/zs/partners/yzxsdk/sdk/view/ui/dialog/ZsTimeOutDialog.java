/*
 * Shows a time-out notice whose exit button ends the current session and sends the player back to
 * an account screen. A click dismisses this dialog. It then either returns to login at once or,
 * when the stored user still needs identity verification, first shows the ID-binding dialog and
 * returns to login only after that succeeds. Every return to login follows one sequence: log out,
 * clear the SDK activity stack, then show the fast-login dialog when the local database holds a
 * saved account, or the register dialog otherwise.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zs.partners.yzxsdk.sdk.ZS;
import com.zs.partners.yzxsdk.sdk.utils.common.ZsSDKStack;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.model.ZsUserInfo;
import com.zs.sdk.framework.sql.DbHelper;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;

public class ZsTimeOutDialog extends ZsBaseDialog {
    private String mContent;

    private Context mContext;

    /**
     * Delay in milliseconds between a successful ID binding and the return to login.
     */
    private Long TimeReturn = 3000L;

    public ZsTimeOutDialog(Context context, String content) {
        super(context);
        this.mContent = content;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById("btn_exit").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first on every path, so when the binding callback reports no success,
                // no further screen is opened from here.
                dismiss();
                ZsUserInfo userInfo = ZsSDK.getInstance().getUserInfo();
                // With no user info there is nothing to verify, so the player goes straight back
                // to login.
                if(userInfo == null){
                    ZS.logout(getContext());
                    //清空全部Activity
                    ZsSDKStack.getStack().clear();
                    // A non-null first row means at least one account is saved locally, so the
                    // quick-login list is shown and refreshed. Otherwise the register dialog is
                    // shown with an exit button and a generated account. Each branch calls show
                    // before the other calls, and that order is kept on all three paths.
                    if(DbHelper.getInstance().getFirst() != null){
                        ZsFastLoginDialog.getInstance(getContext()).show();
                        ZsFastLoginDialog.getInstance(getContext()).freshUserList();
                    }else{
                        ZsRegisterDialog.getInstance(getContext()).show();
                        ZsRegisterDialog.getInstance(getContext()).setExitButton();
                        ZsRegisterDialog.getInstance(getContext()).generateRandomAccount();
                    }
                    return;
                }

                if (userInfo != null){
                    // idCheck 2 routes through ID binding first; any other value returns to login
                    // immediately.
                    if(userInfo.getIdCheck() == 2){
                        //2代表弹出实名认证
                        new ZsPayBindIdDialog.Builder()
                                .setUid(userInfo.getUserId())
                                .setToken(userInfo.getSdkToken())
                                .setCallback(new ZsPayBindIdDialog.Callback() {
                                    @Override
                                    public void onResult(boolean success, String idNo, String name) {
                                        if(success){
                                            // Duration and interval are both TimeReturn, so onTick
                                            // has nothing to do and onFinish runs 3000 ms after a
                                            // successful binding.
                                            new CountDownTimer(TimeReturn, TimeReturn){
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                }
                                                @Override
                                                public void onFinish() {
                                                    ZS.logout(getContext());
                                                    //清空全部Activity
                                                    ZsSDKStack.getStack().clear();
                                                    if(DbHelper.getInstance().getFirst() != null){
                                                        ZsFastLoginDialog.getInstance(getContext()).show();
                                                        ZsFastLoginDialog.getInstance(getContext()).freshUserList();
                                                    }else{
                                                        ZsRegisterDialog.getInstance(getContext()).show();
                                                        ZsRegisterDialog.getInstance(getContext()).setExitButton();
                                                        ZsRegisterDialog.getInstance(getContext()).generateRandomAccount();
                                                    }
                                                }
                                            }.start();
                                        }
                                    }
                                }).show(mContext);
                    }else{
                        ZS.logout(getContext());
                        //清空全部Activity
                        ZsSDKStack.getStack().clear();
                        if(DbHelper.getInstance().getFirst() != null){
                            ZsFastLoginDialog.getInstance(getContext()).show();
                            ZsFastLoginDialog.getInstance(getContext()).freshUserList();
                        }else{
                            ZsRegisterDialog.getInstance(getContext()).show();
                            ZsRegisterDialog.getInstance(getContext()).setExitButton();
                            ZsRegisterDialog.getInstance(getContext()).generateRandomAccount();
                        }
                    }
                }
            }
        });
        TextView tvDesc = findViewById("tv_desc");
        // The text is set only when the content is non-empty, the view exists and the content is
        // not the literal string "null"; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(mContent) && tvDesc != null && !mContent.equals("null")) {
            tvDesc.setText(mContent);
        }
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_game_time_out";
    }
}
