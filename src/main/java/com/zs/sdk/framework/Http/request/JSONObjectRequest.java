/*
 * Request whose result is a JSON object: the body bytes are decoded as UTF-8 and parsed, and the
 * HTTP status code is kept beside the result.
 */
package com.zs.sdk.framework.Http.request;

import com.zs.sdk.framework.Http.response.HttpResponse;
import com.zs.sdk.framework.Http.response.NetworkResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectRequest extends Request<JSONObject> {

    public JSONObjectRequest(String url) {
        super(url);
    }

    public JSONObjectRequest(String url, int requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public HttpResponse<JSONObject> parseNetworkResponse(NetworkResponse response) {
        String jsonStr = convertString(response.data);
        try {
            return new HttpResponse<>(response.statusCode, new JSONObject(jsonStr));
        } catch (JSONException e) {
            // A body that is not a JSON object, such as an array or empty text, leaves here as an
            // unchecked RuntimeException wrapping the JSONException.
            throw new RuntimeException(e);
        }
    }
}
