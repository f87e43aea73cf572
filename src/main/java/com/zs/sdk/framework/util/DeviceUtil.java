/*
 * Static helpers that report device and app details through the ZsSDK application. getImei tries
 * the IMEI, then the Android ID, then a random UUID kept in a config file under the cache
 * directory. getOneDeviceId hashes the value getImei last left in _imei together with
 * build-derived data and stores the hash in that file. getAppZsDeviceId appends the current time
 * to that hash and keeps the result in SharedPreferences, so each cached identifier is computed
 * once and afterwards only read back.
 */
package com.zs.sdk.framework.util;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.permission.ZsPermission;

import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

public class DeviceUtil {
    private static String _imei;
    private static final String platformKey = "zsgamesdk";
    /**
     * Set at class load, so ZsSDK's application must be set before DeviceUtil is first used.
     */
    private static final String CACHE_DIR_PATH = ZsSDK.getInstance().getApplication().getCacheDir().getAbsolutePath();
    /**
     * For a cache dir <cache> the config file is
     * <cache>/Android/data/zsgamesdk/Config/zsgamesdk_config.cfg, inside the app's own cache.
     */
    private static String ROOT_PATH = CACHE_DIR_PATH + "/Android/data/" + platformKey + "/";
    private static String CONFIG_PATH = ROOT_PATH + "Config/";
    private static final String CONFIG_FILE = CONFIG_PATH + platformKey + "_config.cfg";

    /**
     * 获取设备IMEI
     */
    public static String getImei() {
        // Reset on every call so an earlier result never carries over.
        _imei = "";

        if (ZsPermission.checkPermission(ZsSDK.getInstance().getApplication(), Manifest.permission.READ_PHONE_STATE)) {
            //1、获取IMEI
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                TelephonyManager imeiTelephonyManager = (TelephonyManager) ZsSDK.getInstance().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                _imei = imeiTelephonyManager.getDeviceId();
                ZsLogUtil.v("获取IMEI #1 =====" + _imei);
            }

            //2、获取androidId
            if (TextUtils.isEmpty(_imei)) {
                _imei = getAndroidId();
                ZsLogUtil.v("获取IMEI #2 =====" + _imei);
            }
        }

        //3、获取本地存储的唯一标识符
        if (TextUtils.isEmpty(_imei) || _imei.equals("0")) {

            _imei = FileUtil.readConfig(CONFIG_FILE, "zs_guid", "");
            ZsLogUtil.v("获取IMEI #3 =====" + _imei);

            if (TextUtils.isEmpty(_imei)) {

                // Saved under zs_guid so later calls read it back; if the cache directory is
                // cleared, a new UUID is generated.
                _imei = UUID.randomUUID().toString();
                ZsLogUtil.v("获取IMEI #4 =====" + _imei);

                FileUtil.saveConfig(CONFIG_FILE, "zs_guid", _imei);
            }

            ZsLogUtil.v("返回IMEI  #2 =====" + _imei);
            return _imei;
        }

        ZsLogUtil.v("返回IMEI #1 =====" + _imei);

        return _imei;
    }

    /**
     * 获取设备唯一标识
     *
     * @return 返回结果
     */
    public static String getOneDeviceId() {
        // Computed only when the file holds no value; the IMEI enters the hash only if getImei ran
        // earlier and set _imei.
        String oneDeviceId = FileUtil.readConfig(CONFIG_FILE, "onekeyregisterid", "");

        if (TextUtils.isEmpty(oneDeviceId)) {
            String macAddress = getMac();

            String uniqueID = getUniquePsuedoID();

            // getMac always returns "", so the hash effectively covers _imei and the pseudo ID.
            oneDeviceId = MD5Util.md5(_imei + macAddress + uniqueID);
            FileUtil.saveConfig(CONFIG_FILE, "onekeyregisterid", oneDeviceId);

        }
        return oneDeviceId;
    }

    /**
     * 根据设备硬件信息和序列号生成伪唯一ID
     *
     * @return 返回字符串
     */
    private static String getUniquePsuedoID() {
        // "35" followed by 13 digits, each a Build field's length mod 10; a MODEL of 12 characters
        // contributes 2.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        String serial = "serial";
        try {
            // Read by reflection, keeping "serial" if that fails; the two strings' hash codes
            // become the UUID's high and low halves, so the same build and serial always give the
            // same ID.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception ignored) {

        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

    /**
     * 产生随机字符
     */
    public static String getSessionId(int numsize) {
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        // Each of numsize characters is drawn from 62 letters and digits; numsize 0 or less yields
        // "".
        Random random = new SecureRandom();
        StringBuffer sessionId = new StringBuffer();
        for (int i = 0; i < numsize; i++) {
            int number = random.nextInt(base.length());
            sessionId.append(base.charAt(number));
        }
        return sessionId.toString();
    }


    /**
     * 获取AndroidId
     */
    public static String getAndroidId() {
        try {
            return Settings.Secure.getString(ZsSDK.getInstance().getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "and_id_err";
    }

    /**
     * 版本code
     */
    public static String getVersionCode() {
        try {
            return String.valueOf(ZsSDK.getInstance().getApplication().getPackageManager().getPackageInfo(ZsSDK.getInstance().getApplication().getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 版本name
     */
    public static String getVersionName() {
        try {
            return ZsSDK.getInstance().getApplication().getPackageManager().getPackageInfo(ZsSDK.getInstance().getApplication().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取设备mac地址，固定返回空字符串
     *
     * @return 返回值
     */
    public static String getMac() {
        return "";
    }

    /**
     * 获取设备wifi的ssid，固定返回NoFound
     */
    public static String getWifiId() {
        return "NoFound";
    }

    public static String getAppZsDeviceId() {
        String deviceId = SharedPreferencesUtil.getString(ZsSDK.getInstance().getApplication(), SharedPreferencesUtil.ZS_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            // The millisecond time is appended once and stored, so the value stays fixed until
            // that preference is cleared.
            deviceId = getOneDeviceId() + System.currentTimeMillis();
            SharedPreferencesUtil.putValue(ZsSDK.getInstance().getApplication(), SharedPreferencesUtil.ZS_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    /**
     * 获取当前设备的名称
     */
    public static String getDeviceName() {
        return android.os.Build.MODEL;
    }

    public static String getOaid() {
        // Only reads the value; returns "" until something has been stored under "zsSdkOaid".
        return SharedPreferencesUtil.getString(ZsSDK.getInstance().getApplication(), "zsSdkOaid", "");
    }

    /**
     * 判断是否模拟器
     *
     * @return true 为模拟器
     */
    public static boolean isEmulator() {
        return EmulatorUtils.isEmulator(ZsSDK.getInstance().getApplication());
    }
}
