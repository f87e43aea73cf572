/*
 * Runs an in-game payment as two chained server requests. startPay reads the user's pay status and
 * stores is_zs_pay and partner_out on the ZsPayParam. requestOrder then posts the order, and for a
 * payment the SDK takes it opens ZsPayDialog with that same ZsPayParam, which now also carries
 * orderID and game_discount. Each request gives its response handler a ProgressDialog. Failures
 * reach the game's SdkCallback, and a failed status request or a failed own order also sends
 * result code 11 through ZsSDK.sendResult. checkOrderId and showTipsDialog only hand the later
 * steps to other classes.
 */
package com.zs.partners.yzxsdk.sdk.presenter;

import android.app.Dialog;
import android.content.Context;

import com.zs.partners.yzxsdk.sdk.view.ui.dialog.pay.ZsPayDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.pay.ZsPayTipsDialog;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.model.ZsUserInfo;
import com.zs.sdk.framework.net.BaseDialogResponse;
import com.zs.sdk.framework.net.Http;
import com.zs.sdk.framework.net.HttpContract;
import com.zs.sdk.framework.ui.dialog.ProgressDialog;
import com.zs.sdk.framework.util.SharedPreferencesUtil;
import com.zs.sdk.framework.util.ToastUtil;
import com.zs.sdk.simple.sdk.controller.ZsPayController;

import java.util.Map;

import org.json.JSONObject;

/**
 * 支付流程：查询支付状态，下单，然后在 ZsPayDialog 中选择支付方式，经 ZsPayWebView 支付，
 * 由 ZsPayTipsDialog 轮询订单结果
 */
public class PayPresenter {

    /**
     * Needs a logged-in user: with no user info it shows a toast and returns without calling the
     * callback or sending any result.
     */
    public static void startPay(final Context context, final ZsPayParam zsPayParam, final Map<String, String> payParam, final SdkCallback callback) {
        final ZsUserInfo userInfo = ZsSDK.getInstance().getUserInfo();
        if (userInfo == null) {
            ToastUtil.show(context, "登录失效，请重新登录");
            return;
        }

        // Only user_id is sent; the answer decides who takes the payment.
        Http.url(HttpContract.SDK_GET_PARTNER_PAY_STATUS_URL)
                .param("user_id", userInfo.getUserId())
                .post(new BaseDialogResponse(context, "") {

                    @Override
                    public Dialog createDialog() {
                        return new ProgressDialog(mContext);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        // optInt gives 0 for a missing key, so absent flags count as 0.
                        int isZsPay = object.optInt("is_zs_pay");
                        int partnerOut = object.optInt("partner_out");
                        zsPayParam.setIs_zs_pay(isZsPay);
                        zsPayParam.setPartner_out(partnerOut);
                        // Only a value of 1 is written to preferences; a 0 here leaves any stored
                        // value as it was.
                        if (partnerOut == 1) {
                            SharedPreferencesUtil.putValue(context, SharedPreferencesUtil.ZS_PARTNER_OUT, partnerOut);
                        }
                        // Our own order unless the channel takes the payment.
                        boolean zsOrder = partnerOut == 1 || isZsPay == 1
                                || ZsSDKConfig.readSdkConfig("HD_PARTNER_ID").equals("1");
                        // Example: partner_out 0, is_zs_pay 0 and HD_PARTNER_ID "1" still make
                        // zsOrder true; with both flags 0 and any other HD_PARTNER_ID it becomes a
                        // partner order.
                        requestOrder(context, zsPayParam, zsOrder, payParam, callback);
                    }

                    @Override
                    public void onFail(JSONObject jsonObject, String message) {
                        // The game's callback hears of the failure first, then result code 11 goes
                        // out.
                        callback.onFail(jsonObject);
                        ZsSDK.getInstance().sendResult(11, null);
                    }
                });
    }

    /**
     * pay.order for our own orders, partner/order (with the channel's payParam) otherwise. A
     * partner order is paid here only when it answers payType 2; other answers go to the callback.
     */
    private static void requestOrder(final Context context, final ZsPayParam zsPayParam, final boolean zsOrder,
                                     Map<String, String> payParam, final SdkCallback callback) {
        // Reads the user again here, so the user must still be logged in when the status answer
        // arrives.
        Http http = Http.url(zsOrder ? HttpContract.SDK_ORDER_ID_URL : HttpContract.SDK_PARTNER_ORDER_URL)
                .param("user_id", ZsSDK.getInstance().getUserInfo().getUserId());
        if (zsOrder) {
            // Own orders send the two status flags as strings, for example "1" and "0".
            http.param("partner_out", String.valueOf(zsPayParam.getPartner_out()))
                    .param("is_zs_pay", String.valueOf(zsPayParam.getIs_zs_pay()));
        } else {
            // Partner orders carry the channel's map instead of the flags; the common product and
            // role fields follow in both cases.
            http.param(payParam);
        }
        // The float price goes through String.valueOf, so 6 yuan is sent as "6.0".
        http.param("product_id", zsPayParam.getProductId())
                .param("product_name", zsPayParam.getProductName())
                .param("product_desc", zsPayParam.getProductDesc())
                .param("money", String.valueOf(zsPayParam.getPrice()))
                .param("role_id", zsPayParam.getRoleId())
                .param("role_name", zsPayParam.getRoleName())
                .param("cp_bill", zsPayParam.getCpBill())
                .param("extension", zsPayParam.getExtension())
                .param("server_id", zsPayParam.getServerId())
                .param("server_name", zsPayParam.getServerName())
                .post(new BaseDialogResponse(context, "") {

                    @Override
                    public Dialog createDialog() {
                        return new ProgressDialog(mContext);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // A success without a data object ends here: no dialog opens and the
                        // callback is not called.
                        if (data == null) {
                            return;
                        }
                        String orderId = data.optString("orderId");
                        // Set before the branch, so the order id and discount are on zsPayParam
                        // whichever way the answer goes.
                        zsPayParam.setOrderID(orderId);
                        // A missing game_discount becomes 0, which is read later as no discount.
                        zsPayParam.setGame_discount(data.optDouble("game_discount", 0));
                        // Own orders always open the pay dialog, whatever payType says.
                        if (zsOrder || data.optInt("payType") == 2) {
                            ZsPayDialog.newInstance(context, String.valueOf(zsPayParam.getPrice()), orderId,
                                    zsPayParam.getRoleName(), data.optJSONArray("payChannel"), zsPayParam).show();
                        } else {
                            // The channel receives the raw data object and pays it itself.
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFail(JSONObject jsonObject, String message) {
                        // Only own orders report code 11; a failed partner order reaches the
                        // callback alone.
                        if (zsOrder) {
                            ZsSDK.getInstance().sendResult(11, jsonObject);
                        }
                        callback.onFail(jsonObject);
                    }
                });
    }

    /**
     * pay.check of the order, as ZsPayController checks it.
     */
    public static void checkOrderId(Context context, String payType, ZsPayParam zsPayParam, SdkCallback callback) {
        // Passes every argument through unchanged.
        ZsPayController.checkOrderId(context, payType, zsPayParam, callback);
    }

    public static void showTipsDialog(Context context, String payType, ZsPayParam zsPayParam) {
        ZsPayTipsDialog.newInstance(context, payType, zsPayParam).show();
    }
}
