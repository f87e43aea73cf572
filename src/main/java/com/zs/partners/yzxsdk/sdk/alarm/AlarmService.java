/*
 * Reports the logged-in user's online state to the server every five minutes while the service
 * runs, and acts on the anti-addiction settings in each reply. The static startService and
 * stopService methods are the entry points. On API 21 and above they start or stop the service
 * directly, and onStartCommand spawns a loop thread that sleeps, then reports. On older releases a
 * repeating RTC_WAKEUP alarm redelivers the start intent, and each delivery sends one report. The
 * static isServiceStart flag and the volatile pushThread flag are shared between calls and the
 * loop thread, and onDestroy clears both.
 */
package com.zs.partners.yzxsdk.sdk.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.zs.partners.yzxsdk.sdk.view.ui.dialog.ZsTimeOutDialog;
import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.model.ZsRoleParam;
import com.zs.sdk.framework.model.ZsUserInfo;
import com.zs.sdk.framework.net.BaseJsonResponse;
import com.zs.sdk.framework.net.Http;
import com.zs.sdk.framework.net.HttpContract;
import com.zs.sdk.framework.util.ZsLogUtil;

import org.json.JSONObject;

/*****************************
 * 开启关闭后台服务
 * 定时上报在线数据
 *****************************/
public class AlarmService extends Service {
    // 上报间隔（毫秒）
    private static Long minTime = 300000L;
    /**
     * Static so that startService can skip repeat starts across calls; it is set when a start
     * intent arrives and cleared only in onDestroy.
     */
    private static boolean isServiceStart = false;
    /**
     * Keeps the report loop alive; volatile so the loop thread sees the write of false from
     * onDestroy.
     */
    private volatile  boolean pushThread = false;

    public static void startService(Context ctx) {
        if (isServiceStart) return;
        ZsLogUtil.e("[AlarmService]开启后台服务");
        try {
            Intent intent = new Intent(ctx, AlarmService.class);
            // onStartCommand acts only on this "3" extra; an intent without it goes straight to
            // the superclass.
            intent.putExtra("flags","3");
            // KITKAT_WATCH is API 20, so this branch covers API 21 and up; older releases take the
            // alarm path below.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                ctx.startService(intent);
            } else {
                PendingIntent pi = PendingIntent.getService(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager am = (AlarmManager) ctx.getSystemService(ALARM_SERVICE);
                // The first trigger is now, then one every minTime (300000 ms = 5 minutes); each
                // firing delivers the intent to onStartCommand, which sends one report.
                am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), minTime, pi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void stopService(Context ctx) {
        ZsLogUtil.e("[AlarmService]关闭后台服务");
        Intent intent = new Intent(ctx, AlarmService.class);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            ctx.stopService(intent);
        } else {
            // Built from an intent equal to the one in startService, so the same PendingIntent is
            // matched and its alarm cancelled; extras play no part in that match.
            PendingIntent pi = PendingIntent.getService(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) ctx.getSystemService(ALARM_SERVICE);
            am.cancel(pi);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isServiceStart = true;
        try {
            String type = intent.getStringExtra("flags");
            if (type == null) return super.onStartCommand(intent, flags, startId);
            if (type.equals("3")) {
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH){
                    startPushThread();
                }else {
                    getHttp();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public void startPushThread() {
        pushThread = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (pushThread) {
                    try {
                        // The first report comes one full interval after start, because the thread
                        // sleeps before sending. The flag is checked again after the sleep so that
                        // no report goes out once onDestroy has run. Each call to startPushThread
                        // launches its own thread, and an interrupt is only logged while the loop
                        // keeps going.
                        Thread.sleep(minTime);
                        if (pushThread){
                            getHttp();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void getHttp() {
        sendPlayInfo();
    }


    /**
     * 上报在线数据
     */
    public void sendPlayInfo() {
        ZsUserInfo userInfo = ZsSDK.getInstance().getUserInfo();
        if (userInfo == null) return;

        Http http = Http.url(HttpContract.SDK_TIPS_ONLINE)
                .param("type", "auto")
                .param("user_id", userInfo.getUserId())
                .param("user_name", userInfo.getUserName());

        ZsRoleParam param = ZsSDK.getInstance().getEnterRoleParam();
        // Role and server fields are added only when the SDK holds a role parameter; otherwise the
        // report carries user fields only.
        if (param != null) {
            http.param("role_id", param.getRoleId())
                    .param("role_lev", String.valueOf(param.getRoleLevel()))
                    .param("role_name", param.getRoleName())
                    .param("server_id", param.getServerId())
                    .param("server_name", param.getServerName());
        }

        http.post(new BaseJsonResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                ZsLogUtil.e("[AlarmService]上报在线数据成功");
                JSONObject data = response.optJSONObject("data");
                if(data != null){
                    parserData(data);
                }
            }

            @Override
            public void onFail(JSONObject response, String msg) {
                ZsLogUtil.e("[AlarmService]上报在线数据失败，返回： " + msg);
            }
        });
    }

    private void parserData(JSONObject data) {
        /**
         * 防沉迷
         */
        JSONObject timeObj = data.optJSONObject("curfew");
        if (timeObj != null) {
            ZsLogUtil.e("[AlarmService]获取防沉迷配置："+timeObj.toString());
            int idCheck = timeObj.optInt("id_check");
            ZsSDK.getInstance().getUserInfo().setIdCheck(idCheck);
            // optInt gives 0 for a missing key, so an absent status counts as 0 and leads on to
            // the tip check.
            int status = timeObj.optInt("status");
            if (status == 0) {
                String tip = timeObj.optString("tips");
                // The dialog appears only for a non-empty tip other than the literal text "null";
                // e.g. {"status":0,"tips":"..."} shows it, while {"status":1} does not.
                if (!TextUtils.isEmpty(tip) && tip != null && !tip.equals("null")) {
                    new ZsTimeOutDialog(ZsSDK.getInstance().getActivity(), tip).show();
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        // Clearing pushThread lets the loop thread exit after its current sleep; clearing
        // isServiceStart lets the next startService call start the service again.
        pushThread = false;
        isServiceStart = false;
        super.onDestroy();


    }
}
