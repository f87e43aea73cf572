/*
 * Reads string system properties by calling the platform's hidden
 * android.os.SystemProperties.get(String) through reflection. The lookup runs once, when the
 * lazily created singleton is constructed, and the result is kept in a static Method. get then
 * invokes it and turns every failure or missing value into an empty string.
 */
package com.zs.webview.utils;

import com.zs.sdk.framework.util.ZsLogUtil;

import java.lang.reflect.Method;

/**
 * 获取手机各种属性
 */
public class SystemProperties {

	private static   final String TAG = SystemProperties.class.getSimpleName();
	private static SystemProperties sSystemProperties;
	private static Method getStringProperty;
	//使用单例模式
	public static SystemProperties getInstance(){
		if(sSystemProperties == null){
			synchronized (SystemProperties.class){
				if(sSystemProperties == null){
					sSystemProperties = new SystemProperties();
				}
			}
		}
		return sSystemProperties;
	}

	private SystemProperties(){
		// If either the class or its get method cannot be found, this field stays null and every
		// later get returns "".
		getStringProperty = getMethod(getClass("android.os.SystemProperties"));
	}

	private Class getClass(String className) {
		Class<?> cls = null;
		try {
			// 加载一个类
			cls = Class.forName(className);
		} catch (ClassNotFoundException e) {
			ZsLogUtil.e(TAG, e.getMessage());
			try {
				// Second attempt through the system class loader when Class.forName fails; each
				// failure is logged, and the caller receives null.
				cls = ClassLoader.getSystemClassLoader().loadClass(className);
			} catch (ClassNotFoundException e1) {
				ZsLogUtil.e(TAG, e1.getMessage());
				cls = null;
			}
		}
		return cls;
	}

	private Method getMethod(Class cls) {
		Method method = null;
		if (cls != null) {
			try {
				// method stays null if no such method is found.
				method = cls.getMethod("get",
						new Class[] { String.class });

			} catch (Exception e) {
				ZsLogUtil.e(TAG, e.getMessage());
			}
		}
		return method;
	}

	public final String get(String key) {
		if (key == null) {
			return "";
		}
		try {
			Object ret = null;
			if (getStringProperty != null) {
				ret = getStringProperty.invoke(null, new Object[] { key });
			}
			if (ret != null) {
				// The value is trimmed, so a property stored as " 1 " reads as "1", which matters
				// to callers such as isMIUINotchScreen that compare with "1".
				return ((String) ret).trim();
			}
		} catch (Exception e) {}
		return "";
	}
}
