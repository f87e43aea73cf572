/*
 * Request whose result is a JSON array: the body bytes are decoded as UTF-8 and parsed, and the
 * HTTP status code is kept beside the result.
 */
package com.zs.sdk.framework.Http.request;

import com.zs.sdk.framework.Http.response.HttpResponse;
import com.zs.sdk.framework.Http.response.NetworkResponse;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONArrayRequest extends Request<JSONArray> {

    public JSONArrayRequest(String url) {
        super(url);
    }

    public JSONArrayRequest(String url, int requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public HttpResponse<JSONArray> parseNetworkResponse(NetworkResponse response) {
        String jsonStr = convertString(response.data);
        try {
            return new HttpResponse<>(response.statusCode, new JSONArray(jsonStr));
        } catch (JSONException e) {
            // A body that is not a JSON array, such as an object or empty text, leaves here as an
            // unchecked RuntimeException wrapping the JSONException.
            throw new RuntimeException(e);
        }
    }
}
