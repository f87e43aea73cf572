/*
 * Handles each way a user signs in or registers. Each public method checks its input where it
 * takes any, posts one request through Http with a BaseDialogResponse, and passes the raw reply to
 * the caller's SdkCallback. Replies that log a user in are tagged with a loginType in their data
 * object and handed to parserLogin. parserLogin sends the reply either through the TapTap
 * anti-addiction kit or through real-name binding dialogs, and every branch that admits the user
 * ends in loginSuccess. loginSuccess sets the ZS flags, builds a ZsUserInfo, saves the account to
 * the database and preferences, and then notifies CallbackManager.mLoginCallback. The same data
 * JSONObject is changed along the way, so keys added early, such as loginType, idno, truename and
 * code, travel with it.
 */
package com.zs.partners.yzxsdk.sdk.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.zs.partners.yzxsdk.sdk.ZS;
import com.zs.partners.yzxsdk.sdk.alarm.AlarmService;
import com.zs.partners.yzxsdk.sdk.callback.CallbackManager;
import com.zs.partners.yzxsdk.sdk.utils.common.ZsSDKAntiAddiction;
import com.zs.partners.yzxsdk.sdk.utils.common.ZsSDKStack;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginBindIdDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsLoginCheckBindIdDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsSavePwdImgDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsTapLimitTipDialog;
import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsTimeOutDialog;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.model.ZsUserInfo;
import com.zs.sdk.framework.net.BaseDialogResponse;
import com.zs.sdk.framework.net.Http;
import com.zs.sdk.framework.net.HttpContract;
import com.zs.sdk.framework.proxy.statistics.StatisticsImpl;
import com.zs.sdk.framework.sql.DbHelper;
import com.zs.sdk.framework.sql.UserData;
import com.zs.sdk.framework.util.DeviceUtil;
import com.zs.sdk.framework.util.MD5Util;
import com.zs.sdk.framework.util.SharedPreferencesUtil;
import com.zs.sdk.framework.util.ToastUtil;
import com.zs.sdk.framework.util.ZsLogUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and keeps no fields; all state it changes lives in ZS, ZsSDK,
 * DbHelper, SharedPreferences and the statistics singleton.
 */
public class LoginPresenter {

