/*
 * Describes one HTTP request: its URL, a GET or POST code, ordered form parameters, headers and a
 * response listener, set up through chained param, head and response calls. getRequestUrl puts the
 * parameters in the query string for any method but POST, while getRequestBody encodes them as a
 * form body whenever any exist. Subclasses turn the raw NetworkResponse into a typed HttpResponse.
 * execute hands the request to HttpImpl, and the send methods report each stage to the listener,
 * doing nothing when none is set.
 */
package com.zs.sdk.framework.Http.request;

import com.zs.sdk.framework.Http.HttpImpl;
import com.zs.sdk.framework.Http.response.HttpResponse;
import com.zs.sdk.framework.Http.response.NetworkResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 将一个Http请求抽象为一个Request类
 * 请求发送，返回的都与本类绑定
 */
public abstract class Request<T> {

    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    private String mUrl;
    private int mRequestMethod;

    /**
     * Keeps parameters in insertion order and allows the same key more than once, unlike the
     * headers map.
     */
    private LinkedList mParams;

    /**
     * Setting a header key again replaces its value; iteration order is not defined.
     */
    private Map<String, String> mHeads;

    private HttpResponse.Listener<T> mResponseListener;

    public Request(String url) {
        this(url, Method.GET);
    }

    public Request(String url, int requestMethod) {
        this.mUrl = url;
        this.mRequestMethod = requestMethod;
        mParams = new LinkedList();
        mHeads = new HashMap<String, String>();
    }

    public String getUrl() {
        return mUrl;
    }

    public int getRequestMethod() {
        return mRequestMethod;
    }

    /**
     * Returns null, not an empty array, when no parameters were added. Each pair ends with '&', so
     * a=1 and b="x y" give the bytes of a=1&b=x+y&.
     */
    public byte[] getRequestBody() {
        if (mParams.isEmpty()) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (Node node : mParams) {
                sb.append(URLEncoder.encode(node.key, DEFAULT_PARAMS_ENCODING));
                sb.append('=');
                sb.append(URLEncoder.encode(node.value, DEFAULT_PARAMS_ENCODING));
                sb.append('&');
            }
            return sb.toString().getBytes(DEFAULT_PARAMS_ENCODING);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException(DEFAULT_PARAMS_ENCODING, uee);
        }
    }

    /**
     * With parameters and any method but POST this returns buildUrl; POST, or no parameters, gives
     * mUrl unchanged. Example: GET on /p with q=1 gives /p?q=1&.
     */
    public String getRequestUrl() {
        if (!mParams.isEmpty()) {
            if (mRequestMethod != Method.POST) {
                return buildUrl();
            }
        }
        return mUrl;
    }

    public Request<T> param(String key, String value) {
        // A null key or value fails here at once, not later inside URLEncoder; both appear in the
        // message.
        if (key == null || value == null) {
            throw new NullPointerException("key：" + key + " value：" + value);
        }
        mParams.add(new Node(key, value));
        return this;
    }

    public Request<T> head(String key, String value) {
        if (key == null || value == null) {
            throw new NullPointerException("key：" + key + " value：" + value);
        }
        mHeads.put(key, value);
        return this;
    }

    public Map<String, String> getHeads() {
        return mHeads;
    }

    /**
     * Decodes as UTF-8 whatever charset the server declared; a null array throws
     * NullPointerException from the String constructor.
     */
    public String convertString(byte[] data) {
        try {
            return new String(data, DEFAULT_PARAMS_ENCODING);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(DEFAULT_PARAMS_ENCODING, e);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns all four
     * send methods into no-ops.
     */
    public Request<T> response(HttpResponse.Listener<T> listener) {
        this.mResponseListener = listener;
        return this;
    }

    public void sendStart() {
        if (mResponseListener != null) {
            mResponseListener.onStart();
        }
    }

    public void sendResponse(T result) {
        if (mResponseListener != null) {
            mResponseListener.onResponse(result);
        }
    }

    public void sendError(IOException e) {
        if (mResponseListener != null) {
            mResponseListener.onError(e);
        }
    }

    public void sendFinish() {
        if (mResponseListener != null) {
            mResponseListener.onFinish();
        }
    }

    /**
     * Subclasses build the typed result from the status code and body bytes; the JSON subclasses
     * throw RuntimeException on a body that does not parse.
     */
    public abstract HttpResponse<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Like getRequestBody, keys and values are URL-encoded. The parameters start the query with "?",
     * or follow one mUrl already has with "&".
     */
    public String buildUrl() {
        StringBuilder sb = new StringBuilder();
        // url
        sb.append(mUrl);
        // With mUrl x?a=1 and b=2 the result is x?a=1&b=2&; with no parameters it still ends in
        // '?' or '&'.
        sb.append(mUrl.contains("?") ? "&" : "?");
        // params
        if (!mParams.isEmpty()) {
            try {
                for (Node node : mParams) {
                    sb.append(URLEncoder.encode(node.key, DEFAULT_PARAMS_ENCODING));
                    sb.append("=");
                    sb.append(URLEncoder.encode(node.value, DEFAULT_PARAMS_ENCODING));
                    sb.append("&");
                }
            } catch (UnsupportedEncodingException uee) {
                throw new RuntimeException(DEFAULT_PARAMS_ENCODING, uee);
            }
        }
        return sb.toString();
    }

    /**
     * HttpImpl calls sendStart at once on the calling thread, and also sendError and sendFinish if
     * its queue is full.
     */
    public void execute() {
        HttpImpl.execute(this);
    }

    public String toString() {
        String method;
        switch (mRequestMethod) {
            case Method.GET:
                method = "GET";
                break;
            case Method.POST:
                method = "POST";
                break;
            default:
                method = "";
                break;
        }
        // Always shows the query-string form from buildUrl, even for POST, and an empty method
        // name for codes other than GET and POST.
        return method + "==>" + buildUrl();
    }

    /**
     * Each add walks from head to tail, so adding n parameters takes on the order of n squared
     * steps; nodes are never removed.
     */
    private static class LinkedList implements Iterable<Node> {
        public Node head;

        public void add(Node node) {
            if (head == null) {
                head = node;
            } else {
                Node temp = head;
                while (temp.next != null) {
                    temp = temp.next;
                }
                temp.next = node;
            }
        }

        public boolean isEmpty() {
            return head == null;
        }

        @Override
        public Iterator<Node> iterator() {
            return new Iterator<Node>() {
                Node temp = head;

                @Override
                public boolean hasNext() {
                    return temp != null;
                }

                @Override
                public Node next() {
                    Node node = temp;
                    temp = temp.next;
                    return node;
                }
            };
        }
    }

    private static class Node {
        String key;
        String value;
        Node next;

        public Node(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Plain int constants, so any int is accepted as a method; toString names only these two.
     */
    public interface Method {

        int GET = 0;
        int POST = 1;
    }

}
