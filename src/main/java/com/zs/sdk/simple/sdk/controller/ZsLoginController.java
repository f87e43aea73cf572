/*
 * Registers or logs in a user against the server, then turns the response into the SDK's logged-in
 * state. Both entry points check the username and password locally, show a toast and return at the
 * first failing check, then post the username with the lowercased MD5Util.encode result in place
 * of the password. On success the response's "data" object is read into a ZsUserInfo, which is set
 * on the ZsSDK singleton. The user is also saved as a UserData row, the global ZSS login flags are
 * switched on, and mLoginCallback is notified. Register enforces a 6 to 12 length range and only
 * toasts on failure, while login checks only the minimum length, tags the data with a login type
 * and reports failures to the caller's callback.
 */
package com.zs.sdk.simple.sdk.controller;

import android.content.Context;
import android.text.TextUtils;

import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.model.ZsUserInfo;
import com.zs.sdk.framework.net.BaseDialogResponse;
import com.zs.sdk.framework.net.Http;
import com.zs.sdk.framework.net.HttpContract;
import com.zs.sdk.framework.sql.DbHelper;
import com.zs.sdk.framework.sql.UserData;
import com.zs.sdk.framework.util.MD5Util;
import com.zs.sdk.framework.util.ToastUtil;
import com.zs.sdk.simple.sdk.ZSS;
import com.zs.sdk.simple.sdk.callback.CallbackManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ZsLoginController {

    /**
     * 使用http请求获取注册信息,并回传结果
     */
    public static void register(final Context context, String username, String password, final SdkCallback callback) {

        // The checks run in order and each stops at its first failure; the SdkCallback is never
        // invoked for these local rejections.
        if (TextUtils.isEmpty(username)){
            ToastUtil.show(context, "请输入用户名");
            return;
        }

        if (TextUtils.isEmpty(password)){
            ToastUtil.show(context, "请输入密码");
            return;
        }
        // Length is counted in chars: "abc12" (5) and a 13-char name are rejected, "abcdef" (6)
        // passes; the characters themselves are not checked, whatever the message says.
        if (username.length() < 6 || username.length() > 12){
            ToastUtil.show(context, "用户名格式错误,用户名为6-12个字母或数字");
            return;
        }
        if (password.length() < 6 || password.length() > 12){
            ToastUtil.show(context, "密码格式错误,密码为6-12个字母或数字");
            return;
        }

            // The plain password is not sent; the request carries the lowercased result of
            // MD5Util.encode instead.
            Http.url(HttpContract.SDK_REGISTER_URL)
                    .param("username", username)
                    .param("password", MD5Util.encode(password).toLowerCase())
                    .post(new BaseDialogResponse(context, "帐号注册中") {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // The caller gets the raw response before local processing, so if
                            // "data" is missing, parserLogin throws after the callback has already
                            // fired.
                            callback.onSuccess(jsonObject);
                            //登录流程
                            parserLogin(context, jsonObject, true);
                        }

                        @Override
                        public void onFail(JSONObject jsonObject, String message) {
                            // A server-reported register failure only shows a toast;
                            // callback.onFail is not called on this path.
                            ToastUtil.show(context, message);
                        }
                    });
    }

    /**
     * 使用http请求获取登录信息,并回传结果
     */
    public static void login(final Context context, String username, String password, final SdkCallback callback) {
        if (TextUtils.isEmpty(username)){
            ToastUtil.show(context, "请输入用户名");
            return;
        }

        if (TextUtils.isEmpty(password)){
            ToastUtil.show(context, "请输入密码");
            return;
        }
        // Login enforces only the minimum length of 6, with no upper bound, so names longer than
        // register allows still reach the server.
        if (username.length() < 6){
            ToastUtil.show(context, "用户名过短，用户名为6-12个字母或数字");
            return;
        }
        if (password.length() < 6){
            ToastUtil.show(context, "用户名或是密码错误");
            return;
        }

            Http.url(HttpContract.SDK_LOGIN_URL)
                    .param("username", username)
                    .param("password", MD5Util.encode(password).toLowerCase())
                    .post(new BaseDialogResponse(context, "用户登录") {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            callback.onSuccess(jsonObject);

                            try {
                                // The "userLogin" tag is read back in loginSuccess as loginType
                                // and forwarded to mLoginCallback; registration never sets it, so
                                // it arrives there as "".
                                jsonObject.optJSONObject("data").put("loginType", "userLogin");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            parserLogin(context, jsonObject);
                        }

                        @Override
                        public void onFail(JSONObject jsonObject, String message) {
                            ToastUtil.show(context, message);
                            // Unlike register, a login failure reaches callback.onFail as well as
                            // the toast.
                            callback.onFail(jsonObject);
                        }

                        @Override
                        public void onError(IOException e) {
                            // Network I/O errors report onFail(null), so callers must handle a
                            // null JSON argument.
                            callback.onFail(null);
                        }
                    });

    }

    /**
     * This is the login path, so isRegister is false.
     */
    private static void parserLogin(Context context, JSONObject jsonObject) {
        parserLogin(context, jsonObject, false);
    }

    /**
     * A "data" object is required; without one a NullPointerException carrying a message is
     * thrown. savePwd is always passed as false here.
     */
    private static void parserLogin(Context context, JSONObject loginInfo, boolean isRegister) {

        JSONObject dataJsonObject = loginInfo.optJSONObject("data");
        if (dataJsonObject == null) {
            throw new NullPointerException("获取登录信息异常");
        }
        //保存本地登录数据库
        loginSuccess(context, dataJsonObject, isRegister,false);
    }

    private static void loginSuccess(Context context, JSONObject loginInfo, boolean isRegister,boolean savePwd) {
        // The global flags switch to the logged-in state before any field is parsed.
        ZSS.SDK_LOGOUT_FLAG = false;
        ZSS.SDK_LOGIN_FLAG = true;
        // optString returns "" and optInt returns 0 for absent keys, so missing fields give empty
        // or zero values rather than errors.
        String userId = loginInfo.optString("user_id");
        String userName = loginInfo.optString("username");
        String specialUser = loginInfo.optString("specialUser");
        int userStatus = loginInfo.optInt("userStatus");
        String nickName = loginInfo.optString("nick_name");
        String channelId = loginInfo.optString("channelId");
        String gameId = loginInfo.optString("gameId");
        String phone = loginInfo.optString("phone");
        String token = loginInfo.optString("token");
        String sdkToken = loginInfo.optString("sdk_token");
        // user_type is read twice, as a string for the local UserData row here and as an int for
        // ZsUserInfo below.
        String user_type = loginInfo.optString("user_type");

        ZsUserInfo zsUserInfo = new ZsUserInfo();
        zsUserInfo.setUserId(userId);
        zsUserInfo.setUserName(userName);
        zsUserInfo.setSpecialUser(specialUser);
        zsUserInfo.setUserStatus(userStatus);
        zsUserInfo.setNickName(nickName);
        zsUserInfo.setChannelId(channelId);
        zsUserInfo.setGameId(gameId);
        zsUserInfo.setPhone(phone);
        zsUserInfo.setToken(token);
        zsUserInfo.setSdkToken(sdkToken);
        zsUserInfo.setBindPhone(loginInfo.optInt("bind_phone"));
        zsUserInfo.setUserType(loginInfo.optInt("user_type"));
        zsUserInfo.setIdCheck(loginInfo.optInt("id_check"));
        // The pay flow reads this singleton value in ZsPayController.startPay, so payment needs
        // this step to have run first.
        ZsSDK.getInstance().setUserInfo(zsUserInfo);

        //获取登录类型
        String loginType = loginInfo.optString("loginType");

        // The local record keeps the id, SDK token, type and name, with an empty string as the
        // fifth field.
        UserData userData = new UserData(userId,sdkToken,user_type,userName,"");
        DbHelper.getInstance().save(userData);

        // The listener is optional; when it is null, only the flags, the singleton and the
        // database are updated.
        if (CallbackManager.mLoginCallback != null) {
            CallbackManager.mLoginCallback.loginSuccess(zsUserInfo,loginType);
        }

    }
}