    /**
     * Checks run in this order: empty name, empty password, name length, password length. The
     * first check that fails sends one JSON message to onFail and stops. Lengths are counted in
     * chars, so "abc12" (5) fails and "abcdef" (6) passes. The letters-or-digits rule named in the
     * messages is not checked here.
     */
    public static void register(final Context context, final String username, final String password, final SdkCallback callback) {
        if (TextUtils.isEmpty(username)) {
            try {
                callback.onFail(new JSONObject("{\"message\":\"请输入用户名\"}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (TextUtils.isEmpty(password)) {
            try {
                callback.onFail(new JSONObject("{\"message\":\"请输入密码\"}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (username.length() < 6 || username.length() > 12) {
            try {
                callback.onFail(new JSONObject("{\"message\":\"用户名格式错误,用户名为6-12个字母或数字\"}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (password.length() < 6 || password.length() > 12) {
            try {
                callback.onFail(new JSONObject("{\"message\":\"密码格式错误,密码为6-12个字母或数字\"}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        // Only the lowercase MD5 hex of the password is sent, which is the same form login sends.
        Http.url(HttpContract.SDK_REGISTER_URL)
                .param("username", username)
                .param("password", MD5Util.encode(password).toLowerCase())
                .post(new BaseDialogResponse(context, "帐号注册中") {
                    @Override
                    public void onSuccess(final JSONObject regJsonObject) {
                        // The caller is told of success before the save-password dialog appears.
                        // The session is only set up once that dialog reports success.
                        callback.onSuccess(regJsonObject);
                        new ZsSavePwdImgDialog(context, username, password, new SdkCallback() {
                            @Override
                            public void onSuccess(JSONObject object) {
                                try {
                                    JSONObject data = regJsonObject.optJSONObject("data");
                                    data.put("loginType", "quickRegisterLogin");

                                    // An action_type of "reg" marks a newly created account, and
                                    // its user_id is recorded as a registration for statistics.
                                    String actionType = data.optString("action_type");
                                    String userId = data.optString("user_id");
                                    if (!TextUtils.isEmpty(actionType) && actionType.equals("reg")) {
                                        StatisticsImpl.getInstance().setRegisterAccountID(userId);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Passes isRegister true through parserLogin to loginSuccess. The
                                // dialog's onFail is empty, so if the dialog ends that way,
                                // parserLogin is never reached.
                                parserLogin(context, regJsonObject, true);
                            }

                            @Override
                            public void onFail(JSONObject object) {
                            }
                        }).show();
                    }

                    @Override
                    public void onFail(JSONObject regJsonObject, String message) {
                        callback.onFail(regJsonObject);
                    }
                });
    }

    /**
     * @param context  上下文
     * @param username 登录用户名
     * @param password 登录密码
     * @param callback 回调监听
     */
    public static void login(final Context context, final String username, String password, final SdkCallback callback) {
        // Checks here are looser than in register. Only a minimum length of 6 is enforced, so a
        // 13-character name is left for the server to judge. A short password gets the generic
        // wrong-credentials message instead of a format hint.
        if (TextUtils.isEmpty(username)) {
            try {
                callback.onFail(new JSONObject("{\"message\":\"请输入用户名\"}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        if (TextUtils.isEmpty(password)) {
            try {
                callback.onFail(new JSONObject("{\"message\":\"请输入密码\"}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        if (username.length() < 6) {
            try {
                callback.onFail(new JSONObject("{\"message\":\"用户名过短，用户名为6-12个字母或数字\"}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (password.length() < 6) {
            try {
                callback.onFail(new JSONObject("{\"message\":\"用户名或是密码错误\"}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        // The button press is counted for statistics only after the local checks pass.
        StatisticsImpl.getInstance().onLoginBtn("");

        Http http = Http.url(HttpContract.SDK_LOGIN_URL);

        // partner_out is added only when HD_PARTNER_ID is not "1". It falls back to "0" when
        // nothing is stored in preferences.
        if (!"1".equals(ZsSDKConfig.readSdkConfig("HD_PARTNER_ID"))) {
            String partnerOut = SharedPreferencesUtil.getString(context, SharedPreferencesUtil.ZS_PARTNER_OUT);
            http.param("partner_out", TextUtils.isEmpty(partnerOut) ? "0" : partnerOut);
        }
        http.param("username", username)
                .param("password", MD5Util.encode(password).toLowerCase())
                .post(new BaseDialogResponse(context, "用户登录") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        callback.onSuccess(object);
                        try {
                            // The tag must be in place before parserLogin, because loginSuccess
                            // reads loginType and passes it to the game's login callback.
                            object.optJSONObject("data").put("loginType", "userLogin");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        parserLogin(context, object);
                    }

                    @Override
                    public void onFail(JSONObject object, String msg) {
                        callback.onFail(object);
                    }

                    @Override
                    public void onError(IOException exception) {
                        // A network error reaches the caller as onFail with a null object, so
                        // callers have to accept null.
                        callback.onFail(null);
                    }
                });
    }

    /**
     * 手机登录，不存在自动注册
     *
     * @param context  上下文
     * @param phone    手机号
     * @param code     验证码
     * @param callback 回调监听
     */
    public static void mobileLogin(final Context context, String phone, String code, final SdkCallback callback) {
        // Only emptiness is checked; the format of the phone number and the code is left to the
        // server.
        if (TextUtils.isEmpty(phone)) {
            try {
                callback.onFail(new JSONObject("{\"message\":\"手机号码不能为空\"}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (TextUtils.isEmpty(code)) {
            try {
                callback.onFail(new JSONObject("{\"message\":\"验证码不能为空\"}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        StatisticsImpl.getInstance().onLoginBtn("");

        Http.url(HttpContract.SDK_MOBILE_URL)
                .param("phone", phone)
                .param("code", code)
                .post(new BaseDialogResponse(context, "加载中...") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        callback.onSuccess(object);
                        try {
                            JSONObject data = object.optJSONObject("data");
                            data.put("loginType", "mobileLogin");

                            String actionType = data.optString("action_type");
                            String userId = data.optString("user_id");
                            if (!TextUtils.isEmpty(actionType) && actionType.equals("reg")) {
                                StatisticsImpl.getInstance().setRegisterAccountID(userId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        parserLogin(context, object);
                    }

                    @Override
                    public void onFail(JSONObject object, String msg) {
                        callback.onFail(object);
                    }
                });

    }

    /**
     * 取随机用户信息
     *
     * @param context  上下文
     * @param callback 回调监听
     */
    public static void getRandUser(final Context context, final SdkCallback callback) {
        // Fetches an account from the server and passes the reply straight on. onFail only logs
        // the message, so the callback is not called on that path.
        Http.url(HttpContract.SDK_RAND_USER)
                .post(new BaseDialogResponse(context, "加载中...") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        callback.onSuccess(object);
                    }

                    @Override
                    public void onFail(JSONObject object, String msg) {
                        ZsLogUtil.e(msg);
                    }
                });

    }

    /**
     * 游客登录
     *
     * @param context  上下文
     * @param callback 回调监听
     */
    public static void guestLogin(final Context context, final SdkCallback callback) {
        StatisticsImpl.getInstance().onLoginBtn("");
        // No user input is involved; the guest is identified to the server only by
        // DeviceUtil.getAppZsDeviceId().
        Http.url(HttpContract.SDK_GUEST_URL)
                .param("zs_device", DeviceUtil.getAppZsDeviceId())
                .post(new BaseDialogResponse(context, "游客登录") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        callback.onSuccess(object);
                        try {
                            JSONObject data = object.optJSONObject("data");
                            data.put("loginType", "guestLogin");

                            String actionType = data.optString("action_type");
                            String userId = data.optString("user_id");
                            if (!TextUtils.isEmpty(actionType) && actionType.equals("reg")) {
                                StatisticsImpl.getInstance().setRegisterAccountID(userId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        parserLogin(context, object);
                    }

                    @Override
                    public void onFail(JSONObject object, String msg) {
                        callback.onFail(object);
                    }
                });
    }

    /**
     * TAP登录
     *
     * @param context  上下文
     * @param auth     TAPauth
     * @param appId    TAPappId
     * @param callback 回调监听
     */
    public static void tapLogin(final Context context, final String auth, final String appId, final SdkCallback callback) {
        StatisticsImpl.getInstance().onLoginBtn("");
        // auth and appId are sent unchecked, together with open_type "tap", to the shared
        // open-login endpoint.
        Http.url(HttpContract.SDK_OPEN_LOGIN_URL)
                .param("auth", auth)
                .param("app_id", appId)
                .param("open_type", "tap")
                .post(new BaseDialogResponse(context, "TAP登录") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        callback.onSuccess(object);
                        try {
                            JSONObject data = object.optJSONObject("data");
                            data.put("loginType", "tapLogin");

                            String actionType = data.optString("action_type");
                            String userId = data.optString("user_id");
                            if (!TextUtils.isEmpty(actionType) && actionType.equals("reg")) {
                                StatisticsImpl.getInstance().setRegisterAccountID(userId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        parserLogin(context, object);
                    }

                    @Override
                    public void onFail(JSONObject object, String msg) {
                        callback.onFail(object);
                    }
                });
    }

    /**
     * Token登录
     *
     * @param userData 缓存Token
     * @param callback 回调监听
     */
    public static void tokenLogin(final Context context, UserData userData, final SdkCallback callback) {
        // The press is counted even on the fallback path, and login counts it a second time once
        // its own checks pass.
        StatisticsImpl.getInstance().onLoginBtn("");
        // With no cached token, the stored username and password are sent through the normal
        // credentials login, including all of its checks.
        if (TextUtils.isEmpty(userData.token)) {
            login(context, userData.username, userData.password, callback);
            return;
        }
        Http.url(HttpContract.SDK_TOKEN_LOGIN_URL)
                .param("user_id", String.valueOf(userData.uid))
                .param("sdk_token", userData.token)
                .post(new BaseDialogResponse(context, "用户登录") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        callback.onSuccess(object);
                        try {
                            object.optJSONObject("data").put("loginType", "tokenLogin");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        parserLogin(context, object);
                    }

                    @Override
                    public void onFail(JSONObject object, String msg) {
                        // Unlike the other login methods, this one also shows the server message
                        // as a toast before reporting the failure.
                        ToastUtil.show(context, msg);
                        callback.onFail(object);
                    }

                    @Override
                    public void onError(IOException exception) {
                        callback.onFail(null);
                    }
                });
    }

    /**
     * Entry point for login, mobileLogin, guestLogin, tapLogin and tokenLogin. register and
     * oneKeyLogin call the three-argument form with true.
     */
    private static void parserLogin(final Context context, final JSONObject object) {
        parserLogin(context, object, false);
    }

    /**
     * The reply must contain a data object; if it does not, this throws NullPointerException
     * instead of reporting through any callback.
     */
    private static void parserLogin(final Context context, final JSONObject object, final boolean isRegister) {
        final JSONObject dataObject = object.optJSONObject("data");
        if (dataObject == null) {
            throw new NullPointerException("获取登录信息异常");
        }

        String idCheck = dataObject.optString("id_check");
        String openIdCheck = dataObject.optString("open_id_check");
        final String userId = dataObject.optString("user_id");
        final String sdkToken = dataObject.optString("sdk_token");

        // Any HD_TAP_CLIENTID other than "0" hands the decision to the anti-addiction kit, and the
        // id_check switch below is skipped.
        if (!ZsSDKConfig.readSdkConfig("HD_TAP_CLIENTID").equals("0")) {
            String tapid = null;
            try {
                // tap_unionid is used as the kit's user id when present; otherwise user_id is
                // used.
                if (dataObject.has("tap_unionid")) {
                    tapid = dataObject.getString("tap_unionid");
                } else {
                    tapid = userId;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("AntiAddictionUIKit-->tapid", tapid);
            // The result handler is set here, and the kit is started only afterwards, at the end
            // of this branch. The handler writes the result code into dataObject before acting on
            // it.
            ZsSDKAntiAddiction.shareInstance(context).setAddictionUICallback(new SdkCallback() {
                @Override
                public void onSuccess(final JSONObject object) {
                    try {
                        int code = object.getInt("code");
                        dataObject.put("code", code);
                        Log.e("ZsSDKAntiAddiction", object.toString());
                        // Only codes 500, 1001, 1200 and 9002 are handled. Any other code does
                        // nothing, so loginSuccess is not reached.
                        switch (code) {
                            case 500:
                                // verified is true here, so loginSuccess sets id_check to 1
                                // whatever the server sent.
                                loginSuccess(context, dataObject, isRegister, true);
                                break;
                            // Neither this case nor the next one calls loginSuccess; each only
                            // shows a tip dialog, in switch-account or exit-game mode.
                            case 1001:
                                ZsTapLimitTipDialog.getInstance(context, "123",
                                        ZsTapLimitTipDialog.SWITCH_ACCOUNT).switchAccount();
                                break;
                            case 1200:
                                ZsTapLimitTipDialog.getInstance(context,
                                        "数据请求失败，游戏需检查当前设置的应用信息是否正确及判断当前网络连接是否正常",
                                        ZsTapLimitTipDialog.EXIT_GAME).show();
                                break;
                            case 9002:
                                // Restarts the kit with tapObjId when present, else user_id, which
                                // is a different key from the tap_unionid used on the first start.
                                // The handler stays registered, so the next result comes back into
                                // this switch.
                                String tapId = null;
                                try {
                                    if (dataObject.has("tapObjId")) {
                                        tapId = dataObject.getString("tapObjId");
                                    } else {
                                        tapId = userId;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Log.e("AntiAddictionUIKit-->tapid", tapId);
                                // Casts context to Activity, so a context that is not an Activity
                                // throws ClassCastException here and at the first start.
                                AntiAddictionUIKit.startupWithTapTap((Activity) context, tapId);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(JSONObject object) {

                }
            });
            // The return keeps the id_check switch from also running while the kit decides.
            AntiAddictionUIKit.startupWithTapTap((Activity) context, tapid);
            return;
        }

        // Without Tap, id_check chooses the path. "1" logs in as verified at once, while "0" and
        // "2" depend on open_id_check. Any other value matches no case, and the login does not
        // finish.
        switch (idCheck) {
            case "0":
                // With id_check "0", open_id_check "1" or "2" requires the bind dialog to finish
                // before login. Any other value logs in as unverified.
                if (openIdCheck.equals("1") || openIdCheck.equals("2")) {
                    new ZsLoginBindIdDialog.Builder()
                            .setUid(userId)
                            .setToken(sdkToken)
                            .setSdkCheckId(openIdCheck)
                            .setCallback(new ZsLoginBindIdDialog.Callback() {
                                @Override
                                public void onResult(boolean verify, String idNo, String truename) {
                                    try {
                                        // The entered identity is copied only when both fields are
                                        // filled. A partial entry leaves idno and truename as the
                                        // server sent them.
                                        if (!TextUtils.isEmpty(idNo) && !TextUtils.isEmpty(truename)) {
                                            dataObject.put("idno", idNo);
                                            dataObject.put("truename", truename);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    loginSuccess(context, dataObject, isRegister, verify);
                                }
                            })
                            .show(context);
                } else {
                    loginSuccess(context, dataObject, isRegister, false);
                }
                break;
            case "1":
                loginSuccess(context, dataObject, isRegister, true);
                break;
            case "2":
                // With id_check "2", open_id_check "0" logs in as unverified. Any other value
                // shows the check-bind dialog, which is also given idCheck.
                if (openIdCheck.equals("0")) {
                    loginSuccess(context, dataObject, isRegister, false);
                } else {
                    new ZsLoginCheckBindIdDialog.Builder()
                            .setUid(userId)
                            .setToken(sdkToken)
                            .setIdCheck(idCheck)
                            .setSdkCheckId(openIdCheck)
                            .setCallback(new ZsLoginCheckBindIdDialog.Callback() {
                                @Override
                                public void onResult(boolean verified, String idNo, String truename) {
                                    try {
                                        if (!TextUtils.isEmpty(idNo) && !TextUtils.isEmpty(truename)) {
                                            dataObject.put("idno", idNo);
                                            dataObject.put("truename", truename);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    loginSuccess(context, dataObject, isRegister, verified);
                                }
                            }).show(context);
                }
                break;
        }
    }

    /**
     * The ZS flags are set before the curfew check, so a user blocked by the curfew is still
     * flagged as logged in even though no user info is stored.
     */
    private static void loginSuccess(final Context context, final JSONObject object, final boolean isRegister, final boolean verified) {
        ZS.SDK_LOGOUT_FLAG = false;
        ZS.SDK_LOGIN_FLAG = true;
        /**
         * 登录状态
         * 0：不可登录  1：可登录
         */
        JSONObject curfew = object.optJSONObject("curfew");
        // status 0 blocks the login. The tips dialog appears only for text that is non-empty and
        // is not the literal "null". The method returns in both cases, so the game's callback is
        // not called.
        if (curfew != null && curfew.optInt("status") == 0) {
            String tips = curfew.optString("tips");
            if (!TextUtils.isEmpty(tips) && tips != null && !tips.equals("null")) {
                new ZsTimeOutDialog(context, tips).show();
            }
            return;
        }
        String user_id = object.optString("user_id");
        String username = object.optString("username");
        String special = object.optString("specialUser");
        int userStatus = object.optInt("userStatus");
        String nickName = object.optString("nick_name");
        String channelId = object.optString("channelId");
        String gameId = object.optString("gameId");
        String phone = object.optString("phone");
        String token = object.optString("token");
        String sdkToken = object.optString("sdk_token");
        String userType = object.optString("user_type");
        String idNo = object.optString("idno");
        String qq = object.optString("qq");
        String weixin = object.optString("weixin");
        String email = object.optString("email");
        String truename = object.optString("truename");
        object.optInt("is_new");

        ZsUserInfo userInfo = new ZsUserInfo();
        userInfo.setIdNo(idNo);
        userInfo.setQq(qq);
        userInfo.setWeixin(weixin);
        userInfo.seteMail(email);
        userInfo.setUserId(user_id);
        userInfo.setUserName(username);
        userInfo.setSpecialUser(special);
        userInfo.setUserStatus(userStatus);
        userInfo.setNickName(nickName);
        userInfo.setChannelId(channelId);
        userInfo.setGameId(gameId);
        userInfo.setPhone(phone);
        userInfo.setToken(token);
        userInfo.setSdkToken(sdkToken);
        // bind_phone, user_type and id_check are read here as ints. user_type was also read above
        // as a string for storage.
        userInfo.setBindPhone(object.optInt("bind_phone"));
        userInfo.setUserType(object.optInt("user_type"));
        userInfo.setIdCheck(object.optInt("id_check"));
        userInfo.setTrueName(truename);

        // A successful verification overrides id_check with 1. When verified is false the server
        // value stays, so, for example, 2 remains 2.
        if (verified) {
            userInfo.setIdCheck(1);
        }
        ZsSDK.getInstance().setUserInfo(userInfo);

        // Saves the account with its sdk_token so tokenLogin can reuse it later; the last field is
        // passed empty.
        UserData userData = new UserData(user_id, sdkToken, userType, username, "");
        DbHelper.getInstance().save(userData);

        SharedPreferencesUtil.putValue(context, SharedPreferencesUtil.ZS_USER_NAME, username);
        // Turns on auto-login and records the account type for the next start.
        SharedPreferencesUtil.putValue(context, SharedPreferencesUtil.ZS_AUTO_LOGIN, true);
        SharedPreferencesUtil.putValue(context, SharedPreferencesUtil.ZS_LOGIN_TYPE, userType);

        // Shows the floating window when show_float_win is "1" or the partner-out value is 1.
        if (ZsSDKConfig.readSdkConfig("show_float_win").equals("1") || ZsSDK.getInstance().getPartnerOut() == 1) {
            ZS.showFloat();
        }

        String loginType = object.optString("loginType");

        ZsSDKStack.getStack().clear();

        StatisticsImpl.getInstance().setLoginSuccess(user_id);

        AlarmService.startService(context);

        // The game's login callback runs last, after all state is saved. If no callback is
        // registered, the login still finishes, only without notifying anyone.
        if (CallbackManager.mLoginCallback != null) {
            CallbackManager.mLoginCallback.loginSuccess(userInfo, loginType);
        }
    }

    /**
     * An empty access token only shows a toast, and the callback is not called. On success,
     * parserLogin runs with isRegister true before the caller's onSuccess, which is the reverse of
     * the order used by the other logins.
     */
    public static void oneKeyLogin(final Context context, String accessToken, final SdkCallback callback) {
        if (TextUtils.isEmpty(accessToken)) {
            ToastUtil.show(context, "token获取失败");
            return;
        }
        Http.url(HttpContract.SDK_PHONE_AUTH_URL)
                .param("access_token", accessToken)
                .post(new BaseDialogResponse(context, "加载中...") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        try {
                            object.optJSONObject("data").put("loginType", "oneKeyLogin");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        parserLogin(context, object, true);
                        callback.onSuccess(object);
                    }

                    @Override
                    public void onFail(JSONObject object, String msg) {
                        ZsLogUtil.e(msg);
                        // Server code "106" also shows a toast saying the phone number already
                        // exists; the failure is reported to the caller either way.
                        if (!TextUtils.isEmpty(object.optString("code")) && object.optString("code").equals("106")) {
                            ToastUtil.show(context, "手机号码已存在,请使用其他方式登录");
                        }
                        callback.onFail(object);
                    }
                });
    }
}
