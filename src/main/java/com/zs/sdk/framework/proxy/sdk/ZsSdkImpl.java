/*
 * Implements the SDK facade that games call. It forwards Application and Activity lifecycle events
 * to the plugin, statistics and push singletons. It runs a startup permission flow before handing
 * control to SdkController, and it reports init, login, logout and pay outcomes to the game
 * through a single static result callback. State lives in instance fields: the current Activity,
 * the Application (set only in the main process), the logged-in user and the last role parameters.
 * Call order matters: attachBaseContext must run before permissionYes, onCreate or init before
 * getActivity, and setResultCallback before any send method.
 */
package com.zs.sdk.framework.proxy.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.callback.CallbackManager;
import com.zs.sdk.framework.callback.ZsResultCallback;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.controller.EventController;
import com.zs.sdk.framework.controller.SdkCallback;
import com.zs.sdk.framework.controller.SdkController;
import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.model.ZsRoleParam;
import com.zs.sdk.framework.model.ZsUserInfo;
import com.zs.sdk.framework.permission.ZsPermission;
import com.zs.sdk.framework.permission.ZsPermissionDialog;
import com.zs.sdk.framework.permission.ZsPermissionTipsDialog;
import com.zs.sdk.framework.proxy.extra.ExtraImpl;
import com.zs.sdk.framework.proxy.extra.IExtra;
import com.zs.sdk.framework.proxy.plugin.PluginProxyImpl;
import com.zs.sdk.framework.proxy.push.PushImpl;
import com.zs.sdk.framework.proxy.statistics.StatisticsImpl;
import com.zs.sdk.framework.sql.DbHelper;
import com.zs.sdk.framework.util.DeviceUtil;
import com.zs.sdk.framework.util.PlatformUntilTestUtil;
import com.zs.sdk.framework.util.SharedPreferencesUtil;
import com.zs.sdk.framework.util.ZsLogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ZsSdkImpl implements ISdk {
    /**
     * True between onPause and the next onStart or onResume. onStop does not change it, and
     * getIsBackGround exposes it.
     */
    private boolean backGround;
    /**
     * Set once init passes the game id check, and also written by setInitStatus. login uses it to
     * avoid starting init a second time while the first run is still pending.
     */
    private boolean shouldBeInit;
    /**
     * Only setInitStatus writes this. login does not reach the plugin until it is true.
     */
    private boolean isInitSuccess;
    /**
     * Cleared after the permission dialog succeeds, so a later init call skips the runtime
     * permission check and goes to the else branch.
     */
    private boolean isNeedRequestPermission = true;
    /**
     * Null outside the main process, because attachBaseContext only assigns it when shouldInit
     * passes; getApplication then throws.
     */
    private Application mApplication;
    /**
     * Set by onCreate or by init through setActivity, and cleared by onDestroy.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * Written by setUserInfo and cleared by logout. The login and pay reports read it without a
     * null check.
     */
    private ZsUserInfo mUserInfo;
    private ZsRoleParam mLevelRoleParam;
    private ZsRoleParam mEnterRoleParam;
    private ZsRoleParam mCreateRoleParam;
    private int mPartnerOut;
    /**
     * Created lazily by getSessionId and then reused for the life of this object.
     */
    private String sessionId;
    //最后点击支付时间
    private long lastClickTime;

    /**
     * Non-null only while the five-minute timer from send5MinLive is pending.
     */
    private Handler handler;
    private Runnable runnable;

    /**
     * Entry point for the startup flow. context must be an Activity, since both setActivity and
     * the permission check cast it. If the game id is missing, it shows a dialog whose only button
     * ends the process, and stops there. Otherwise it opens the local database, sets shouldBeInit,
     * and either shows permissDialog or goes straight to permissionYes.
     */
    @Override
    public void init(Context context) {
        mContext = context;
        setActivity(context);
        if(TextUtils.isEmpty(ZsSDKConfig.readSdkConfig("HD_GAME_ID"))){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("获取GameId为空,应用没初始化,请继承ZsApplication");
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                }
            });
            builder.show();
            return;
        }

        // 初始化本地数据库
        DbHelper.getInstance().init(context);
        PlatformUntilTestUtil.getInstance().setData("init","true");
        // Set before the permission flow, so a login call made while dialogs are still open
        // returns instead of running init again.
        shouldBeInit = true;

        //23及以上版本需要申请权限
        if (isNeedRequestPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A set, so a permission that the statistics module also lists is requested only once.
            Set<String> permissionsList = new HashSet<>();
            permissionsList.add(Manifest.permission.READ_PHONE_STATE);
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            String[] permissions = StatisticsImpl.getInstance().getPermissions();
            permissionsList.addAll(Arrays.asList(permissions));
            String[] params = permissionsList.toArray(new String[0]);
            List<String> deniedPermissions = ZsPermission.checkPermissions((Activity) context, params);
            // Any denied permission leads to the first-start check below. With none denied, the
            // flow proceeds directly.
            if (deniedPermissions.size() != 0){
                String isfs = SharedPreferencesUtil.getString(context, "isFStart", "");
                // A stored isFStart value that is non-empty, or null, skips the dialog; only an
                // empty string shows it. For example, a stored value of "1" goes straight to
                // permissionYes even though permissions were denied.
                if (!TextUtils.isEmpty(isfs) || isfs == null) {
                    permissionYes();
                } else{
                    permissDialog(context);
                }
            }else {
                permissionYes();
            }
        } else {
            // Reached below Android 6.0, or once isNeedRequestPermission is false. No runtime
            // check is made, and only the stored isFStart value decides: an empty, non-null value
            // shows the dialog and anything else proceeds.
            String isfs = SharedPreferencesUtil.getString(context, "isFStart", "");
            if (TextUtils.isEmpty(isfs) && isfs != null) {
                permissDialog(context);
            } else {
                permissionYes();
            }
        }
    }

    /**
     * Shows the permission dialog on the given Activity. On success, every branch sets
     * shouldBeInit, clears isNeedRequestPermission and runs permissionYes; the branches differ
     * only in the log line. On failure, control passes to exitDialog.
     */
    public void permissDialog(Context context) {
        new ZsPermissionDialog((Activity) context, new SdkCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                shouldBeInit = true;
                //23及以上版本需要申请权限
                if (isNeedRequestPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    isNeedRequestPermission = false;
                    permissionYes();
                } else {
                    if (!isNeedRequestPermission) {
                        ZsLogUtil.v("已经获取权限，不需要再次请求");
                    } else {
                        ZsLogUtil.v("低于23版本，不需要请求权限");
                    }
                    isNeedRequestPermission = false;
                    permissionYes();
                }
            }

            @Override
            public void onFail(JSONObject json) {
                exitDialog();
            }
        }).show();
    }

    /**
     * Shown after the permission dialog is refused. Accepting reopens permissDialog, so the user
     * can cycle between the two dialogs. Declining finishes the current Activity and ends the
     * process. Both paths use ZsSDK's Activity, which must still be set.
     */
    public void exitDialog() {
        new ZsPermissionTipsDialog(ZsSDK.getInstance().getActivity(), new SdkCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                permissDialog(ZsSDK.getInstance().getActivity());
            }

            @Override
            public void onFail(JSONObject json) {
                ZsSDK.getInstance().getActivity().finish();
                System.exit(0);
            }
        }).show();
    }

    //权限允许之后
    public void permissionYes() {
        //应用启动
        EventController.postEvent("start_app", null,null);
        // Needs both getApplication and getActivity. If attachBaseContext skipped this process, or
        // onDestroy cleared the Activity, the getter throws before SdkController starts. The
        // start_app event has already been posted by then.
        SdkController.init(getApplication(), getActivity());
    }

    /**
     * Stores the callback in a static field of CallbackManager, so it is shared across instances
     * and replaced by each later call.
     */
    @Override
    public void setResultCallback(ZsResultCallback zsResultCallback) {
        PlatformUntilTestUtil.getInstance().setData("setResultCallback","true");
        CallbackManager.mZsResultCallback = zsResultCallback;
    }

    /**
     * Every send method ends here. The static callback is used without a null check, so
     * setResultCallback must run first. Codes used below: 1 for init, 3 for login, 7 for logout, 9
     * for pay.
     */
    @Override
    public void sendResult(int code, JSONObject json) {
        CallbackManager.mZsResultCallback.onResult(code, json);
    }

    /**
     * Reports code 1 with the game identifiers and both H5 addresses read from ZsSDKConfig, then
     * posts the callback event. On a JSONException the trace is printed and nothing is sent.
     */
    @Override
    public void sendInitSuccess() {
        try {
            JSONObject object = new JSONObject();
            object.put("game_id", ZsSDKConfig.readSdkConfig("HD_GAME_ID"));
            object.put("partner_id", ZsSDKConfig.readSdkConfig("HD_PARTNER_ID"));
            object.put("channel_id", ZsSDKConfig.readSdkConfig("HD_CHANNEL_ID"));
            object.put("game_pkg", ZsSDKConfig.readSdkConfig("HD_GAME_PKG"));
            object.put("h5_url", ZsSDKConfig.readSdkConfig("H5_URL"));
            object.put("h5_test_url", ZsSDKConfig.readSdkConfig("H5_TEST_URL"));
            sendResult(1, object);
            EventController.postEvent("callback_cp_init_success", null, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports code 3 with the user id under three keys, plus the token. setUserInfo must have run
     * first.
     */
    @Override
    public void sendLoginSuccess() {
        try {
            JSONObject object = new JSONObject();
            object.put("uid", mUserInfo.getUserId());
            object.put("userid", mUserInfo.getUserId());
            object.put("account", mUserInfo.getUserId());
            object.put("token", mUserInfo.getToken());
            sendResult(3, object);
            EventController.postEvent("callback_cp_login_success", null,null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same payload as the overload above. The login type goes only into the analytics
     * event, not into the result sent to the game.
     */
    @Override
    public void sendLoginSuccess(String loginType) {
        try {
            JSONObject object = new JSONObject();
            object.put("uid", mUserInfo.getUserId());
            object.put("userid", mUserInfo.getUserId());
            object.put("account", mUserInfo.getUserId());
            object.put("token", mUserInfo.getToken());
            sendResult(3, object);
            HashMap<String, String> extra = new HashMap<>();
            extra.put("loginType", loginType);
            EventController.postEvent("callback_cp_login_success", null,extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no user, the game still receives code 7, but with an empty object. The event is posted
     * in both cases.
     */
    @Override
    public void sendLogoutSuccess() {
        if (mUserInfo != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("uid", mUserInfo.getUserId());
                object.put("account", mUserInfo.getUserId());
                sendResult(7, object);
                EventController.postEvent("callback_cp_logout_success",null,null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            sendResult(7, new JSONObject());
            EventController.postEvent("callback_cp_logout_success", null,null);
        }
    }

    /**
     * Reports code 9, with the price sent as a string. The catch covers all exceptions, so a
     * missing user or pay parameter is printed and no result is sent. No analytics event is posted
     * here in any case.
     */
    @Override
    public void sendPaySuccess(ZsPayParam zsPayParam) {
        try {
            JSONObject object = new JSONObject();
            object.put("uid", mUserInfo.getUserId());
            object.put("user_id", mUserInfo.getUserId());
            object.put("account", mUserInfo.getUserId());
            object.put("cpOrderNo", zsPayParam.getCpBill());
            object.put("orderNo", zsPayParam.getOrderID());
            object.put("amount", String.valueOf(zsPayParam.getPrice()));
            object.put("extension", zsPayParam.getExtension());
            sendResult(9, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws instead of returning null when no Activity is set. This happens before onCreate or
     * init, and again after onDestroy.
     */
    @Override
    public Activity getActivity() {
        if (mActivity != null) {
            return mActivity;
        }
        throw new NullPointerException("未调用onCreate方法");
    }

    /**
     * Generates a 16-character id through DeviceUtil on first use and returns the same value
     * afterwards.
     */
    @Override
    public String getSessionId() {
        if (sessionId == null) {
            sessionId = DeviceUtil.getSessionId(16);
        }
        return sessionId;
    }

    @Override
    public Application getApplication() {
        if (mApplication != null) {
            return mApplication;
        }
        throw new NullPointerException("未调用attachBaseContext方法");
    }

    @Override
    public ZsRoleParam getCreateRoleParam() {
        return mCreateRoleParam;
    }

    @Override
    public ZsRoleParam getEnterRoleParam() {
        return mEnterRoleParam;
    }

    @Override
    public ZsRoleParam getLevelRoleParam() {
        return mLevelRoleParam;
    }

    /**
     * Writes both flags together. A failed init (false) therefore also clears shouldBeInit, and
     * the next login starts init again.
     */
    @Override
    public void setInitStatus(boolean isInitSuccess) {
        this.isInitSuccess = isInitSuccess;
        shouldBeInit = isInitSuccess;
    }

    @Override
    public void setPartnerOut(int partnerOut) {
        mPartnerOut = partnerOut;
    }

    @Override
    public int getPartnerOut() {
        return mPartnerOut;
    }

    @Override
    public boolean getIsBackGround() {
        return backGround;
    }

    @Override
    public void setUserInfo(ZsUserInfo userInfo) {
        mUserInfo = userInfo;
    }

    @Override
    public ZsUserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * Runs only in the main process. The config is loaded before the plugin proxy is called.
     */
    @Override
    public void attachBaseContext(Application app) {
        if (shouldInit(app)) {
            mApplication = app;
            ZsSDKConfig.loadConfig(app);
            PluginProxyImpl.getInstance().attachBaseContext(app);
            PlatformUntilTestUtil.getInstance().setData("attachBaseContext","true");
        }
    }

    /**
     * Uses the same main-process guard as attachBaseContext, so secondary processes receive none
     * of these three module callbacks.
     */
    @Override
    public void applicationOnCreate(Application application) {
        if (shouldInit(application)) {
            PluginProxyImpl.getInstance().applicationOnCreate(application);
            StatisticsImpl.getInstance().onApplicationCreate(application);
            PushImpl.getInstance().onApplicationCreate(application);
            PlatformUntilTestUtil.getInstance().setData("applicationOnCreate","true");
        }
    }

    /**
     * Stores the Activity that getActivity returns, then forwards to plugin, statistics and push
     * in that order. The other lifecycle methods keep the same order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        mActivity = activity;
        PluginProxyImpl.getInstance().onCreate(savedInstanceState, activity);
        StatisticsImpl.getInstance().onCreate(savedInstanceState, activity);
        PushImpl.getInstance().onCreate(savedInstanceState, activity);
        PlatformUntilTestUtil.getInstance().setData("onCreate","true");
    }

    @Override
    public void onStart() {
        backGround = false;
        PluginProxyImpl.getInstance().onStart();
        StatisticsImpl.getInstance().onStart();
        PushImpl.getInstance().onStart();
        PlatformUntilTestUtil.getInstance().setData("onStart","true");
    }

    @Override
    public void onPause() {
        backGround = true;
        PluginProxyImpl.getInstance().onPause();
        StatisticsImpl.getInstance().onPause();
        PushImpl.getInstance().onPause();
        PlatformUntilTestUtil.getInstance().setData("onPause","true");
    }

    /**
     * Besides clearing backGround, this calls onWindowFocusChanged(true) directly when the current
     * Activity's class name matches the cocos2d-x Lua entry class. getActivity throws here if no
     * Activity is set.
     */
    @Override
    public void onResume() {
        backGround = false;
        PluginProxyImpl.getInstance().onResume();
        StatisticsImpl.getInstance().onResume();
        PushImpl.getInstance().onResume();
        Activity act = getActivity();
        if (act.getClass().getName().equals("org.cocos2dx.lua.AppActivity")) {
            ZsLogUtil.v("手动调用onWindowFocusChanged");
            act.onWindowFocusChanged(true);
        }
        PlatformUntilTestUtil.getInstance().setData("onResume","true");
    }

    @Override
    public void onStop() {
        PluginProxyImpl.getInstance().onStop();
        StatisticsImpl.getInstance().onStop();
        PushImpl.getInstance().onStop();
        PlatformUntilTestUtil.getInstance().setData("onStop","true");
    }

    /**
     * Because the Activity is cleared first, any getActivity call after this throws until onCreate
     * or init sets a new one. That includes the calls made by login or permissionYes.
     */
    @Override
    public void onDestroy() {
        mActivity = null;
        PluginProxyImpl.getInstance().onDestroy();
        StatisticsImpl.getInstance().onDestroy();
        PushImpl.getInstance().onDestroy();
        PlatformUntilTestUtil.getInstance().setData("onDestroy","true");
    }

    @Override
    public void onRestart() {
        PluginProxyImpl.getInstance().onRestart();
        StatisticsImpl.getInstance().onRestart();
        PushImpl.getInstance().onRestart();
        PlatformUntilTestUtil.getInstance().setData("onRestart","true");
    }

    @Override
    public void onNewIntent(Intent intent) {
        PluginProxyImpl.getInstance().onNewIntent(intent);
        PlatformUntilTestUtil.getInstance().setData("onNewIntent","true");
    }

    @Override
    public void initChannelSDK() {
        PluginProxyImpl.getInstance().initChannelSDK();
    }

    /**
     * Posts cp_call_login on every call. Before init succeeds, the call never reaches the plugin:
     * if no init is under way it starts one with the stored Activity, otherwise it just returns.
     * For example, with shouldBeInit true and isInitSuccess false, a dialog or SdkController init
     * is pending, so this login is dropped and must be called again.
     */
    @Override
    public void login() {
        EventController.postEvent("cp_call_login",null,null);
        if (!isInitSuccess) {
            if (!shouldBeInit) {
                init(mActivity);
            }
            return;
        }
        PluginProxyImpl.getInstance().login();
        PlatformUntilTestUtil.getInstance().setData("login","true");
    }

    /**
     * Clears the stored user before the plugin logout. A later sendLogoutSuccess therefore sends
     * an empty object unless setUserInfo runs again.
     */
    @Override
    public void logout() {
        mUserInfo = null;
        PluginProxyImpl.getInstance().logout();
        PlatformUntilTestUtil.getInstance().setData("logout","true");
    }

    /**
     * Drops repeated taps: a call goes through only when more than 2000 ms have passed since the
     * last accepted one. lastClickTime starts at 0, so the first call passes. After an accepted
     * call at t=10000, one at 11500 (gap 1500) is ignored silently. One at 12100 (gap 2100) goes
     * through and becomes the new reference.
     */
    @Override
    public void pay(ZsPayParam zsPayParam) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) > 2000) {
            lastClickTime = currentTime;
            PluginProxyImpl.getInstance().pay(zsPayParam);
            PlatformUntilTestUtil.getInstance().setData("pay","true");
        }
    }

    /**
     * This method and the next two forward to the plugin, then log the same name twice: once as a
     * game event with the role, and once as a plain event.
     */
    @Override
    public void CheckUpdateStart(ZsRoleParam zsRoleParam) {
        PluginProxyImpl.getInstance().CheckUpdateStart(zsRoleParam);
        StatisticsImpl.getInstance().setGameEvent(zsRoleParam, "CheckUpdateStart");
        StatisticsImpl.getInstance().setEvent("CheckUpdateStart");
    }

    @Override
    public void CheckUpdateFinish(ZsRoleParam zsRoleParam) {
        PluginProxyImpl.getInstance().CheckUpdateFinish(zsRoleParam);
        StatisticsImpl.getInstance().setGameEvent(zsRoleParam, "CheckUpdateFinish");
        StatisticsImpl.getInstance().setEvent("CheckUpdateFinish");
    }

    @Override
    public void ClickEnterGameButton(ZsRoleParam zsRoleParam) {
        PluginProxyImpl.getInstance().ClickEnterGameButton(zsRoleParam);
        StatisticsImpl.getInstance().setGameEvent(zsRoleParam, "ClickEnterGameButton");
        StatisticsImpl.getInstance().setEvent("ClickEnterGameButton");
    }

    /**
     * Keeps the role in this object and in ZsSDKConfig, where it is also stored as the entered
     * role, so readers of onEnterRoleInfo see it before enterGame runs. The five-minute timer then
     * starts with this role.
     */
    @Override
    public void createRole(ZsRoleParam zsRoleParam) {
        // 创角
        mCreateRoleParam = zsRoleParam;
        EventController.postSdkEvent("create",  zsRoleParam);
        PluginProxyImpl.getInstance().createRole(zsRoleParam);
        StatisticsImpl.getInstance().setGameEvent(zsRoleParam, "createRole");
        StatisticsImpl.getInstance().setEvent("createRole");
        PlatformUntilTestUtil.getInstance().setData("createRole","true");
        ZsSDKConfig.onCreateRoleInfo = zsRoleParam;
        ZsSDKConfig.onEnterRoleInfo = zsRoleParam;
        send5MinLive(mCreateRoleParam);
    }

    /**
     * Replaces the entered role in ZsSDKConfig that createRole may have set.
     */
    @Override
    public void enterGame(ZsRoleParam zsRoleParam) {
        // 进入游戏
        mEnterRoleParam = zsRoleParam;
        EventController.postSdkEvent("enter",  zsRoleParam);
        PluginProxyImpl.getInstance().enterGame(zsRoleParam);
        StatisticsImpl.getInstance().setGameEvent(zsRoleParam, "enterGame");
        StatisticsImpl.getInstance().setEvent("enterGame");
        PlatformUntilTestUtil.getInstance().setData("enterGame","true");
        ZsSDKConfig.onEnterRoleInfo = zsRoleParam;
    }

    /**
     * Stores the role as the level-up role, both here and in ZsSDKConfig.
     */
    @Override
    public void roleUpLevel(ZsRoleParam zsRoleParam) {
        // 角色升级
        mLevelRoleParam = zsRoleParam;
        EventController.postSdkEvent("levelup",  zsRoleParam);
        PluginProxyImpl.getInstance().roleUpLevel(zsRoleParam);
        StatisticsImpl.getInstance().setGameEvent(zsRoleParam, "roleUpLevel");
        StatisticsImpl.getInstance().setEvent("roleUpLevel");
        PlatformUntilTestUtil.getInstance().setData("roleUpLevel","true");
        ZsSDKConfig.onLevelUpRoleInfo = zsRoleParam;
    }

    /**
     * The result goes to the plugin first and then to ExtraImpl, which holds the interfaces added
     * through addExtraInterface.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PluginProxyImpl.getInstance().onActivityResult(requestCode, resultCode, data);
        ExtraImpl.getInstance().onActivityResult(requestCode, resultCode, data);
        PlatformUntilTestUtil.getInstance().setData("onActivityResult","true");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PluginProxyImpl.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns the plugin's answer unchanged.
     */
    @Override
    public boolean onBackPressed() {
        PlatformUntilTestUtil.getInstance().setData("onBackPressed","true");
        return PluginProxyImpl.getInstance().onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        PluginProxyImpl.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PluginProxyImpl.getInstance().onConfigurationChanged(newConfig);
        PlatformUntilTestUtil.getInstance().setData("onConfigurationChanged","true");
    }

    @Override
    public void showFloat() {
        PluginProxyImpl.getInstance().showFloat();
    }

    @Override
    public void closeFloat() {
        PluginProxyImpl.getInstance().closeFloat();
    }

    @Override
    public void openCustomerServiceCenter() {
        PluginProxyImpl.getInstance().openCustomerServiceCenter();
    }

    /**
     * throw null raises a NullPointerException, so a null argument is rejected before it reaches
     * ExtraImpl.
     */
    @Override
    public void addExtraInterface(IExtra iExtra) {
        if (iExtra == null) {
            throw null;
        }
        ExtraImpl.getInstance().add(iExtra);
    }

    @Override
    public void removeExtraInterface(IExtra iExtra) {
        ExtraImpl.getInstance().remove(iExtra);
    }

    /**
     * True only when the process with this pid has the application's default process name. A
     * secondary process, for example one whose name has a colon suffix, gives false, as does a
     * null process list. The guarded setup therefore runs in the main process only.
     */
    private boolean shouldInit(Application app) {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
        if (apps != null) {
            String processName = app.getApplicationInfo().processName;
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo runningProcess : apps) {
                if (runningProcess.pid == pid) {
                    if (processName.equals(runningProcess.processName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * At most one timer is pending at a time. While handler is non-null, later calls return, so
     * only the first role in each five-minute window is reported. The Handler is bound to the
     * calling thread's Looper.
     */
    private void send5MinLive(final ZsRoleParam zsRoleParam) {
        if (handler != null) {
            return;
        }
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                EventController.postEvent("min_5_live", zsRoleParam, null);
                // Clearing the handler lets the next createRole schedule a new timer.
                handler = null;
            }
        };
        // 5 * 60 * 1000 = 300000 ms.
        handler.postDelayed(runnable, 5 * 60 * 1000);
    }

    /**
     * This getter and the next two read ZsSDKConfig on each call, with no caching.
     */
    @Override
    public String getGameId() {
        return ZsSDKConfig.readSdkConfig("HD_GAME_ID");
    }

    @Override
    public String getGamePkg() {
        return ZsSDKConfig.readSdkConfig("HD_GAME_PKG");
    }

    @Override
    public String getGamePartnerId() {
        return ZsSDKConfig.readSdkConfig("HD_PARTNER_ID");
    }

    /**
     * Casts without a check, so a non-Activity Context throws ClassCastException here.
     */
    public void setActivity(Context context){
        mActivity=(Activity) context;
    }
}
