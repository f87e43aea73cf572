/*
 * Splits JSON replies by their "state" field: 1 goes to onSuccess, anything else to onFail with
 * the "message" text, and an IOException only shows a network-error toast on the SDK activity.
 */
package com.zs.sdk.framework.net;

import com.zs.sdk.ZsSDK;
import com.zs.sdk.framework.Http.response.HttpResponse;
import com.zs.sdk.framework.util.ToastUtil;
import com.zs.sdk.framework.util.ZsLogUtil;

import java.io.IOException;

import org.json.JSONObject;

public abstract class BaseJsonResponse implements HttpResponse.Listener<JSONObject> {
	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {
		
	}
	
	@Override
	public void onResponse(JSONObject response) {
		ZsLogUtil.v("HTTP请求返回："+response.toString());
		// optInt yields 0 when "state" is missing or not numeric, so such replies count as
		// failures; optString likewise gives an empty message when none is sent.
		if (response.optInt("state") == 1) {
			onSuccess(response);
		} else {
			onFail(response, response.optString("message"));
		}
	}

	@Override
	public void onError(IOException e) {
		ToastUtil.show(ZsSDK.getInstance().getActivity(), "网络异常，请稍后重试");
	}

	public abstract void onFail(JSONObject response, String msg);

	public abstract void onSuccess(JSONObject response);
}
