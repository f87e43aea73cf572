/*
 * Wraps one private SharedPreferences file shared by every key in this class. Typed getters fall
 * back to 0, 0L, "" or false, and a single putValue dispatches on the value's runtime type. The
 * public constants are key names used with it.
 */
package com.zs.sdk.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    /**
     * Every read and write uses this one file, so all keys below share a single namespace.
     */
    private static final String NAME = "ZsProxySdkData";

    public static final String ZS_FIRST_INSTALL = "zs_install";

    public static final String ZS_DEVICE_ID = "zs_device_id";

    public static final String ZS_PARTNER_OUT = "partner_out";

    /**
     * 是否已上传关键事件
     */
    public static final String ZS_TOUTIAO_UP = "ZhuShiSdkTouTiaoUp";
    public static final String ZS_GDT_UP = "ZhuShiSdkGdtUp";
    public static final String ZS_KUAI_SHOU_UP = "ZhuShiSdkKSUp";
    public static final String ZS_UC_UP = "ZhuShiSdkUCUp";

    public static final String ZS_USER_NAME = "userName";
    public static final String ZS_AUTO_LOGIN = "autoLogin";
    public static final String ZS_LOGIN_TYPE = "loginType";


    /**
     * A missing key reads as 0, which callers cannot tell apart from a stored 0.
     */
    public static int getInt(Context mContext, String key) {
        SharedPreferences sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    public static long getLong(Context mContext, String key) {
        SharedPreferences sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, 0L);
    }

    /**
     * Missing keys read as "".
     */
    public static String getString(Context mContext, String key) {
        return getString(mContext, key, "");
    }

    public static String getString(Context mContext, String key, String defValue) {
        SharedPreferences sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static boolean getBoolean(Context mContext, String key) {
        SharedPreferences sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    /**
     * Only Integer, String, Boolean, Float and Long are stored; any other type, or null, changes
     * nothing, though apply() is still called. apply() updates the in-memory copy at once and
     * writes to disk asynchronously.
     */
    public static void putValue(Context mContext, String key, Object value) {
        SharedPreferences sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        editor.apply();
    }
}
