/*
 * Pairs an HTTP status code with a parsed result of type T and declares the callbacks a request
 * reports through.
 */
package com.zs.sdk.framework.Http.response;

import java.io.IOException;

public class HttpResponse<T> {
    private T mResult;
    private int mResponseCode;

    public HttpResponse(int responseCode, T result) {
        mResult = result;
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public T getResult() {
        return mResult;
    }

    public boolean isSuccess(){
        // The upper bound is exclusive: 204 counts as success, 300 does not.
        return mResponseCode >= 200 && mResponseCode < 300;
    }

    public interface Listener<T> {
        void onStart();
        void onResponse(T response);
        void onFinish();
        void onError(IOException exception);
    }
}
