/*
 * Polls the order status once a second after the player leaves the payment page, and ends with a
 * success or failure report to the SDK. startChecking posts a runnable that calls check and
 * reposts itself. stopChecking removes that runnable, clears handler and runnable, and dismisses.
 * Each reply decides the outcome: success reports the payment and stops, while a failure uses up
 * one of the checkNum retries until none are left.
 */
package com.zs.partners.yzxsdk.sdk.view.ui.dialog.pay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.zs.partners.yzxsdk.sdk.presenter.PayPresenter;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.util.ToastUtil;

import org.json.JSONObject;

public class ZsPayTipsDialog extends ZsBaseDialog {
    /**
     * Retries left; shown in the label and counted down by failed replies.
     */
    private int checkNum = 3;
    private String mPayType;
    private ZsPayParam mZsPayParam;
    private Handler handler;
    private Runnable runnable;

    public static ZsPayTipsDialog newInstance(Context context, String payType, ZsPayParam zsPayParam) {
        ZsPayTipsDialog dialog = new ZsPayTipsDialog(context);
        dialog.mPayType = payType;
        dialog.mZsPayParam = zsPayParam;
        return dialog;
    }

    private ZsPayTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected String getLayoutName() {
        return "zs_dialog_pay_tips";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkNum = 3;
        startChecking();
    }

    private void startChecking() {
        // Prevents a second polling loop from starting on the same instance.
        if (handler != null) {
            return;
        }
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                check();
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    private void stopChecking() {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        handler = null;
        runnable = null;
        dismiss();
    }

    private void check() {
        // While the app is in the background, a tick sends no request and leaves the count
        // unchanged, but the loop keeps rescheduling.
        if (ZsSDK.getInstance().getIsBackGround()) {
            return;
        }
        ((TextView) findViewById("tv_back_game")).setText("请稍等(" + checkNum + ")");
        PayPresenter.checkOrderId(getContext(), mPayType, mZsPayParam, new SdkCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // A reply that arrives after polling stopped is dropped.
                if (runnable == null) {
                    return;
                }
                ZsSDK.getInstance().sendPaySuccess(mZsPayParam);
                stopChecking();
                ToastUtil.show(getContext(), "支付成功");
                checkNum--;
            }

            @Override
            public void onFail(JSONObject data) {
                if (runnable == null) {
                    return;
                }
                // Starting from 3, failures at 3, 2 and 1 count down to 0, and the fourth failure
                // sends result 11 and stops.
                if (checkNum == 0) {
                    ZsSDK.getInstance().sendResult(11, new JSONObject());
                    stopChecking();
                    ToastUtil.show(getContext(), "支付未完成");
                    return;
                }
                checkNum--;
            }
        });
    }

}
