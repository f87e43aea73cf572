/*
 * Bridges the SDK's statistics hooks to the Toutiao AppLog analytics library. The host must call
 * onCreate before initChannel, because initChannel reads the stored activity to get the
 * Application it passes to AppLog.init. onApplicationCreate can save a channel id that initToutiao
 * later reads from the same config key. Half a second after init, the device ids are copied into
 * fields and added to every event posted through EventController. Register, login, purchase,
 * role-creation and level-up hooks forward to GameReportHelper, and purchase amounts are scaled by
 * the configured ad_sdk_type.
 */
package com.zs.toutiao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.controller.EventController;
import com.zs.sdk.framework.model.ZsPayParam;
import com.zs.sdk.framework.model.ZsRoleParam;
import com.zs.sdk.framework.proxy.statistics.StatisticsProxy;
import com.zs.sdk.framework.util.ZsLogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 头条SDK接入方法
 */
public class TouTiaoPlugin extends StatisticsProxy {

    private Activity mActivity;
    private Context mContext;

    // 头条传入参数
    private String ttIid;
    /**
     * Device ids read from AppLog by the delayed task in initChannel; until that task runs they
     * stay null, so register or login events posted earlier carry null values.
     */
    private String did;
    private String ttSsid;

    // 付费回传类型
    private String adSdkType;

