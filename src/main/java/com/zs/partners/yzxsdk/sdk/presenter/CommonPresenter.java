/*
 * Static helpers for account operations: sending SMS codes, binding a real name and ID number,
 * binding or changing a phone, and changing the password either while logged in or by phone code.
 * Each method validates its input first. It then posts parameters through Http with a
 * BaseDialogResponse that shows a progress message during the request, and forwards the server's
 * JSON to the caller's SdkCallback. Depending on the method, a validation failure is reported
 * either as a toast or as a built JSON passed to callback.onFail. Most methods take the user id
 * and sdk_token from the current ZsSDK user, and the password changes also update the locally
 * stored password after success.
 */
package com.zs.partners.yzxsdk.sdk.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.model.ZsUserInfo;
import com.zs.sdk.framework.net.BaseDialogResponse;
import com.zs.sdk.framework.net.Http;
import com.zs.sdk.framework.net.HttpContract;
import com.zs.sdk.framework.sql.DbHelper;
import com.zs.sdk.framework.util.MD5Util;
import com.zs.sdk.framework.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用逻辑处理
 */
public class CommonPresenter {

    /**
     * 发送短信
     *
     * @param context  上下文
     * @param uid      用户id
     * @param phone    手机号
     * @param type     验证码的type
     * @param callback 回调 {@link SdkCallback}
     */
    public static void sendSms(Context context, String uid, String phone, String type, final SdkCallback callback) {
        // An empty or null phone only shows a toast; callback is not called on this path.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(context, "手机号码不能为空");
        } else {
            // The server reply is passed through unchanged; on failure callback gets the response
            // JSON, and msg is dropped.
            Http.url(HttpContract.SDK_SMS_URL)
                    .param("phone", phone)
                    .param("type", type)
                    .param("uid", uid)
                    .post(new BaseDialogResponse(context, "短信发送中") {
                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }

                        @Override
                        public void onFail(JSONObject response, String msg) {
                            callback.onFail(response);
                        }
                    });
        }
    }

    /**
     * 绑定用户身份信息
     *
     * @param context  上下文
     * @param userId   用户id
     * @param sdkToken sdkToken
     * @param trueName 真实姓名
     * @param idNo     身份证号码
     * @param callback 回调 {@link SdkCallback}
     */
    public static void bindId(Context context, String userId, String sdkToken, String trueName, String idNo, final SdkCallback callback) {
        // Errors are sent to callback.onFail as a JSON with message and code, code 180 for an
        // empty name and 181 for an empty ID number. Only an exactly empty string is rejected
        // here, so a name made of spaces still goes to the server.
        if (trueName.equals("")) {
            try {
                callback.onFail(new JSONObject("{\"message\":\"请输入名字\",\"code\":\"180\"}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (idNo.equals("")) {
            try {
                callback.onFail(new JSONObject("{\"message\":\"输入的身份证号码有误\",\"code\":\"181\"}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Http.url(HttpContract.SDK_BIND_ID_URL)
                    .param("user_id", userId)
                    .param("sdk_token", sdkToken)
                    .param("truename", trueName)
                    .param("idno", idNo)
                    .post(new BaseDialogResponse(context, "认证中") {
                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }

                        @Override
                        public void onFail(JSONObject response, String msg) {
                            callback.onFail(response);
                        }
                    });
        }
    }

    /**
     * 手机号绑定
     *
     * @param context  上下文
     * @param phone    手机号码
     * @param code     验证码
     * @param callback 回调 {@link SdkCallback}
     */
    public static void bindPhone(Context context, String phone, String code, final SdkCallback callback) {
        // Checks run in order (phone, then code, then login), and the first failure shows a toast
        // and stops; callback is not called on any of these paths.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(context, "请输入手机号码");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.show(context, "请输入验证码");
        } else {
            ZsUserInfo userInfo = ZsSDK.getInstance().getUserInfo();
            if (userInfo == null) {
                ToastUtil.show(context, "请先登录");
                return;
            }
            Http.url(HttpContract.SDK_BIND_PHONE_GUEST_URL)
                    .param("phone", phone)
                    .param("code", code)
                    .param("user_id", userInfo.getUserId())
                    .param("sdk_token", userInfo.getSdkToken())
                    .post(new BaseDialogResponse(context, "绑定中") {
                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }

                        @Override
                        public void onFail(JSONObject response, String msg) {
                            // Only the server message is shown; callback.onFail is not invoked.
                            ToastUtil.show(context, msg);
                        }
                    });
        }
    }

    /**
     * 修改密码
     *
     * @param context  上下文
     * @param oldPwd   旧密码
     * @param newPwd   新密码
     * @param callback 回调 {@link SdkCallback}
     */
    public static void changePwd(Context context, String oldPwd, String newPwd, final SdkCallback callback) {
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.show(context, "请输入旧密码");
        } else if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.show(context, "请输入新密码");
        } else if (newPwd.length() < 6) {
            ToastUtil.show(context, "请输入6-12个字母或数字的新密码！");
        } else {
            // Declared final so that the success handler can read the user id after the request
            // returns.
            final ZsUserInfo zsUserInfo = ZsSDK.getInstance().getUserInfo();
            if (zsUserInfo == null) {
                ToastUtil.show(context, "请先登录");
            } else if (oldPwd.equals(newPwd)) {
                ToastUtil.show(context, "输入的旧密码与新密码一致，请重新输入");
            } else {
                Http.url(HttpContract.SDK_CHANGE_PWD_URL)
                        .param("user_id", zsUserInfo.getUserId())
                        .param("sdk_token", zsUserInfo.getSdkToken())
                        .param("old_password", MD5Util.encode(oldPwd).toLowerCase())
                        .param("password", MD5Util.encode(newPwd).toLowerCase())
                        .post(new BaseDialogResponse(context, "正在提交") {
                            @Override
                            public void onSuccess(JSONObject response) {
                                callback.onSuccess(response);
                                // Runs after callback.onSuccess and only on server success; the
                                // local record receives the raw newPwd, not the digest.
                                DbHelper.getInstance().resetPassword(zsUserInfo.getUserId(), newPwd);
                            }

                            @Override
                            public void onFail(JSONObject response, String msg) {
                                ToastUtil.show(context, msg);
                            }
                        });
            }
        }
    }

    /**
     * 未登陆状态获取验证码修改密码
     */

    public static void changePwdMobile(Context context, final String uid, String phone, String code, final String password, final SdkCallback callback) {

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(context, "请输入手机号码");
        } else if (phone.length() != 11) {
            ToastUtil.show(context, "手机位数不正确");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.show(context, "请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show(context, "请输入密码");
        } else if (password.length() < 6) {
            ToastUtil.show(context, "新密码的长度不能少于6位");
        } else {
                // uid is not sent; it only keys the local password update after success.
                Http.url(HttpContract.SDK_CHANGE_PWD_MOBILE_URL)
                        .param("phone", phone)
                        .param("code", code)
                        .param("password", MD5Util.encode(password).toLowerCase())
                        .post(new BaseDialogResponse(context, "正在提交") {
                            @Override
                            public void onSuccess(JSONObject response) {
                                callback.onSuccess(response);
                                DbHelper.getInstance().resetPassword(uid, password);
                            }

                            @Override
                            public void onFail(JSONObject response, String msg) {
                                ToastUtil.show(context, msg);
                            }
                        });
        }
    }


    /**
     * 未登陆状态获取验证码修改密码
     */

    public static void changePwdMobileLogin(Context context, final String uid, String phone, String code, final String password, final SdkCallback callback) {

        // Same checks and request as changePwdMobile, but each validation failure goes to
        // callback.onFail as a JSON holding just a message key, instead of a toast.
        if (TextUtils.isEmpty(phone)) {
            try {
                callback.onFail(new JSONObject("{\"message\":\"请输入手机号码\"}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (phone.length() != 11) {
            try {
                callback.onFail(new JSONObject("{\"message\":\"手机位数不正确\"}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.isEmpty(code)) {
            try {
                callback.onFail(new JSONObject("{\"message\":\"请输入验证码\"}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.isEmpty(password)) {
            try {
                callback.onFail(new JSONObject("{\"message\":\"请输入密码\"}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (password.length() < 6) {
            try {
                callback.onFail(new JSONObject("{\"message\":\"新密码的长度不能少于6位\"}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
                Http.url(HttpContract.SDK_CHANGE_PWD_MOBILE_URL)
                        .param("phone", phone)
                        .param("code", code)
                        .param("password", MD5Util.encode(password).toLowerCase())
                        .post(new BaseDialogResponse(context, "正在提交") {
                            @Override
                            public void onSuccess(JSONObject response) {
                                callback.onSuccess(response);
                                DbHelper.getInstance().resetPassword(uid, password);
                            }

                            @Override
                            public void onFail(JSONObject response, String msg) {
                                // A server failure both shows a toast and reaches the callback,
                                // whereas changePwdMobile only shows the toast.
                                ToastUtil.show(context, msg);
                                callback.onFail(response);
                            }
                        });
        }
    }

    /**
     * 更改绑定手机
     *
     * @param context  上下文
     * @param phone    手机号码
     * @param code     验证码
     * @param callback 回调 {@link SdkCallback}
     */
    public static void changeBindPhone(Context context, String phone, String code, final SdkCallback callback) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(context, "请输入手机号码");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.show(context, "请输入验证码");
        } else {
            // Requires a logged-in user, since getUserInfo() is used directly for user_id and
            // sdk_token.
            Http.url(HttpContract.SDK_CHANGE_BIND_PHONE_GUEST_URL)
                    .param("phone", phone)
                    .param("code", code)
                    .param("user_id", ZsSDK.getInstance().getUserInfo().getUserId())
                    .param("sdk_token", ZsSDK.getInstance().getUserInfo().getSdkToken())
                    .post(new BaseDialogResponse(context, "绑定中") {
                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }

                        @Override
                        public void onFail(JSONObject response, String msg) {
                            // Failure is shown only as a toast; callback hears nothing.
                            ToastUtil.show(context, msg);
                        }
                    });

        }
    }
}
