/*
 * Holds a response's raw status code and unparsed body bytes until a request parses them.
 */
package com.zs.sdk.framework.Http.response;

public class NetworkResponse {

    public final int statusCode;

    public final byte[] data;

    public NetworkResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}
