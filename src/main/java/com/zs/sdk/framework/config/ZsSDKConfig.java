/*
 * Loads SDK settings into a static string map and serves them to the rest of the SDK. loadConfig
 * must run first. It parses a JSON asset into the map and sets the channel id. It then initializes
 * the statistics, push and plugin proxies with names read from the map. Finally it overrides the
 * two HTTP hosts when the config supplies them. Later callers read entries through readSdkConfig
 * and may add or replace them with saveSdkConfig.
 */
package com.zs.sdk.framework.config;

import android.content.Context;
import android.text.TextUtils;

import com.zs.sdk.framework.model.ZsRoleParam;
import com.zs.sdk.framework.net.HttpContract;
import com.zs.sdk.framework.proxy.plugin.PluginProxyImpl;
import com.zs.sdk.framework.proxy.push.PushImpl;
import com.zs.sdk.framework.proxy.statistics.StatisticsImpl;
import com.zs.sdk.framework.util.FileUtil;
import com.zs.sdk.framework.util.MD5Util;
import com.zs.sdk.framework.util.ZsLogUtil;
import com.zs.sdk.framework.walle.WalleChannelReader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZsSDKConfig {
    public static final String SDK_VERSION = "1.0.0";
    /**
     * Read before loadConfig has run, every key is absent, so reads return the caller's default.
     */
    private static final Map<String, String> SDK_BUFFER_MAP = new HashMap<>();

    public static ZsRoleParam onEnterRoleInfo = new ZsRoleParam();
    public static ZsRoleParam onCreateRoleInfo = new ZsRoleParam();
    public static ZsRoleParam onLevelUpRoleInfo = new ZsRoleParam();

    public static String KEY = "YOUR_SDK_KEY";

    public static void loadConfig(Context context){
        loadSdkConfig(context);
        // This runs after loadSdkConfig, so a channel id from the APK overrides any HD_CHANNEL_ID
        // in the JSON file.
        loadChannelConfig(context);

        // A missing plugin key passes an empty string to init.
        StatisticsImpl.getInstance().init(readSdkConfig(ZsSDKConfigContract.SDK_STATISTICS_PLUGIN_NAME));
        PushImpl.getInstance().init(readSdkConfig(ZsSDKConfigContract.SDK_PUSH_PLUGIN_NAME));

        PluginProxyImpl.getInstance().init(readSdkConfig(ZsSDKConfigContract.SDK_PLUGIN_NAME));

        // Each host keeps its current HttpContract value unless the key exists; e.g. without
        // HD_URLV2, SDK_BASE_HOST is unchanged.
        HttpContract.SDK_BASE_HOST = readSdkConfig("HD_URLV2", HttpContract.SDK_BASE_HOST);
        HttpContract.SDK_EVENT_HOST = readSdkConfig("HD_URLEVENTV2", HttpContract.SDK_EVENT_HOST);

    }


    private static String getOpenDTag(){
        return getOpenStr(MD5Util.md5("com.zs.sdk.framework.utils.StringUtil"));
    }

    private static String getOpenStr(String str){
        char[] buffer = str.toCharArray();
        for(int i=0; i<buffer.length; i++){
            buffer[i] = (char) (buffer[i] ^ 223);
        }
        return String.valueOf(buffer);
    }

    /**
     * Copies every top-level JSON key into the map as text. getString coerces numbers and
     * booleans, so true is stored as "true", which isDebug depends on.
     */
    private static void loadSdkConfig(Context context) {
        String result = FileUtil.readAssetsFile(context, ZsSDKConfigContract.SDK_CONFIG_NAME);
        // A missing or empty asset stops loadConfig with an exception, so the plugins are never
        // initialized without config.
        if(TextUtils.isEmpty(result)){
            throw new NullPointerException("读取SDK配置文件失败");
        }
        try{
            JSONObject jsonObject = new JSONObject(result);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()){
                String key = keys.next();
                SDK_BUFFER_MAP.put(key, jsonObject.getString(key));
            }
        }catch (JSONException e){
            e.printStackTrace();
            // Keys stored before the failing one stay in the map, but loadConfig aborts here.
            throw new RuntimeException("解析SDK配置文件失败：" +result);
        }
    }

    /**
     * Reads ad_code from the channel info Walle writes into the APK. If Walle info is present but
     * ad_code is missing or empty, the JSON value is kept. If there is no Walle info, the channel
     * id is forced to "test".
     */
    private static void loadChannelConfig(Context context) {
        if(WalleChannelReader.getChannelInfo(context) != null){
            String channelId = WalleChannelReader.get(context, "ad_code");
            ZsLogUtil.v("通过walle获取ad_code="+channelId);
            if(channelId != null && channelId.length()>0){
                ZsSDKConfig.saveSdkConfig(ZsSDKConfigContract.SDK_CHANNEL_ID_NAME, channelId);
            }
        }else{
            ZsLogUtil.v("通过walle无法获取ad_code");
            ZsSDKConfig.saveSdkConfig(ZsSDKConfigContract.SDK_CHANNEL_ID_NAME, "test");
        }
    }

    /**
     * Rejecting nulls keeps a null from the map meaning only "key absent" in readSdkConfig.
     */
    public static void saveSdkConfig(String key, String value){
        if(key == null || value == null){
            throw new NullPointerException();
        }else{
            SDK_BUFFER_MAP.put(key, value);
        }
    }

    public static String readSdkConfig(String key){
        return readSdkConfig(key, "");
    }

    public static String readSdkConfig(String key, String defaultValue){
        String result = SDK_BUFFER_MAP.get(key);
        // Only a missing key yields defaultValue; a key stored with an empty string returns that
        // empty string.
        if(result == null){
            return defaultValue;
        }else{
            return result;
        }
    }

    public static boolean isDebug() {
        // parseBoolean is true only for "true", ignoring case; a missing key, "1" or "yes" all
        // give false.
        return Boolean.parseBoolean(readSdkConfig(ZsSDKConfigContract.SDK_DEBUG_NAME));
    }
}
