/*
 * Two-level string store: a flat map plus a map of named inner maps, each created lazily on first
 * use. Setters drop null values, and getters return the caller's default when a key is missing or
 * its value is empty.
 */
package com.zs.sdk.framework.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据存取工具类
 */
public class DataTemplate {
    protected Map<String, String> map = null;
    protected Map<String, Map<String, String>> mapArray = null;

    /**
     * 设置集合键值对
     *
     * @param name  键
     * @param value 值
     */
    public final void setData(String name, String value) {
        createMap();
        // A null value is neither stored nor used to clear the key, so the old value stays.
        if (value != null) {
            map.put(name, value);
        }
    }

    /**
     * 获取集合键值对
     *
     * @param name          键
     * @param defaultString 异常或未寻找到键值时的默认返回值
     * @return 值
     */
    public final String getData(String name, String defaultString) {
        createMap();
        String ret;
        try {
            ret = map.get(name);
        } catch (Exception e) {
            ret = defaultString;
        }
        // Example: after setData("a", "") the call getData("a", "x") returns "x", exactly as for
        // an unknown key.
        return TextUtils.isEmpty(ret) ? defaultString : ret;
    }

    protected final void createMap() {
        if (map == null) {
            map = new HashMap<>();
        }
    }

    /**
     * 获取键值对集合
     *
     * @return 集合
     */
    public final Map<String, String> getMap() {
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    /**
     * 设置键值对集合
     *
     * @param map 集合
     */
    public final void setMap(Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        // Entries are copied one by one through setData, so null values are skipped and existing
        // keys absent from the argument are kept.
        for (String key : map.keySet()) {
            setData(key, map.get(key));
        }
    }

    protected final void createMapArray(String name) {
        if (mapArray == null) {
            mapArray = new HashMap<>();
        }
        if (name == null) {
            return;
        }
        // Because every read calls this, getMap(name) returns an empty inner map rather than null
        // for any non-null name.
        if (!mapArray.containsKey(name)) {
            Map<String, String> smap = new HashMap<>();
            mapArray.put(name, smap);
        }
    }

    /**
     * 设置集合中集合值
     *
     * @param name  外层键
     * @param name2 内层键
     * @param value 值
     */
    public final void setData(String name, String name2, String value) {
        createMapArray(name);
        if (value != null) {
            Map<String, String> smap = mapArray.get(name);
            smap.put(name2, value);
            mapArray.put(name, smap);
        }
    }


    /**
     * 获取集合中集合值
     *
     * @param name          外层键
     * @param name2         内层键
     * @param defaultString 异常或未查找到值时的默认返回值
     * @return 值
     */
    public final String getData(String name, String name2, String defaultString) {
        createMapArray(name);
        String ret;
        try {
            // A null name has no inner map, so the lookup throws and the default is returned.
            ret = mapArray.get(name).get(name2);
        } catch (Exception e) {
            ret = defaultString;
        }
        return TextUtils.isEmpty(ret) ? defaultString : ret;
    }

    /**
     * 根据名称获取集合
     *
     * @param name 集合名称
     * @return 集合
     */
    public final Map<String, String> getMap(String name) {
        createMapArray(name);
        Map<String, String> ret = null;
        try {
            ret = mapArray.get(name);
        } catch (Exception ignored) {

        }
        return ret;
    }

    /**
     * 根据名称添加集合
     *
     * @param name 集合名称
     */
    public final void setMap(Map<String, String> map, String name) {
        // The empty entry is created before the null check, so a null map still leaves an empty
        // inner map under a non-null name; otherwise the caller's map object replaces any earlier
        // one.
        createMapArray(name);
        if (map == null || name == null) {
            return;
        }
        mapArray.put(name, map);
    }


	/**
	 * 获取全部的集合（或集合中的集合）
	 * 
	 * @return 全部的集合任务键值对
	 */
    public final Map<String, Map<String, String>> getMaps() {
        createMapArray(null);
        return mapArray;
    }

}
