/*
 * Shows short toasts through one cached Toast, so a new message updates and re-shows the same
 * toast instead of queuing another.
 */
package com.zs.sdk.framework.util;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Built once from the application context of the first caller, so it holds no Activity.
     */
    private static Toast toast;

    public static void show(Context mContext, String msg) {
        if (toast == null) {
            toast = Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        // The duration is reset on every call because the cached toast is reused.
        toast.setDuration(Toast.LENGTH_SHORT);
        hackHuaWei(mContext);
        toast.show();
    }

    public static void show(Context mContext, int resId) {
        if (toast == null) {
            toast = Toast.makeText(mContext.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        } else {
            // setText(int) looks up the string resource, so resId must name a string.
            toast.setText(resId);
        }

        toast.setDuration(Toast.LENGTH_SHORT);
        hackHuaWei(mContext);
        toast.show();
    }

    public static void hackHuaWei(Context context) {
        //TODO 华为手机样式适配，暂无方案
        final String MANUFACTURER_HUAWEI = "huawei";
        final String manufacturer = Build.MANUFACTURER;
        if (MANUFACTURER_HUAWEI.equalsIgnoreCase(manufacturer)) {
        }
    }
}
