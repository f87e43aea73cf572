/*
 * Receives a request's outcome as JSON; partnerLogin passes the raw response.
 */
package com.zs.sdk.framework.controller;

import org.json.JSONObject;

public interface SdkCallback {


	void onSuccess(JSONObject object);

	void onFail(JSONObject object);
}
