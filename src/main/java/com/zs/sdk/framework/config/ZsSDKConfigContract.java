/*
 * Gathers the names used to look up entries in ZsSDKConfig's map, plus the asset file the map is
 * loaded from. The keys match top-level fields of that JSON file. A name listed here but absent
 * from the file reads back as an empty string, or as the caller's default.
 */
package com.zs.sdk.framework.config;

public class ZsSDKConfigContract {
    /**********渠道相关************/
    public static final String SDK_CONFIG_NAME = "zssdk_Config.json";
    /**
     * isDebug reads this key and treats only the text true, in any case, as enabled.
     */
    public static final String SDK_DEBUG_NAME = "HD_DEBUG";
    public static final String SDK_BAIDU_ID_NAME = "HD_BAIDU_ID";
    public static final String SDK_BAIDU_SECRET_KEY = "HD_BAIDU_KEY";
    public static final String SDK_UC_ID_NAME = "HD_UCHC_ID";
    public static final String SDK_UC_CHANNEL_NAME = "HD_UC_CHANNEL";
    public static final String HD_UCHC_NAME = "HD_UCHC_NAME";
    public static final String SDK_KUAI_NAME_NAME = "HD_KUAI_NAME";
    public static final String SDK_KUAI_ID_NAME = "HD_KUAI_ID";
    public static final String SHOW_AGREEMENT_NAME = "show_privacy";
    public static final String SDK_TRANS_NAME = "HD_TRANSFER";
    /**
     * loadConfig passes this value to PluginProxyImpl's init, or an empty string when it is
     * absent.
     */
    public static final String SDK_PLUGIN_NAME = "SDK_PLUGIN";
    /**
     * At load time this is overwritten by the Walle ad_code, or by "test" when the APK carries no
     * Walle info.
     */
    public static final String SDK_CHANNEL_ID_NAME = "HD_CHANNEL_ID";
    public static final String SDK_ORIENTATION_NAME = "HD_ORIENTATION";
    public static final String SDK_TAP_CLIENTID = "HD_TAP_CLIENTID";
    public static final String SDK_TAP_CLIENT_TOKEN = "HD_TAP_TOKEN";
    public static final String SDK_TAP_SERVER = "HD_TAP_SERVER";
    public static final String H5_URL = "H5_URL";
    public static final String H5_TEST_URL = "H5_TEST_URL";
    public static final String SDK_GDT_ID_NAME = "HD_GDT_ID";
    public static final String SDK_GDT_KEY_NAME = "HD_GDT_KEY";
    public static final String SDK_WX_ID_NAME = "WX_APP_ID";
    public static final String SDK_GDT_UP_TIMES_NAME = "up_gdt_times";        //广点通字段
    public static final String SDK_PARTNER_ID_NAME = "HD_PARTNER_ID";

    public static final String SDK_GAME_NAME = "HD_GAME_NAME";
    public static final String SDK_GAME_PKG_NAME = "HD_GAME_PKG";
    public static final String SDK_GAME_PACKAGE_NAME = "HD_GAME_PACKAGE";
    public static final String SDK_GAME_ID_NAME = "HD_GAME_ID";

    public static final String SDK_TOUTIAO_NAME_NAME = "HD_TOUTIAO_NAME";
    public static final String SDK_TOUTIAO_ID_NAME = "HD_TOUTIAO_ID";

    public static final String SERVICE_PHONE_NAME = "service_phone";
    public static final String SERVICE_QQ_NAME = "service_qq";
    public static final String SERVICE_GZH_NAME = "service_gzh";
    public static final String SERVICE_KF_NAME = "service_kf";
    public static final String SERVICE_TIME_NAME = "service_time";

    /**
     * Like the two below, loadConfig reads this value and hands it to the matching proxy's init.
     */
    public static final String SDK_PUSH_PLUGIN_NAME = "SDK_PUSH_PLUGIN";
    public static final String SDK_STATISTICS_PLUGIN_NAME = "SDK_STATISTICS_PLUGIN";
}
