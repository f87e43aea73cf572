/*
 * Collects request parameters in a key-sorted map and turns them into a URL string or a
 * JSONObjectRequest. buildUrl, post and get first add the SDK's common device and game fields plus
 * a sign computed over the whole sorted map, while buildH5Url uses only the caller's parameters.
 * Entries with null values are left out of every output and out of the sign.
 */
package com.zs.sdk.framework.net;

import android.net.Uri;
import android.os.Build;

import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.Http.request.JSONObjectRequest;
import com.zs.sdk.framework.Http.request.Request;
import com.zs.sdk.framework.Http.response.HttpResponse;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.util.DeviceUtil;
import com.zs.sdk.framework.util.MD5Util;
import com.zs.sdk.framework.util.NetWorkUtil;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 辅助拼接HTTP请求url类
 */
public class Http {
	private String mUrl;
	/**
	 * TreeMap keeps keys in ascending order, which fixes the order of both the query parameters
	 * and the signed string; a null key throws NullPointerException.
	 */
	private Map<String, String> paramMap = new TreeMap<String, String>();
	
	private Http(String url) {
		mUrl = url;
	}
	
	/**
	 * 创建url
	 */
	public static Http url(String url) {
		return new Http(url);
	}
	
	/**
	 * 添加参数
	 */
	public Http param(final String key, final String value) {
		paramMap.put(key, value);
		return this;
	}
	
	/**
	 * 添加参数
	 */
	public Http param(Map<String, String> params) {
		if (params != null) {
			// putAll replaces values for keys already present; a null map is ignored.
			paramMap.putAll(params);
		}
		return this;
	}
	
	/**
	 * 拼接Url 用于H5跳转
	 */
	public String buildH5Url() {
		StringBuilder sb = new StringBuilder();
		sb.append(mUrl);
		// Parameters start the query with "?", or follow one mUrl already has with "&"; values are
		// URL-encoded. The result always ends with "&".
		sb.append(mUrl.contains("?") ? "&" : "?");
		for (final String key : paramMap.keySet()) {
			final String value = paramMap.get(key);
			if (value == null) {
				continue;
			}
			sb.append(key);
			sb.append("=");
			sb.append(Uri.encode(value));
			sb.append("&");
		}
		return sb.toString();
	}
	
	/**
	 * 拼接Url
	 */
	public String buildUrl() {
		// The common fields and sign are added first, so they appear in the query sorted among the
		// caller's keys.
		makePublicParams();
		StringBuilder sb = new StringBuilder();
		sb.append(mUrl);
		sb.append(mUrl.contains("?") ? "&" : "?");
		for (final String key : paramMap.keySet()) {
			final String value = paramMap.get(key);
			if (value == null) {
				continue;
			}
			sb.append(key);
			sb.append("=");
			sb.append(Uri.encode(value));
			sb.append("&");
		}
		return sb.toString();
	}
	
	/**
	 * POST方式
	 * @param response
	 */
	public void post(HttpResponse.Listener<JSONObject> response) {
		makePublicParams();
		// Parameters go to the request one by one rather than into mUrl, so the URL is sent as
		// given.
		JSONObjectRequest request = new JSONObjectRequest(mUrl, Request.Method.POST);
		for (final String key : paramMap.keySet()) {
			final String value = paramMap.get(key);
			if (value == null) {
				continue;
			} 
			request.param(key, value);
		}
		request.response(response).execute();
	}
	
	/**
	 * GET方式
	 * @param response
	 */
	public void get(HttpResponse.Listener<JSONObject> response) {
		makePublicParams();
		// No method argument here, so the request uses JSONObjectRequest's default method.
		JSONObjectRequest request = new JSONObjectRequest(mUrl);
		for (final String key : paramMap.keySet()) {
			final String value = paramMap.get(key);
			if (value == null) {
				continue;
			} 
			request.param(key, value);
		}
		request.response(response).execute();
	}
	
	/**
	 * 构建通用参数
	 */
	private void makePublicParams() {
		// Overwrites any caller parameter with one of these names; a null value here is left out
		// of both the sign and the request.
		paramMap.put("game_id", ZsSDKConfig.readSdkConfig("HD_GAME_ID"));
		paramMap.put("game_pkg", ZsSDKConfig.readSdkConfig("HD_GAME_PKG"));
		paramMap.put("partner_id", ZsSDKConfig.readSdkConfig("HD_PARTNER_ID"));
		paramMap.put("ad_code", ZsSDKConfig.readSdkConfig("HD_CHANNEL_ID"));
		paramMap.put("uuid", DeviceUtil.getImei());
		paramMap.put("onekey", DeviceUtil.getOneDeviceId());
		paramMap.put("oaid", DeviceUtil.getOaid());//获取oaid
		paramMap.put("is_emulator", DeviceUtil.isEmulator() ? "1" : "0");
		paramMap.put("sess_id", ZsSDK.getInstance().getSessionId());//获取 sessionid
		paramMap.put("dname", DeviceUtil.getDeviceName());
		paramMap.put("net_type", NetWorkUtil.getNetWork(ZsSDK.getInstance().getApplication()));
		paramMap.put("os_ver", Build.VERSION.RELEASE);
		paramMap.put("sdk_ver", ZsSDKConfig.SDK_VERSION);
		paramMap.put("game_ver", DeviceUtil.getVersionName());
		paramMap.put("ver_code", DeviceUtil.getVersionCode());
		paramMap.put("device", "1");
		// Milliseconds since the epoch, so the sign differs from call to call.
		paramMap.put("time", System.currentTimeMillis() + "");
		// Set last because createSign reads every other entry already in the map.
		paramMap.put("sign", createSign());
	}
	
	/**
	 * 生成sign
	 */
	private String createSign() {
		StringBuilder sb = new StringBuilder();
		// Walks entries in key order, joining raw, not URL-encoded, values as key=value&; for
		// example {a=1, b=x y} gives "a=1&b=x y&".
		for (Map.Entry<String, String> entry : paramMap.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			if (value == null) {
				continue;
			}
			sb.append(key).append("=").append(value).append("&");
		}
		
		// Drops the trailing "&" and appends KEY before hashing; "device" and "time" are always
		// non-null at this point, so the builder is never empty.
		final String src = sb.substring(0, sb.length() - 1) + 
		ZsSDKConfig.KEY;
		return MD5Util.md5(src).toLowerCase();
	}
}
