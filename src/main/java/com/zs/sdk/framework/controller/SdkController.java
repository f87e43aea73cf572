/*
 * Runs SDK initialization and partner login against the backend, storing the results in the ZsSDK
 * singleton, the SDK config and shared preferences. init reports a cp_call_init event and posts
 * the install flag. On success it saves server-driven settings, records partner_out, initializes
 * the statistics, push and channel plugins, and marks the SDK initialized. Any failure marks it
 * uninitialized and sends result code 2. partnerLogin forwards the caller's parameters, hands the
 * response to the caller's SdkCallback and, on success, builds the user through parserLogin.
 * parserLogin reads the partner_out value that init last set to decide whether to save the account
 * locally.
 */
package com.zs.sdk.framework.controller;

import android.app.Application;
import android.content.Context;

import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.model.ZsUserInfo;
import com.zs.sdk.framework.net.BaseJsonResponse;
import com.zs.sdk.framework.net.Http;
import com.zs.sdk.framework.net.HttpContract;
import com.zs.sdk.framework.proxy.plugin.PluginProxyImpl;
import com.zs.sdk.framework.proxy.push.PushImpl;
import com.zs.sdk.framework.proxy.statistics.StatisticsImpl;
import com.zs.sdk.framework.sql.DbHelper;
import com.zs.sdk.framework.sql.UserData;
import com.zs.sdk.framework.util.SharedPreferencesUtil;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

public class SdkController {


    public static void init(final Application application, final Context context) {
        // Reported before the network call, so it is sent whether or not init later succeeds.
        EventController.postEvent("cp_call_init", null, null);
        // Defaults to "1" when nothing is stored. Only a successful init writes "0", so each
        // launch sends "1" until one init succeeds.
        String install = SharedPreferencesUtil.getString(context, SharedPreferencesUtil.ZS_FIRST_INSTALL, "1");
        Http.url(HttpContract.SDK_INIT_URL)
            .param("install", install)
            .post(new BaseJsonResponse() {
                @Override
                public void onSuccess(JSONObject json) {
                    JSONObject data = json.optJSONObject("data");
                    // A success response without a data object takes the failure path: init status
                    // becomes false and result 2 is sent.
                    if (data == null) {
                        onFail(json, "获取不到data");
                        return;
                    }
                    // The install flag is cleared only after data is confirmed present.
                    SharedPreferencesUtil.putValue(context, SharedPreferencesUtil.ZS_FIRST_INSTALL, "0");
                    // optString returns an empty string for absent keys, so missing settings are
                    // stored as empty values rather than skipped.
                    ZsSDKConfig.saveSdkConfig("show_privacy", data.optString("show_privacy"));
                    ZsSDKConfig.saveSdkConfig("show_float_win", data.optString("show_float_win"));
                    ZsSDKConfig.saveSdkConfig("service_qq", data.optString("service_qq"));
                    ZsSDKConfig.saveSdkConfig("service_kf", data.optString("service_kf"));
                    ZsSDKConfig.saveSdkConfig("service_gzh", data.optString("service_gzh"));
                    ZsSDKConfig.saveSdkConfig("service_phone", data.optString("service_phone"));
                    ZsSDKConfig.saveSdkConfig("service_time", data.optString("service_time"));
                    ZsSDKConfig.saveSdkConfig("game_group_name", data.optString("game_group_name"));
                    // The server keys h5_test_url and h5_url are stored under upper-case config
                    // names.
                    ZsSDKConfig.saveSdkConfig("H5_TEST_URL", data.optString("h5_test_url"));
                    ZsSDKConfig.saveSdkConfig("H5_URL", data.optString("h5_url"));

                    // optInt gives 0 when the key is absent, so only an explicit 1 triggers plugin
                    // replacement. The value is kept both in the singleton and as a string in
                    // preferences.
                    int partnerOut = data.optInt("partner_out");
                    if (partnerOut == 1) {
                        PluginProxyImpl.getInstance().replacePlugin();
                    }
                    ZsSDK.getInstance().setPartnerOut(partnerOut);
                    SharedPreferencesUtil.putValue(context, SharedPreferencesUtil.ZS_PARTNER_OUT, String.valueOf(partnerOut));

                    // Statistics and push read their channel settings from the same data object.
                    // Init status is set to true before the channel SDK is initialized.
                    StatisticsImpl.getInstance().initChannel(context, data);
                    PushImpl.getInstance().initChannel(context, data);
                    ZsSDK.getInstance().setInitStatus(true);
					PluginProxyImpl.getInstance().initChannelSDK();
                }

                @Override
                public void onFail(JSONObject json, String message) {
                    // Reached from a failed response, from missing data, and from network errors
                    // through onError.
                    ZsSDK.getInstance().setInitStatus(false);
                    ZsSDK.getInstance().sendResult(2, new JSONObject());
                    EventController.postEvent("callback_cp_init_failure", null, null);
                }

                @Override
                public void onError(IOException e) {
                    // After the base handling, network errors follow the same failure path with a
                    // null json and a null message.
                    super.onError(e);
                    onFail(null, null);
                }
            });
    }

