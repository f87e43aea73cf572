/*
 * Shows a waiting dialog that posts the phone number and code to a given URL once per second, and
 * passes the first successful reply to the caller's callback. onCreate starts a Handler loop in
 * which each tick calls check() to send one request. The reply handlers end the loop through
 * stopChecking(), which also dismisses the dialog. The handler field doubles as the running flag
 * shared by the loop and the replies.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.net.BaseDialogResponse;
import com.zs.sdk.framework.net.Http;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.util.ToastUtil;

import org.json.JSONObject;

public class ZsMobileLoginTip extends ZsBaseDialog {

    private String mUrl;
    private String mPhone;
    private String mCode;
    private Context mContext;
    private SdkCallback mCallback;
    private int checkNum = 3;

    ZsMobileLoginTip(Context context) {
        super(context);
    }

    public static ZsMobileLoginTip newInstance(Context context, String url, String phone, String code, SdkCallback callback) {
        ZsMobileLoginTip zsMobileLoginTip = new ZsMobileLoginTip(context);
        zsMobileLoginTip.mUrl = url;
        zsMobileLoginTip.mPhone = phone;
        zsMobileLoginTip.mCode = code;
        zsMobileLoginTip.mContext = context;
        zsMobileLoginTip.mCallback = callback;
        return zsMobileLoginTip;
    }

    private Handler handler;
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onFail stops only when a failed reply sees 0, so starting at 3 allows four failed
        // replies (3, 2, 1, 0) before giving up.
        checkNum = 3;
        startChecking();
    }

    // Polls the login state once per second until it succeeds or the retries run out
    private void startChecking() {
        // A non-null handler means a loop is already running; returning here avoids a second chain
        // of posts.
        if (handler != null) {
            return;
        }

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                check();
                // Reschedules unconditionally, so a request goes out every second whether or not
                // earlier replies have arrived; only stopChecking() breaks the chain.
                handler.postDelayed(this, 1000);
            }
        };

        // The first request is sent at once instead of one second after the dialog opens.
        check();
        handler.postDelayed(runnable, 1000);
    }

    private void stopChecking() {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        // Nulling handler is what makes replies to requests still in flight return early.
        handler = null;
        runnable = null;

        dismiss();
    }

    private void check() {
        // While the SDK is in the background, a tick sends nothing and leaves the count alone, but
        // the loop keeps rescheduling, so polling resumes afterwards.
        if(ZsSDK.getInstance().getIsBackGround()){
            return;
        }

        TextView tip = findViewById("tv_back_game");

        tip.setText("请稍等(" + checkNum + ")");

        Http.url(mUrl).param("phone", mPhone).param("code", mCode).post(new BaseDialogResponse(mContext, "") {
            @Override
            public void onSuccess(JSONObject response) {
                // A reply that arrives after polling stopped is dropped.
                if (handler == null) {
                    return;
                }
                stopChecking();
                mCallback.onSuccess(response);

                checkNum--;
            }

            @Override
            public void onFail(JSONObject response, String msg) {
                if (handler == null) {
                    return;
                }
                if (checkNum == 0) {
                    stopChecking();
                    ToastUtil.show(mContext, msg);
                }

                checkNum--;
            }
        });
    }

    @Override
    protected String getLayoutName() {
        return "zs_simple_dialog_login_tips";
    }

}
