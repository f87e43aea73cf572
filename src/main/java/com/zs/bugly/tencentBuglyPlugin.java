/*
 * Connects Tencent Bugly crash reporting to the SDK's statistics proxy lifecycle. At application
 * creation it reads game and partner identifiers from the SDK config, attaches them to reports as
 * user data and starts crash reporting with a custom strategy. That strategy's callback adds the
 * crash details and a fixed extra byte payload to each report. Later calls pass the user id and
 * scene tag on to Bugly.
 */
package com.zs.bugly;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.bugly.crashreport.CrashReport;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.proxy.statistics.StatisticsProxy;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class tencentBuglyPlugin extends StatisticsProxy {
    private Activity mActivity;
    private Application mApplication;
    private Context mContext;

    @Override
    public void onApplicationCreate(Application application) {
        this.mApplication = application;
        String crashId = ZsSDKConfig.readSdkConfig("crashId");
        String gameId = ZsSDKConfig.readSdkConfig("HD_GAME_ID");
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this.mApplication);
        // The game id serves as the Bugly app channel, so reports can be grouped by game.
        strategy.setAppChannel(gameId);
        CrashReport.putUserData(this.mApplication, "gameID", gameId);
        CrashReport.putUserData(this.mApplication, "pkg", ZsSDKConfig.readSdkConfig("HD_GAME_PKG"));
        CrashReport.putUserData(this.mApplication, "packageName", ZsSDKConfig.readSdkConfig("HD_GAME_PACKAGE"));
        CrashReport.putUserData(this.mApplication, "partnerId", ZsSDKConfig.readSdkConfig("HD_PARTNER_ID"));
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("crashType", String.valueOf(crashType));
                map.put("errorType", errorType);
                map.put("errorMessage", errorMessage);
                map.put("errorStack", errorStack);
                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                try {
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });
        // Runs last so that the user data and callback set above are already in place; true turns
        // on Bugly's debug mode.
        CrashReport.initCrashReport(this.mApplication, crashId, true, strategy);
    }

    @Override
    public void initChannel(Context context, JSONObject data) {
        this.mContext = context;
    }

    @Override
    public void setUserId(String userId) {
        CrashReport.setUserId(userId);
    }

    @Override
    public void setUserSceneTag(int sceneTag) {
        // Uses the application kept by onApplicationCreate, so that method must run first.
        CrashReport.setUserSceneTag(this.mApplication, sceneTag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        this.mActivity = activity;
    }
}