    /**
     * 外部登录
     *
     * @param params   登录参数
     * @param callback 登录结果回调
     */
    public static void partnerLogin(Map<String, String> params, final SdkCallback callback) {
        // Caller params are sent as given; the callback is invoked on every outcome.
        Http.url(HttpContract.SDK_PARTNER_LOGIN_URL)
            .param(params)
            .post(new BaseJsonResponse() {
                @Override
                public void onSuccess(JSONObject json) {
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) {
                        onFail(json, "获取不到data");
                    } else {
                        // The caller is notified before parserLogin stores the user and sends
                        // login success.
                        callback.onSuccess(json);
                        parserLogin(data);
                    }
                }

                @Override
                public void onFail(JSONObject json, String message) {
                    // Besides the caller callback, a failure sends result 4 and a login failure
                    // event.
                    callback.onFail(json);
                    ZsSDK.getInstance().sendResult(4, null);
                    EventController.postEvent("callback_cp_login_failure", null, null);
                }

                @Override
                public void onError(IOException e) {
                    // Network errors reach only the caller, with an empty JSON object. No result
                    // code or failure event is sent.
                    callback.onFail(new JSONObject());
                }
            });
    }

    /**
     * Copies the login payload into a new ZsUserInfo that replaces the singleton's user, then
     * announces login success. Absent keys become empty strings or 0.
     */
    private static void parserLogin(JSONObject data) {
        String userId = data.optString("user_id");
        String userName = data.optString("username");
        String specialUser = data.optString("specialUser");
        int userStatus = data.optInt("userStatus");
        String nickName = data.optString("nick_name");
        String channelId = data.optString("channelId");
        String gameId = data.optString("gameId");
        String phone = data.optString("phone");
        String token = data.optString("token");
        String sdkToken = data.optString("sdk_token");
        int bindPhone = data.optInt("bind_phone");
        String userType = data.optString("user_type");
		int idCheck = data.optInt("id_check");
        ZsUserInfo userInfo = new ZsUserInfo();
        userInfo.setUserId(userId);
        userInfo.setUserName(userName);
        userInfo.setSpecialUser(specialUser);
        userInfo.setUserStatus(userStatus);
        userInfo.setNickName(nickName);
        userInfo.setChannelId(channelId);
        userInfo.setGameId(gameId);
        userInfo.setPhone(phone);
        userInfo.setToken(token);
        userInfo.setSdkToken(sdkToken);
        userInfo.setBindPhone(bindPhone);
        // The user info gets user_type as an int, while the string read earlier goes into the
        // local UserData record.
        userInfo.setUserType(data.optInt("user_type"));
		userInfo.setIdCheck(idCheck);

        ZsSDK.getInstance().setUserInfo(userInfo);
        ZsSDK.getInstance().sendLoginSuccess();
        // The account is saved to the local database only when partner_out is not 1.
        if (ZsSDK.getInstance().getPartnerOut() != 1) {
            UserData userData = new UserData(userId, sdkToken, userType, userName, "");
            DbHelper.getInstance().save(userData);
        }
    }

}
