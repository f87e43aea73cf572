package com.zs.sdk.framework.Http;

import com.zs.sdk.framework.Http.request.Request;
import com.zs.sdk.framework.Http.work.NetworkThread;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * SDK内部使用的Http引擎实现类
 * 引擎类负责将接收到的请求放入阻塞队列
 * 内部有多个工作线程，负责处理请求，将获得结果返回
 */
public class HttpImpl {

    /**
     * Three worker threads start when the class first loads and all take from the same queue.
     */
    private static final int THREAD_POOL_SIZE = 3;
    private static final int QUEUE_SIZE = 10;
    private static final LinkedBlockingQueue<Request<?>> blockingQueue = new LinkedBlockingQueue<>(QUEUE_SIZE);

    static {
        for (int i = 0; i < THREAD_POOL_SIZE; i++) {
            new NetworkThread(blockingQueue).start();
        }
    }

    /**
     * With ten requests waiting, the request is not queued: the listener gets onError and onFinish
     * after its onStart.
     */
    public static void execute(Request<?> request) {
        request.sendStart();
        if (!blockingQueue.offer(request)) {
            request.sendError(new IOException("请求队列已满：" + request.getUrl()));
            request.sendFinish();
        }
    }

}
