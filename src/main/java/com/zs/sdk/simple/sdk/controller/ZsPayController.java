/*
 * Drives a purchase from the logged-in user to an order and a payment page. startPay asks the
 * server for the user's partner pay status and stores is_zs_pay and partner_out into the
 * ZsPayParam. If either value is 1, or config HD_PARTNER_ID is "1", requestOrderId creates the
 * order and opens the WeChat H5 pay web view. Otherwise requestChannelOrderId also sends the
 * caller's extra params, then either opens that web view (payType 2) or hands the order data to
 * the caller. Both routes store the server's orderId in the same ZsPayParam, and checkOrderId
 * later uses it to query the order and record a statistics payment on success. The last two
 * methods build dialogs by class name through reflection.
 */
package com.zs.sdk.simple.sdk.controller;

import android.app.Dialog;
import android.content.Context;

import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.model.ZsUserInfo;
import com.zs.sdk.framework.net.BaseDialogResponse;
import com.zs.sdk.framework.net.BaseJsonResponse;
import com.zs.sdk.framework.net.Http;
import com.zs.sdk.framework.net.HttpContract;
import com.zs.sdk.framework.proxy.statistics.StatisticsImpl;
import com.zs.sdk.framework.ui.dialog.ProgressDialog;
import com.zs.sdk.framework.util.SharedPreferencesUtil;
import com.zs.sdk.framework.util.ToastUtil;
import com.zs.sdk.simple.sdk.ZsPayWebView;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZsPayController {

    public static void startPay(final Context context, final ZsPayParam zsPayParam, final Map<String, String> payParam, final SdkCallback callback) {

        // The login controller sets this user; null means nobody is logged in, so the method
        // toasts and returns without touching the callback.
        final ZsUserInfo userInfo = ZsSDK.getInstance().getUserInfo();
        if (userInfo == null) {
            ToastUtil.show(context, "登录失效，请重新登录");
            return;
        }

        Http.url(HttpContract.SDK_GET_PARTNER_PAY_STATUS_URL)
                .param("user_id", userInfo.getUserId())
                .post(new BaseDialogResponse(context, "") {

                    @Override
                    public Dialog createDialog() {
                        // Shows a ProgressDialog for this request instead of the response class's
                        // default dialog.
                        return new ProgressDialog(mContext);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        int is_zs_pay = object.optInt("is_zs_pay");
                        int partner_out = object.optInt("partner_out");

                        zsPayParam.setIs_zs_pay(is_zs_pay);
                        zsPayParam.setPartner_out(partner_out);

                        // Worked cases: is_zs_pay 0 and partner_out 1 gives true, as does 1 and 0;
                        // with both 0 the route depends only on HD_PARTNER_ID.
                        boolean partnerOut = (partner_out == 1 || is_zs_pay == 1);
                        if (partner_out == 1) {
                            // Only the value 1 is persisted, so a later 0 does not overwrite a 1
                            // stored earlier.
                            SharedPreferencesUtil.putValue(context, SharedPreferencesUtil.ZS_PARTNER_OUT, partner_out);
                        }

                        String partnerId = ZsSDKConfig.readSdkConfig("HD_PARTNER_ID");
                        // HD_PARTNER_ID is compared as the string "1"; equals is called on the
                        // config value, so it must not be null.
                        if (partnerOut || partnerId.equals("1")) {//已经设置合作商
                            requestOrderId(context, zsPayParam, callback);

                        } else {
                            requestChannelOrderId(context, zsPayParam, payParam, callback);
                        }

                    }

                    @Override
                    public void onFail(JSONObject jsonObject, String message) {
                        try {
                            // An exception thrown by the caller's callback is caught, so the
                            // sendResult call below still runs, here without the response body.
                            callback.onFail(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ZsSDK.getInstance().sendResult(11, null);
                    }
                });


    }

    private static void requestOrderId(final Context context, final ZsPayParam zsPayParam, final SdkCallback callback) {

        // The user is read again from the singleton rather than from startPay; if it were cleared
        // in between, getUserInfo() would return null and this line would throw.
        String userId = ZsSDK.getInstance().getUserInfo().getUserId();

        Http.url(HttpContract.SDK_ORDER_ID_URL)
                .param("user_id", userId)
                .param("partner_out", String.valueOf(zsPayParam.getPartner_out()))
                .param("is_zs_pay",String.valueOf(zsPayParam.getIs_zs_pay()))
                .param("product_id", zsPayParam.getProductId())
                .param("product_name", zsPayParam.getProductName())
                .param("product_desc", zsPayParam.getProductDesc())
                .param("money", zsPayParam.getPrice() + "")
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
                        // Without a "data" object nothing further happens: no callback and no web
                        // view.
                        JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                        if (dataJsonObject != null) {
                            String orderId = dataJsonObject.optString("orderId");
                            zsPayParam.setOrderID(orderId);

                            JSONArray payChannels = dataJsonObject.optJSONArray("payChannel");
                            pay(context, payChannels, zsPayParam);
                        }

                    }

                    @Override
                    public void onFail(JSONObject jsonObject, String message) {
                        // The failure goes to sendResult with the response body and then to
                        // callback.onFail; unlike startPay, an exception from the callback is not
                        // caught here.
                        ZsSDK.getInstance().sendResult(11, jsonObject);
                        callback.onFail(jsonObject);
                    }
                });

    }

    private static void requestChannelOrderId(final Context context, final ZsPayParam zsPayParam, Map<String, String> payParam, final SdkCallback callback) {

        String userId = ZsSDK.getInstance().getUserInfo().getUserId();

        Http.url(HttpContract.SDK_PARTNER_ORDER_URL)
                .param("user_id",userId)
                .param("product_id", zsPayParam.getProductId())
                .param("product_name", zsPayParam.getProductName())
                .param("product_desc", zsPayParam.getProductDesc())
                .param("money", String.valueOf(zsPayParam.getPrice()))
                .param("role_id", zsPayParam.getRoleId())
                .param("role_name", zsPayParam.getRoleName())
                .param("cp_bill", zsPayParam.getCpBill())
                .param("extension", zsPayParam.getExtension())
                .param("server_id", zsPayParam.getServerId())
                .param("server_name", zsPayParam.getServerName())
                .param(payParam)
                .post(new BaseDialogResponse(context, "") {

                    // No createDialog override, so the default BaseDialogResponse dialog shows
                    // with an empty message.
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                        if (dataJsonObject != null) {
                            String orderId = dataJsonObject.optString("orderId");
                            zsPayParam.setOrderID(orderId);

                            int payType = dataJsonObject.optInt("payType");
                            // Only payType 2 opens the H5 web view; any other value, including 0
                            // when the key is absent, hands the data to callback.onSuccess for the
                            // caller to complete payment.
                            if (payType == 2){
                                    JSONArray payChannels = dataJsonObject.optJSONArray("payChannel");
                                    pay(context, payChannels,zsPayParam);
                            }else{
                                callback.onSuccess(dataJsonObject);
                            }

                        }

                    }

                    @Override
                    public void onFail(JSONObject jsonObject, String message) {
                        // Unlike requestOrderId, a failure here sends no sendResult, only the
                        // callback.
                        callback.onFail(jsonObject);
                    }
                });
    }

    /**
     * The order ID must already be set on zsPayParam by one of the order requests;
     * BaseJsonResponse is used here rather than BaseDialogResponse.
     */
    public static void checkOrderId(Context context, String payType, final ZsPayParam zsPayParam, final SdkCallback callback) {

        Http.url(HttpContract.SDK_PAY_CHECK_URL)
                .param("order_id",zsPayParam.getOrderID())
                .post(new BaseJsonResponse(){

                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        JSONArray data = jsonObject.optJSONArray("data");
                        // Only the first element's status decides the result: [{"status":1}]
                        // records the payment and calls onSuccess, [{"status":0}] calls onFail,
                        // and an empty or missing array also calls onFail.
                        if (data != null && data.length() > 0){
                            int status = 0;
                            try {
                                // getJSONObject(0) throws JSONException when the first element is
                                // not an object; it is caught and printed, and neither callback
                                // fires.
                                status = data.getJSONObject(0).optInt("status");
                                if (status == 0){
                                    callback.onFail(jsonObject);
                                }else{
                                    // The payment is recorded in "CNY" for the full price, with
                                    // the role info from ZsSDKConfig.onEnterRoleInfo, before the
                                    // caller is told of success.
                                    StatisticsImpl.getInstance().setGamePayment(
                                            ZsSDKConfig.onEnterRoleInfo,
                                            zsPayParam,
                                            "CNY",
                                            zsPayParam.getPrice(),
                                            0,
                                            true
                                    );
                                    callback.onSuccess(jsonObject);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            callback.onFail(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(JSONObject jsonObject, String message) {
                        callback.onFail(jsonObject);
                    }
        });


    }

    private static void pay(Context context, JSONArray payChannels, ZsPayParam zsPayParam) {
        // This builds a URL string carrying the order ID and the fixed channel "wechath5pay"
        // instead of posting a request.
        String url = Http.url(HttpContract.SDK_PAY_URL)
                .param("order_id",zsPayParam.getOrderID())
                .param("pay_channel","wechath5pay")
        .buildUrl();

        // The web view dialog is created with the URL, order ID, channel and pay params, and shown
        // at once.
        ZsPayWebView.newInstance(context,url,zsPayParam.getOrderID(),"wechath5pay",zsPayParam).show();

    }

    private static void showPayWebView(Context context, String url, String orderId, String payType, ZsPayParam zsPayParam) {
        try {
            // The class is loaded by name and its static newInstance(Context, String, String,
            // String, ZsPayParam) is invoked with a null receiver. A missing class, a changed
            // signature or a failure inside it is rethrown as a RuntimeException.
            Class<?> cls = Class.forName("com.zs.sdk.simple.sdk.ZsPayWebView");
            Method method = cls.getDeclaredMethod("newInstance", new Class[]{
                    Context.class,
                    String.class,
                    String.class,
                    String.class,
                    ZsPayParam.class});
            method.setAccessible(true);
            Dialog dialog = (Dialog) method.invoke(null, new Object[]{
                    context,
                    url,
                    orderId,
                    payType,
                    zsPayParam});
            dialog.show();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void showTipsDialog(Context context, String payType, ZsPayParam zsPayParam) {
        try {
            // ZsPayTipsDialog is found the same way, through a static newInstance(Context, String,
            // ZsPayParam), and any reflection or construction failure becomes a RuntimeException.
            Class<?> cls = Class.forName("com.zs.sdk.simple.sdk.ZsPayTipsDialog");
            Method method = cls.getDeclaredMethod("newInstance", new Class[]{
                    Context.class,
                    String.class,
                    ZsPayParam.class});
            method.setAccessible(true);
            Dialog dialog = (Dialog) method.invoke(null, new Object[]{
                    context,
                    payType,
                    zsPayParam});
            dialog.show();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