    /**
     * Reads ad_sdk_type with a default of none, which turns off purchase reporting through
     * canInit. mActivity must already be set by onCreate, or getApplication cannot be reached.
     */
    @Override
    public void initChannel(Context context, JSONObject params) {

        mContext = context;

        // 回传类型
        adSdkType = params.optString("ad_sdk_type", "none");

        // 头条SDK初始化
        initToutiao(mActivity.getApplication());

        // 延迟回调,获取头条统计初始化设备号
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler is bound to the looper of the thread calling initChannel, and the
                // ids are read 500 ms after AppLog.init instead of right after it; the same three
                // ids are then posted as a toutiao_init event.
                ttIid = AppLog.getIid();
                ttSsid = AppLog.getSsid();
                did = AppLog.getDid();
                Map<String, String> map = new HashMap<>();
                map.put("ext2", did);
                map.put("tt_ssid", ttSsid);
                map.put("tt_iid", ttIid);
                EventController.postEvent("toutiao_init",null,map);
            }
        }, 500);

    }

    @Override
    public void onCreate(Bundle bundle,Activity activity) {
        mActivity = activity;
    }

    /**
     * 头条统计sdk初始化
     */
    private void initToutiao(Application application) {
        ZsLogUtil.e("as--------------------------2222------------------------------");
        ZsLogUtil.e("as--------------------------头条init方法开始------------------------------");
        // AppLog starts only when both the app id and the app name are non-empty; the channel may
        // be empty and comes from HD_CHANNEL_ID, which onApplicationCreate may have overwritten.
        String appId = ZsSDKConfig.readSdkConfig("HD_TOUTIAO_ID");

        String channel = ZsSDKConfig.readSdkConfig("HD_CHANNEL_ID");

        String appName = ZsSDKConfig.readSdkConfig("HD_TOUTIAO_NAME");

        if (!appId.isEmpty() && !appName.isEmpty()) {
            ZsLogUtil.v("toutiao头条统计初始化,appId：" + appId + "   appName：" + appName + "   channel：" + channel);
            InitConfig config = new InitConfig(appId, channel);
            config.setUriConfig(0);
            config.setLogger(new ILogger() {
                @Override
                public void log(String msg, Throwable throwable) {
                    Log.d("ZSTouTiao", msg, throwable);
                }
            });
            // Turns on AppLog logging, play tracking and auto start; log lines go to logcat under
            // the ZSTouTiao tag through the logger set above.
            config.setLogEnable(true);
            config.setEnablePlay(true);
            config.setAutoStart(true);
            AppLog.init(application, config);
            ZsLogUtil.e("as--------------------------头条init方法结束------------------------------");
        }
    }

    @Override
    public void onPause() {
        // Uses the context saved by initChannel, so it has to run after initChannel.
        AppLog.onPause(mContext);
    }

    @Override
    public void onResume() {
        AppLog.onResume(mContext);
    }

    @Override
    public void setRegisterAccountID(String userId) {
        ZsLogUtil.e("as--------------------------头条setRegisterAccountID方法开始------------------------------");
        GameReportHelper.onEventRegister("官方sdk", true);
        ZsLogUtil.e("as--------------------------头条setRegisterAccountID方法结束------------------------------");
        Map<String, String> map = new HashMap<>();
        map.put("ext2", did);
        map.put("tt_ssid", ttSsid);
        map.put("tt_iid", ttIid);
        EventController.postEvent("toutiao_reg",null,map);
    }

    @Override
    public void setLoginSuccess(String ownerId) {
        ZsLogUtil.e("as--------------------------头条setLoginSuccess方法开始------------------------------");
        GameReportHelper.onEventLogin("官方sdk", true);
        ZsLogUtil.e("as--------------------------头条setLoginSuccess方法结束------------------------------");
        Map<String, String> map = new HashMap<>();
        map.put("ext2", did);
        map.put("tt_ssid", ttSsid);
        map.put("tt_iid", ttIid);
        EventController.postEvent("toutiao_login",null,map);
    }

    @Override
    public void setGamePayment(ZsRoleParam roleParam, ZsPayParam payParam, String orderId, float realPrice, int payType, boolean payStatus) {

        // Returns at once when adSdkType is none, so the branches below only see other values; any
        // value other than the three pay types listed reports nothing.
        if (!canInit()) return;

        float price = payParam.getPrice();
        if (adSdkType.equals("none")) {
            ZsLogUtil.v("头条SDK不上报支付数据");

        } else if (adSdkType.equals("up_pay_100")) {
            ZsLogUtil.v("头条SDK上报数据，付费上报100%，金额=" + price);
            postEvent(price, payParam, roleParam, payStatus);
        } else if (adSdkType.equals("up_pay_50")) {
            // Example: price 9 with up_pay_50 gives 4.5, which is logged and stored as the price
            // string 4.5, while onEventPurchase receives 4 because postEvent truncates to int.
            double reportPrice = price * 0.5;
            ZsLogUtil.v("头条SDK上报数据，付费上报50%，金额=" + reportPrice);
            postEvent((float) reportPrice, payParam, roleParam, payStatus);
        } else if (adSdkType.equals("up_pay_70")) {
            double reportPrice = price * 0.7;
            ZsLogUtil.v("头条SDK上报数据，付费上报70%，金额=" + reportPrice);
            postEvent((float) reportPrice, payParam, roleParam, payStatus);
        }
    }

    /**
     * 上报付费事件
     */
    private void postEvent(float price, ZsPayParam payParam, ZsRoleParam roleParam, boolean payStatus) {
        // Reports one item in currency ¥ with the truncated amount and the payment status, then
        // posts toutiao_pay with the role and the scaled price as text.
        GameReportHelper.onEventPurchase(payParam.getProductDesc(), payParam.getProductName(),
                payParam.getProductId(), 1, payParam.getPayType(), "¥", payStatus, (int) price);
        Map<String, String> map = new HashMap<>();
        map.put("ext2", did);
        map.put("tt_ssid", ttSsid);
        map.put("tt_iid", ttIid);
        map.put("price", String.valueOf(price));
        map.put("ad_sdk_type", adSdkType);
        EventController.postEvent("toutiao_pay",roleParam,map);
    }

    @Override
    public void setGameEvent(ZsRoleParam roleParam, String type) {
        // Only createRole and roleUpLevel are reported to GameReportHelper; any other type is
        // ignored. Both branches need a non-null roleParam.
        if ("createRole".equals(type)) {
            // 上报创建角色信息
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("gamerole_id", roleParam.getRoleId());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            GameReportHelper.onEventCreateGameRole(roleParam.getRoleId());
        } else if ("roleUpLevel".equals(type)) {
            // 上报角色升级信息
            GameReportHelper.onEventUpdateLevel(roleParam.getRoleLevel());
        }
    }

    @Override
    public void onApplicationCreate(Application application) {

        // 获取渠道号和版本号,保存渠道号
        String channelId = HumeSDK.getChannel(application.getApplicationContext());
        String versionName = HumeSDK.getVersion();
        // When HumeSDK finds a channel in the APK, it is saved as HD_CHANNEL_ID so a later
        // initToutiao uses it as the AppLog channel; otherwise the configured value stays.
        if (channelId != null && !TextUtils.isEmpty(channelId)) {
            ZsLogUtil.d("toutiao头条渠道号：" + channelId + ",版本:"+versionName);
            ZsSDKConfig.saveSdkConfig("HD_CHANNEL_ID", channelId);
        }
    }

    /**
     * True for any ad_sdk_type other than none.
     */
    private boolean canInit() {
        return !adSdkType.equals("none");
    }

}
