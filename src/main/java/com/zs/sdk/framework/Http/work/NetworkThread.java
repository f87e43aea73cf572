/*
 * Runs HTTP requests on a background thread, taking them one at a time from a shared blocking
 * queue until quit() is called. For each request, execute opens an HttpURLConnection, adds the
 * headers, sends the method and any POST body, and reads the body only for 2xx codes. The parsed
 * result, or an IOException, is posted to the UI thread through the request's own callbacks. A
 * finish post follows on every path.
 */
package com.zs.sdk.framework.Http.work;

import com.zs.sdk.framework.Http.request.Request;
import com.zs.sdk.framework.Http.response.HttpResponse;
import com.zs.sdk.framework.Http.response.NetworkResponse;
import com.zs.sdk.framework.util.ThreadUtil;
import com.zs.sdk.framework.util.ZsLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;

public class NetworkThread extends Thread {

    /**
     * Values are milliseconds, so both the connect and the read limits are 10 s.
     */
    private static final int CONNECT_TIME_OUT = 10000; //链接超时
    private static final int READ_TIME_OUT = 10000;	// 读取超时
    /**优先级队列**/
    public BlockingQueue<Request<?>> mQueue;

    /**是否退出**/
    private boolean mQuit;

    public NetworkThread(BlockingQueue<Request<?>> queue) {
        mQueue = queue;
    }

    /**
     * The flag is set before the interrupt so that run(), woken out of take(), sees it and
     * returns. If quit() comes while a request is executing, the pending interrupt makes the next
     * take() throw at once, so the thread exits after the current request.
     */
    public void quit() {
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (true) {
            Request<?> request;
            try {
                // Blocks until a request is queued; requests run one at a time, in the order the
                // queue hands them out.
                request = mQueue.take();
            } catch (InterruptedException e) {
                if (mQuit) {
                    return;
                }
                // An interrupt that did not come from quit() is ignored, and the loop waits again.
                continue;
            }

            execute(request);
        }
    }

    /**
     * A malformed URL or a failed connect also throws an IOException, so it ends in sendError. A
     * null header map makes handleHeads throw a NullPointerException, which the RuntimeException
     * branch reports the same way.
     */
    private void execute(Request<?> request) {
        HttpURLConnection conn = null;
        try {
            ZsLogUtil.v("HTTP请求：" + request.toString());
            URL url = new URL(request.getRequestUrl());
            conn = openConnection(url);
            handleHeads(conn, request.getHeads());
            sendData(conn, request);
            int code = conn.getResponseCode();
            // HttpURLConnection returns -1 when the reply is not valid HTTP; that case is routed
            // to the error path.
            if(code != -1){
                // Any other code, e.g. 404, becomes an IOException carrying the code, and that
                // response's body is never read.
                if(200 <= code && code <= 299){
                    byte[] data = readData(conn);
                    NetworkResponse response = new NetworkResponse(code, data);
                    // Only the result inside the parsed HttpResponse reaches the request; the
                    // status code is not passed on.
                    HttpResponse resp = request.parseNetworkResponse(response);
                    sendSuccess(resp, request);
                }else{
                    throw new IOException("网络异常,状态码：" + code);
                }
            }else{
                throw new IOException("连接失败：" + request.getRequestUrl());
            }
        }catch (IOException e) {
            e.printStackTrace();
            sendError(e, request);
        }catch (RuntimeException e) {
            // A body the request cannot parse (e.g. not JSON) is reported like a network failure.
            e.printStackTrace();
            sendError(new IOException(e), request);
        }
        finally {
            // conn stays null when new URL or openConnection threw, so there is nothing to
            // disconnect.
            if (conn != null) {
                conn.disconnect();
            }
            // Posted on every path, after the success or error post has been queued.
            sendFinish(request);
        }
    }

    private void sendSuccess(final HttpResponse response, final Request request) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                request.sendResponse(response.getResult());
            }
        });
    }

    private void sendError(final IOException exception, final Request<?> request) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                request.sendError(exception);
            }
        });
    }

    private void sendFinish(final Request<?> request) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                request.sendFinish();
            }
        });
    }

    /**
     * Buffers the whole body in memory in 1 KB chunks. An IOException from reading or closing
     * propagates to execute and becomes an error callback.
     */
    private byte[] readData(HttpURLConnection connection) throws IOException {
        InputStream in = null;
        ByteArrayOutputStream out = null;
        //先创建好byte字节数组，用于保存返回数据
        byte[] datas;
        try {
            in = connection.getInputStream();
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count = 0;
            // read returns -1 only at end of stream, and count can be smaller than the buffer, so
            // only count bytes are written.
            while ((count = in.read(buffer, 0, buffer.length)) != -1)
            {
                out.write(buffer, 0, count);
            }

            datas = out.toByteArray();

        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }

        return datas;
    }

    /**
     * A method value other than GET or POST matches no case and leaves the connection's default,
     * GET. GET sends no body even if the request has one.
     */
    private void sendData(HttpURLConnection connection, Request<?> request) throws IOException {
        switch (request.getRequestMethod()){
            case Request.Method.GET:
                connection.setRequestMethod("GET");
                break;
            case Request.Method.POST:
                connection.setRequestMethod("POST");
                byte requestData[] = request.getRequestBody();
                // A POST with a null body goes out with no Content-Type and no output written.
                if(requestData != null){
                    connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    // This must be set before getOutputStream, otherwise HttpURLConnection refuses
                    // to hand out an output stream.
                    connection.setDoOutput(true);

                    // The stream is closed before execute calls getResponseCode, so the full body
                    // has been written by then.
                    DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
                    try {
                        dos.write(requestData);
                    } finally {
                        dos.close();
                    }
                }
                break;
        }
    }

    /**
     * addRequestProperty adds a value rather than replacing one. A Content-Type given here and the
     * one sendData adds for POST bodies are therefore both added.
     */
    private void handleHeads(HttpURLConnection connection, Map<String, String> params) {
        Set<String> keys = params.keySet();
        for(String key : keys){
            connection.addRequestProperty(key, params.get(key));
        }
    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(CONNECT_TIME_OUT);
        connection.setReadTimeout(READ_TIME_OUT);
        // With caching off, every request goes to the server; a timeout surfaces as an IOException
        // on the error path.
        connection.setUseCaches(false);
        connection.setDoInput(true);
        return connection;
    }
}
