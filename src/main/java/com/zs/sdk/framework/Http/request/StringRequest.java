/*
 * Request whose result is the whole response body as UTF-8 text, paired with the HTTP status code,
 * with no further parsing.
 */
package com.zs.sdk.framework.Http.request;

import com.zs.sdk.framework.Http.response.HttpResponse;
import com.zs.sdk.framework.Http.response.NetworkResponse;

public class StringRequest extends Request<String> {

    public StringRequest(String url) {
        super(url);
    }

    public StringRequest(String url, int requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public HttpResponse<String> parseNetworkResponse(NetworkResponse response) {
        return new HttpResponse<>(response.statusCode, convertString(response.data));
    }
}
