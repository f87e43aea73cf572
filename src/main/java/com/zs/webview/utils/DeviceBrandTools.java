/*
 * Lazily created singleton that guesses the phone brand. Each check looks for lowercase brand
 * substrings in Build.MANUFACTURER or Build.BRAND, and the MIUI check also reads a system
 * property.
 */
package com.zs.webview.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 判断手机品牌，用于刘海屏等按品牌适配
 */
public class DeviceBrandTools {

	private static DeviceBrandTools instance;

	//使用单例模式
	public static DeviceBrandTools getInstance() {
		if (instance == null) {
			synchronized (DeviceBrandTools.class) {
				if (instance == null) {
					instance = new DeviceBrandTools();
				}
			}
		}
		return instance;
	}

	private DeviceBrandTools() {
	}

	/**
	 * Build.MANUFACTURER 或 Build.BRAND（忽略大小写）含有任一名字
	 */
	private boolean is(String... names) {
		// A null build field becomes an empty string, which contains none of the nonempty names.
		// Locale.ROOT keeps the lowercasing the same whatever the device language is.
		String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
		String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
		for (String name : names) {
			// This is a substring match, so "honor" also matches a longer reported name that
			// contains it.
			if (manufacturer.contains(name) || brand.contains(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 华为（含荣耀）
	 */
	public boolean isHuaWei() {
		return is("huawei", "honor");
	}

	/**
	 * 小米（含红米），或系统属性带有 MIUI 版本号
	 */
	public boolean isMiui() {
		// Any nonempty MIUI version property also counts, whatever brand the device reports.
		return is("xiaomi", "redmi")
				|| !TextUtils.isEmpty(SystemProperties.getInstance().get("ro.miui.ui.version.name"));
	}

	public boolean isVivo() {
		return is("vivo");
	}

	/**
	 * OPPO（含一加、realme）
	 */
	public boolean isOppo() {
		return is("oppo", "oneplus", "realme");
	}

	public boolean isSamsung() {
		return is("samsung");
	}
}
