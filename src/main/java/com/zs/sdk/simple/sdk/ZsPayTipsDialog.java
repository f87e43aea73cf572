/*
 * Polls the status of an order after the user leaves the payment page. onCreate checks at once and
 * then every second through a Handler, and it skips checks while ZsSDK reports the app is in the
 * background. A successful response reports the payment through ZsSDK, stops polling and closes
 * the dialog. Failed responses count checkNum down, and a failure that arrives at zero reports
 * result 11 and stops. stopChecking sets handler to null, and the response callbacks check for
 * that to ignore late results.
 */
package com.zs.sdk.simple.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.ui.dialog.ZsBaseDialog;
import com.zs.sdk.framework.util.ToastUtil;
import com.zs.sdk.simple.sdk.controller.ZsPayController;

import org.json.JSONObject;

public class ZsPayTipsDialog extends ZsBaseDialog {

    private String mPayType;
    private ZsPayParam mZsPayParam;
    /**
     * Both the countdown shown to the user and the number of failed responses allowed before
     * giving up.
     */
    private int checkNum = 3;
    private Handler handler;
    private Runnable runnable;

    /**
     * Private; instances come from newInstance, which sets the pay type and parameters.
     */
    private ZsPayTipsDialog(Context context) {
        super(context);
    }

    public static ZsPayTipsDialog newInstance(Context context, String payType, ZsPayParam zsPayParam) {
        ZsPayTipsDialog dialog = new ZsPayTipsDialog(context);
        dialog.mPayType = payType;
        dialog.mZsPayParam = zsPayParam;
        return dialog;
    }

    @Override
    protected String getLayoutName() {
        return "zs_simple_dialog_pay_tips";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkNum = 3;
        startChecking();
    }


    /**
     * The null check on handler prevents a second polling loop from starting.
     */
    private void startChecking() {
        if (handler != null) {
            return;
        }
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // The runnable reposts itself, so polling continues until stopChecking removes it.
                check();
                //每隔1s循环执行run方法
                handler.postDelayed(this, 1000);
            }
        };
        // The first check runs at once, and the repeating checks start one second later.
        check();
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Removes any pending run before clearing the fields, so no further check fires after the
     * dialog closes.
     */
    private void stopChecking() {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        handler = null;
        runnable = null;
        dismiss();
    }

    private void check() {
        // Checks made while the app is in the background do not send a request or count down.
        boolean isBackGround = ZsSDK.getInstance().getIsBackGround();
        if (isBackGround) {
            return;
        }
        ((TextView) findViewById("tv_back_game")).setText("请稍等(" + checkNum + ")");
        // A new request goes out every second whether or not the previous one has answered, so the
        // count drops per failed response, not per tick. Example: starting at 3, failures take it
        // to 2, 1 and 0, and the fourth failure ends polling.
        ZsPayController.checkOrderId(getContext(),mPayType, mZsPayParam, new SdkCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // 已停止轮询，迟到的结果不再处理
                if (handler == null) {
                    return;
                }
                ZsSDK.getInstance().sendPaySuccess(mZsPayParam);
                stopChecking();
                ToastUtil.show(getContext(), "支付成功");
                checkNum--;
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                if (handler == null) {
                    return;
                }
                if (checkNum == 0) {
                    // 支付失败了
                    ZsSDK.getInstance().sendResult(11, new JSONObject());
                    stopChecking();
                    ToastUtil.show(getContext(), "支付未完成");
                } else {
                    checkNum--;
                }
            }
        });
    }
}
