/*
 * Sends analytics reports to the backend through the Http builder, each as a POST whose outcome is
 * only logged. Pay events put the order id and charge type into ext1 and ext2 and pass, through
 * the overload that adds an empty message, into the general event method. That method attaches the
 * logged-in user and the role fields when they are present. postSdkEvent posts to a separate log
 * URL and needs a logged-in user. The current user is read from the ZsSDK singleton on each call,
 * so events sent before login carry no user fields.
 */
package com.zs.sdk.framework.controller;

import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.model.ZsRoleParam;
import com.zs.sdk.framework.model.ZsUserInfo;
import com.zs.sdk.framework.net.BaseJsonResponse;
import com.zs.sdk.framework.net.Http;
import com.zs.sdk.framework.net.HttpContract;
import com.zs.sdk.framework.util.ZsLogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventController {


	/**
	 * 统计支付事件
	 *
	 * @param event      事件名称
	 * @param roleParam  玩家输入的角色信息
	 * @param orderId    orderId
	 * @param chargeType 支付方式
	 */
	public static void postPayEvent(String event, ZsRoleParam roleParam, String orderId, String chargeType) {
		// Order id and charge type travel as the generic ext1 and ext2 fields, alongside any other
		// extra event parameters.
		Map<String, String> map = new HashMap<>();
		map.put("ext1", orderId);
		map.put("ext2", chargeType);
		postEvent(event, roleParam, map);
	}

	public static void postEvent(String event, ZsRoleParam roleParam, Map<String, String> par) {
		// Supplies an empty msg, so callers without a message still send the field.
		postEvent(event, "", roleParam, par);
	}

	/**
	 * 统计SDK事件
	 */
	public static void postEvent(final String event, String msg, ZsRoleParam roleParam, Map<String, String> par) {
		// Read on each call. When it is null, user_id and user_name are left out and the report is
		// still sent.
		final ZsUserInfo userInfo = ZsSDK.getInstance().getUserInfo();
		Http http = Http.url(HttpContract.SDK_EVENT_URL)
			.param("type", "event");
		if (userInfo != null) {
			http.param("user_id", userInfo.getUserId())
				.param("user_name", userInfo.getUserName());
		}
		if (par != null) {
			http.param(par);
		}
		if (roleParam != null) {
			http.param("role_id", roleParam.getRoleId())
				.param("role_lev", roleParam.getRoleLevel() + "")
				.param("role_name", roleParam.getRoleName())
				.param("server_id", roleParam.getServerId())
				.param("server_name", roleParam.getServerName());
		}
		// event is captured as final so the async callbacks can name it in their log lines; no
		// result ever reaches the caller.
		http.param("msg", msg)
			.param("event", event)
			.post(new BaseJsonResponse() {
				@Override
				public void onSuccess(JSONObject json) {
					ZsLogUtil.v("EVENT:" + event + "数据上报成功");
				}

				@Override
				public void onFail(JSONObject json, String message) {
					ZsLogUtil.e("EVENT:" + event + "数据上报失败：" + message);
				}

				@Override
				public void onError(IOException e) {
					ZsLogUtil.e("EVENT:" + event + "数据上报异常：" + e.toString());
				}
			});
	}


	/**
	 * 上报SDK核心代码统计事件
	 *
	 * @param type       日志类型
	 * @param roleParam  角色参数
	 */
	public static void postSdkEvent(final String type, ZsRoleParam roleParam) {
		ZsUserInfo userInfo = ZsSDK.getInstance().getUserInfo();
		// Unlike postEvent, a missing user aborts the report with an error log, and no request is
		// sent.
		if (userInfo == null) {
			ZsLogUtil.e(type + "日志数据上报失败：用户尚未登录！");
			return;
		}
		Http.url(HttpContract.SDK_LOG_URL)
			.param("type", type)
			.param("user_id", userInfo.getUserId())
			.param("user_name", userInfo.getUserName())
			.param("role_id", roleParam.getRoleId())
			.param("role_lev", String.valueOf(roleParam.getRoleLevel()))
			.param("role_name", roleParam.getRoleName())
			.param("server_id", roleParam.getServerId())
			.param("server_name", roleParam.getServerName())
			.post(new BaseJsonResponse() {
				@Override
				public void onSuccess(JSONObject json) {
					ZsLogUtil.v(type + "日志数据上报成功");
				}

				@Override
				public void onFail(JSONObject json, String message) {
					ZsLogUtil.e(type + "日志数据上报失败：" + message);
				}

				@Override
				public void onError(IOException e) {
					ZsLogUtil.e(type + "日志数据上报异常：" + e.toString());
				}
			});
	}
}
