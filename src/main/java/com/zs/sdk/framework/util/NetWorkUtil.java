/*
 * Turns the active connection into a short label: "none" when there is no connected network,
 * "wifi", the lowercased type name for other transports, or a cellular generation taken from the
 * radio subtype. Any exception during the lookup is logged and also gives "none".
 */
package com.zs.sdk.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态工具
 */
public class NetWorkUtil {

    /**
     * 当前网络类型：wifi、2g、3g、4g、5g、mobile（未知的移动网络）或 none（无网络或无法读取）
     */
    public static String getNetWork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager is treated like having no active network, so the
            // single null check below covers both cases.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            // Only TYPE_MOBILE connections reach the subtype switch. Ethernet, VPN and other types
            // return whatever getTypeName gives, lowercased.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                // 以太网、VPN 等其他连接
                return info.getTypeName().toLowerCase();
            }
            // Subtypes not listed here, NETWORK_TYPE_UNKNOWN among them, fall to default and give
            // "mobile". IWLAN is grouped with LTE as "4g".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return "3g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return "4g";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5g";
                default:
                    return "mobile";
            }
        } catch (Exception e) {
            // 没有 ACCESS_NETWORK_STATE 权限时会抛 SecurityException
            ZsLogUtil.e("获取网络类型失败：" + e.getMessage());
            // A permission failure gives the same result as having no network, so callers cannot
            // tell the two apart.
            return "none";
        }
    }
}
